/*
 * Reads a whole file or stream into a byte array, logging any IOException and returning null
 * instead of throwing; each method closes what it opened or was given.
 */
package com.ximalaya.ting.android.xmtrace.utils;

import app.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * to byte[] from File
     */
    public static byte[] file2Bytes(File file) {
        if (file == null) return null;
        FileInputStream fis = null;
        FileChannel fc = null;
        try {
            fis = new FileInputStream(file);
            fc = fis.getChannel();
            // The buffer is sized to the file length up front, so an empty file gives an empty
            // array rather than null.
            ByteBuffer bb = ByteBuffer.allocate((int) fc.size());
            // read returns 0 once the buffer has no room left and -1 at end of file, so the loop
            // stops on either.
            while (fc.read(bb) > 0) {
            }
            return bb.array();
        } catch (IOException e) {
            CommonUtil.printException(e);
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    CommonUtil.printException(e);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    CommonUtil.printException(e);
                }
            }
        }
        return null;
    }

    /**
     * inputStream to byte[]
     */
    public static byte[] stream2Bytes(InputStream is) {
        // A null stream returns null without closing anything; any other stream is closed in
        // finally even after success, so the caller must not reuse it.
        if (is == null) return null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 8];
            int len = 0;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            return outStream.toByteArray();
        } catch (IOException e) {
            CommonUtil.printException(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                CommonUtil.printException(e);
            }
        }
        return null;
    }
}
