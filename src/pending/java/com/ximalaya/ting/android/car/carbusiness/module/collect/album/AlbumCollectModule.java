/*
 * Front for album collection and subscription features. Every data call and listener registration
 * is delegated to one DefaultAlbumCollectService held in a nested holder class; the module itself
 * only adds login tracking. init registers a LoginListener with the UserModule obtained from
 * ServiceLocator, so each login or logout triggers a new subscribe-state fetch. release
 * unregisters the listener stored by init and then drops it, so release must come after init.
 */
package com.ximalaya.ting.android.car.carbusiness.module.collect.album;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.model.PostResponse;

import java.util.List;

public class AlbumCollectModule extends BaseModule implements AlbumCollectService, AlbumCollectRepository {
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static final AlbumCollectModule instance = new AlbumCollectModule();
    }

    public static final AlbumCollectModule getInstance() {
        return AlbumCollectModule.InstanceHolder.instance;
    }

    /**
     * Kept so release can unregister the exact instance that init registered; it is null before
     * init and after release.
     */
    private LoginListener loginListener;

    private AlbumCollectModule() {
    }

    @Override
    public void fetchCollectedAlbums(int page, int pageCount, DataCallback<List<IOTAlbumFull>> callback) {
        ServiceHolder.getServiceInstance().fetchCollectedAlbums(page, pageCount, callback);
    }

    @Override
    @Deprecated
    public void fetchSubscribeState(DataCallback<Boolean> callback) {
        ServiceHolder.getServiceInstance().fetchSubscribeState(callback);
    }

    @Override
    @Deprecated
    public void setAlbumCollected(long albumId, DataCallback<Boolean> callback) {
        ServiceHolder.getServiceInstance().setAlbumCollected(albumId,callback);
    }

    /**
     * addAlbumCollect and removeAlbumCollect both return a PostResponse through the callback,
     * while the deprecated setAlbumCollected reports a Boolean.
     */
    @Override
    public void addAlbumCollect(long albumId, DataCallback<PostResponse> callback) {
        ServiceHolder.getServiceInstance().addAlbumCollect(albumId , callback);
    }

    @Override
    public void removeAlbumCollect(long albumId, DataCallback<PostResponse> callback) {
        ServiceHolder.getServiceInstance().removeAlbumCollect(albumId , callback);
    }

    @Override
    public void addListener(AlbumCollectListener listener) {
        ServiceHolder.getService().addListener(listener);
    }

    @Override
    public void removeListener(AlbumCollectListener listener) {
        ServiceHolder.getService().removeListener(listener);
    }

    @Override
    public void init(Context context) {
    	
        // Login and logout each re-query the subscribe state from the service. The returned
        // Boolean is ignored here, and only a failure is surfaced, as a toast. User changes and
        // login-info refreshes trigger nothing.
        loginListener = new LoginListener() {
            @Override
            public void onLogin(LoginInfoModel oldUser) {
                ServiceHolder.getServiceInstance().fetchSubscribeState(new DataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean object) {
                    }

                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.showToast("查阅订阅状态失败");
                    }
                });
            }

            @Override
            public void onLogout(LoginInfoModel oldUser) {
                ServiceHolder.getServiceInstance().fetchSubscribeState(new DataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean object) {
                    }

                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.showToast("查阅订阅状态失败");
                    }
                });
            }

            @Override
            public void onUserChange(LoginInfoModel oldUser, LoginInfoModel newUser) {

            }

            @Override
            public void refreshLoginInfo(LoginInfoModel loginInfoModel) {

            }
        };
        // UserModule is looked up through ServiceLocator, so it must be registered there before
        // init runs.
        ServiceLocator.get(UserModule.class).addLoginListener(loginListener);
    }

    @Override
    public void release() {
        ServiceLocator.get(UserModule.class).removeLoginListener(loginListener);
        loginListener = null;
    }

    /**
     * The holder class delays creating DefaultAlbumCollectService until the first call that needs
     * it. getServiceInstance and getService return the same object, so listeners and requests
     * share one service.
     */
    private static class ServiceHolder {
        private static AlbumCollectService service = new DefaultAlbumCollectService();

        private static AlbumCollectService getServiceInstance() {
            return service;
        }

        private static AlbumCollectService getService() {
            return service;
        }
    }

}
