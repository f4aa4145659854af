/*
 * Keeps one process-wide MMKV store under a fixed ID and offers int get and set on it. getInstance
 * must be called first; it initialises MMKV with the application context.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class LogMmkv {

    private static volatile LogMmkv instance = null;
    private MMKV mMmkvUtil;


    private LogMmkv(Context context){
        MMKV.initialize(context);
        mMmkvUtil = MMKV.mmkvWithID("xm_log_mmkv");
    }

    public static LogMmkv getInstance(Context context)
    {
        // Double-checked locking on the volatile field lets threads race here while only one
        // instance and one MMKV initialisation happen.
        if (instance == null)
        {
            synchronized (LogMmkv.class)
            {
                if (instance == null)
                {
                    instance = new LogMmkv(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     *   存储一个int数值
     *
     *
     * @param key
     * @param value
     */
    public void setInt(String key, int value)
    {

       // A null or empty key is ignored and nothing is written.
       if (!TextUtils.isEmpty(key))
       {
           mMmkvUtil.encode(key,value);
       }

    }

    /**
     *获取int数据
     *
     *
     * @param key
     * @param defaulVaL
     * @return
     */
    public int getInt(String key, int defaulVaL)
    {
        // A null or empty key returns the default without reading the store.
        if (!TextUtils.isEmpty(key))
        {
            return mMmkvUtil.decodeInt(key,defaulVaL);
        }

        return defaulVaL;
    }




}
