/*
 * Holds the logged-in user's LoginInfoModel as a singleton, loads it from a data store at startup
 * and writes it back after each change. init queues the load on executor l, and getUid, isLogin
 * and updateLoginInfo block until that load has finished. updateLoginInfo compares the old and new
 * models to decide whether listeners hear a login, a logout, a user change or a refresh, then
 * saves the new model. loadProfile fetches profile data, merges it into a model and passes it to
 * updateLoginInfo. Expiry listeners are notified from the callback registered in
 * handleLoginExpire.
 */
package com.ximalaya.ting.android.car.carbusiness.module.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.storage.DataStore;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.JsonUtil;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.carbusiness.storage.DataStoreFactory;
import com.ximalaya.ting.android.car.carbusiness.nlu.NluManager;
import com.ximalaya.ting.android.car.play.progress.PlayProgressManager;
import com.ximalaya.ting.android.car.opensdk.model.user.IOTUserListenLoginTime;
import com.ximalaya.ting.android.opensdk.datatrasfer.b_2;
import com.ximalaya.ting.android.opensdk.httputil.i_2;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.login.model.ProfileUserInfo;
import com.ximalaya.ting.android.opensdk.login.model.UserInfoModel;
import com.ximalaya.ting.android.opensdk.login.request.BaseRequest;
import com.ximalaya.ting.android.opensdk.login.request.RefreshTokenRequest;
import com.ximalaya.ting.android.opensdk.util.l;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginModule extends BaseModule implements UserModule {
    private String tag = "LoginModule";
    private LoginInfoModel loginInfo;
    /**
     * Copy-on-write lists, so listeners may be added or removed while the notification loops run.
     */
    private List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private List<ExpireListener> expireListeners = new CopyOnWriteArrayList<>();


    private DataStore userDataStore = DataStoreFactory.create("ting_car_user_data");
    /**
     * Key under which the JSON of the login model is stored, or an empty string when the user is
     * logged out.
     */
    public static String loginResultKey = "login_result";

    /**
     * Becomes true once the load task finishes, whether or not parsing succeeded; nothing resets
     * it.
     */
    private volatile boolean loaded;
    private static Object lock = new Object();

    private final Object saveLock = new Object();
    /**
     * Incremented on each save; a queued write lands only if no other save has happened since it
     * was queued.
     */
    private int saveSeq;


    private LoginModule() {
    }

    public static final LoginModule getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static final LoginModule instance = new LoginModule();
    }

    private void handleLoginExpire() {
        // The lambda passed here, when run, calls b_2.k().i(), sets PRE_LOGIN_EXPIRE to true and
        // notifies each expire listener. saveLoginInfo sets the flag back to false on the next
        // non-null save.
        RefreshTokenRequest.e().a(() -> {
            Log.e(tag, "loginExpire: ");
            b_2.k().i();
            PreferenceUtil.put("PRE_LOGIN_EXPIRE", true);
            List<ExpireListener> listeners = this.expireListeners;
            if (listeners != null) {
                for (ExpireListener listener : listeners) {
                    listener.onLoginExpire();
                }
            }
        });
    }

    private void awaitLoginLoaded() {
        synchronized (lock) {
            // The loop guards against spurious wakeups. If loadLoginInfo was never called, for
            // example before init, callers wait here indefinitely.
            while (!loaded) {
                try {
                    lock.wait(); //loaded设置为true，所有线程都唤醒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // On interrupt the wait ends early, and the caller goes on with loginInfo
                    // possibly still unloaded.
                    return;
                }
            }
        }
    }

    /**
     * 添加登录监听器
     */
    @Override
    public void addLoginListener(LoginListener listener) {
        if (loginListeners == null) {
            loginListeners = new CopyOnWriteArrayList<>();
        }
        if (!loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    /**
     * 保存登录信息
     *
     * @param loginInfoModel 登录信息
     */
    public void saveLoginInfo(LoginInfoModel loginInfoModel) {
        // A non-null login is serialized and written on executor l, unless a later save has been
        // made since, and l also clears the expiry flag. A null login writes an empty string right
        // away on the caller's thread, and loadLoginInfo reads that as logged out.
        if (loginInfoModel != null) {
            // Example: saving A takes seq 1 and saving B takes seq 2 before A's task runs. A's
            // task then sees saveSeq 2 and skips its write, so only B is stored.
            final int seq;
            synchronized (saveLock) {
                seq = ++saveSeq;
            }
            l.execute(() -> {
                String result = JsonUtil.toJson(loginInfoModel);
                // The comparison and the write share saveLock, so a null save cannot slip in
                // between them.
                synchronized (saveLock) {
                    if (seq == saveSeq) {
                        userDataStore.put(loginResultKey, result);
                    }
                }
                PreferenceUtil.put("PRE_LOGIN_EXPIRE", false);
            });
        } else {
            synchronized (saveLock) {
                // Bumping the sequence here also cancels any non-null save still queued on l.
                ++saveSeq;
                userDataStore.put(loginResultKey, "");
            }
        }
    }

    /**
     * 获取登录信息
     *
     * @return 登录信息
     */
    @Override
    public LoginInfoModel getLoginInfo() {

        return loginInfo;
    }

    public void loadLoginInfo() {
        // Reads and parses off the caller's thread. An empty or missing value leaves loginInfo
        // null, which means logged out.
        l.execute(() -> {
            String loginResult = userDataStore.getString(loginResultKey);
            try {
                if (!TextUtils.isEmpty(loginResult)) {
                    loginInfo = JsonUtil.fromJson(loginResult, LoginInfoModel.class);
                }
            } catch (Exception e) {
                com.ximalaya.ting.android.opensdk.util.g_2.a((Object) ("解析json异常："
                        + com.ximalaya.ting.android.opensdk.util.g_2.a()));
            } finally {
                // Done in finally so that waiters are released even when parsing throws.
                synchronized (lock) {
                    loaded = true; //为所有线程被唤醒作准备
                    lock.notifyAll(); //所有线程执行wait()后会被唤醒
                }
            }
        });
    }

    /**
     * 获取用户id
     */
    @Override
    public long getUid() {
        awaitLoginLoaded();
        UserInfoModel info = this.loginInfo;
        // Returns -1 when no login info has been loaded or set.
        return info == null ? -1 : info.getUid();
    }


    @Override
    public void init(Context context) {
        // A failure here is printed and startup continues.
        try {
            BaseRequest.a(context);
        } catch (i_2 e) {
            e.printStackTrace();
        }
        //加载实时的用户信息
        loadLoginInfo();

        // Runs right after the load is queued, not after the load completes.
        initLoginService(context);

        handleLoginExpire();
    }

    @Override
    public void release() {
        // Clears the login listeners and closes the data store that backs saves and loads.
        if(CollectionUtils.isNotEmpty(loginListeners)){
            loginListeners.clear();
        }
        if (userDataStore != null) {
            userDataStore.close();
        }
    }

    private void initLoginService(final Context context) {
        com.ximalaya.ting.android.loginservice.b_2.a = 1;
        // The adapter's b forwards url and parameters to PlayProgressManager.get, and its a
        // forwards them to post. Any exception is rethrown as e_2 with code 100 and the original
        // message.
        com.ximalaya.ting.android.loginservice.g_2.b().a(context, new com.ximalaya.ting.android.loginservice.k.d_2() {
            @Override
            public String b(String url, Map<String, String> map) throws com.ximalaya.ting.android.loginservice.k.e_2 {
                try {
                    return PlayProgressManager.getInstance().get(url, map);
                } catch (Exception e) {
                    throw new com.ximalaya.ting.android.loginservice.k.e_2(100, e.getMessage());
                }
            }

            @Override
            public String a(String url, Map<String, String> map) throws com.ximalaya.ting.android.loginservice.k.e_2 {
                try {
                    return PlayProgressManager.getInstance().post(url, map);
                } catch (Exception e) {
                    throw new com.ximalaya.ting.android.loginservice.k.e_2(100, e.getMessage());
                }
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }

    /**
     * 更新登录信息
     */
    @Override
    public void updateLoginInfo(LoginInfoModel loginInfoModel) {
        // Waiting first keeps the background load from overwriting this update afterwards.
        awaitLoginLoaded();
        LoginInfoModel oldLoginInfoModel = this.loginInfo;
        this.loginInfo = loginInfoModel;

        // Branches are checked in order: null to non-null is a login, non-null to null is a
        // logout, then a different uid or the same uid. Null to null notifies nobody but still
        // saves, which writes an empty string.
        if (oldLoginInfoModel == null && loginInfoModel != null) {
            for (LoginListener loginListener : loginListeners) {
                loginListener.onLogin(loginInfoModel);
            }
            if (!TextUtils.isEmpty("YOUR_APP_KEY")) {
                NluManager.getInstance().onLogin();
            }
        } else if (oldLoginInfoModel != null && loginInfoModel == null) {
            for (LoginListener loginListener : loginListeners) {
                loginListener.onLogout(oldLoginInfoModel);
            }
            // The custom avatar and nickname preferences are cleared so that mergeProfile fills
            // those fields from the next profile again.
            PreferenceUtil.put("GKUI_AVATAR", "");
            PreferenceUtil.put("GKUI_NICK_NAME", "");
            if (!TextUtils.isEmpty("YOUR_APP_KEY")) {
                NluManager.getInstance().onLogout();
            }
        } else if (oldLoginInfoModel != null && oldLoginInfoModel.getUid() != loginInfoModel.getUid()) {
            for (LoginListener loginListener : loginListeners) {
                loginListener.onUserChange(oldLoginInfoModel, loginInfoModel);
            }
        } else if (oldLoginInfoModel != null && oldLoginInfoModel.getUid() == loginInfoModel.getUid()) {
            for (LoginListener loginListener : loginListeners) {
                loginListener.refreshLoginInfo(loginInfoModel);
            }
        }

        // 保存登录信息
        saveLoginInfo(loginInfoModel);
    }

    public void addExpireListener(ExpireListener expireListener) {
        if (expireListeners == null) {
            // Same lazy recreation and duplicate skip as addLoginListener.
            expireListeners = new CopyOnWriteArrayList<>();
        }
        if (!expireListeners.contains(expireListener)) {
            expireListeners.add(expireListener);
        }
    }


    public void removeExpireListener(ExpireListener expireListener) {
        if (expireListeners == null) {
            return;
        }
        if (expireListeners.contains(expireListener)) {
            expireListeners.remove(expireListener);
        }
    }

    /**
     * 移除登录监听器
     */
    @Override
    public void removeLoginListener(LoginListener listener) {
        if (loginListeners == null) {
            return;
        }
        if (loginListeners.contains(listener)) {
            loginListeners.remove(listener);
        }
    }


    /**
     * 加载个人信息
     *
     * @param token          用户token
     * @param clearOnError
     */
    @Override
    public void loadProfile(String token, final LoginInfoModel loginInfo, boolean clearOnError, final DataCallback<Boolean> callback) {
        // Returns early, without invoking callback, only when the token is empty and isLogin is
        // false; isLogin may block until the load finishes.
        if (TextUtils.isEmpty(token) && !isLogin()) {
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("device", "android");

        com.ximalaya.ting.android.opensdk.login.request.c_2.a(header, new DataCallback<ProfileUserInfo>() {
            @Override
            public void onSuccess(ProfileUserInfo object) {
                // The merged model then goes through updateLoginInfo, which notifies listeners and
                // saves it.
                LoginInfoModel mergedInfo = mergeProfile(object, loginInfo);
                updateLoginInfo(mergedInfo);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onError(ApiError error) {
                // With clearOnError set, a failed fetch calls b_2.k().i() and then logs out
                // through updateLoginInfo(null).
                if (clearOnError) {
                    b_2.k().i();
                    updateLoginInfo(null);
                }
                if (callback != null) {
                    callback.onError(error);
                }
            }

        });
    }

    private LoginInfoModel mergeProfile(ProfileUserInfo profileUserInfo, LoginInfoModel loginInfoModel) {
        String avatarUrl = profileUserInfo.getAvatar_url();
        String nickname = profileUserInfo.getNickname();
        boolean isVerify = profileUserInfo.isIs_verified();
        long vipExpiredAt = profileUserInfo.isVipExpiredAt();

        // The target falls back from the argument to the current login, and only then to a new
        // model keyed by the profile id. The first two are modified in place.
        if (loginInfoModel == null) {
            //赋值已有数据
            loginInfoModel = getLoginInfo();
        }

        if (loginInfoModel == null) {
            loginInfoModel = new LoginInfoModel();
            loginInfoModel.setUid(profileUserInfo.getId());
        }

        // The VIP, verified and expiry fields are always overwritten; the nickname and logos are
        // set only while no GKUI_ preference override exists.
        loginInfoModel.setVip(profileUserInfo.isIs_vip());

        if (TextUtils.isEmpty(PreferenceUtil.get("GKUI_NICK_NAME"))) {
            loginInfoModel.setNickname(nickname);
        }

        loginInfoModel.setVerified(isVerify);

        if (TextUtils.isEmpty(PreferenceUtil.get("GKUI_AVATAR"))) {
            loginInfoModel.setLargeLogo(avatarUrl);
            loginInfoModel.setMiddleLogo(avatarUrl);
            loginInfoModel.setSmallLogo(avatarUrl);
        }

        loginInfoModel.setVipExpiredAt(vipExpiredAt);
        return loginInfoModel;
    }


    /**
     * 是否已经登录
     */
    @Override
    public boolean isLogin() {
        awaitLoginLoaded();
        String uid = b_2.k().g();
        Log.i(tag, "isLogin,uid : " + uid);
        // Example: "0", "-1", null or an empty string count as logged out, while "12345" counts as
        // logged in.
        return !TextUtils.isEmpty(uid) && !TextUtils.equals(uid, "0") && !TextUtils.equals(uid, "-1");
    }

    @Override
    public void recordListenLoginTime(IOTUserListenLoginTime listenLoginTime) {

    }
}
