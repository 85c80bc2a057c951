package com.dorrovel.xkd.view.zbar.core;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrovel.xkd.view.zbar.zbar.ZBarScannerView;

/** The scanner view placed in the billing layouts (id zbar_scan_view). */
public class Yemian extends ZBarScannerView {

    public Yemian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
