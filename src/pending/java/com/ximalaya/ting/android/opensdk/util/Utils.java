/*
 * Static helpers that pick a usable Context and convert a playable model into a Track. getContext
 * prefers the running player service and otherwise falls back to the context held by
 * CommonRequest.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

public class Utils {
    public static Context getContext(){
        if(XmPlayerService.getPlayerSrvice()!=null){
            return XmPlayerService.getPlayerSrvice();
        }else {
            return CommonRequest.getInstanse().getContext();
        }
    }

    /**
     * A Track is returned as is, and a Radio or Schedule is converted through ModelUtil. Any other
     * type, including null, yields null, so callers must check the result.
     */
    public static Track toTrack(PlayableModel model) {
        if (model instanceof Track)
            return (Track) model;
        if (model instanceof Radio)
            return ModelUtil.radioToTrack((Radio)model, false);
        if (model instanceof Schedule)
            return ModelUtil.scheduleToTrack((Schedule)model);
        return null;
    }
}
