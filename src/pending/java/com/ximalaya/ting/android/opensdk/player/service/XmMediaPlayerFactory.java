/*
 * Builds the player used for playback, or returns null when playback should go to the system
 * player instead. A static flag selects the mode and persists across calls; callers set it through
 * setPlayerMode, and getMediaPlayer's own CPU check can also set it. Each request first resets the
 * cache directory from the Context, so a null Context is rejected with a RuntimeException.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.player.Logger;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.player.XMediaplayerJNI;

public class XmMediaPlayerFactory {

    /**
     * Shared by all callers; once it is true, every later getMediaPlayer call returns null until
     * setPlayerMode(false) is called.
     */
    private static boolean sIsUseSystemPlayer = false;

    public static void setPlayerMode(boolean isUseSystemPlayer) {
        sIsUseSystemPlayer = isUseSystemPlayer;
    }

    public static boolean getPlayerMode() {
        return sIsUseSystemPlayer;
    }

    public static XMediaplayerImpl getMediaPlayer(Context context) {
        XMediaplayerImpl mediaplayer = null;
        if (context != null) {
            XMediaPlayerConstants.resetCacheDir(context);
        } else {
            throw new RuntimeException("context cannot be null!!!!!!");
        }
        if (!sIsUseSystemPlayer) {
            sIsUseSystemPlayer = false;
            String cpuInfo = PlayerUtil.getCpuInfo();
            String cpuArch = System.getProperty("os.arch");

            // When either string is empty or missing, the CPU check is skipped and the custom
            // player is created.
            if (!TextUtils.isEmpty(cpuInfo) && !TextUtils.isEmpty(cpuArch)) {
                // Marvell ARMv5 devices fall back to the system player
                if (cpuInfo.contains("Marvell")) {
                    if (cpuArch.contains("armv5tel")) {
                        sIsUseSystemPlayer = true;
                    }
                }
                Logger.log(XMediaplayerJNI.Tag, "cpuinfo:" + cpuInfo
                        + "cpuArch:" + cpuArch);
            } else {
                Logger.log(XMediaplayerJNI.Tag, "cpuinfo null:" + cpuInfo
                        + "cpuArch:" + cpuArch);
            }
            if (!sIsUseSystemPlayer) {
                mediaplayer = new XMediaPlayer(context, true);
            }
        }
        return mediaplayer;
    }
}
