package com.dorrovel.xkd.view.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera barcode scanner (the camera is a device and is not emulated here). It finishes at once:
 * with result code 100 and extra "result" when its own intent carries a "result" code (tests), else RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("result");
        if (code == null) setResult(RESULT_CANCELED);
        else setResult(100, new Intent().putExtra("result", code));
        finish();
    }
}
