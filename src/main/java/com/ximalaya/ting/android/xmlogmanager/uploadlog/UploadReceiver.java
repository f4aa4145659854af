package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The upload signal ("com.ximalaya.ting.android.XMLog" broadcast): starts an upload as the
 * scheduled job does.
 */
public class UploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUploadHandler.jobScheduleAction();
    }
}
