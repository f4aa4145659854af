/*
 * Singleton module that binds to a fixed service component at init. Once connected, it logs
 * several values from the service and passes its serial number to CommonRequest.t().a. Binding is
 * asynchronous, so miscService stays null until onServiceConnected runs and goes back to null on
 * disconnect. release unbinds through the context saved at init and clears all three fields.
 */
package com.ximalaya.ting.android.channel.changcheng;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.harman.miscserver.IMiscService;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

public class ChangChengHarmanModule extends BaseModule {
    private static final String TAG = ChangChengHarmanModule.class.getSimpleName();

    private static class InstanceHolder {
        static final ChangChengHarmanModule INSTANCE = new ChangChengHarmanModule();
    }

    public static ChangChengHarmanModule getInstance() {
        return ChangChengHarmanModule.InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.harman.miscserver",
                "com.harman.miscserver.MiscService"));
        bindContext = context;
        // BIND_AUTO_CREATE makes the system start the service if it is not running. connection is
        // assigned inside the call so that release can unbind it later.
        context.bindService(intent, connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                miscService = IMiscService.Stub.asInterface(service);
                // A RemoteException from any of these calls ends the block silently, so if one of
                // the getters throws, the serial number is not passed on.
                try {
                    Log.e(TAG, "====" + miscService.getVIN());
                    Log.e(TAG, "====" + miscService.getSN());
                    Log.e(TAG, "====" + miscService.getSIGN());
                    Log.e(TAG, "====" + miscService.getID());
                    Log.e(TAG, "====" + miscService.isVideoForbidden());
                    Log.e(TAG, "====register");
                    CommonRequest.t().a(context, miscService.getSN());
                } catch (RemoteException e) {
                }

                Log.e(TAG, "onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                miscService = null;
                Log.e(TAG, "onServiceDisconnected");
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void release() {
        // The null check means release does nothing if called before init or a second time.
        if (connection != null) {
            bindContext.unbindService(connection);
            connection = null;
            bindContext = null;
            miscService = null;
        }
    }

    IMiscService miscService;
    private Context bindContext;
    private ServiceConnection connection;
}
