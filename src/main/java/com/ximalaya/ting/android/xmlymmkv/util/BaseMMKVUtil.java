/*
 * Base for helpers that hold a BaseMMKV and forward getEnv and saveEnv to it. With no store set,
 * saveEnv does nothing and getEnv returns 0 rather than the -1 BaseMMKV uses for an unopened
 * store.
 */
package com.ximalaya.ting.android.xmlymmkv.util;

import com.ximalaya.ting.android.xmlymmkv.BaseMMKV;

import app.playback.TimeUtil;

public abstract class BaseMMKVUtil {
    protected BaseMMKV mmkv;

    public final int getEnv() {
        BaseMMKV baseMMKV = this.mmkv;
        if (baseMMKV == null) {
            int state = TimeUtil.DEFAULT_INT;
            return 0;
        }
        return baseMMKV.getEnv();
    }

    public final void saveEnv(int env) {
        BaseMMKV baseMMKV = this.mmkv;
        if (baseMMKV == null) {
            int state = TimeUtil.DEFAULT_INT;
        } else {
            baseMMKV.saveEnv(env);
        }
    }
}
