/*
 * Keeps upload state shared by handlers: selected environment, consecutive failure count, last
 * upload time and a backoff delay, plus environment-to-endpoint mapping. canUpload refuses when
 * the switch is "off" and otherwise waits until the delay computed from continueFailTimes has
 * passed since the last upload; subclasses override the delay formulas.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;

import com.ximalaya.ting.base.utils.ProcessUtils;

import app.util.TraceNetUtil;

import java.util.Random;

public class UploadFailStrategy {
    /**
     * Header name kept as a public constant.
     */
    public static String XLOG_SWITCH = "x-a1-xlog-switch";

    /**
     * Environment 1 is the default; the value 100 is never replaced by setCachedEnvironment.
     */
    protected static int environment = 1;
    private static int cachedEnvironment = 0;
    protected String uploadSwitch = "on";
    protected int continueFailTimes;
    protected long lastUploadTime;
    protected long delayTime = 0;

    /**
     * Stores the value and applies it unless the environment is 100; it is written under
     * "xlog_env" only in the main process.
     */
    public static void setCachedEnvironment(Context context, int cachedEnvironment) {
        UploadFailStrategy.cachedEnvironment = cachedEnvironment;
        if(environment != 100){
            environment = UploadFailStrategy.cachedEnvironment;
        }
        // The value is persisted only in the main process.
        if(Boolean.TRUE.equals(ProcessUtils.INSTANCE.isMainProcess())){
            LogMmkv.getInstance(context).setInt("xlog_env",cachedEnvironment);
        }
    }

    /**
     * 判断客户端是否可以上传日志
     * 可以上传日志为true，禁止上传日志为false
     */
    public boolean canUpload() {
        if ("off".equals(uploadSwitch)) {
            return false;
        }
        // Computed once and kept until to0DelayTime resets it to 0.
        if (delayTime <= 0) {
            computeDelayTime();
        }
        return System.currentTimeMillis() >= delayTime + lastUploadTime;
    }

    /**
     * 计算延时的时间
     */
    public void computeDelayTime() {
        // Backoff of 2, 4 and 8 minutes after 1, 2 and 3 or more consecutive failures, plus a
        // random part.
        if (continueFailTimes == 0) {
            delayTime = 0;
        } else if (continueFailTimes == 1) {
            delayTime = getFloatNum() + (1000 * 60 * 2);//2分钟加随机数
        } else if (continueFailTimes == 2) {
            delayTime = getFloatNum() + (1000 * 60 * 4);//4分钟加随机数
        } else if (continueFailTimes >= 3) {
            delayTime = getFloatNum() + (1000 * 60 * 8);//8分钟加随机数
        }
    }

    public long getFloatNum() {
        // nextInt gives 0 to 899 and the modulo maps 899 to 0, so 437 yields 437,000 ms, always
        // whole seconds up to 898,000.
        return (new Random(System.currentTimeMillis()).nextInt(900) % 899 * 1000);//15分钟以内的随机毫秒数（整秒）
    }

    public void to0DelayTime(){
        delayTime = 0;
    }

    public String getAsyncUpLoadUrl() {
        // Unknown environment values fall back to the same endpoint as environment 1; the result
        // passes through TraceNetUtil.toServer.
        return TraceNetUtil.toServer(namedAsyncUpLoadUrl()).toString();
    }

    private String namedAsyncUpLoadUrl() {
        if (environment == 1) {
            return "http://logs.example/collector/xl/v2?v=v3";
        } else if (environment == 4) {
            return "http://logs-test.example/collector/xl/v2?v=v3";
        } else if (environment == 100) {
            return "http://test.example/logs/collector/xy-xld/v1";
        } else if (environment == 6) {
            return "http://uat.example/logs/collector/xl/v2?v=v3";
        }

        return "http://logs.example/collector/xl/v2?v=v3";
    }

    public String getSyncUpLoadUrl() {
        // Picks the endpoint per environment like the async variant, with the same fallback.
        return TraceNetUtil.toServer(namedSyncUpLoadUrl()).toString();
    }

    private String namedSyncUpLoadUrl() {
        if (environment == 1) {
            return "https://logs.example/xrc/rt/v1?v=v3";
        } else if (environment == 4) {
            return "https://logs-test.example/xrc/rt/v1?v=v3";
        } else if (environment == 100) {
            return "https://logs-test.example/xrc/rt/v1?v=v3";
        } else if (environment == 6) {
            return "http://logs-uat.example/xrc/rt/v1?v=v3";
        }
        return "https://logs.example/xrc/rt/v1?v=v3";
    }
}
