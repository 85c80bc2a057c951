/*
 * Packs a string's bytes into an in-memory zip with one entry, and reads the first entry of such
 * bytes back into a string. Both directions use the platform default charset, so the compressing
 * and decompressing sides must share the same default. Null input returns null, and any
 * IOException also ends as null.
 */
package com.dorrovel.xkd.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 */

public class ZipUtils {
    /**
     * Demo that prints the sample's byte length before and after compress; print adds no newline,
     * so both appear on one line.
     */
    public static void main(String[] args) {
        String str = "fqwertyuioplkmjhnbgvfcdxsaz1234567890987564321qwsedcrfxzavtbbnjumkil";
        System.out.print("压缩前:" + str.getBytes().length);

        new String(compress(str));

        byte[] zip = compress(str);

        System.out.print("压缩后:" + zip.length);
    }

    /***
     * zip压缩工具
     * @param str String字符串
     * @return byte[]字节数组
     */
    public static final byte[] compress(String str) {
        if (str == null)
            return null;

        byte[] compressed = null;
        ByteArrayOutputStream out = null;
        ZipOutputStream zipOut = null;

        try {
            out = new ByteArrayOutputStream();
            zipOut = new ZipOutputStream(out);
            // The entry is named "0"; decompress ignores the name and reads whichever entry comes
            // first.
            ZipEntry entry = new ZipEntry("0");
            zipOut.putNextEntry(entry);
            zipOut.write(str.getBytes());
            zipOut.closeEntry();

            // The bytes are taken after closeEntry, which finishes the entry's compressed data.
            compressed = out.toByteArray();

        } catch (IOException e) {
            compressed = null;
        } finally {
            if (zipOut != null) {
                // Close failures are ignored, since the result has already been captured.
                try {
                    zipOut.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return compressed;
    }

    /**
     * 解压zip
     * @param compressed 字节数组
     * @return String字符串
     */
    public static final String decompress(byte[] compressed) {
        if (compressed == null)
            return null;

        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        ZipInputStream zipIn = null;
        String decompressed = null;

        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(compressed);
            zipIn = new ZipInputStream(in);

            // Only the first entry is read; if the bytes hold no entry, read returns -1 at once
            // and the result is an empty string.
            zipIn.getNextEntry();

            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = zipIn.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            decompressed = out.toString();

        } catch (IOException e) {
            // A ZipException from malformed bytes is an IOException, so it also ends here as null.
            decompressed = null;
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return decompressed;
    }
}
