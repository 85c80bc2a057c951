// Stand-in for MPAndroidChart's ViewPortHandler: the zoom/pan matrix of a bar/line chart (x scale and x translation).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrix = new Matrix();
    private final float[] v = new float[9];

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrix;
    }

    public float getScaleX() {
        matrix.getValues(v);
        return Math.max(1f, v[Matrix.MSCALE_X]);
    }

    public float getTransX() {
        matrix.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    /** Pans by dx, keeping the zoomed content over a view of the given width. */
    public void translate(float dx, float width) {
        float t = Math.max(Math.min(getTransX() + dx, 0f), width - width * getScaleX());
        matrix.postTranslate(t - getTransX(), 0f);
    }
}
