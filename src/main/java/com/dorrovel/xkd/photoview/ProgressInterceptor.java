/*
 * Static registry mapping an image URL to its progress listener; each URL holds one listener, and
 * a second add replaces the first.
 */
package com.dorrovel.xkd.photoview;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片下载进度监听，按图片地址登记
 */
public class ProgressInterceptor {
    static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }
}
