/*
 * Shared static settings for the app: a version flag, activity request codes and storage paths
 * under an xkd folder on external storage.
 */
package com.dorrovel.xkd;

import android.os.Environment;

public class Constant {
    /**
     * 是否当前版本
     */
    public static int CURRENT_VERSION = 1;

    /**
     * REQUEST_CODE
     */
    public static int REQUEST_CODE_CAMERA=1000;
    public static int REQUEST_CODE_GALLERY=1001;
    /**
     * Has no initializer, so it holds 0.
     */
    public static int REQUEST_CODE_PICK_CITY;

    /**
     * 常用路径
     */
    public static String DIR_ROOT = Environment.getExternalStorageDirectory() + "/xkd";
    public static String DIR_CACHE = Environment.getExternalStorageDirectory() +"/xkd/cache/";
    public static String DIR_IMAGES =Environment.getExternalStorageDirectory() + "/xkd/images/";
    public static String DIR_AUDIO = Environment.getExternalStorageDirectory() +"/xkd/audio/";
    public static String DIR_VIDEOS =Environment.getExternalStorageDirectory() + "/xkd/videos/";
    public static String DATABASE = Environment.getExternalStorageDirectory() + "/xkd/database/";
}
