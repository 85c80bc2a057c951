package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar for a double progress out of a double max: reached part, percentage text, then the unreached part. */
public class NumberProgressBar extends View {

    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double max = 100, progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        reached.setColor(Color.parseColor("#FF3D7F"));
        reached.setStrokeWidth(2 * d);
        unreached.setColor(Color.parseColor("#CCCCCC"));
        unreached.setStrokeWidth(d);
        text.setTextSize(10 * d);
    }

    public void setMax(double max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reached.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (text.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double ratio = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / max));
        String label = Math.round(ratio * 100) + "%";
        text.setColor(reached.getColor());
        float gap = text.getTextSize() / 3, tw = text.measureText(label), y = getHeight() / 2f;
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float end = left + (float) ((right - left - tw - 2 * gap) * ratio);
        if (end > left) canvas.drawLine(left, y, end, y, reached);
        canvas.drawText(label, end + gap, y - (text.descent() + text.ascent()) / 2, text);
        if (end + tw + 2 * gap < right) canvas.drawLine(end + tw + 2 * gap, y, right, y, unreached);
    }
}
