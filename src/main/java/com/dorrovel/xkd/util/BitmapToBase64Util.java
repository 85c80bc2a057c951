/*
 * Turns image data into Base64 text using Android's Base64 DEFAULT flags. One method compresses an
 * in-memory Bitmap to JPEG first; the other reads a file's raw bytes unchanged.
 */
package com.dorrovel.xkd.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapToBase64Util {

    public static String getBase64(final Bitmap bitmap){
        // Stays null when the bitmap is null or an IOException occurs, so callers must handle a
        // null result.
        String base64 = null;
        ByteArrayOutputStream out = null;
            if (bitmap != null) {
                try {
                    out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // toByteArray still returns the data after close, because closing a
                    // ByteArrayOutputStream has no effect on its buffer.
                    byte[] imgBytes = out.toByteArray();
                    base64 = Base64.encodeToString(imgBytes, Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return base64;
    }

    /**
     * 将文件转换成Base64编码的字符串
     */
    public static String encodeBase64File(File file) throws Exception {
        FileInputStream inputFile = new FileInputStream(file);
        // The whole file is held in one array sized from its length at the moment of the call, so
        // a large file costs that much memory at once.
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}
