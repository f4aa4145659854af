/*
 * Fetches remote trace config versions off the main thread and reports the outcome to the
 * TraceManager2 event handler as message 49. The message carries a three-element array: success
 * flag, first OsInfo, and the parsed VersionInfos or null. On success doInBackground dispatches
 * the message itself and returns true. Every false result leads onPostExecute to dispatch the
 * failure form on the main thread when a handler exists. osInfos must hold at least one entry,
 * because both paths read index 0.
 */
package app.trace;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

import java.io.IOException;
import java.util.List;

import app.util.TraceNetUtil;
import exceptions.HttpStatusException;
import exceptions.RetryAfterException;

public final class ConfigFetchTask extends AsyncTask<Object, Void, Boolean> {
    public final String url;
    public final String version;
    public final String deviceId;
    public final List<ConfigInfo.OsInfo> osInfos;

    public ConfigFetchTask(String version, String deviceId, String url, List<ConfigInfo.OsInfo> osInfos) {
        this.version = version;
        this.deviceId = deviceId;
        this.url = url;
        this.osInfos = osInfos;
    }

    @Override
    public final Boolean doInBackground(Object[] params) {
        TraceConfig config = TraceManager2.InstanceHolder.instance.traceConfig;
        if (config == null) {
            return Boolean.FALSE;
        }
        try {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("version", this.version);
            requestBody.addProperty("deviceId", this.deviceId);
            // params[0] is serialized with Gson and re-parsed into a JSON tree, so it nests as the
            // requests member instead of as an escaped string.
            requestBody.add("requests", new JsonParser().parse(new Gson().toJson(params[0])));
            String json = TraceNetUtil.postJson(this.url, requestBody.toString(), config.delegate);
            ConfigInfo.VersionInfos resp = new Gson().fromJson(json, ConfigInfo.VersionInfos.class);
            // A reply without data, or no handler to receive it, falls through to false and so
            // becomes a failure notice.
            if (resp != null && resp.data != null) {
                TraceManager2.EventHandlerHolder eventHandlerHolder = TraceManager2.InstanceHolder.instance.handler;
                if (eventHandlerHolder != null) {
                    Object[] objects = {Boolean.TRUE, this.osInfos.get(0), resp};
                    eventHandlerHolder.dispatch(eventHandlerHolder.handler.obtainMessage(49, objects));
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        } catch (IOException e) {
            ConfigExecutor.reportFetchError(e.getMessage(), "io");
        } catch (RetryAfterException e) {
            ConfigExecutor.reportFetchError(e.getMessage(), "un");
        } catch (HttpStatusException e) {
            // not reported
        } catch (Exception e) {
            ConfigExecutor.reportFetchError(e.getMessage(), "ot");
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (!result) {
            List<ConfigInfo.OsInfo> infos = this.osInfos;
            TraceManager2.EventHandlerHolder eventHandlerHolder = TraceManager2.InstanceHolder.instance.handler;
            if (eventHandlerHolder != null) {
                Object[] objects = {Boolean.FALSE, infos.get(0), null};
                eventHandlerHolder.dispatch(eventHandlerHolder.handler.obtainMessage(49, objects));
            }
        }
    }
}
