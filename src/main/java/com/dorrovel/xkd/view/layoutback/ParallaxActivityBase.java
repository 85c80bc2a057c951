package com.dorrovel.xkd.view.layoutback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-back base activity: while enabled, dragging right from the left edge slides the screen away and finishes it.
 */
public class ParallaxActivityBase extends AppCompatActivity {

    private boolean backEnable = true;
    private float downX = -1;

    public void setBackEnable(boolean enable) {
        backEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getWindow().getDecorView();
        float edge = 24 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = backEnable && ev.getRawX() < edge ? ev.getRawX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0 && (content.getTranslationX() != 0 || ev.getRawX() - downX > ViewConfiguration.get(this).getScaledTouchSlop())) {
                    if (content.getTranslationX() == 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    content.setTranslationX(Math.max(0, ev.getRawX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downX >= 0) {
                    boolean away = ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getRawX() - downX > content.getWidth() / 3f;
                    boolean dragged = content.getTranslationX() != 0;
                    downX = -1;
                    content.setTranslationX(0);
                    if (away) finish();
                    if (dragged) return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
