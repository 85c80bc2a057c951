/*
 * Builds barcode bitmaps with ZXing. createQRImage encodes text as a QR code and can stamp a logo
 * in its centre. toBitmap turns a BitMatrix, whether QR or one-dimensional, into black-on-white
 * ARGB pixels.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {
    /** A QR code of text, w x h, with logo (if given) in the middle fifth; null for empty text or on failure. */
    public static Bitmap createQRImage(String text, int w, int h, Bitmap logo) {
        if (TextUtils.isEmpty(text) || w <= 0 || h <= 0) return null;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // With a logo, level H is used so the code can still be read with its middle covered;
            // M is used otherwise.
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            // A quiet zone of 1 module instead of ZXing's default 4 leaves more of w × h for the
            // code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            Bitmap bitmap = toBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints));
            if (logo != null) {
                // The logo box is a fifth of each side and centred: a 300×300 code gets a 60×60
                // box from 120 to 180.
                int lw = w / 5, lh = h / 5;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect((w - lw) / 2, (h - lh) / 2, (w + lw) / 2, (h + lh) / 2), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major order: pixel (x, y) goes to index y * w + x, which matches setPixels
                // with a stride of w.
                px[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
