/*
 * Static helpers for the log-upload code: gzip encoding of strings, optionally with a two-byte
 * little-endian length written before the text, plus version and device-id format checks, JSON
 * building from a Global's map and its subclass fields, and app and network queries. isDebug is
 * filled only once init runs, and getPackageName needs BaseApplication.context to be set first.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

public class Utils {

    /**
     * Holds whether the app is debuggable; nothing else in this class assigns it, so it stays
     * false until init is called.
     */
    public static boolean isDebug ;

    /**
     * 检测设备id格式是否正确
     *
     * @param input 设备id
     * @return 是否正确，返回true说明格式正确
     */
    public static boolean checkDeviceIdFormat(String input) {
        // Only counts dash-separated parts: the sample value splits into 5 and passes, while hex
        // digits and part lengths are not checked; split drops trailing empty parts, so "a-b-c-d-"
        // yields 4 and fails.
        String[] t = input.split("-");// 123e4567-e89b-12d3-a456-426655440000
        return t.length == 5;
    }


    /**
     * 压缩字符串
     *
     * @param sMessageToCompress 要压缩的字符串
     * @param encoding           采用的编码
     * @return 压缩后的数据，输入为空时返回null
     */
    public static byte[] compress(String sMessageToCompress, String encoding) {
        // Null or empty input yields null instead of an empty gzip stream, so callers must handle
        // a null array.
        if (sMessageToCompress == null || sMessageToCompress.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(sMessageToCompress.getBytes(encoding));
            gzip.flush();
            // Closing writes the gzip trailer into out, and toByteArray only returns a complete
            // stream after that.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 压缩字符串
     *
     * @param sMessageToCompress 要压缩的字符串
     * @param length             写在数据前的长度（小端序）
     * @param encoding           采用的编码
     * @return 压缩后的数据，输入为空时返回null
     */
    public static byte[] compress(String sMessageToCompress, short length, String encoding) {
        if (sMessageToCompress == null || sMessageToCompress.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            // The two length bytes go inside the compressed stream, so a reader who decompresses
            // sees the low byte, then the high byte, then the encoded text; the length is whatever
            // the caller passes and is not checked against the text.
            byte[] bLength = getLengthAsLittleEndian(length);
            gzip.write(bLength);
            gzip.flush();
            gzip.write(sMessageToCompress.getBytes(encoding));
            gzip.flush();
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * Format the version in to 'a.b.c'
     *
     * @param version the original version,it should starts with a number.
     * @return the formated version
     */
    public static String formatVersion(String version) {
        if (TextUtils.isEmpty(version))
            return "";
        String[] versions = version.split("\\.");
        if (versions != null && versions.length > 3) {
            StringBuilder stringBuilder = null;
            for (int i = 0; i < 3; i++) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(versions[i]);
                } else {
                    stringBuilder.append(".").append(versions[i]);
                }
            }
            if (stringBuilder != null)
                version = stringBuilder.toString();
        }
        return version;
    }

    /**
     * 获取服务器所需全局字符串
     *
     * @param global Global实例
     * @return 获取服务器所需全局字符串
     * @throws IllegalAccessException
     */
    public static String getGlobalStr(Global global) throws IllegalAccessException {
        HashMap<String, Object> map = new HashMap<>(30);
        map.putAll(global.getOriginGlobalMap());
        // Reflection runs only for subclasses of Global, and getDeclaredFields returns just the
        // subclass's own fields, static ones included, which overwrite entries with the same key
        // from the base map.
        if (global.getClass() != Global.class) {
            Field[] fs = global.getClass().getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true);
                // Global.keyMap gives a field its server key; fields without an entry keep their
                // Java name.
                String key = Global.keyMap.get(f.getName());
                if (key == null) {
                    key = f.getName();
                }
                Object value = f.get(global);
                map.put(key, value);
            }
        }
        try {
            Gson gson = new Gson();
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reached only when Gson throws, so callers get an empty string rather than null.
        return "";
    }

    /**
     * Low byte first: 258 (0x0102) gives {0x02, 0x01}, and -1 gives {0xFF, 0xFF}, since each mask
     * keeps eight bits.
     */
    public static byte[] getLengthAsLittleEndian(short length) {
        byte[] result = new byte[2];
        result[0] = (byte) (length & 0x000000ff);
        result[1] = (byte) ((length >> 8) & 0x000000ff);
        return result;
    }

    public static String getPackageName() {
        return BaseApplication.context.getPackageName();
    }

    public static void init(Context context){
        isDebug = isApkInDebug(context);
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as connected, so a missing context never reports offline.
        if(context==null){
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                return false;
            }
            // Below API 23 the NetworkInfo must be connected or connecting; from API 23 on, only
            // the presence of an active network is checked, not whether it reaches the internet.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnectedOrConnecting()) {
                    return false;
                }
            } else {
                Network network = manager.getActiveNetwork();
                if (network == null) {
                    return false;
                }
            }

        } catch (Exception e) {
            // Any failure here, such as a SecurityException, reports offline.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isNumber(String str) {

        // An empty string passes because the loop never runs; signs and decimal points fail, and
        // Character.isDigit also accepts non-ASCII digits.
        for (int index = 0; index < str.length(); index++) {
            if (!Character.isDigit(str.charAt(index))) {
                return false;
            }
        }

        return true;
    }

    public static String toJson(Object object) {
        int mModelRetryCount = 3;
        String result = null;
        // Makes up to three attempts, each with a new Gson, and returns the first non-empty
        // result; otherwise it returns the last result, which may be null.
        while (mModelRetryCount > 0) {
            try {
                Gson gson = new Gson();
                result = gson.toJson(object);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mModelRetryCount--;
        }
        return result;
    }


}
