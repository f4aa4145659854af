/*
 * Serializable wrapper, extending f_2, around a list of OneKeyListenChannel or a subtype. The
 * constructor and the setter store the given list reference, replacing the empty ArrayList from
 * the initializer, so passing null leaves channels null.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust.bean;

import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneKeyListenChannelList<T extends OneKeyListenChannel> extends f_2 implements Serializable {
    private static final long serialVersionUID = -144449281398947829L;

    private List<T> channels = new ArrayList<>();

    public OneKeyListenChannelList(List<T> list) {
        this.channels = list;
    }

    public List<T> getChannels() {
        return this.channels;
    }

    public void setChannels(List<T> list) {
        this.channels = list;
    }
}
