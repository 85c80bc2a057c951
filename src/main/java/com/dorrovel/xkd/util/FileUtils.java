/*
 * Small file helpers: one reads a whole file into memory and returns it as Base64 text, the other
 * names a File inside the app's private files directory.
 */
package com.dorrovel.xkd.util;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

public class FileUtils {
    //根据路径进行图片转base64位
    public static String encodeBase64File(String path) {
        File file = new File(path);
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any read failure is printed and yields an empty string rather than null.
        return "";
    }


    /**
     * 得到要设置的文件
     */
    public static File getSaveFile(Context context) {
        File file = new File(context.getFilesDir(), "");
        return file;
    }
}
