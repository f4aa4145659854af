package app.loader;

import android.content.Context;

import com.ximalaya.ting.android.xmlogmanager.uploadlog.PathConfigAware;

/**
 * Custom cache and log directories of the log writer; when either is empty the writer uses its
 * per-process directories under the app's files directory.
 */
public class LogPathConfig {
    public final Context context;
    public final PathConfigAware aware;
    public String cachePath;
    public String logPath;

    public LogPathConfig(Context context, PathConfigAware aware) {
        this.context = context;
        this.aware = aware;
    }
}
