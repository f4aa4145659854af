/*
 * Reacts to two vehicle broadcasts: a controller state change that pauses the shared player when
 * the state extra is 0x00, and an accessory-power broadcast that sends a "keyReport" trace event
 * when power is on. The event carries two device identifiers read through getSystemProperty, which
 * resolves the hidden SystemProperties class by reflection and falls back to the given default on
 * any failure.
 */
package com.ximalaya.ting.android.car.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ximalaya.ting.sdk.service.PlayerService;

import app.trace.TraceManager2;

import java.lang.reflect.Method;

public class AccStateReceiver extends BroadcastReceiver {
    private static final String TAG = AccStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive " + intent);
        String action = intent.getAction();

        if ("com.nwd.action.ACTION_MCU_STATE_CHANGE".equalsIgnoreCase(action)) {
            // A missing extra defaults to 0x02, which the next check treats like an explicit 0x02
            // and returns at once.
            byte state = intent.getByteExtra("extra_mcu_state", (byte) 0x02);
            if (state == 0x02) {
                return;
            } else if (state == 0x01) {
                //睡眠唤醒
            } else if (state == 0x00) {
                //睡眠
                PlayerService.Companion.getInstance().pause();
            }
        }
        // This is not chained to the first check, but the two action strings differ, so at most
        // one branch runs per broadcast.
        if ("com.yunos.action.accstat".equalsIgnoreCase(action)) {
            // A missing "accOn" extra counts as power on, so the event is still sent.
            boolean accOn = intent.getBooleanExtra("accOn", true);
            if (accOn) {
                TraceManager2.EventBuilder traceBuilder = new TraceManager2.EventBuilder();
                traceBuilder.setServiceId("keyReport");
                traceBuilder.put("model", getYunosModel());
                traceBuilder.put("uuid", getAliyunCloudUuid());
                traceBuilder.send();
            }
        }

    }

    public static String getYunosModel() {
        return getSystemProperty("ro.yunos.model", "");
    }


    public static String getAliyunCloudUuid() {
        return getSystemProperty("ro.aliyun.clouduuid", "");

    }

    //读取系统属性
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            // The static get is invoked with a null receiver, and the default is passed through so
            // SystemProperties can return it for an unset key.
            String value = (String) method.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, is only printed, and the
            // caller receives defaultValue.
            e.printStackTrace();
        }
        return defaultValue;
    }
}
