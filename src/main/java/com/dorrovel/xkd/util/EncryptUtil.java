/*
 * Encrypts a string with DES, using a key and IV built from the two constants, and returns the
 * ciphertext as Base64 text; any exception is printed and the method returns null.
 */
package com.dorrovel.xkd.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具
 */

public class EncryptUtil {

    private static final String key = "";

    private static final String iv = "";

    public static String encryptStr(String str) {
        String encryptStr = null;
        try {
            // Key, IV and input all go through getBytes(), so their bytes depend on the platform's
            // default charset.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = kf.generateSecret(keySpec);

            Cipher cipher = Cipher.getInstance("");
            IvParameterSpec ivs = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivs);

            byte[] encript = cipher.doFinal(str.getBytes());
            // Base64.DEFAULT wraps long output and ends it with a newline.
            encryptStr = new String(Base64.encode(encript, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }
}
