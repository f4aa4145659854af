/*
 * Runs named actions in the background: launchWithAction builds an explicit intent with the
 * action, and IntentService queues each one and runs onHandleIntent on its worker thread, one at a
 * time. The only action handled is "GG", which runs CarManager's check; any other non-empty action
 * is just logged.
 */
package com.ximalaya.ting.android.car.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.manager.CarManager;

/**
 * 工作服务
 */

public class WorkService extends IntentService {

    private static final String TAG = WorkService.class.getSimpleName();

    public WorkService() {
        super("ximalaya_work_service");
    }

    /**
     * Callers pass the action string to dispatch on; "GG" is the only value with an effect.
     */
    public static void launchWithAction(Context context, String action) {
        Intent intent = new Intent(context, WorkService.class);
        intent.setAction(action);
        context.startService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "WorkService,onCreate: ");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "WorkService,onDestroy: ");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "WorkService,onHandleIntent: ");
        if (intent == null) {
            Log.i(TAG, "WorkService,onHandleIntent intent is null");
            return;
        }
        String action = intent.getAction();
        // The switch below would throw on a null string, so an empty or null action returns here
        // first.
        if (TextUtils.isEmpty(action)) {
            Log.i(TAG, "WorkService,onHandleIntent: action is " + action);
            return;
        }
        switch (action) {
            case "GG":
                CarManager.getInstance().check();
                break;
            default:
                Log.i(TAG, "WorkService,onHandleIntent: this action = " + action + ", this version is not check");
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delegates unchanged, so IntentService queues the intent and returns its default restart
        // mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
