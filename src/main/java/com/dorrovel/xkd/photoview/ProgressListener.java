/*
 * Callback interface that receives an integer progress value as work advances.
 */
package com.dorrovel.xkd.photoview;

public interface ProgressListener {
    void onProgress(final int progress);
}
