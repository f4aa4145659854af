/*
 * Relays debug log events between the app's processes and lets a broadcast turn event debugging on
 * or off. LogDebugger.init calls registerMain only in the main process, so the receiver exists
 * there and at most once per process. Other processes call sendContent so their events reach the
 * main process, where onReceive passes them to LogDebugger.onLog.
 */
package com.ximalaya.ting.android.xmlog.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.base.utils.ProcessUtils;

/**
 * 调试相关
 */
public class DebugEventBroadcast extends BroadcastReceiver {
    private final static String _DEBUG_TRACE_TOGGLE_ACTION = "DEBUG_TRACE_TOGGLE_ACTION";

    private final static String _DEBUG_TRACE_EVENT_ACTION = "DEBUG_TRACE_EVENT_ACTION";

    /**
     * Process-wide singleton. It is non-null once registered, so registerMain only registers on
     * its first call.
     */
    private static DebugEventBroadcast receiver;
    /**
     * Holds the nanoTime stamp of the last delivered event. An intent carrying the same stamp is
     * dropped as a duplicate.
     */
    private long lastHandleDataTime=0;

    public static void registerMain(Context context){
        if(receiver != null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(_DEBUG_TRACE_EVENT_ACTION);
        filter.addAction(_DEBUG_TRACE_TOGGLE_ACTION);
        receiver = new DebugEventBroadcast();
        // On API 33 and above the receiver must declare its export state. NOT_EXPORTED limits it
        // to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void sendContent(Context context, String content) {
        Intent intent = new Intent(_DEBUG_TRACE_EVENT_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", content);
        intent.putExtra("time", System.nanoTime());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The value is -1 when the sender set no stamp.
        long time=intent.getLongExtra("time",-1);
        if (_DEBUG_TRACE_EVENT_ACTION.equals(action)) {
            if(Boolean.TRUE.equals(ProcessUtils.INSTANCE.isMainProcess())){
                String data = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(data) && lastHandleDataTime!=time) {
                    LogDebugger.onLog(data);
                    lastHandleDataTime = time;
                }
            }
        } else if (_DEBUG_TRACE_TOGGLE_ACTION.equals(action)) {
            // If the enable extra is missing, debugging is switched off.
            LogDebugger.isDebugEnable = intent.getBooleanExtra("enable", false);
        }
    }
}
