/*
 * Front for following live hosts. Fetching fan and follow info, following or unfollowing, paging
 * dynamic content, listener registration, state refresh and uid lookup are all delegated to a
 * single DefaultLiveCollectService in a nested holder class. init registers a LoginListener with
 * UserModule so that login and logout each call refreshState on that service. release unregisters
 * the same listener, so it must come after init.
 */
package com.ximalaya.ting.android.car.carbusiness.module.collect.live;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.opensdk.model.live.IOTLiveDynamicContent;
import com.ximalaya.ting.android.car.opensdk.model.live.IOTLiveFansFollow;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;

public class LiveCollectModule extends BaseModule implements LiveCollectService{

    private static final class InstanceHolder {
        static final LiveCollectModule instance = new LiveCollectModule();
    }

    public static final LiveCollectModule getInstance() {
        return LiveCollectModule.InstanceHolder.instance;
    }

    /**
     * Holds the listener registered by init, so release can remove that same instance.
     */
    private LoginListener loginListener;

    @Override
    public void fetchFansFollow(long ting_uid, DataCallback<IOTLiveFansFollow> callback) {
        ServiceHolder.getService().fetchFansFollow(ting_uid, callback);
    }

    @Override
    public void unfollowUser(long ting_uid) {
        ServiceHolder.getService().unfollowUser(ting_uid);
    }

    @Override
    public void followLive(boolean follow, long ting_uid, IOTLive iotLive, DataCallback<IOTLiveFansFollow> callback) {
        ServiceHolder.getService().followLive(follow, ting_uid, iotLive, callback);
    }

    @Override
    public void fetchDynamicContent(int page, DataCallback<IOTLiveDynamicContent> callback) {
        ServiceHolder.getService().fetchDynamicContent(page, callback);
    }

    @Override
    public void addListener(LiveCollectListener listener) {
        ServiceHolder.getServiceInstance().addListener(listener);
    }

    @Override
    public void removeListener(LiveCollectListener listener) {
        ServiceHolder.getServiceInstance().removeListener(listener);
    }

    @Override
    public void refreshState() {
        ServiceHolder.getService().refreshState();
    }

    @Override
    public long getUid() {
        return ServiceHolder.getService().getUid();
    }

    @Override
    public void init(Context context) {
    	
        // Login and logout both trigger refreshState on the shared service, while user changes and
        // login-info refreshes do nothing.
        loginListener = new LoginListener() {
            @Override
            public void onLogin(LoginInfoModel oldUser) {
                ServiceHolder.getService().refreshState();
            }

            @Override
            public void onLogout(LoginInfoModel oldUser) {
                ServiceHolder.getService().refreshState();
            }

            @Override
            public void onUserChange(LoginInfoModel oldUser, LoginInfoModel newUser) {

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

    /**
     * The service is created on first access. getService and getServiceInstance return the same
     * object, so listeners and requests go to one service.
     */
    private static class ServiceHolder {
        private static LiveCollectService service = new DefaultLiveCollectService();

        private static LiveCollectService getServiceInstance() {
            return service;
        }

        private static LiveCollectService getService() {
            return service;
        }
    }
}
