package com.dorrovel.xkd.view.zbar.zbar;

/** A decoded barcode passed to ZBarScannerView.ResultHandler. */
public class Result {
}
