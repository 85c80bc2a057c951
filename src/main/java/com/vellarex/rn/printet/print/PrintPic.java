package com.vellarex.rn.printet.print;

import android.graphics.Bitmap;

/** Turns a bitmap into ESC/POS raster bytes (GS v 0). */
public class PrintPic {
    private static final PrintPic INSTANCE = new PrintPic();
    private byte[] data = new byte[0];

    public static PrintPic getInstance() {
        return INSTANCE;
    }

    /** Converts at once, so the caller may recycle the bitmap afterwards. */
    public void init(Bitmap bitmap) {
        data = bitmap == null ? new byte[0] : raster(bitmap, 0, bitmap.getHeight());
    }

    public byte[] printDraw() {
        return data;
    }

    /** GS v 0 for rows [top, top+rows): a dot is black when opaque and darker than mid grey. */
    public static byte[] raster(Bitmap bitmap, int top, int rows) {
        int w = bitmap.getWidth(), bw = (w + 7) / 8;
        int[] px = new int[w * rows];
        bitmap.getPixels(px, 0, w, 0, top, w, rows);
        byte[] out = new byte[8 + bw * rows];
        byte[] head = {0x1D, 0x76, 0x30, 0, (byte) bw, (byte) (bw >> 8), (byte) rows, (byte) (rows >> 8)};
        System.arraycopy(head, 0, out, 0, 8);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int lum = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
                if ((c >>> 24) > 127 && lum < 128) {
                    out[8 + y * bw + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
