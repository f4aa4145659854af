/*
 * Opens or closes this app in response to a voice-command broadcast whose "appName" extra matches
 * the app_name string resource and whose "operation" extra is "OPEN" or "CLOSE".
 */
package com.ximalaya.ting.android.car.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.bugly.crashreport.R;

public class IFlyTekReceiver extends BroadcastReceiver {
    private static final String TAG = IFlyTekReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        String appName = intent.getStringExtra("appName");
        String operation = intent.getStringExtra("operation");
        // 按语音命令打开或关闭本应用
        if (context.getString(R.string.app_name).equals(appName)) {
            if ("OPEN".equals(operation)) {
                // The launch intent is null when the package has no launchable activity, so
                // nothing is started then.
                Intent intent1 = context.getPackageManager().getLaunchIntentForPackage("com.ximalaya.ting.android.car");
                if (intent1 != null) {
                    // NEW_TASK is required when starting an activity from a receiver context.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }
            } else if ("CLOSE".equals(operation)) {
                context.sendBroadcast(new Intent("com.ximalaya.ting.android.car.finish"));
            }
        }

    }
}
