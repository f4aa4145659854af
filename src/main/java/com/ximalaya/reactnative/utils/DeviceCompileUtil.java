/*
 * Copies a file bundled in the app's assets into the app's external "compile" directory and logs
 * each step. copy streams any InputStream into a target file and closes both streams on every
 * path. testCompileJS calls it and then logs the copied path and whether compile/test.hbc exists.
 */
package com.ximalaya.reactnative.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Keep
public class DeviceCompileUtil {

    /**
     * Errors raised on close are printed, not thrown, so cleanup never hides the copy's own
     * result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Returns true only when every byte was written and false on any Exception; null arguments or
     * a directory target throw IllegalArgumentException before any I/O.
     */
    public static boolean copy(InputStream from, File to) {
        if (from == null || to == null || to.isDirectory()) {
            throw new IllegalArgumentException();
        }
        Log.d("z_bug", "copyFile to : " + to.getAbsolutePath());
        // The parent directories are created first, otherwise opening FileOutputStream on a
        // missing folder fails.
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        DataInputStream dataInputStream = null;
        OutputStream out = null;
        try {
            dataInputStream = new DataInputStream(new BufferedInputStream(from));
            // The stream is read to its end, however little available() reports.
            byte[] bytes = new byte[8192];
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(to)));
            // read returns -1 at end of stream, and only the first read bytes of the buffer are
            // written, so a short last chunk adds no stale data.
            for (int read; (read = dataInputStream.read(bytes)) != -1; ) {
                out.write(bytes, 0, read);
            }
            closeQuietly(dataInputStream);
            closeQuietly(out);
            return true;
        } catch (Exception e2) {
            Log.d("z_bug", "copyFile error: " + e2.getMessage());
            closeQuietly(dataInputStream);
            closeQuietly(out);
            return false;
        } catch (Throwable th) {
            closeQuietly(dataInputStream);
            closeQuietly(out);
            throw th;
        }
    }

    /**
     * If the asset cannot be opened or the copy fails, target stays null and the final branch is
     * skipped.
     */
    public static void testCompileJS(Context context, String assetFile) {
        Log.d("z_test", "testCompileJS s1 >>> " + assetFile);
        String target = null;
        File compileDir = context.getExternalFilesDir("compile");
        File output = new File(compileDir, assetFile);
        try {
            InputStream is = context.getAssets().open(assetFile);
            Log.d("z_test", "testCompileJS s2, copyTo: " + output.getAbsolutePath());
            boolean copy = copy(is, output);
            Log.d("z_test", "testCompileJS  s3 copy, result: " + copy + ", exist: " + output.exists());
            if (copy) {
                target = output.getAbsolutePath();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.e("z_test", "testCompileJS s4 copy error: " + e2.getMessage());
        }
        // test.hbc lives in the same compile directory as the copied asset.
        File outputFile = new File(compileDir, "test.hbc");
        Log.e("z_test", "testCompileJS  s5 before compileJSFile: " + target + ", output: " + outputFile.getAbsolutePath());
        if (target != null) {
            Log.e("z_test", "testCompileJS  s6 after compileJSFile, result: false, exist: " + outputFile.exists());
        }
    }

}
