package com.dorrovel.xkd.xiaopiaodayin;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.Code128Writer;

public class KlnZxingUtil {
    /** A Code 128 barcode of content; null for empty content or characters Code 128 cannot hold. */
    public static Bitmap CreateOneDCode(String content) {
        if (TextUtils.isEmpty(content)) return null;
        try {
            return QRCodeUtil.toBitmap(new Code128Writer().encode(content, BarcodeFormat.CODE_128, 500, 100));
        } catch (Exception e) {
            return null;
        }
    }
}
