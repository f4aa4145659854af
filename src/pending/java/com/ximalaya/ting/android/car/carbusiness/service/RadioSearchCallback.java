/*
 * Handles the page that a radio search returns and starts the first station through
 * PlayerController.playRadio. A RadioPlayCallback reports the result on the same callback id.
 * Unlike the album and live searches, both a null page and an empty list are reported with code
 * -1.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.carbusiness.control.PlayerController;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;

import java.util.List;

class RadioSearchCallback implements DataCallback<IOTPage<IOTRadio>> {
    final long callbackId;
    final String query;

    /**
     * The service parameter is accepted but not stored, and results go out through static
     * broadcasts.
     */
    RadioSearchCallback(XmPlayerControler this_outer, long callbackId, String query) {
        this.callbackId = callbackId;
        this.query = query;
    }

    public void onSuccess(IOTPage<IOTRadio> iotRadioIOTPage) {
        if (iotRadioIOTPage == null) {
            XmPlayerControler.broadcastError(-1, "json data error", this.callbackId);
            return;
        }
        List<IOTRadio> items = iotRadioIOTPage.getItems();
        if (CollectionUtils.isEmpty(items)) {
            XmPlayerControler.broadcastError(-1, "search result is empty", this.callbackId);
            return;
        }
        // Only the first station is played, and the same object is kept in the play callback so
        // its name can be reported.
        IOTRadio iotRadio = items.get(0);
        PlayerController.playRadio(iotRadio, false, new RadioPlayCallback(this, iotRadio));
    }

    public void onError(ApiError apiError) {
        // The search query is put in front of the server message, with no separator.
        XmPlayerControler.broadcastError(apiError.getCode(), this.query + apiError.getMessage(), this.callbackId);
    }
}
