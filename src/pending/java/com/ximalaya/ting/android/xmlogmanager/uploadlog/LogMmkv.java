package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.car.sdk.obfuscation.f3;

public class LogMmkv {

    private static volatile LogMmkv instance = null;
    private f3 mMmkvUtil;


    private LogMmkv(Context context){
        f3.b(context);
        mMmkvUtil = f3.c("xm_log_mmkv");
    }

    public static LogMmkv getInstance(Context context)
    {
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

       if (!TextUtils.isEmpty(key))
       {
           mMmkvUtil.a(value,key);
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
        if (!TextUtils.isEmpty(key))
        {
            return mMmkvUtil.a(key,defaulVaL);
        }

        return defaulVaL;
    }




}
