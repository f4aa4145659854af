/*
 * Reverses a repeating-key XOR: each byte is XORed with the key byte at its index modulo the key
 * length.
 */
package com.ximalaya.ting.android.xmtrace.utils;

import java.io.UnsupportedEncodingException;

public class EncryptUtil {
    public static byte[] decode(byte[] sdata, String secret) throws UnsupportedEncodingException {
        byte[] vCryptKeys = secret.getBytes("UTF-8");
        /** 解密数据 */
        int n = 0;
        for (byte b : sdata) {
            /** 取出一个原始字节 */
            int p = b;
            /** 取出一个加密因子字符 */
            int q = vCryptKeys[n % vCryptKeys.length];
            /** 将加密因子字符和原始字节做异或运算 */
            sdata[n] = (byte) (p ^ q);
            n++;
        }
        // The input array is overwritten and returned, so the caller's buffer no longer holds the
        // original bytes.
        return sdata;
    }
}
