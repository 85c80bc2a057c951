/*
 * Converts the bitmap once, in the constructor, into one grey byte per pixel in row-major order.
 * getRow and getMatrix then serve those bytes to ZXing's decoders.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/** The bitmap's grey levels for ZXing's decoders. */
public class RGBLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int w = getWidth(), h = getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        luminances = new byte[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Grey = (R + 2G + B) / 4, so green counts double; pure green 0x00FF00 gives 510 / 4 =
            // 127.
            luminances[i] = (byte) ((((c >> 16) & 0xFF) + 2 * ((c >> 8) & 0xFF) + (c & 0xFF)) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int w = getWidth();
        // A passed-in row array is reused only when it is long enough; otherwise a new one is
        // made.
        if (row == null || row.length < w) row = new byte[w];
        System.arraycopy(luminances, y * w, row, 0, w);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
