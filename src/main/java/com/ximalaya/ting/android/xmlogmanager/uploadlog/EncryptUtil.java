/*
 * XORs each byte with a key's UTF-8 bytes, repeating the key, so a second call with the same key
 * restores the input; the caller's array is changed in place and also returned.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 采用最简单的异或加密
 */
public class EncryptUtil {

    public static byte[] encrypt(byte[] array,String pwd){
        byte[] encryptArray = array;
        if(TextUtils.isEmpty(pwd)){
            pwd = "";
        }

        byte[] pwdArray = new byte[0];
        try {
            pwdArray = pwd.getBytes("UTF-8");
            // 空密码时原样返回，避免取模除零
            if(pwdArray.length == 0){
                return encryptArray;
            }
            for(int index = 0,len = array.length;index < len;index++){
                // The key repeats over the data: with a 3-byte key, byte 4 uses key byte 4 % 3 =
                // 1.
                encryptArray[index] = (byte)(encryptArray[index] ^ pwdArray[index%(pwdArray.length)]);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encryptArray;
    }

}
