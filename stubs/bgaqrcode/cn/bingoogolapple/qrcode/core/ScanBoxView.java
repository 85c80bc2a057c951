// Stand-in for BGAQRCode's ScanBoxView (cn.bingoogolapple.qrcode.core): the scan frame with a tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a plain centred square at 60% of the smaller side; BGAQRCode's box adds
        // corner marks, a moving scan line and a dimmed surround.
        float size = Math.min(getWidth(), getHeight()) * 0.6f, l = (getWidth() - size) / 2f, t = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(l, t, l + size, t + size, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getResources().getDisplayMetrics().density * 12f);
        String[] lines = tipText.split("\n");
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], getWidth() / 2f, t + size + paint.getTextSize() * (i + 1.5f), paint);
    }
}
