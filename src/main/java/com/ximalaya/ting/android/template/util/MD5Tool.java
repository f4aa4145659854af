/*
 * Produces lowercase hex digests: MD5 of strings, byte ranges or whole files, and SHA-256 of a
 * UTF-8 string. Every digest path ends in the same conversion of two hex characters per byte, so
 * an MD5 result has 32 characters and a SHA-256 result has 64.
 */
package com.ximalaya.ting.android.template.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tool {

    public MD5Tool() {
    }

    public static String md5(String value) {
        // An empty or null value yields "" rather than a digest. Otherwise the bytes come from the
        // platform default charset, so non-ASCII text depends on that encoding.
        return TextUtils.isEmpty(value) ? "" : md5(value.getBytes());
    }

    public static String md5(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            return byteArrayToHexString(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(byte[] bytes, int offset, int len) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes, offset, len);
            return byteArrayToHexString(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            FileInputStream inputStream = new FileInputStream(file);
            try {
                // The file is read in 4096-byte chunks, so memory use stays fixed for large files,
                // and the stream is closed before the digest is finished.
                byte[] buffer = new byte[4096];

                int length;
                while ((length = inputStream.read(buffer, 0, 4096)) != -1) {
                    digest.update(buffer, 0, length);
                }
            } finally {
                inputStream.close();
            }
            return byteArrayToHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < b.length; ++i) {
            result.append(byteToHexString(b[i]));
        }

        return result.toString();
    }

    /**
     * Java bytes are signed, so negative values are shifted into 0..255 first: -1 becomes 255,
     * giving d1 = 15 and d2 = 15, so "ff"; the byte 10 gives d1 = 0 and d2 = 10, so "0a".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (b < 0) {
            n = b + 256;
        }

        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    private static final String[] hexDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * content must not be null. Only the two checked exceptions are caught, and they return ""
     * instead of a digest.
     */
    public static String getSHA256(String content) {
        byte[] cipher_byte;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(content.getBytes("UTF-8"));
            cipher_byte = sha.digest();
            return byteArrayToHexString(cipher_byte);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
