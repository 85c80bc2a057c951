/*
 * An activity base that, on devices without a navigation bar, makes the status bar translucent. It
 * uses the one-argument SystemUtils call from Lollipop on and the two-argument one on KitKat.
 * Older devices, and devices that have a navigation bar, keep the default status bar.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Build;
import android.os.Bundle;

import com.dorrovel.xkd.util.SystemUtils;
import com.dorrovel.xkd.view.layoutback.ParallaxActivityBase;

public class BBActivity extends ParallaxActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if(!SystemUtils.checkDeviceHasNavigationBar(this)){
            // 是否使用状态栏透明
            boolean StatusBar = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SystemUtils.setTranslucentStatus(this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemUtils.setTranslucentStatus(this, StatusBar);
            }
        }

    }


}
