// Stand-in for MPAndroidChart's Chart: a View that keeps the data, legend, description and marker the code sets; the renderer is plain.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseY = 1f;
    protected final float[] extraOffsets = new float[4];
    private Description description = new Description();
    /**
     * The legend is kept but never drawn in this stub, unlike MPAndroidChart, which draws it by
     * default.
     */
    private final Legend legend = new Legend();
    private MarkerView marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true, highlightPerTap = true, drawMarkers = true;
    private float downX, downY, lastX;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        setData(null);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description d) {
        description = d;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float d = dp(1f);
        extraOffsets[0] = left * d;
        extraOffsets[1] = top * d;
        extraOffsets[2] = right * d;
        extraOffsets[3] = bottom * d;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Ignored here, along with the friction and log setters below. A drag in this stub stops when
     * the finger lifts, while MPAndroidChart by default keeps the chart moving and slows it down.
     */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.setInterpolator(easing);
        a.addUpdateListener(v -> {
            phaseY = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    /** Highlights a value (null clears) and shows the marker at it. */
    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected abstract void drawData(Canvas canvas);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker of an entry is drawn. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    /** Pans by a horizontal drag; nothing by default. */
    protected void onDrag(float dx) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (mData == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12f));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            canvas.drawText(description.getText(), getWidth() - dp(5f), getHeight() - dp(5f), paint);
        }
        Entry e = highlight == null ? null : mData.getEntryForHighlight(highlight);
        if (e != null && marker != null && drawMarkers) {
            marker.refreshContent(e, highlight);
            float[] p = getMarkerPosition(e, highlight);
            marker.draw(canvas, p[0], p[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(ev.getX() - lastX);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (highlightPerTap && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                    Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
                    highlightValue(h == null || h.equalTo(highlight) ? null : h);
                    performClick();
                }
                break;
        }
        return true;
    }
}
