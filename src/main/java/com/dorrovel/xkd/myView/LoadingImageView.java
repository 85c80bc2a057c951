/*
 * ImageView whose loading animation depends on its background: a frame animation plays in place,
 * and anything else makes the whole view spin. Start and stop must be paired, because the rotation
 * repeats until stopped.
 */
package com.dorrovel.xkd.myView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 加载中图标：背景是帧动画时播放帧动画，否则匀速旋转
 */
public class LoadingImageView extends ImageView {

    public LoadingImageView(Context context) {
        super(context);
    }

    public void startLoadingAnim() {
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
            return;
        }
        // Pivots at half the view's own width and height, so it spins around its center.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // The linear interpolator keeps the speed constant, so the wrap from 360 back to 0 shows
        // no pause.
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopLoaddingAnim() {
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        clearAnimation();
    }
}
