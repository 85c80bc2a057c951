/*
 * Forwards a message to ToastUtils, always with Toast.LENGTH_SHORT, so callers here never choose a
 * duration.
 */
package com.vellarex.rn.printet.util;

import android.content.Context;
import android.widget.Toast;

import com.dorrovel.xkd.util.ToastUtils;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg, Toast.LENGTH_SHORT);
    }
}
