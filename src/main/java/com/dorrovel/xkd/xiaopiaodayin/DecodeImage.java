/*
 * Decodes a QR code from an Android Bitmap with ZXing's QRCodeReader, reading the content as UTF-8
 * after hybrid binarization of the image's luminance. Any exception, including finding no code, is
 * printed and gives null.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class DecodeImage {
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // 设置二维码内容的编码
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 可以解析的编码类型
        Result result = null;
        try {
            // 获得转换后的图片
            RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(bitmap);
            // 获得二进制位图资源
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            // 开始解析图片
            QRCodeReader qrCodeReader = new QRCodeReader();
            // decode throws when no QR code is found; the catch below turns that into a null
            // result for the caller.
            result = qrCodeReader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
