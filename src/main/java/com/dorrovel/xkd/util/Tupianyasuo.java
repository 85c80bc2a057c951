/*
 * Shrinks an image file into a JPEG at another path and falls back to the original path whenever
 * decoding or writing fails.
 */
package com.dorrovel.xkd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class Tupianyasuo {
    private static final int MAX_SIDE = 1280;

    /**
     * 把 srcPath 的图片缩到长边不超过 MAX_SIDE，按 JPEG 质量 quality 写到 dstPath，返回 dstPath；
     * 读不出图片或写入失败时返回 srcPath。
     */
    public static String compressImage(String srcPath, String dstPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, so the full bitmap is not loaded yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. For a 4000 px side, the loop tries
        // 4000 and 2000, then stops at 1000 with size 4.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file reports a width and height of -1, so it skips the loop and decodes to
        // null.
        if (bitmap == null) {
            return srcPath;
        }
        File out = new File(dstPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return srcPath;
            }
            return dstPath;
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Runs on every path after the stream has closed, freeing the pixels once they are
            // written.
            bitmap.recycle();
        }
    }
}
