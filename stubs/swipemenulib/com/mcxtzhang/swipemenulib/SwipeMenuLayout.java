// Stand-in for SwipeDelMenuLayout's SwipeMenuLayout (com.mcxtzhang.swipemenulib): first child is the content, the others a menu revealed by a horizontal swipe.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SwipeMenuLayout extends ViewGroup {
    /** The menu that is open now; opening or touching another one closes it. */
    private static SwipeMenuLayout open;
    private final Scroller scroller;
    private final int slop;
    private boolean ios = true, leftSwipe = true, swipeEnable = true, dragging, blocked;
    private float downX, downY, lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no custom XML attributes, so ios, leftSwipe and swipeEnable always start
     * true unless the setters change them; the library reads its swipeEnable, ios and leftSwipe
     * attributes from the layout.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** iOS style: while another row's menu is open, a touch here only closes that menu. */
    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /** true: swipe left and the menu sits on the right; false: the other way round. */
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        requestLayout();
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        return this;
    }

    public void smoothExpand() {
        open = this;
        smoothTo(leftSwipe ? menuWidth() : -menuWidth());
    }

    public void smoothClose() {
        if (open == this) open = null;
        smoothTo(0);
    }

    private void smoothTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthSpec, heightSpec);
        int h = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View m = getChildAt(i);
            m.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, m.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthSpec),
                h + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        int left = getPaddingLeft(), top = getPaddingTop(), h = content.getMeasuredHeight();
        content.layout(left, top, left + content.getMeasuredWidth(), top + h);
        int x = leftSwipe ? left + content.getMeasuredWidth() : left;
        for (int i = 1; i < getChildCount(); i++) {
            View m = getChildAt(i);
            if (m.getVisibility() == GONE) continue;
            int w = m.getMeasuredWidth();
            m.layout(leftSwipe ? x : x - w, top, leftSwipe ? x + w : x, top + h);
            x += leftSwipe ? w : -w;
        }
    }

    private boolean onContent(float x) {
        View c = getChildAt(0);
        return c != null && x >= c.getLeft() - getScrollX() && x <= c.getRight() - getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = blocked = false;
                if (open != null && open != this) {
                    open.smoothClose();
                    blocked = ios;
                }
                return blocked || (getScrollX() != 0 && onContent(ev.getX()));
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (swipeEnable && !blocked && dx > slop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    /** Swipes move the menu; a plain tap goes on to the View's own click handling. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blocked) return true;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (swipeEnable && !dragging && Math.abs(ev.getX() - downX) > slop) dragging = true;
            if (dragging) {
                int s = getScrollX() + (int) (lastX - ev.getX()), mw = menuWidth();
                scrollTo(leftSwipe ? Math.max(0, Math.min(s, mw)) : Math.max(-mw, Math.min(s, 0)), 0);
            }
            lastX = ev.getX();
        } else if (dragging || getScrollX() != 0) {
            if (dragging && Math.abs(getScrollX()) > menuWidth() / 2) {
                smoothExpand();
            } else {
                smoothClose();
            }
            dragging = false;
            action = MotionEvent.ACTION_CANCEL;
        }
        MotionEvent e = MotionEvent.obtain(ev);
        if (dragging) action = MotionEvent.ACTION_CANCEL;
        e.setAction(action);
        super.onTouchEvent(e);
        e.recycle();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (open == this) open = null;
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
