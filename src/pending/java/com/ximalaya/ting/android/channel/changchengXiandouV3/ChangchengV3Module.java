/*
 * Connects the vehicle's speech-semantic service, its multi-display manager and the app's player.
 * init stores the context, starts the semantic service connection, connects the display interface
 * and attaches a player listener. The semantic listener is registered only once the service
 * reports it is connected, and the display change callback is registered only once the display
 * interface connects. Incoming semantic strings are parsed from JSON with Gson and executed. Touch
 * events passed to getMotionListener() can trigger a display request. Player start, stop and error
 * events are reported back through the dispatcher, and release undoes the registrations.
 */
package com.ximalaya.ting.android.channel.changchengXiandouV3;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import aptiv.multidisplay.AptivMultiDisplayManager;
import aptiv.multidisplay.MultiDisplayDataType;
import aptiv.multidisplay.MultiDisplayInterface;
import aptiv.multidisplay.MultiDisplayPropertyValue;

import com.aptiv.input.MultiGestureMonitor;
import com.aptiv.sdssemanticmanager.ISdsSemanticClientListener;
import com.aptiv.sdssemanticmanager.ISdsSemanticConnectionCallback;
import com.aptiv.sdssemanticmanager.SdsSemanticDispatcher;
import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.carbusiness.PlayStateListener;
import com.ximalaya.ting.android.channel.changchengXiandouV3.model.SemanticResult;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * A single instance is built on the first getInstance() call, when the nested holder class is
 * initialised.
 */
public class ChangchengV3Module extends BaseModule {
    /**
     * Set outside this class; every media status report sends its current value as the active
     * flag.
     */
    public static boolean mediaActive;

    private static class ChangchengV3Holder {
        static final ChangchengV3Module instance = new ChangchengV3Module();
    }

    public static ChangchengV3Module getInstance() {
        return ChangchengV3Holder.instance;
    }

    /**
     * Registration waits for the service to connect. Id 8 is the same value used here for
     * unregistering and for reporting media status.
     */
    private ISdsSemanticConnectionCallback connectionCallback = new ISdsSemanticConnectionCallback() {
        @Override
        public void onServiceConnected() {
            Log.i("ximalaya-xiandou", "sdk status onServiceConnected");
            dispatcher.registerListener(clientListener, 8);
        }

        @Override
        public void onServiceDisconnected() {
            Log.i("ximalaya-xiandou", "sds status onServiceDisconnected");
            dispatcher.unregisterListener(8);
        }
    };

    /**
     * Each received semantic string is passed straight to handleSemantic.
     */
    private ISdsSemanticClientListener clientListener = new ISdsSemanticClientListener() {
        @Override
        public void onSemanticReceived(String s) {
            Log.i("ximalaya-xiandou", "onSemanticReceived: " + s);
            handleSemantic(s);
        }
    };
    private Gson gson;
    private SdsSemanticDispatcher dispatcher;
    MultiDisplayInterface multiDisplayInterface;
    private Context context;
    AptivMultiDisplayManager displayManager;
    private AptivMultiDisplayManager.AptivMultiDisplayCallback displayCallback;
    /**
     * No code shown here reads or writes this field.
     */
    private String lastSemantic = "";


    /**
     * Each MotionEvent passes through this monitor, and the handler treats its boolean result as a
     * three-pointer gesture.
     */
    MultiGestureMonitor gestureMonitor = new MultiGestureMonitor();
    private MotionListener motionListener = new MotionGestureHandler();

    public interface MotionListener {
        void onMotion(MotionEvent motionEvent);
    }

    private class MotionGestureHandler implements MotionListener {
        @Override
        public void onMotion(MotionEvent motionEvent) {
            // The event is fed to the monitor before the null check, so the monitor sees every
            // event even while no display manager is connected.
            boolean in3Pointer = gestureMonitor.onTouchEvent(motionEvent);
            Log.e("ximalaya-xiandou", "MotionResolverOp/onMotion: " + (displayManager == null) + ", 3p" + in3Pointer);
            if (displayManager != null && in3Pointer) {
                Log.e("ximalaya-xiandou", "MotionResolverOp/onMotion: 三指滑屏操作-》通知显示屏");
                // The request is sent under property 51 with fixed arguments (1, 2, 3), and only
                // while a display manager is connected.
                displayManager.notifyValue(51, new MultiDisplayDataType.TFClusterSettingRequest(1, 2, 3));
            }
        }
    }

    public MotionListener getMotionListener() {
        return motionListener;
    }

    /**
     * The connection is asynchronous, so listener registration happens later in
     * onServiceConnected. This relies on context already having been set by init.
     */
    public void initSds() {
        Log.i("ximalaya-xiandou", "ChangchengV3Module,initSds: init");
        dispatcher = SdsSemanticDispatcher.getInstance();
        dispatcher.initService(context, connectionCallback);
    }

    /**
     * Does nothing if initSds never ran, because dispatcher is still null.
     */
    public void removeRegister2() {
        Log.i("ximalaya-xiandou", "removeRegister()");
        if (dispatcher != null) {
            dispatcher.unregisterListener(8);
        }
    }


    @Override
    public void init(Context context) {
        // The context must be stored first because initSds passes it to initService.
        this.context = context;
        motionListener = new MotionGestureHandler();
        initSds();

        Log.e("ximalaya-xiandou", "ChangchengV3Module/init: ");
        // onConncted fetches the manager and registers displayCallback. onDisconnect nulls the
        // manager, which stops the gesture handler from sending requests.
        multiDisplayInterface = new MultiDisplayInterface(context, new MultiDisplayInterface.ConnectionCallback() {
            @Override
            public void onConncted() {
                Log.e("ximalaya-xiandou", "ChangchengV3Module/onConncted: ");
                displayManager = multiDisplayInterface.getManager();
                if (displayManager != null) {
                    displayManager.registerCallback(displayCallback);
                }
            }

            @Override
            public void onDisconnect() {
                Log.e("ximalaya-xiandou", "ChangchengV3Module/onDisconnect: ");
                displayManager = null;
            }
        });
        // The change callback is built before connect(), so onConncted registers it whenever the
        // connection completes.
        displayCallback = new AptivMultiDisplayManager.AptivMultiDisplayCallback() {
                @Override
                public void onErrorEvent(int i) {

                }

                @Override
                public void onChangeEvent(MultiDisplayPropertyValue multiDisplayPropertyValue) {
                    Log.e("ximalaya-xiandou", "ChangchengV3Module/onChangeEvent: ");
                    // Property 52 carries a TFClusterSetting and property 53 a
                    // TFClusterSettingStatus; any other id is ignored.
                    if (multiDisplayPropertyValue.getPropertyId() == 52) {
                        MultiDisplayDataType.TFClusterSetting tfClusterSetting = (MultiDisplayDataType.TFClusterSetting) multiDisplayPropertyValue.getValue();
                        tfClusterSetting.getSequenceNO();
                        tfClusterSetting.getResult();
                    } else if (multiDisplayPropertyValue.getPropertyId() == 53) {
                        MultiDisplayDataType.TFClusterSettingStatus tfClusterSettingStatus = (MultiDisplayDataType.TFClusterSettingStatus) multiDisplayPropertyValue.getValue();
                        tfClusterSettingStatus.getFunctionID();
                        tfClusterSettingStatus.getResult();
                    }
                }
            };
        multiDisplayInterface.connect();

        // A play start reports playback 1. A stop or an error reports 0. The active flag is always
        // whatever mediaActive holds.
        playerListener = new PlayStateListener() {
            @Override
            public boolean onError(XmPlayerException e) {
                reportMediaStatus2(mediaActive, false);
                return super.onError(e);
            }

            @Override
            public void onPlayStart() {
                super.onPlayStart();
                reportMediaStatus2(mediaActive, true);
            }

            @Override
            public void onPlayStop() {
                super.onPlayStop();
                reportMediaStatus2(mediaActive, false);
            }
        };

        // The same listener object is removed in release, so it must stay in this field.
        XmPlayerManager.a(context).a(playerListener);
    }

    private IXmPlayerStatusListener playerListener;

    @Override
    public void release() {
        // Unregisters the semantic listener first, then removes the player listener, then
        // disconnects the display interface; each step is skipped if its object was never created.
        removeRegister2();
        if (playerListener != null) {
            XmPlayerManager.a(context).b(playerListener);
        }
        if (multiDisplayInterface != null) {
            multiDisplayInterface.disconnect();
        }
    }


    /**
     * The parsed result's data object carries out the command through its own execute method.
     */
    public void handleSemantic(String s) {
        Log.i("ximalaya-xiandou", "ChangchengV3Module/execute: " + s);
        SemanticResult result = parseSemantic(s);
        result.getData().execute();
    }

    /**
     * Gson maps the JSON fields onto SemanticResult; a new Gson instance is created on each call.
     */
    public SemanticResult parseSemantic(String message) {
        gson = new Gson();
        return gson.fromJson(message, SemanticResult.class);
    }

    /**
     * Booleans become 1 or 0. For example, with mediaActive true a play start sends (8, 1, 1) and
     * a stop sends (8, 1, 0). Nothing is sent before initSds has set the dispatcher.
     */
    public void reportMediaStatus2(boolean activeStatus, boolean playbackStatus) {
        Log.i("ximalaya-xiandou", "reportMediaStatus()");
        if (dispatcher != null) {
            Log.i("ximalaya-xiandou", "activeStatus : " + activeStatus + " playbackStatus : " + playbackStatus);
            dispatcher.reportMediaStatus(8, activeStatus ? 1 : 0, playbackStatus ? 1 : 0);
        }
    }


}
