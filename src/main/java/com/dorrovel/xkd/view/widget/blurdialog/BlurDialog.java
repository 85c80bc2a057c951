/*
 * On start, draws the owning activity's decor view into a bitmap and shrinks it to an eighth on
 * each side. It then lays the result over the activity in an ImageView stretched to fill the
 * window. On stop, it takes that overlay off again. blurView is both the overlay and the sign that
 * one is showing.
 */
package com.dorrovel.xkd.view.widget.blurdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/** Dialog without a title that covers its activity with a blurred snapshot of it while shown. */
public class BlurDialog extends Dialog {

    private final Activity activity;
    private ImageView blurView;

    public BlurDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        // Skips when an overlay already exists or either side is under 8 pixels, since w / 8 or h
        // / 8 would then be 0 and no scaled bitmap could be made.
        if (blurView != null || w < 8 || h < 8) return;
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        // Shrinking then stretching with filtering smears the picture: a cheap blur.
        Bitmap small = Bitmap.createScaledBitmap(full, w / 8, h / 8, true);
        full.recycle();
        blurView = new ImageView(activity);
        // FIT_XY stretches the small bitmap back over the whole window: a 1080×1920 window becomes
        // 135×240 and is enlarged eightfold.
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setImageBitmap(small);
        ((ViewGroup) decor).addView(blurView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (blurView != null) ((ViewGroup) blurView.getParent()).removeView(blurView);
        // Cleared so the next onStart takes a fresh snapshot.
        blurView = null;
    }
}
