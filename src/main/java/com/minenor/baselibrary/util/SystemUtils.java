/*
 * Looks up framework resources in the android package by name; getIdentifier returns 0 when a
 * resource does not exist, so the methods then report false and 0 instead of failing.
 */
package com.minenor.baselibrary.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 系统相关：虚拟导航栏、状态栏高度
 */
public class SystemUtils {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
