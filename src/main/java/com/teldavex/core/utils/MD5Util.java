/*
 * Hashes UTF-8 text with MD5 and renders the digest as hex text.
 */
package com.teldavex.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {
    /**
     * The 32 lower-case hex digits of the MD5 of the UTF-8 text.
     */
    public static String stringToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a signed byte into 0 to 255, so -1 prints "ff" and not a
                // sign-extended value; %02x pads 10 to "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected.
            throw new IllegalStateException(e);
        }
    }
}
