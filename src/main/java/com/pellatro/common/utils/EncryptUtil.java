package com.pellatro.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

/**
 * Reversible AES (CBC, PKCS5) with the app's fixed key, as Base64 text. Empty or null in gives ""
 * out, and text that does not decrypt gives "".
 */
public class EncryptUtil {
    /**
     * Key and IV are 16 bytes each, so this is AES-128. Changing either makes text stored earlier
     * decrypt to "".
     */
    private static final byte[] KEY = "pellatro.app.key".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "pellatro.app.iv0".getBytes(StandardCharsets.UTF_8);
    private static final String MODE = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) return "";
        byte[] data = EncryptUtils.encryptAES2Base64(text.getBytes(StandardCharsets.UTF_8), KEY, MODE, IV);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // The input must be Base64 text made by encrypt, with the same key, IV and mode.
        byte[] data = EncryptUtils.decryptBase64AES(text.getBytes(StandardCharsets.UTF_8), KEY, MODE, IV);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
