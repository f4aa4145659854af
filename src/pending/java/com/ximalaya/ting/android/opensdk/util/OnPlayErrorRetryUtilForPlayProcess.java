/*
 * Retries playback after a player error and, once it gives up, records the failure so a later
 * network change can restart playback. onPlayError keeps a per-track counter and calls startPlay
 * on the player service while the device is connected and fewer than three retries have been made.
 * When it stops retrying it sets isShowPlayError and lastErrorTime, which NetworkBroadcastReceiver
 * reads: on a change to a connected network within 30 seconds of that failure it restarts playback
 * if XmPlayerConfig allows it. resertPlayErrorSign clears this shared state.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

public class OnPlayErrorRetryUtilForPlayProcess {

    public static long lastErrorTime;
    /**
     * Slot 0 holds the data id of the track being retried; slot 1 holds how many retries it has
     * had.
     */
    private static long[] mTrackRetryConunt = {0,0};
    private static NetworkBroadcastReceiver mNetworkBroadcastReceiver;
    public static boolean isShowPlayError = false;
    /**
     * Network type seen at the previous broadcast; starts as null, so the first broadcast always
     * passes the change check.
     */
    private static NetworkType.NetWorkType lastNetType;

    public static void register(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // One receiver instance is kept, so unregister removes the same object that register
            // added.
            if (mNetworkBroadcastReceiver == null) {
                mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
            }
            context.registerReceiver(mNetworkBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(Context context){
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; that case is caught and printed.
            context.unregisterReceiver(mNetworkBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放错误后，重试3次，做的重试count默认是从0开始
     * @param e
     * @return true 表示正在重试
     *         false 表示不再重试
     */
    public static boolean onPlayError(XmPlayerException e) {

        XmPlayerService mPlayer = XmPlayerService.getPlayerSrvice();
        if(mPlayer==null){
            return false;
        }
        PlayableModel currSound = mPlayer.getCurrPlayModel();
        if (currSound != null) {
            if ("live_flv".equals(currSound.getKind())) {
                // 直播不重试
                return false;
            }
            // 以下错误不重试
            if (e.getmWhat() == 612){
                return false;
            }
            if(e.getmWhat() == 711 && e.getmExtra() == -1009){
                return false;
            }
            // Example: the first error on track 42 stores 42 with count 0 and retries. Errors two
            // and three give counts 1 and 2 and still retry. The fourth gives count 3 and falls
            // through to the failure flag.
            if (mTrackRetryConunt[0] != currSound.getDataId()) {
                mTrackRetryConunt[0] = currSound.getDataId();
                mTrackRetryConunt[1] = 0;

            }else{
                mTrackRetryConunt[1]++;
            }
            if(NetworkType.isConnectTONetWork(mPlayer) && mTrackRetryConunt[1]<3){
                Logger.logToSd("TingLocalMediaService retryCount "+mTrackRetryConunt[1]);
                mPlayer.startPlay();
                return true;
            }
            // Also reached when offline with retries left; no error flag is set if there is no
            // current model.
            isShowPlayError = true;
            lastErrorTime = System.currentTimeMillis();
        }
        return false;
    }

    public static void resertPlayErrorSign(){
        isShowPlayError = false;
        lastErrorTime = 0;
        mTrackRetryConunt[0] = 0;
        mTrackRetryConunt[1] = 0;
    }

    public static class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NetworkType.NetWorkType netWorkType = NetworkType.getNetWorkType(context);
            // Repeat broadcasts reporting the same network type are ignored.
            if(lastNetType == netWorkType){
                return;
            }
            lastNetType = netWorkType;
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                if(NetworkType.isConnectTONetWork(context)){
                    // Example: a failure at time T followed by a reconnect at T+20s restarts
                    // playback, while a reconnect at T+40s does nothing.
                    if(isShowPlayError && (System.currentTimeMillis() - lastErrorTime < 30*1000)){
                        if(XmPlayerConfig.monitorNetWorkChangeAndTryPlay && XmPlayerService.getPlayerSrvice()!=null){
                            XmPlayerService.getPlayerSrvice().startPlay();
                        }
                    }
                }
            }
        }
    }


}
