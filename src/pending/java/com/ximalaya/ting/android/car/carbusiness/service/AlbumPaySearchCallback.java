/*
 * Handles the page that an album search returns and starts the first album in it. Playback is
 * started through AvatarUrlHelper.playPayAlbum, and an AlbumPayPlayCallback built from this search
 * reports whether it worked. Failures are broadcast at once on this search's callback id.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.carbusiness.util.AvatarUrlHelper;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;

import java.util.List;

class AlbumPaySearchCallback implements DataCallback<IOTPage<IOTAlbumPay>> {
    final long callbackId;
    final String query;

    /**
     * The service reference is accepted but not stored, because every result goes out through the
     * service's static broadcast methods.
     */
    AlbumPaySearchCallback(XmPlayerControler this_outer, long callbackId, String query) {
        this.callbackId = callbackId;
        this.query = query;
    }

    public void onSuccess(IOTPage<IOTAlbumPay> iotRadioIOTPage) {
        if (iotRadioIOTPage == null) {
            XmPlayerControler.broadcastError(-2, "json data error", this.callbackId);
            return;
        }
        List<IOTAlbumPay> items = iotRadioIOTPage.getItems();
        if (CollectionUtils.isEmpty(items)) {
            XmPlayerControler.broadcastError(-3, "search result is empty", this.callbackId);
            return;
        }
        // Only the first item is used, even when the page holds several albums.
        IOTAlbumPay iotAlbumPay = items.get(0);
        AvatarUrlHelper.playPayAlbum(iotAlbumPay.getId(), 0L, new AlbumPayPlayCallback(this, iotAlbumPay));
    }

    public void onError(ApiError apiError) {
        // The query is put in front of the server message with no separator. For example, query
        // "news" and message "timeout" give "newstimeout".
        XmPlayerControler.broadcastError(apiError.getCode(), this.query + apiError.getMessage(), this.callbackId);
    }
}
