/*
 * Reserves a strip of space pixels right of and below each RecyclerView child and paints those
 * strips in one color; getItemOffsets makes the layout leave the room, and onDraw fills that same
 * room for every child currently attached.
 */
package com.dorrovel.xkd;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a gap of spacePx right of and below every grid cell and fills it with the given color. */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int spacePx, int color) {
        space = spacePx;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The right strip runs down to bottom + space, so it also covers the corner square
            // that the bottom strip leaves out.
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + space, v.getBottom() + space, paint);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + space, paint);
        }
    }
}
