// Stand-in for MPAndroidChart's LineChart: plain lines (cubic when asked) with circles and value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return 0f;
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = px(set.getEntryForIndex(i).getX()), y = py(set.getEntryForIndex(i).getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isCubic()) {
                    float x0 = px(set.getEntryForIndex(i - 1).getX()), y0 = py(set.getEntryForIndex(i - 1).getY());
                    // Both control points sit at the middle x of the segment. MPAndroidChart
                    // instead shapes cubic lines by the data set's cubic intensity.
                    path.cubicTo((x0 + x) / 2f, y0, (x0 + x) / 2f, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY()), r = dp(set.getCircleRadius());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, r, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, r / 2f, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) drawValueText(canvas, set, set.getValueFormatter().getPointLabel(e), x, y - r - dp(3f));
            }
        }
    }
}
