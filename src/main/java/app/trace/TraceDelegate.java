/*
 * Callbacks the host app supplies to the trace code: HTTP client and headers, the sampling
 * decision, logging, sync and async trace data storage, click events and per-upload batch size.
 */
package app.trace;

import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.Map;

import okhttp3.OkHttpClient;

public interface TraceDelegate {

    public interface Marker {
    }

    OkHttpClient getHttpClient(String url);

    Map<String, String> getHeader();

    boolean inSampling();

    void postLog(String type, String subType, Map<String, Object> params);

    void onClickTraceEvent(String type, String key, String data, UploadEvent uploadEvent);

    void saveTraceData(String type, String key, String data);

    void saveTraceDataSync(String type, String key, String data);

    int getOneTimeUploadNum();

    boolean open();
}
