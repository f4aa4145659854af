package logging;

import app.callback.LogCallback;
import app.loader.LogPathConfig;

import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.IXlogCallback;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.PrefixesAware;

import xlog.XlogTracer;

/**
 * What the log writer runs with: whether lines are appended, the upload handler, paths, version
 * prefixes, the line filter and the debug trace callback.
 */
public class LogSettings {
    public boolean appendEnabled;
    public boolean reportEnabled;
    public IXlogCallback listener;
    public IUploadHandler uploader;
    public LogPathConfig pathConfig;
    public PrefixesAware prefixes;
    public XlogTracer.LogFilter filter;
    public LogCallback traceCallback;
}
