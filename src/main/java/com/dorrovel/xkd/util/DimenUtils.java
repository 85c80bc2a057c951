/*
 * Passes a dp value and a context to Utils.dip2px and returns its result.
 */
package com.dorrovel.xkd.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DimenUtils {
    public static int dp2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }
}
