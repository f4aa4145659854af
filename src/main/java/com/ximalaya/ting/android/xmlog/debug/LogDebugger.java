/*
 * Sends debug copies of log events to the listener set in XmLogConfig, and only in debug builds.
 * init must run first: it stores the listener and, in the main process, registers
 * DebugEventBroadcast. In the main process onLog delivers the text directly, with the upload
 * handler's global params attached. In other processes it broadcasts the text to the main process,
 * which delivers it there.
 */
package com.ximalaya.ting.android.xmlog.debug;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.base.utils.ProcessUtils;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;

import java.util.Arrays;

import org.json.JSONObject;

public class LogDebugger {
    /*事件调试*/
    static boolean isDebugEnable=true;
    private static ILogDebugListener logDebugListener;
    private static Context context;
    private static boolean isMainProcess;


    public static void init(Context context,XmLogConfig config){
        try {
            if (!Util.isApkInDebug(context)) return;
            if(config.getLogDebugListener()==null) return;
            LogDebugger.context = context.getApplicationContext();
            logDebugListener = config.getLogDebugListener();
            isMainProcess=Boolean.TRUE.equals(ProcessUtils.INSTANCE.isMainProcess());
            if(isMainProcess){
                DebugEventBroadcast.registerMain(context);
            }
        } finally {
            // This runs on every path, including the early returns, so the config never keeps the
            // listener after init.
            config.setLogDebugListener(null);
        }
    }


    public static void onLog(XmLogger.Builder builder){
        if(!isDebugEnable) return;
        if(logDebugListener ==null || builder ==null) return;
        // Only the types ubt_web and vtTrack pass. subType is not checked.
        if(!supportDebugType(builder.getType(),builder.getSubType())) return;
        onLog(builder.getDebugLog());
    }

    public static void onLog(String content){
        if(logDebugListener ==null) return;
        if(isMainProcess){
            try {
                if(XmLogger.getConfig().getUploadHandler()!=null){
                    String globalParams=XmLogger.getConfig().getUploadHandler().getGlobalParams();
                    if(!TextUtils.isEmpty(globalParams)){
                        // For example, content {"a":1} with global params {"v":"x"} becomes
                        // {"a":1,"common":{"v":"x"}}. If either string is not valid JSON, the
                        // exception is printed and content is sent unchanged.
                        JSONObject jsonObject=new JSONObject(content);
                        jsonObject.put("common",new JSONObject(globalParams));
                        content=jsonObject.toString();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            logDebugListener.onLog(content);
        }else{
            // Outside the main process the listener is not called here. The main process's
            // receiver calls this method again with the same text.
            DebugEventBroadcast.sendContent(context,content);
        }
    }

    private static boolean supportDebugType(String type,String subType){
        return Arrays.asList("ubt_web","vtTrack").contains(type);
    }

}
