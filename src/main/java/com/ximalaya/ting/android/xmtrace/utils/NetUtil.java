/*
 * Performs the trace module's HTTP calls over OkHttp: posting JSON to check the config version,
 * downloading a config file, and uploading debug data. Each request copies the provider's client
 * when one is given, overrides its timeouts, and adds the provider's headers. Both config calls
 * make at most two attempts, and only an EOFException, raised here for unexpected status codes,
 * leads to a retry. A 5xx status fails at once with ServiceUnavailableException carrying
 * Retry-After, and finally closes the stream and response before the next attempt. slurp reads the
 * bodies of both config calls.
 */
package com.ximalaya.ting.android.xmtrace.utils;

import app.util.CommonUtil;
import com.ximalaya.ting.android.xmtrace.IParamProvider;
import com.ximalaya.ting.android.xmtrace.traceexception.NoMoreLastConfigFileException;
import com.ximalaya.ting.android.xmtrace.traceexception.ServiceUnavailableException;
import com.ximalaya.ting.base.utils.log.XMLog;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetUtil {
    /**
     * Returns the body as UTF-8 text on HTTP 200; any other IOException, such as a connect
     * timeout, is not caught here and ends the call without a retry.
     */
    public static String checkConfigVersion(String url, String json, IParamProvider paramProvider) throws IOException, ServiceUnavailableException, NoMoreLastConfigFileException {
        Response response = null;
        OkHttpClient client = null;
        int iReconnect = 0;
        Map<String, String> header = null;
        boolean retryCount = false;
        InputStream inputStream = null;

        // retryCount stays false in this method, so iReconnect alone bounds the loop: a failed
        // attempt 0 leads to attempt 1, and a failed attempt 1 throws.
        while(iReconnect < 2 && !retryCount) {
            MediaType mediaType;
            try {
                if (paramProvider != null) {
                    client = paramProvider.getHttpClient(url);
                    header = paramProvider.getHeader();
                }
                // newBuilder keeps the provider client's connection pool and interceptors, while
                // the 20-second timeouts apply only to this copy.
                OkHttpClient.Builder builder = client != null?client.newBuilder():new OkHttpClient.Builder();
                builder.connectTimeout(20L, TimeUnit.SECONDS);
                builder.readTimeout(20L, TimeUnit.SECONDS);
                client = builder.build();
                mediaType = MediaType.parse("application/json");
                Request.Builder requestBuilder = (new Request.Builder()).url(url).post(RequestBody.create(mediaType, json));
                if (header != null && header.size() > 0) {
                    Iterator iterator = header.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        requestBuilder.addHeader((String)entry.getKey(), (String)entry.getValue());
                    }
                }
                response = client.newCall(requestBuilder.build()).execute();
                if(response.code() == 200 && response.isSuccessful()) {
                    inputStream = response.body().byteStream();
                    byte[] bytes = slurp(inputStream);
                    inputStream.close();
                    return new String(bytes, "utf-8");
                }
                // Server errors are not retried; the Retry-After value, which may be null, is
                // handed to the caller.
                if (response.code() >= 500 && response.code() <= 599) {
                    throw new ServiceUnavailableException("Service Unavailable", response.header("Retry-After"));
                }

                // Any other status, such as 404, becomes EOFException only so that it reaches the
                // retry path below.
                throw new EOFException();
            } catch (EOFException e) {
                // 只有请求失败或读取中断时才重试
                XMLog.d("NetUtil", "连接网络失败，正在重试 " + e.getMessage());
                // On the first failure iReconnect is still 0, so the catch falls through and the
                // loop tries again; on the second it is 1, and the failure is raised as
                // IOException with the last status code when a response arrived.
                if(iReconnect == 1) {
                    if(response != null) {
                        throw new IOException("request fail, response code : " + response.code());
                    }

                    throw new IOException("request fail");
                }
            } finally {
                // Counting in finally makes every attempt count, including ones that throw; the
                // response is closed and cleared so that the next attempt cannot report an old
                // status.
                iReconnect++;
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        CommonUtil.printException(e);
                    }
                }

                if(response != null) {
                    response.close();
                    response = null;
                }

            }
        }

        if(iReconnect >= 2) {
            XMLog.v("NetUtil", "连接服务器失败，请求重试次数： " + iReconnect);
        }

        return null;
    }

    /**
     * Downloads the config file with GET and returns its bytes on 200. A 304 means the server has
     * nothing newer and surfaces as NoMoreLastConfigFileException, which is caught and rethrown so
     * that it leaves the loop at once instead of being retried.
     */
    public static byte[] downloadConfigFile(String url, IParamProvider paramProvider) throws IOException, ServiceUnavailableException, NoMoreLastConfigFileException {
        Response response = null;
        InputStream is = null;
        byte[] bytes = null;
        OkHttpClient client = null;
        int iReconnect = 0;
        Map<String, String> header = null;
        boolean retryCount = false;

        while(iReconnect < 2 && !retryCount) {
            try {
                if (paramProvider != null) {
                    client = paramProvider.getHttpClient(url);
                    header = paramProvider.getHeader();
                }

                OkHttpClient.Builder builder = client != null?client.newBuilder():new OkHttpClient.Builder();
                builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
                client = builder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.get();
                if(header != null && header.size() > 0) {
                    Iterator iterator = header.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        requestBuilder.addHeader((String)entry.getKey(), (String)entry.getValue());
                    }
                }

                Request request = requestBuilder.build();
                response = client.newCall(request).execute();
                if(response.code() == 304) {
                    throw new NoMoreLastConfigFileException("服务器没有更新的配置文件，不需要下载");
                } else if(response.code() == 200 && response.isSuccessful()) {
                    is = response.body().byteStream();
                    bytes = slurp(is);
                    is.close();
                    // Setting retryCount ends the loop after this successful attempt, and bytes is
                    // returned below.
                    retryCount = true;
                } else if (response.code() >= 500 && response.code() <= 599) {
                    throw new ServiceUnavailableException("Service Unavailable", response.header("Retry-After"));
                } else {
                    // Other statuses become EOFException so they get one retry, as in
                    // checkConfigVersion.
                    throw new EOFException();
                }
            } catch (EOFException e) {
                XMLog.d("NetUtil", "连接网络失败，正在重试 " + e.getMessage());
                if (iReconnect == 1) {
                    String errorMessage = "request fail";
                    if (response != null) {
                        errorMessage += ", response code : " + response.code();
                    }

                    throw new IOException(errorMessage);
                }
            } catch (NoMoreLastConfigFileException e) {
                throw e;
            } finally {
                iReconnect++;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        CommonUtil.printException(e);
                    }
                }

                if (response != null) {
                    response.close();
                    response = null;
                }

            }
        }

        // iReconnect reaches 2 here only when the download succeeded on the second attempt, yet
        // the retry message is still logged.
        if(iReconnect >= 2) {
            XMLog.v("NetUtil", "连接服务器失败，请求重试次数： " + iReconnect);
        }

        return bytes;
    }

    /**
     * Reads the stream to its end in 8 KB chunks into memory; it does not close the stream, which
     * each caller does itself.
     */
    private static byte[] slurp(InputStream is) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        int bytesRead;
        byte[] buffer = new byte[8192];

        while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
            buf.write(buffer, 0, bytesRead);
        }
        buf.flush();
        return buf.toByteArray();
    }

    /**
     * Posts debug JSON with 15-second timeouts and only closes the response without reading it.
     * IOException is caught and ignored and other exceptions are only logged, so callers get no
     * sign of failure.
     */
    public static void uploadDebugData(String url, String jsonUpload, IParamProvider paramProvider) throws IOException {
        Response response = null;

        try {
            OkHttpClient client = null;
            if (paramProvider != null) {
                client = paramProvider.getHttpClient(url);
            }

            // Both branches set the same timeouts; they differ only in whether the provider's
            // client is copied.
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
                client = builder.readTimeout(15000L, TimeUnit.MILLISECONDS).build();
            } else {
                OkHttpClient.Builder builder = client.newBuilder();
                builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
                client = builder.readTimeout(15000L, TimeUnit.MILLISECONDS).build();
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonUpload);
            Request request = (new Request.Builder()).url(url).addHeader("Content-Type", "text/json;charset=utf-8").post(body).build();
            Call call = client.newCall(request);
            response = call.execute();
        } catch (IOException e) {
            ;
        } catch (Exception e) {
            CommonUtil.printException(e);
        } finally {
            if (response != null) {
                response.close();
            }

        }

    }
}
