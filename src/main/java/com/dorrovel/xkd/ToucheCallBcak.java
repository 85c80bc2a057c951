/*
 * Turns ItemTouchHelper drag gestures into calls on an IItemHelper: getMovementFlags sets the
 * allowed drag directions and onMove forwards each step as a pair of adapter positions. Swipe
 * flags are 0, so ItemTouchHelper offers no swipe and onSwiped only forwards to itemDismiss if
 * called.
 */
package com.dorrovel.xkd;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Drag-to-reorder callback handing moves and swipes to an IItemHelper; drags start only via ItemTouchHelper.startDrag. */
public class ToucheCallBcak extends ItemTouchHelper.Callback {

    private final IItemHelper helper;

    public ToucheCallBcak(IItemHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grids also allow sideways drags so an item can reach a neighbouring column; other
        // layouts move only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning true tells ItemTouchHelper the move took effect, so the helper has to apply
        // the swap to its data and adapter.
        helper.itemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        helper.itemDismiss(viewHolder.getAdapterPosition());
    }
}
