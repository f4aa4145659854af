/*
 * Turns JSON command broadcasts from the car link host into player and app actions. onReceive
 * first fills the cached package name and XmPlayerManager. It then routes by intent action. The
 * exit action restarts MainActivity with the "exit_app" extra. For the two command actions, it
 * parses the COMMAND_DATA extra into JSON and checks it with checkReceiveData. It then reads
 * either command.extData.index for handleXMLYCommand or command.method for handleCommonCommand.
 * Any JSON field that is missing or of the wrong type makes the reader return null or the check
 * return false, so no action runs.
 */
package com.ximalaya.ting.android.car.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.MainActivity;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BYDBroadCast extends BroadcastReceiver {
    private static final String TAG = "BYDBroadCast";
    private static final String COMMAND_SEND = "com.wedrive.action.COMMAND_SEND";
    private static final String COMMAND_RESULT = "com.wedrive.action.COMMAND_RESULT";
    private static final String XMLY_COMMAND_SEND = "com.wedrive.action.XMLY_COMMAND_SEND";
    private static final String XMLY_COMMAND_RESULT = "com.wedrive.action.XMLY_COMMAND_RESULT";
    private static final String EXIT_APP = "com.ting.car.byd.exitApp";
    /**
     * Value the incoming "version" field must equal for checkReceiveData to accept a command.
     */
    private static final int VERSION = 0;

    /**
     * Filled lazily on the first broadcast and reused by the handlers, which test it for null
     * again before use.
     */
    private XmPlayerManager mXmPlayerManager;
    private String mPackageNameString;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The log line is the localized receive_boradcast text followed by the action string.
        Log.e(TAG, BaseApplication.getMyApplicationContext().getResources().getString(R.string.receive_boradcast) + intent.getAction());

        if (mPackageNameString == null) {
            mPackageNameString = context.getPackageName();
        }

        if (mXmPlayerManager == null) {
            mXmPlayerManager = XmPlayerManager.getInstance(context);
        }

        Log.e(TAG, "null==service:" + (mXmPlayerManager == null));
        /**判断服务是否存在,如果不存在直接拉起启动页*/
        if (mXmPlayerManager == null) {
            Intent openIntent = new Intent("android.intent.action.VIEW");
            openIntent.setData(Uri.parse("tingcar://open"));
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openIntent);
            return;
        }

        Log.e(TAG, intent.getAction());
        if (null != intent) {
            if (EXIT_APP.equals(intent.getAction())) {
                Intent exitIntent = new Intent(context, MainActivity.class);
                exitIntent.putExtra("exit_app", true);
                exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(exitIntent);
            } else if (XMLY_COMMAND_SEND.equals(intent.getAction())) {
                // A missing or unparsable COMMAND_DATA extra gives null here and ends handling
                // silently.
                JSONObject jsonObject = getJsonFromIntent(intent);
                if (jsonObject == null) {
                    return;
                }
                Logger.logToSd("BYDBroadCast receive broadcast:" + jsonObject.toString());
                // Validation must come first. Only payloads with moduleName "WeDriveAitalk" and
                // the matching version get as far as the index lookup.
                if (checkReceiveData(jsonObject, XMLY_COMMAND_SEND)) {
                    String index = getCommandIndex(jsonObject);
                    handleXMLYCommand(context, index);
                }
            } else if (COMMAND_SEND.equals(intent.getAction())) {
                JSONObject jsonObject = getJsonFromIntent(intent);
                if (jsonObject == null) {
                    return;
                }
                Logger.logToSd("BYDBroadCast receive broadcast:" + jsonObject.toString());
                // For this action, checkReceiveData also requires the "platform" field to contain
                // "android".
                if (checkReceiveData(jsonObject, COMMAND_SEND)) {
                    String method = getCommandMethod(jsonObject);
                    handleCommonCommand(context, method, jsonObject);
                }
            }
        }
    }

    /**
     * Walks command, then extData, then list. A missing level or a wrong type logs the
     * JSONException and returns null, which callers treat as "no list".
     */
    private JSONArray getListJsonArray(JSONObject jsonObject) {
        JSONArray jsonArray = null;
        try {
            JSONObject command = jsonObject.getJSONObject("command");
            JSONObject extData = command.getJSONObject("extData");
            jsonArray = extData.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Reads command.extData.packagename the same way, returning null if any level is absent.
     */
    private String getPackageNameFromJson(JSONObject jsonObject) {
        String packageName = null;
        try {
            JSONObject command = jsonObject.getJSONObject("command");
            JSONObject extData = command.getJSONObject("extData");
            packageName = extData.getString("packagename");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Parses the "com.wedrive.extra.COMMAND_DATA" string extra. Returns null when it is missing or
     * not valid JSON.
     */
    private JSONObject getJsonFromIntent(Intent intent) {
        JSONObject jsonObject = null;
        try {
            String data = intent.getStringExtra("com.wedrive.extra.COMMAND_DATA");
            if (data != null) {
                Log.e(TAG, data);
                jsonObject = new JSONObject(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps the string codes in extData.index to player calls. "2" goes back a track, "1" goes
     * forward, "3" stops and "6" exits the app. Both "4" and "5" go through the same delayed
     * start/pause broadcast. A null index or an unknown code does nothing.
     */
    private void handleXMLYCommand(Context context, String index) {
        Log.e(TAG, "handleXMLYCommand:" + index);

        Log.e(TAG, "null==mXmPlayerManager:" + (mXmPlayerManager == null));
        if (index != null && mXmPlayerManager != null) {
            if (index.equals("2")) {
                mXmPlayerManager.playPre();
                Log.e(TAG, "mXmPlayerManager.playPre():" + index);
            } else if (index.equals("1")) {
                mXmPlayerManager.playNext();
                Log.e(TAG, "mXmPlayerManager.playNext():" + index);
            } else if (index.equals("4")) {
                sendStartPauseBroadcast(context);
                Log.e(TAG, "mXmPlayerManager.pausePlay():" + index);
            } else if (index.equals("3")) {
                mXmPlayerManager.stop();
                Log.e(TAG, "mXmPlayerManager.stopPlay():" + index);
            } else if (index.equals("5")) {
                sendStartPauseBroadcast(context);
                Log.e(TAG, "mXmPlayerManager.startPlay():" + index);
            } else if (index.equals("specifyPlayFM")) {
            } else if (index.equals("getFMFavorite")) {
            } else if (index.equals("updateFMList")) {
            } else if (index.equals("6")) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("exit_app", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Dispatches on command.method. Interaction start and end only log, and only when extData.list
     * holds "XiMaLaYaFM". Mute pauses and unmute plays. The two exit methods relaunch MainActivity
     * to quit, and the current-app exit does so only while nothing is playing.
     */
    private void handleCommonCommand(Context context, String method, JSONObject jsonObject) {
        if (method != null) {
            if (method.equals("startInteraction")) {
                //开始交互
                JSONArray array = getListJsonArray(jsonObject);
                String packageName = null;
                boolean isCommand = false;
                // An empty or missing list returns right away, so the matching log never fires.
                // Example: list ["other", "XiMaLaYaFM"] stops scanning at index 1 and sets
                // isCommand.
                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // optString with "" as the default turns null or non-string entries into
                        // "", so the equals call below cannot throw.
                        packageName = array.optString(i, "");
                        if (packageName.equals("XiMaLaYaFM")) {
                            isCommand = true;
                            break;
                        }
                    }
                } else
                    return;
                if (isCommand) {
                    Log.e(TAG, "broadcast receive: start data interaction!!!");
                }
            } else if (method.equals("endInteraction")) {
                //停止交互
                JSONArray array = getListJsonArray(jsonObject);
                String packageName = null;
                boolean isCommand = false;
                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        packageName = array.optString(i, "");
                        if (packageName.equals("XiMaLaYaFM")) {
                            isCommand = true;
                            break;
                        }
                    }
                } else
                    return;
                if (isCommand) {
                    Log.e(TAG, "broadcast receive: end data interaction!!!");
                }
            } else if (method.equals("startMute")) {
                //开始静音
                if (mXmPlayerManager != null) {
                    Log.e(TAG, "start mute!!!");
                    mXmPlayerManager.pause();
                }
            } else if (method.equals("cancelMute")) {
                //取消静音
                if (mXmPlayerManager != null) {
                    Log.e(TAG, "cancel mute!!!");
                    mXmPlayerManager.play();
                }
            } else if (method.equals("onExitWelink")) {
                //退出车联
                exitApp(context);
            } else if (method.equals("onExitCurrentApp")) {
                //退出互联
                if (mXmPlayerManager == null) {
                    // Getting the instance again here guards the isPlaying call below against a
                    // null cached manager.
                    mXmPlayerManager = XmPlayerManager.getInstance(context);
                }
                if (!mXmPlayerManager.isPlaying()) {
                    exitApp(context);
                }
            }
        }
    }

    /**
     * The "exit_app" extra is what MainActivity receives to quit. NEW_TASK is required to start an
     * activity from a receiver context.
     */
    private void exitApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("exit_app", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns command.method, or null when "command" or "method" is missing, which makes
     * handleCommonCommand do nothing.
     */
    private String getCommandMethod(JSONObject jsonObject) {
        String method = null;
        try {
            JSONObject command = (JSONObject) jsonObject.get("command");
            method = command.getString("method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * Returns command.extData.index as a string, or null when any level is missing.
     */
    private String getCommandIndex(JSONObject jsonObject) {
        String index = null;
        try {
            JSONObject command = (JSONObject) jsonObject.get("command");
            JSONObject extData = command.getJSONObject("extData");
            index = extData.getString("index");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Example: {"moduleName":"WeDriveAitalk","version":0,"platform":"android"} passes for both
     * actions. With "platform":"ios" it passes only for XMLY_COMMAND_SEND. A missing moduleName or
     * version throws inside the try and yields false.
     */
    private boolean checkReceiveData(JSONObject jsonObject, String action) {
        try {
            if (jsonObject.getString("moduleName").equals("WeDriveAitalk")
                    && jsonObject.getInt("version") == VERSION) {
                if (action.equals(XMLY_COMMAND_SEND)) {
                    return true;
                } else if (action.equals(COMMAND_SEND)) {
                    if (jsonObject.getString("platform").contains("android")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void sendStartPauseBroadcast(final Context context) {
        // The Handler binds to the calling thread's looper, which is the main thread in onReceive.
        // The start/pause broadcast therefore goes out about 1000 ms later, not at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent().setAction("com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE"));
            }
        }, 1000);

    }

    /**
     * Sends a bare XMLY_COMMAND_RESULT action with no payload extras.
     */
    private void sendXMLYBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(XMLY_COMMAND_RESULT);
        context.sendBroadcast(intent);
    }

}
