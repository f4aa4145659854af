/*
 * Front for the radio station collection. Every store operation is forwarded to a
 * DefaultRadioCollectStore created along with the module, so the module adds only lifecycle
 * handling. init registers a LoginListener with UserModule that calls refreshCollection on login,
 * logout and user change. release unregisters that same listener, so release must come after init.
 */
package com.ximalaya.ting.android.car.carbusiness.module.collect.radio;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;

import java.util.List;

public class RadioCollectModule extends BaseModule implements RadioCollectStore{

    private static final class InstanceHolder {
        static final RadioCollectModule instance = new RadioCollectModule();
    }

    public static final RadioCollectModule getInstance() {
        return RadioCollectModule.InstanceHolder.instance;
    }

    /**
     * Created when the singleton is constructed, not in init, so the store exists even before init
     * and after release; only the login-driven refreshes depend on init.
     */
    private RadioCollectStore store = new DefaultRadioCollectStore();

    private LoginListener loginListener;

    @Override
    public void init(Context context) {
        
        loginListener = new LoginListener() {
            @Override
            public void onLogin(LoginInfoModel oldUser) {
                // All three account events call this module's refreshCollection, which forwards to
                // the store; refreshLoginInfo is the only event that triggers nothing.
                refreshCollection();
            }

            @Override
            public void onLogout(LoginInfoModel oldUser) {
                refreshCollection();
            }

            @Override
            public void onUserChange(LoginInfoModel oldUser, LoginInfoModel newUser) {
                refreshCollection();
            }

            @Override
            public void refreshLoginInfo(LoginInfoModel loginInfoModel) {

            }
        };
        ServiceLocator.get(UserModule.class).addLoginListener(loginListener);

    }

    @Override
    public void release() {
        ServiceLocator.get(UserModule.class).removeLoginListener(loginListener);
        loginListener = null;
    }

    private RadioCollectModule(){

    }

    @Override
    public void setCollection(List<RadioCollectWrapper> collection) {
        store.setCollection(collection);
    }

    @Override
    public List<RadioCollectWrapper> getCollection() {
        return store.getCollection();
    }

    @Override
    public void addRadio(IOTRadio radio) {
        store.addRadio(radio);
    }

    @Override
    public void removeRadio(IOTRadio radio) {
        store.removeRadio(radio);
    }

    @Override
    public void addListener(RadioCollectListener listener) {
        store.addListener(listener);
    }

    @Override
    public void removeListener(RadioCollectListener listener) {
        store.removeListener(listener);
    }

    @Override
    public void refreshCollection() {
        store.refreshCollection();
    }

    @Override
    public boolean isCollected(IOTRadio radio) {
        return store.isCollected(radio);
    }

}
