package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** GridView that draws thin lines between its cells (the number keyboard). */
public class LineGridView extends GridView {

    private final Paint paint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E5E5E5"));
        paint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            canvas.drawLine(v.getLeft(), v.getTop(), v.getRight(), v.getTop(), paint);
            canvas.drawLine(v.getRight(), v.getTop(), v.getRight(), v.getBottom(), paint);
            canvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), paint);
        }
    }
}
