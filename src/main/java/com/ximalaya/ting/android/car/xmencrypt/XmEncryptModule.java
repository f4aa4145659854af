/*
 * Singleton module whose init passes the given context to EncryptUtil.getInstance and then to its
 * init, with null as the second argument; release does nothing.
 */
package com.ximalaya.ting.android.car.xmencrypt;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;

public class XmEncryptModule extends BaseModule {

    private static final String TAG = "XmEncryptModule";

    public static XmEncryptModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        Log.i(TAG, "XmEncryptModule/init: ");
        EncryptUtil.getInstance(context).init(context, null);
    }

    @Override
    public void release() {
    }

    /**
     * The nested holder creates the instance the first time getInstance reads it, so creation is
     * lazy and happens once under class-initialization locking.
     */
    private static final class InstanceHolder {
        static final XmEncryptModule INSTANCE = new XmEncryptModule();
    }
}
