package com.dorrovel.xkd.util;

import android.graphics.Bitmap;

/**
 * 二维码，实现见 xiaopiaodayin.QRCodeUtil
 */
public class QRCodeUtil {
    /** 边长 size 的二维码，logo 居中；内容为空或失败时返回 null */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        return com.dorrovel.xkd.xiaopiaodayin.QRCodeUtil.createQRImage(content, size, size, logo);
    }
}
