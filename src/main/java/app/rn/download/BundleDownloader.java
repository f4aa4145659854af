/*
 * Downloads a bundle package synchronously over the shared HTTP client into a cache file named
 * after the bundle's name and version. After each chunk is written, the executor of the calling
 * task gets the bytes loaded, the total and a percentage. A non-successful response, a missing
 * body or an interrupted thread ends the download with an IOException.
 */
package app.rn.download;

import com.ximalaya.reactnative.bundle.RNBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import httpclient.HttpClientManager;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rnregistry.RNContainerConfig;

/**
 * Fetches a bundle package from its url into cache/bundle_download/<name>_<version>.zip, telling
 * the executor the progress. An interrupted worker ends the download with InterruptedIOException.
 */
public class BundleDownloader {
    public File download(RNBundle bundle, BundleCall<?> call) throws IOException {
        File dir = new File(RNContainerConfig.application.getCacheDir(), "bundle_download");
        dir.mkdirs();
        // The same name and version map to the same file, and FileOutputStream overwrites any
        // earlier copy.
        File file = new File(dir, bundle.getName() + "_" + bundle.version + ".zip");
        Request request = new Request.Builder().url(bundle.url).build();
        try (Response response = HttpClientManager.Holder.INSTANCE.client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body fails with the status code in the message.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            // contentLength is -1 when the size is unknown, and the percentage then stays 0.
            long total = body.contentLength();
            long loaded = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Checked after each chunk read, so cancelling the task through interrupt
                    // stops the download within one chunk.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("download interrupted");
                    }
                    out.write(buffer, 0, n);
                    loaded += n;
                    // Example: 4096 of 16384 bytes gives 409600 / 16384 = 25.
                    int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
                    call.executor.onProgress(loaded, bundle.getName(), percent, total);
                }
            }
        }
        // Returned only after both try blocks have closed the file stream and the response.
        return file;
    }
}
