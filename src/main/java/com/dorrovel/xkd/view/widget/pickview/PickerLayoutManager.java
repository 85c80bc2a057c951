/*
 * Turns a LinearLayoutManager into a snapping wheel. The constructor pads the RecyclerView by half
 * the visible rows so the first and last rows can reach the middle, and onMeasure fixes the height
 * at visibleCount rows. After every layout and scroll, transformChildren shrinks and fades rows by
 * their distance from the middle. When scrolling comes to rest, the listener gets the snapped
 * row's view, its position and the stored cycle copy.
 */
package com.dorrovel.xkd.view.widget.pickview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical picker wheel: shows visibleCount rows with the selected one in the middle, snaps to a row, fades
 * (and scales) rows away from the middle, and reports the row that stops in the middle.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface OnSelectedViewListener {
        void onSelectedView(View view, int position, int cycleIndex);
    }

    /**
     * Performs the snapping; onScrollStateChanged asks it which row sits in the middle.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final int visibleCount, itemHeight;
    private final float scale;
    private final boolean alpha;
    private boolean cycle;
    /**
     * The copy number of the repeated list, as passed to the constructor or last set by
     * scrollToPositionForCycle; it is reported to the listener unchanged.
     */
    private int cycleIndex;
    private OnSelectedViewListener listener;

    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverse,
                               int visibleCount, float scale, boolean alpha, int cycleIndex) {
        super(context, orientation, reverse);
        this.visibleCount = visibleCount;
        this.scale = scale;
        this.alpha = alpha;
        this.cycleIndex = cycleIndex;
        itemHeight = itemHeight(context);
        // visibleCount / 2 is integer division: with 5 rows of 40 dp, 2 rows (80 dp) of padding go
        // at top and bottom, so position 0 can snap into the middle slot.
        int pad = itemHeight * (visibleCount / 2);
        recyclerView.setPadding(0, pad, 0, pad);
        // Lets rows draw into the padding, so the rows above and below the middle stay visible.
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    static int itemHeight(Context context) {
        // This is 40 dp in pixels, truncated; PickAdapter uses the same value, so row heights and
        // the wheel agree.
        return (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.listener = listener;
    }

    /** Puts the row at position in the middle slot. */
    @Override
    public void scrollToPosition(int position) {
        // Because of the top padding, an offset of 0 puts the row in the middle slot; negative
        // positions become 0.
        scrollToPositionWithOffset(Math.max(0, position), 0);
    }

    /** On a cycling wheel, shows the item at pos (of a list of size items) within the list copy number cycle. */
    public void scrollToPositionForCycle(int pos, int size, int cycle) {
        cycleIndex = cycle;
        // For example, pos 3, size 12 and cycle 4 scroll to row 51; a pos at or beyond size wraps
        // through the modulo.
        scrollToPosition(cycle * size + Math.max(0, pos) % size);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Turned off so the fixed height forced in onMeasure is used rather than a height measured
        // from the children.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The height is always exactly visibleCount rows, for example 5 × 40 dp, whatever the
        // parent offers; the width spec passes through unchanged.
        super.onMeasure(recycler, state, widthSpec, View.MeasureSpec.makeMeasureSpec(itemHeight * visibleCount, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        // range is half the visible height, for example 2.5 rows for 5, so f runs from 0 at the
        // middle to 1 at the edge and is capped there.
        float center = getHeight() / 2f, range = itemHeight * (visibleCount / 2f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float f = Math.min(1f, Math.abs((child.getTop() + child.getBottom()) / 2f - center) / range);
            // Scale falls linearly from 1 to scale, which is capped at 1; with scale 0.8, a row
            // halfway out gets 0.9.
            float s = 1f - (1f - Math.min(scale, 1f)) * f;
            child.setScaleX(s);
            child.setScaleY(s);
            // Alpha falls from 1 at the middle to 0.3 at the edge.
            if (alpha) child.setAlpha(1f - 0.7f * f);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only once scrolling is idle, so rows passing the middle during a fling are not
        // reported.
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        View view = snapHelper.findSnapView(this);
        if (view != null) listener.onSelectedView(view, getPosition(view), cycleIndex);
    }
}
