/*
 * A LinearLayout that takes every touch event for itself while its flag is off, so its children
 * get no touches. Once setCanClick(true) is called, interception goes back to LinearLayout's
 * normal behaviour.
 */
package com.dorrovel.xkd.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ChangeClickLinearLayout extends LinearLayout {
    /**
     * Starts false, so a new layout blocks touches to its children until it is enabled.
     */
    private boolean isCanClick;

    public ChangeClickLinearLayout(Context context) {
        super(context);
    }

    public ChangeClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeClickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanClick){
            return super.onInterceptTouchEvent(ev);
        }
        // Returning true makes this layout handle the gesture itself; its children get a cancel
        // and no further events.
        return true;
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }
}
