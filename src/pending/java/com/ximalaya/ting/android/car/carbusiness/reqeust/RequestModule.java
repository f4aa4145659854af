/*
 * A lazily created singleton that prepares the network request layer: init sets up token refresh
 * and server time for a logged-in user and configures the shared request client for HTTPS, and
 * release shuts that client down.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.LazyHolder;
import com.ximalaya.ting.android.car.base.utils.UserSession;
import com.ximalaya.ting.android.car.opensdk.manager.ServerTimeManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.login.request.RefreshTokenRequest;

public class RequestModule extends BaseModule {

    private static final LazyHolder<RequestModule> instanceHolder = new LazyHolder<RequestModule>() {
        @Override
        protected RequestModule create() {
            return new RequestModule();
        }
    };

    private RequestModule() {

    }

    public static RequestModule getInstance() {
        return instanceHolder.get();
    }

    @Override
    public void init(Context context) {
        // Token refresh and server-time setup run only when a session exists at init time, and the
        // server time manager is given the login info but left disabled. The request client below
        // is set up whether or not a user is logged in.
        if (UserSession.isLoggedIn()) {
            RefreshTokenRequest.getInstance().initRefreshToken();
            ServerTimeManager.getInstance().init(context, UserSession.getLoginInfo());
            ServerTimeManager.getInstance().setEnabled(false);
        }

        CommonRequest.getInstanse().init(context);
        CommonRequest.getInstanse().setUseHttps(true);
    }

    @Override
    public void release() {
        CommonRequest.release();
    }
}
