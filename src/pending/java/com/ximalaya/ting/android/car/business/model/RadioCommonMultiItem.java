/*
 * Wraps a radio for a multi-type list. The constructor's type, NORMAL or MORE, is returned as the
 * item type. The radio is stored unchecked, and its getter is marked nullable.
 */
package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ecarx.sdk.Nullable;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;

public class RadioCommonMultiItem implements MultiItemEntity {

    public static final int NORMAL = 1;
    public static final int MORE = 2;
    private int mType;
    private IOTRadio mRadio;

    public RadioCommonMultiItem(int type, IOTRadio radio) {
        super();
        mType = type;
        mRadio = radio;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    @Nullable
    public IOTRadio getRadio() {
        return mRadio;
    }
}
