/*
 * Wraps View.postOnAnimation, which posts the runnable to run on the next animation frame and
 * needs API 16.
 */
package com.dorrovel.xkd.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
