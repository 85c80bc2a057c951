package com.dorrovel.xkd.view.zbar.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera scanner view. Stand-in: the camera is a device that is not emulated here, so the camera calls do
 * nothing and no Result ever reaches the handler.
 */
public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler handler) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}
