/*
 * Turns bytes or a string into a 32-character lowercase hexadecimal MD5 digest. Both overloads
 * follow the same steps and log any exception instead of throwing it.
 */
package com.ximalaya.ting.android.opensdk.login.util;

import com.ximalaya.ting.android.opensdk.util.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
	 public static String md5(byte[] input) {
        // Null input or a thrown exception leaves this empty string as the result.
        String md5="";
        if(input!=null){
            try {
                MessageDigest mMessageDigest=MessageDigest.getInstance("MD5");
                mMessageDigest.update(input);
                // Signum 1 makes the 16 digest bytes a non-negative number, so toString(16) never
                // yields a minus sign.
                BigInteger mBigInteger=new BigInteger(1,mMessageDigest.digest());
                md5=mBigInteger.toString(16);
                // toString(16) drops leading zeros. A digest whose first byte is 0x00 gives at
                // most 30 digits, and this loop prepends zeros until there are 32.
                while (md5.length()<32){
                    md5="0"+md5;
                }

            } catch (Exception e) {
                Logger.log("md5加密出错"+e.getMessage());
            }
        }
        return md5;
    }
	 
	    // 输入为null或计算失败时返回原输入
	    public static String md5(String str) {
	        String md5=str;
	        if(str!=null){
	            try {
	                MessageDigest mMessageDigest=MessageDigest.getInstance("MD5");
	                // getBytes() uses the platform default charset, so non-ASCII text is hashed
	                // according to that charset.
	                mMessageDigest.update(str.getBytes());
	                BigInteger mBigInteger=new BigInteger(1,mMessageDigest.digest());
	                md5=mBigInteger.toString(16);
	                while (md5.length()<32){
	                    md5="0"+md5;
	                }

	            } catch (Exception e) {
	                Logger.log("md5加密出错"+e.getMessage());
	            }
	        }
	        return md5;
	    }
}
