package app.loader;

import app.callback.LogCallback;

import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.ICreateGlobalFactory;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.IXlogCallback;

import xlog.XlogTracer;

/**
 * The app's log settings handed to XmLogHelper.initialize: ids sent as global parameters, the
 * global factory, the upload handler, the environment and the callbacks.
 */
public class LogConfig {
    public int appId;
    public String appVersion;
    public String appKey;
    public String channel;
    public String deviceId;
    public String uid;
    public int env;
    public int mode;
    public boolean enabled;
    public boolean debug;
    public boolean testEnv;
    public ICreateGlobalFactory globalFactory;
    public IUploadHandler uploader;
    public IXlogCallback listener;
    public XlogTracer.LogFilter filter;
    public LogCallback logCallback;
}
