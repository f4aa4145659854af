/*
 * Handles the page that a live-room search returns and opens the first room through
 * PlayerController.playLiveRoom. A LivePlayCallback reports whether that worked, using this
 * search's callback id. A null page gives -2 and an empty item list gives -3, both broadcast
 * straight away.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.carbusiness.control.PlayerController;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;

import java.util.List;

class LiveSearchCallback implements DataCallback<IOTPage<IOTLive>> {
    final long callbackId;
    final String query;

    /**
     * The service parameter is not kept, because all reporting uses the service's static broadcast
     * methods.
     */
    LiveSearchCallback(XmPlayerControler this_outer, long callbackId, String query) {
        this.callbackId = callbackId;
        this.query = query;
    }

    public void onSuccess(IOTPage<IOTLive> iotRadioIOTPage) {
        if (iotRadioIOTPage == null) {
            XmPlayerControler.broadcastError(-2, "json data error", this.callbackId);
            return;
        }
        List<IOTLive> items = iotRadioIOTPage.getItems();
        if (CollectionUtils.isEmpty(items)) {
            XmPlayerControler.broadcastError(-3, "search result is empty", this.callbackId);
            return;
        }
        // Only the first item is used, and its name, nickname, room id, live id, uid and large
        // cover are passed on in that order.
        IOTLive iotLive = items.get(0);
        PlayerController.playLiveRoom(iotLive.getName(), iotLive.getNickName(), iotLive.getRoomId(), iotLive.getLiveId(), iotLive.getUid(), iotLive.getCoverLarge(), new LivePlayCallback(this, iotLive));
    }

    public void onError(ApiError apiError) {
        // The query is put in front of the error message, so the client can tell which search
        // failed.
        XmPlayerControler.broadcastError(apiError.getCode(), this.query + apiError.getMessage(), this.callbackId);
    }
}
