/*
 * Hashes the bytes with MD5 and spells the 16-byte digest as 32 lowercase hex characters. Null
 * comes back only when MD5 is unavailable.
 */
package com.brivoza.app.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lowercase hex, used for passwords.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first. & 0x0f drops the sign bits that >> keeps: byte 0xA7
                // (-89) >> 4 is -6, and & 0x0f makes it 10, giving "a7".
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
