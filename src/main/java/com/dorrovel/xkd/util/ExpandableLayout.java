/*
 * A LinearLayout with a clickable header child and a content child that starts hidden; each tap on
 * the header animates the content's height open or shut. onFinishInflate finds both children by
 * id, onMeasure records their natural heights once, and the click listener uses the stored content
 * height as the target. The isExpand flag flips on every tap, and the open and close animations
 * are each built on first use and then reused.
 */
package com.dorrovel.xkd.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrovel.xkd.R;

/**
 * 可折叠，展开的布局
 */

public final class ExpandableLayout extends LinearLayout {

    private Context mContext;
    private LinearLayout mContentView;
    private LinearLayout mHandleView;
    private ImageView mIconExpand;
    private Animation animationDown, animationUp;
    private boolean isExpand;
    /**
     * Cached natural heights; 0 means not yet measured, so onMeasure keeps measuring the child
     * until it reports a nonzero height.
     */
    int mContentHeight = 0;
    int mTitleHeight = 0;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mContentHeight == 0) {
            // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the child reports its full height
            // even while GONE; onFinishInflate must have assigned the views first.
            mContentView.measure(widthMeasureSpec, 0);
            mContentHeight = mContentView.getMeasuredHeight(); // 获取测量布局高度
        }

        if (mTitleHeight == 0) {
            mHandleView.measure(widthMeasureSpec, 0);
            mTitleHeight = mHandleView.getMeasuredHeight(); // 获取测量布局高度
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //找到打开点击布局的view
        mHandleView = (LinearLayout) findViewById(R.id.ll_saoma);
        //找到可显示点击布局的view
        mContentView = (LinearLayout) findViewById(R.id.ll_menu);
        //点击布局
        mHandleView.setOnClickListener(new ExpandListener());

        mContentView.setVisibility(GONE);
    }

    class DropDownAnim extends Animation {
        private int targetHeight;
        private View view;
        private boolean down;

        //执行动画
        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Height rises from 0 to targetHeight when down and falls back when not; with
            // targetHeight 300 at interpolatedTime 0.25 that is 75 opening and 225 closing.
            int newHeight = (int) (down ? targetHeight * interpolatedTime : targetHeight * (1 - interpolatedTime));
            //设置高度
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            // Closing therefore leaves the content VISIBLE at height 0, not GONE.
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private class ExpandListener implements OnClickListener {

        @Override
        public final void onClick(View v) {
            // 清除动画
            ExpandableLayout.this.clearAnimation();

            // 打开
            if (!isExpand) {
                if (animationDown == null) {
                    // targetHeight is copied here, so the cached animation keeps the content
                    // height measured before the first tap.
                    animationDown = new DropDownAnim(mContentView, mContentHeight, true);
                    animationDown.setDuration(200);
                }
                // 动画执行
                startAnimation(animationDown);
                // The fade runs on the content view while the height animation runs on this layout
                // itself.
                Animation animationAlpha = AnimationUtils.loadAnimation(mContext, R.anim.animalpha);
                mContentView.startAnimation(animationAlpha);
                isExpand = true;
            } else {
                isExpand = false;

                if (animationUp == null) {
                    animationUp = new DropDownAnim(mContentView, mContentHeight, false);
                    animationUp.setDuration(200);
                }

                startAnimation(animationUp);

            }
        }
    }
}
