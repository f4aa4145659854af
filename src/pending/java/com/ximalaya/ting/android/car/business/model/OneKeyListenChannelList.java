/*
 * Wraps a list of channels given at construction; the getter returns that same list reference.
 */
package com.ximalaya.ting.android.car.business.model;

import com.ximalaya.ting.android.opensdk.d.g;

import java.util.List;

public class OneKeyListenChannelList extends g {
    private List<OneKeyListenChannel> channels;

    public OneKeyListenChannelList(List<OneKeyListenChannel> channels) {
        this.channels = channels;
    }

    public List<OneKeyListenChannel> getChannels() {
        return channels;
    }
}
