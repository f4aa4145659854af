/*
 * Singleton module that sets up the Migu music SDK, follows the user's login and Migu VIP state,
 * and counts the distinct music ids a non-VIP user plays each day against a free limit. init
 * registers a login listener and then runs initMiguSdk. That step gets the device id, restores
 * cached flags, registers the device, fetches the remote config and restores the saved daily
 * record. Login callbacks refresh currentLoginInfo and miguVipValid and push an
 * "isMusicVipCanPlay" flag into the player. recordMusicPlay and isOverFreeLimit update and check
 * the daily record, and release writes the record and flags back to preferences for the next
 * start.
 */
package com.ximalaya.ting.android.car.carbusiness.module.music;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.rich.czlylibary.sdk.MiguCzlySDK;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.HttpError;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.base.util.JsonUtils;
import com.ximalaya.ting.android.car.base.util.NumberFormatUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtils;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.base.util.TimeParser;
import com.ximalaya.ting.android.car.carbusiness.framework.ModuleManager;
import com.ximalaya.ting.android.car.carbusiness.request.api.MiguRequest;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerHelper;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginStatusListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.opensdk.model.migu.MiguConfig;
import com.ximalaya.ting.android.car.opensdk.model.migu.MiguResultBean;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.Map;

public class MusicModule extends BaseModule {
    private static final String TAG = "MusicModule";
    private String deviceId;
    /**
     * Stays null until it is restored from preferences or the first play is recorded;
     * recordMusicPlay sets it back to null for a valid VIP.
     */
    private MusicPlayerNum musicPlayerNum; // 每天周期内播放的音乐数量
    private LoginInfoModel currentLoginInfo; // 登陆信息
    private boolean miguVipValid = false; // 是否是VIP
    /**
     * Starts at 100 and is replaced by the remote config, or on a config error by the value
     * release last saved.
     */
    private int maxFreePayLimit = 100; // 每天周期内可播放免费音乐的数量
    private boolean enableMiguMusic = false; // 是否开放咪咕音乐
    private boolean registerSuccess = false; // 注册音乐平台是否成功
    /**
     * Logout clears the login info, so updateMusicVipCanPlay pushes "false", and the SDK uid goes
     * back to the device id. The other three callbacks all route through updateLoginInfo.
     */
    private LoginStatusListener loginStatusListener = new LoginStatusListener() {

        @Override
        public void onLogout(LoginInfoModel loginInfo) {
            Log.i(TAG, "onLogout");
            currentLoginInfo = null;

            updateMusicVipCanPlay();

            // 重新同步设备UID
            if (deviceId != null) {
                bindMiguUid(deviceId);
            }
        }

        @Override
        public void onLogin(LoginInfoModel loginInfo) {
            Log.i(TAG, "onLogin");
            updateLoginInfo(loginInfo);
        }

        @Override
        public void onUserChange(LoginInfoModel old, LoginInfoModel newdata) {
            Log.i(TAG, "onUserChange");
            updateLoginInfo(newdata);
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfo) {
            Log.i(TAG, "refreshLoginInfo");
            updateLoginInfo(loginInfo);
        }
    };

    /**
     * Overwrites the whole record with this device, today's formatted date and a fresh list
     * holding only the given id; musicPlayerNum must already be non-null.
     */
    private void resetPlayRecord(String str) {
        // 表示是当天 第一次播放该音乐
        musicPlayerNum.setUid(deviceId);
        musicPlayerNum.setDate(NumberFormatUtils.formatDate(System.currentTimeMillis()));
        musicPlayerNum.setMusicIds(new ArrayList<>());
        musicPlayerNum.getMusicIds().add(str);
    }

    /**
     * 注册咪咕相关设备信息
     */
    private void registerDevice(String str) {
        // Runs asynchronously. A null result leaves registerSuccess as it was, while an HTTP error
        // or any result code outside the two listed sets it to false.
        MiguRequest.registerMiguDevice(str, null, new DataCallback<MiguResultBean>() {
            @Override
            public void onSuccess(MiguResultBean resultBean) {
                Log.w(TAG, "registerMiguDevices/onSuccess: ");
                if (null != resultBean) {
                    switch (resultBean.getResCode()) {
                        case "SDM000010":   //该设备已经注册，请勿重复注册
                        case "000000":  // 操作完成(正常返回)
                            registerSuccess = true;
                            break;
                        default:
                            registerSuccess = false;
                            break;
                    }
                }
            }

            @Override
            public void onError(HttpError error) {
                Log.w("MainActivity", "MainActivity/onError: ");
                registerSuccess = false;
            }
        });
    }

    /**
     * The instance is created only when getInstance first loads this holder class.
     */
    private static final class SingletonHolder {
        static final MusicModule INSTANCE = new MusicModule();
    }

    public static MusicModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 检查咪咕免费数量
     **/
    private void loadMiguConfig() {
        // On success, the limit and enable flag change only when the config is non-empty. On
        // error, only the limit falls back to its saved value, and the enable flag keeps what
        // initMiguSdk restored.
        MiguRequest.getMiguConfig(new DataCallback<MiguConfig>() {
            @Override
            public void onSuccess(MiguConfig miguConfig) {
                if (CollectionUtil.isNotEmpty(miguConfig)) {
                    maxFreePayLimit = miguConfig.getMaxFreePayLimit();
                    enableMiguMusic = miguConfig.isEnableMiguMusic();
                }
            }

            @Override
            public void onError(HttpError httpError) {
                maxFreePayLimit = PreferenceUtils.getInt("max_free_pay_limit", 100);
            }
        });
    }


    /*同步用户是否可以不限次数播放咪咕音乐:
    登录+会员<咪咕会员有效>：可播放，其余情况为 false
    */
    private void updateMusicVipCanPlay() {
        // The flag is written into PlayerHelper's play parameters map; an empty map returns early,
        // so the XmPlayerManager call is skipped too. The flag is "true" only if the VIP validity
        // time is in the future, a user is logged in and that user is a Migu VIP.
        Map<String, String> requestParams = PlayerHelper.getPlayParams();
        if (CollectionUtil.isEmpty(requestParams)) {
            return;
        }
        if (miguVipValid && null != currentLoginInfo && currentLoginInfo.isMiguVip()) {
            requestParams.put("isMusicVipCanPlay", "true");
            XmPlayerManager.getInstance(AppContext.getContext()).d("true");
        } else {
            requestParams.put("isMusicVipCanPlay", "false");
            XmPlayerManager.getInstance(AppContext.getContext()).d("false");
        }
    }


    /**
     * data is dereferenced, so it must not be null. miguVipValid becomes true only when the parsed
     * Migu validity time lies after now; a time already passed, or a parse result of -1, gives
     * false. The SDK uid is rebound only when the login carries a Migu uid, so otherwise the
     * previous uid stays bound.
     */
    private void updateLoginInfo(LoginInfoModel data) {
        currentLoginInfo = data;
        long time = TimeParser.parseTime(data.getMiguValidTime());
        miguVipValid = isFutureTime(time);

        updateMusicVipCanPlay();

        if (data.getMiguUid() != null) {
            bindMiguUid("" + data.getMiguUid());
        }
    }


    /**
     * Sets the same uid on both the SDK and PlayerHelper, so the two stay in step.
     */
    public void bindMiguUid(String miguUid) {
        MiguCzlySDK.getInstance().setAppUid(miguUid);
        PlayerHelper.setMiguUid(miguUid);
    }

    public int getFreePlayLimit() {
        return maxFreePayLimit;
    }

    /**
     * Returns "" instead of null when SDK init failed or produced an empty id.
     */
    public String getDeviceId() {
        if (CollectionUtil.isEmpty(deviceId)) {
            return "";
        }
        return deviceId;
    }

    public MusicPlayerNum getMusicPlayerNum() {
        return musicPlayerNum;
    }


    public boolean isMusicEnabled() {
        Log.w("isEnableMusic", "" + enableMiguMusic);
        Log.w("isRegisterSuccess", "" + registerSuccess);
        return false;
    }


    /**
     * The listener is registered before SDK init, so login events arriving during init already
     * update this module.
     */
    @Override
    public void init(Context context) {
        ModuleManager.getModule(UserModule.class).addLoginStatusListener(loginStatusListener);
        initMiguSdk(context);
    }

    /**
     * Same condition as updateMusicVipCanPlay, returned as the string "true" or "false".
     */
    public String getMusicVipCanPlay() {
        if (null == currentLoginInfo) {
            return "false";
        }
        return miguVipValid && null != currentLoginInfo && currentLoginInfo.isMiguVip() ? "true" : "false";
    }

    /**
     * True when no user is logged in, the user is not a Migu VIP, or the VIP validity time has
     * passed.
     */
    public boolean isNotMiguVip() {
        if (null == currentLoginInfo) {
            return true;
        }
        return !currentLoginInfo.isMiguVip() || !miguVipValid;
    }

    /**
     * The record is saved only when non-empty, under "play_music_num" plus deviceId, the key
     * initMiguSdk reads, so it is restored for the same device. The flags and limit are saved for
     * the next start.
     */
    @Override
    public void release() {
        ModuleManager.getModule(UserModule.class).removeLoginStatusListener(loginStatusListener);
        loginStatusListener = null;


        if (CollectionUtil.isNotEmpty(musicPlayerNum)) {
            PreferenceUtils.putString("play_music_num" + deviceId, JsonUtils.toJson(musicPlayerNum));
        }
        PreferenceUtils.putBoolean("enable_migu_music", enableMiguMusic);
        PreferenceUtils.putInt("max_free_pay_limit", maxFreePayLimit);
        PreferenceUtils.putBoolean("music_register_success", registerSuccess);
    }

    /**
     * The cast needs the application context to be an Application. Any exception is caught and
     * logged, which skips every later step; deviceId can then stay null and no record is restored.
     * The restored flags hold only until the asynchronous registration and config calls replace
     * them.
     */
    public void initMiguSdk(Context context) {
        try {
            // 1.注册设备
            // 参数必须要传递 application
            deviceId = MiguCzlySDK.getInstance()
                    .setDebugMode("2")
                    .setTimeOutMilliSeconds(10000L)
                    .init((Application) context.getApplicationContext())
                    .getDeviceID();

            enableMiguMusic = PreferenceUtils.getBoolean("enable_migu_music", false);
            registerSuccess = PreferenceUtils.getBoolean("music_register_success", false);

            MiguCzlySDK.getInstance().setAppUid(deviceId);
            // 调用注册设备
            registerDevice(deviceId);

            loadMiguConfig();

            // The key includes deviceId, so each device id has its own stored record.
            musicPlayerNum = JsonUtils.fromJson(PreferenceUtils.getString("play_music_num" + deviceId), MusicPlayerNum.class);

            Log.w(TAG, "deviceID is:" + deviceId);
        } catch (Exception e1) {
            Log.i(TAG, e1.getMessage());
        }
    }


    /**
     * A logged-in VIP with a future validity time drops the record, so nothing is counted.
     * Otherwise a missing record is created with just this id, and a record dated another day is
     * reset to this id. An id is then appended only if the list is non-empty, does not hold it
     * already and has size at most the limit. With a limit of 2, a third distinct id is still
     * added because size 2 is at most 2, but a fourth is not.
     */
    public void recordMusicPlay(String id) {
        if (null != currentLoginInfo && currentLoginInfo.isMiguVip() && miguVipValid) {
            musicPlayerNum = null;
            return;
        }
        if (CollectionUtil.isEmpty(musicPlayerNum)) {
            musicPlayerNum = new MusicPlayerNum();
            resetPlayRecord(id);
        } else {
            if (CollectionUtil.isNotEmpty(musicPlayerNum.getDate()) && !musicPlayerNum.getDate().equals(NumberFormatUtils.formatDate(System.currentTimeMillis()))) {
                // 如果到了第二天 覆盖数据
                resetPlayRecord(id);
            }

            if (CollectionUtil.isNotEmpty(musicPlayerNum.getMusicIds()) && !musicPlayerNum.getMusicIds().contains(id) && musicPlayerNum.getMusicIds().size() <= maxFreePayLimit) {
                musicPlayerNum.getMusicIds().add(id);
            }
        }
    }

    /**
     * Reads state through getInstance, which returns this same singleton. For a non-VIP with a
     * record, it returns true only when today's list has reached the limit and the id is new. With
     * a limit of 100 and 100 ids stored today, an unseen id gives true while a replayed one gives
     * false. Without a record, a non-VIP is blocked only when the limit is 0.
     */
    public boolean isOverFreeLimit(String id) {
        MusicPlayerNum mMusicPlayerNum = MusicModule.getInstance().getMusicPlayerNum();
        if (CollectionUtil.isNotEmpty(mMusicPlayerNum) && null != mMusicPlayerNum.getMusicIds() && MusicModule.getInstance().isNotMiguVip()) {
            // 非会员
            if (mMusicPlayerNum.getMusicIds().size() >= MusicModule.getInstance().getFreePlayLimit() && mMusicPlayerNum.getDate().equals(NumberFormatUtils.formatDate(System.currentTimeMillis()))) {
                if (!mMusicPlayerNum.getMusicIds().contains(id)) {
                    return true;
                }
            }
        } else if (MusicModule.getInstance().isNotMiguVip()) {
            // 非会员且免费数量为 0
            if (MusicModule.getInstance().getFreePlayLimit() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * -1 is treated as no time and returns false; any other value counts only if it is strictly
     * later than now.
     */
    public boolean isFutureTime(long time) {
        if (time == -1) {
            return false;
        }
        return time > System.currentTimeMillis();
    }


}
