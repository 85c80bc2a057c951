package com.dorrovel.xkd.view.newzbar;

/** Scanner screen of the newer zbar flow; the app uses only its camera permission request code. */
public class CaptureActivity extends com.dorrovel.xkd.view.zxing.CaptureActivity {

    public static final int CAMERA_REQUEST_CODE = 1001;
}
