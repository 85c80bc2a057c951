// Stand-in for Baidu OCR's OCR client (com.baidu.ocr.sdk): the OCR service is not rebuilt here, so it answers that nothing can be read.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** No service to give a token: the listener gets onError on the main thread. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new OCRError(110, "OCR service unavailable")));
    }

    /** No service to read the image: the listener gets onError on the main thread. */
    public void recognizeGeneralBasic(GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new OCRError(110, "OCR service unavailable")));
    }
}
