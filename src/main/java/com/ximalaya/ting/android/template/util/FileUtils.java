/*
 * Reads text from app assets or from any input stream into one string. The streams are then closed
 * through a shared helper that logs and swallows close failures.
 */
package com.ximalaya.ting.android.template.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    /**
     * 从asset读取文件展示字符串
     *
     * @param fileName 读取的文件名
     */
    public static String loadFromAsset(Context context, String fileName) {
        BufferedReader bis = null;
        InputStream inputStream = null;
        try {
            //通过管理器打开文件并读取
            inputStream = context.getAssets().open(fileName);
            bis = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so lines are joined with nothing between them:
            // "a\nb" becomes "ab". The reader also uses the platform default charset.
            while ((line = bis.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeSafely(inputStream);
            closeSafely(bis);
        }
        return null;
    }

    /**
     * A null stream returns null. Read errors propagate as IOException, but the given stream is
     * closed either way, so the caller cannot reuse it afterwards.
     */
    public static String readInputStreamToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String rawStr;
            StringBuilder builder = new StringBuilder();
            while ((rawStr = bufferedReader.readLine()) != null) {
                builder.append(rawStr);
            }
            return builder.toString();
        } finally {
            closeSafely(inputStream);
            closeSafely(bufferedReader);
        }
    }

    /**
     * Null is ignored, and an IOException from close is printed rather than rethrown, so callers
     * can use this in finally blocks.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
