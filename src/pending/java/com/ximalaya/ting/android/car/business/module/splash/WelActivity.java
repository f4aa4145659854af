/*
 * Splash screen that first draws placeholder cover and logo images, may then show a downloaded
 * advertisement, and finally forwards the launching intent to either the forced-login screen or
 * the main screen. onResume chooses between three paths: re-routing directly when the main screen
 * was already started, handing over to the agreement login, or loadSplash. loadSplash arms a
 * timeout and, once the agreement is signed, starts the AdvertisementCallback and TrackCallback
 * chain. If the ad arrives within splashDelayMs, onAdvertisementLoaded swaps the timeout for a
 * delayed display, and startCountdown then drives the skip label until enterMain runs. The resumed
 * flag keeps enterMain from navigating while the activity is stopped, and onStop and onDestroy
 * release the ad manager and the countdown handles.
 */
package com.ximalaya.ting.android.car.business.module.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.MainActivity;
import com.ximalaya.ting.android.car.business.module.login.ForceLoginActivity;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.common.event.EventBusHelper;
import com.ximalaya.ting.android.car.framework.base.PageTracker;
import com.ximalaya.ting.android.car.helper.ImmersiveHelper;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.image.ImageRequest;
import com.ximalaya.ting.android.car.manager.CarManager;
import com.ximalaya.ting.android.car.opensdk.model.advertisement.AdvertisementBean;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.xmconfigure.ConfigureManager;
import com.ximalaya.ting.android.ecarx.mcapi.AuthResultEvent;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import common.agreement.sdk.core.manager.AgreementManager;

import f.a.h.b_2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class WelActivity extends Activity implements View.OnClickListener {
    /**
     * Shared log tag, also used by AdvertisementCallback.
     */
    static final String TAG = WelActivity.class.getSimpleName();

    /**
     * Registered in onCreate and unregistered in onDestroy, so a broadcast of the finish action
     * can close this screen from elsewhere.
     */
    private FinishReceiver receiver;
    /**
     * Pending fallback that calls enterMain(null). loadSplash replaces it, and
     * onAdvertisementLoaded cancels it when an ad arrives in time.
     */
    private Runnable timeoutTask;
    private UserModule loginService = ServiceLocator.getService(UserModule.class);
    /**
     * Last ad given to onAdvertisementLoaded. onClick reads its router, and onConfigurationChanged
     * redraws from it.
     */
    private AdvertisementBean advertisement;
    /**
     * Package-private because AdvertisementCallback calls downloadTrack on it directly.
     */
    CarManager adManager = CarManager.getInstance();
    /**
     * Set by onEvent from the authorization outcome, sent to the main screen as the open-login
     * extra, and cleared at the end of enterMain.
     */
    private boolean openLoginOnStart;
    /**
     * Splash window in milliseconds. It is both the timeout delay and the cut-off after which a
     * late ad is only stored, not shown.
     */
    private static int splashDelayMs = 2000;

    private TextView skipButton;
    private LinearLayout adContainer;
    private ConstraintLayout rootLayout;
    /**
     * Prepared from the landscape layout in bindViews; altConstraintSet below uses the portrait
     * layout. onConfigurationChanged picks between them.
     */
    private ConstraintSet constraintSet;
    private ConstraintSet altConstraintSet;
    /**
     * Assigned from the chain built in startCountdown; reset to null in onStop.
     */
    private b_2 countdownChain;
    /**
     * Assigned from inside the countdown chain; checked again before each new countdown and in
     * onDestroy.
     */
    private b_2 countdownDisposable;

    /**
     * Any successful login goes straight to enterMain with no ad route. The other callbacks ignore
     * their events.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
        }

        @Override
        public void onLogin(LoginInfoModel loginInfoModel) {
            enterMain(null);
        }

        @Override
        public void onLogout(LoginInfoModel loginInfoModel) {

        }

        @Override
        public void onUserChange(LoginInfoModel loginInfoModel, LoginInfoModel loginInfoModel1) {

        }
    };

    /**
     * Holds the activity only through a SoftReference. It finishes the activity for the finish
     * action, and only when CollectionUtils.isValid accepts both the reference and its target.
     */
    private static class FinishReceiver extends BroadcastReceiver {

        SoftReference<Activity> activityRef;

        public FinishReceiver(Activity act) {
            activityRef = new SoftReference<>(act);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String finish = "com.ximalaya.ting.android.car.finish";
            if (finish.equals(intent.getAction()) && CollectionUtils.isValid(activityRef) && CollectionUtils.isValid(activityRef.get())) {
                activityRef.get().finish();
            }
        }
    }

    private void openLoginPage() {
        AgreementManager.getInstance().startLogin();
    }

    /**
     * Inflates the landscape or portrait layout, draws placeholders and restarts the timeout. It
     * is called from onResume and again from onEvent, so it must tolerate repeated calls.
     */
    private void loadSplash() {
        setContentView(View.inflate(this, DeviceUtils.isLandscape() ? R.layout.module_activity_wel : R.layout.module_alt_activity_wel, null));
        bindViews();

        // Removes any earlier timeout first; otherwise a second call would leave two posted tasks
        // that each call enterMain.
        if (timeoutTask != null) {
            ThreadUtils.removeCallbacks(timeoutTask);
        }
        timeoutTask = () -> enterMain(null);
        // A null ad draws the placeholder images and hides the skip button.
        showAdvertisement(null, false);

        ThreadUtils.postDelayed(timeoutTask, splashDelayMs);

        // Taken after the timeout is posted. onAdvertisementLoaded compares the time elapsed since
        // then with splashDelayMs.
        final long startTime = System.currentTimeMillis();

        // With no signed agreement, no ad is requested and the timeout alone ends the splash.
        if (!PreferenceUtil.getBoolean("user_agreement_have_signed")) {
            return;
        }

        adManager.requestAdvertisement(new AdvertisementCallback(this, startTime));
    }

    private void bindViews() {
        skipButton = findViewById(R.id.btn_skip_ad);
        adContainer = findViewById(R.id.ll_advertisement_container);
        rootLayout = findViewById(R.id.cl_root_container);

        skipButton.setOnClickListener(this);

        constraintSet = new ConstraintSet();
        altConstraintSet = new ConstraintSet();
        constraintSet.a(this, R.layout.module_activity_wel);
        altConstraintSet.a(this, R.layout.module_alt_activity_wel);

        View debug = findViewById(R.id.tv_bottom_debug_tip);

        // The debug tip keeps its layout visibility unless the config flag is on.
        if (AppConfig.showDebugTip) {
            debug.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used once the main screen has already started. It skips the splash, forwards the intent to
     * the forced-login or main screen, marks the main screen started and finishes. A null intent
     * leaves the activity open and does nothing.
     */
    private void routeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String to_fragment = uri.getQueryParameter("to_fragment");
                // The query value must literally equal to_fragment; any other value leaves the
                // extra unset.
                if (!TextUtils.isEmpty(to_fragment) && "to_fragment".equals(to_fragment)) {
                    intent.putExtra(AppConfig.KEY_TO_FRAGMENT, true);
                }
            }

            if (ConfigureManager.getInstance().isForceLogin()) {
                ForceLoginActivity.start(this, intent);
            } else {
                MainActivity.start(this, intent);
            }

            AppConfig.mainStarted = true;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the top image gets the R.id.tag_default id. Clicking it opens the ad's router; with
        // no ad or an empty router the click is ignored.
        int id = v.getId();
        if (id == R.id.tag_default) {
            if (advertisement != null && !TextUtils.isEmpty(advertisement.getRouter())) {
                enterMain(advertisement.getRouter());
            }
        } else if (id == R.id.btn_skip_ad) {
            enterMain(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "WelActivity,onConfigurationChanged: ");
        // These stay null until bindViews runs, so a rotation before the splash layout exists is
        // ignored.
        if (constraintSet != null && altConstraintSet != null) {
            // Visibility is saved before and restored after applying the set, so the skip button
            // keeps its current state across the rotation.
            int visibility = skipButton.getVisibility();
            if (DeviceUtils.isLandscape()) {
                constraintSet.a(rootLayout);
            } else {
                altConstraintSet.a(rootLayout);
            }
            skipButton.setVisibility(visibility);
            rootLayout.postInvalidate();
            // Passing true for isResetConfig bypasses the no-image shortcut, so the images are
            // always rebuilt. With an ad present, the countdown then restarts from its full show
            // time.
            showAdvertisement(this.advertisement, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window mode comes from AppConfig in priority order: keep the status bar, else hide the
        // navigation bar, else full screen.
        if (AppConfig.keepStatusBar) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (AppConfig.hideNavigationBar) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // This call replaces the value set on the line above, leaving only the hide-navigation
            // layout flag.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.TRANSPARENT);  //虚拟导航键透明
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (AppConfig.immersiveMode) {
            ImmersiveHelper.apply(this);
        }

        // The event bus and login listener registrations here are both undone in onDestroy.
        EventBusHelper.register(this);
        loginService.addLoginListener(loginListener);
        // Starts a login with no arguments. A resulting onLogin calls enterMain, which does
        // nothing until onResume has set resumed.
        loginService.login(null, null, false, null);

        IntentFilter filter = new IntentFilter("com.ximalaya.ting.android.car.finish");
        receiver = new FinishReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        PageTracker.onActivityDestroy(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (countdownDisposable != null && !countdownDisposable.b()) {
            countdownDisposable.a();
            countdownDisposable = null;
        }
        loginService.removeLoginListener(loginListener);
        adManager.release();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(AuthResultEvent authResultEvent) {
        if (!authResultEvent.isSuccess()) {
            ToastUtils.showToast("授权失败");
            PreferenceUtil.putInt("gid_age", 28);
            PreferenceUtil.putString("union_id", "");
            openLoginOnStart = true;
            loadSplash();
        } else {
            ToastUtils.showToast("登录成功");
            PreferenceUtil.putBoolean("IS_AUTO_LOGIN", true);
            loginService.login(null, null, false, null);
            openLoginOnStart = false;
            loadSplash();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int flags = intent.getFlags();
        // Only reorder-to-front launches are handled. When this activity is not its task's root,
        // the whole task is brought forward without counting as a user action.
        if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot()) {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                //获取到进程中的任务栈，仅将自己提到最前面
                am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onActivityResume(this);
        PluginAgent.setBuryPageAndLayoutTag(this, this, getWindow().getDecorView().findViewById(android.R.id.content), android.R.id.content);

        // Set before any routing so enterMain, reached through the timeout, clicks, login or the
        // countdown, is allowed to navigate.
        resumed = true;

        // After the main screen has started, later resumes skip the splash and forward the intent
        // directly.
        if (AppConfig.mainStarted) {
            routeFromIntent();
            return;
        }

        // If the agreement is accepted but nobody is logged in, control passes to the agreement
        // login flow and no splash is shown.
        if (AgreementManager.getInstance().isAgreed() && !loginService.isLoggedIn()) {
            openLoginPage();
            return;
        }
        loadSplash();
    }

    /**
     * Gate for enterMain and track playback; it is true only between onResume and onStop.
     */
    private boolean resumed = false;

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Stops the countdown chain while the screen is not visible; enterMain would return early
        // anyway.
        if (countdownChain != null && !countdownChain.b()) {
            countdownChain.a();
            countdownChain = null;
        }
        CarManager.getInstance().release();
    }

    /**
     * Returns immediately unless resumed, so a timeout or countdown firing after onStop navigates
     * nowhere. Otherwise it forwards the intent, opens the ad router if one is given, and
     * suppresses the transition animation. Setting mainStarted makes later resumes use
     * routeFromIntent.
     */
    private void enterMain(String track) {
        if (!resumed) {
            return;
        }
        Intent intent = getIntent();
        if (ConfigureManager.getInstance().isForceLogin()) {
            ForceLoginActivity.start(this, intent);
            if(!TextUtils.isEmpty(track)) {
                adManager.openRouter(track);
            }
        } else {
            // The open-login extra is only sent on the main-screen path.
            intent.putExtra("bundle_key_open_login", openLoginOnStart);
            MainActivity.start(this, intent);
            if(!TextUtils.isEmpty(track)) {
                adManager.openRouter(track);
            }
        }
        overridePendingTransition(0, 0);
        AppConfig.mainStarted = true;
        adManager.release();
        finish();
        // Cleared after finish, so a later enterMain in this instance sends false.
        openLoginOnStart = false;
    }

    /**
     * Called by TrackCallback with the request start time. Example with splashDelayMs at 2000:
     * start 10000 and now 11500 give 1500, so the timeout is cancelled and the ad appears 300 ms
     * later. At 12100 the gap is 2100, so the ad is only passed to updateAdvertisement.
     */
    void onAdvertisementLoaded(AdvertisementBean advertisement, long startTime, String track) {
        this.advertisement = advertisement;
        final long now = System.currentTimeMillis();
        Log.i(TAG, "WelActivity,updateWhenTrackIsDown onSuccess: now = " + now + ",flag = " + startTime);
        if (System.currentTimeMillis() - startTime > splashDelayMs) {
            Log.i(TAG, "WelActivity,updateWhenTrackIsDown onSuccess: but time is end");
            adManager.updateAdvertisement(advertisement);
            return;
        }
        // Cancels the fallback so that the ad's countdown, not the timeout, decides when enterMain
        // runs.
        ThreadUtils.removeCallbacks(timeoutTask);
        ThreadUtils.postDelayed(() -> {
            showAdvertisement(advertisement, false);
            adManager.updateAdvertisement(advertisement);

            if(!TextUtils.isEmpty(track)){
                // The track only plays if the screen is still resumed when the delayed task runs.
                if(resumed) {
                    adManager.playTrack(track);
                }
            }
        }, 300);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    private void showAdvertisement(AdvertisementBean advertisement, boolean isResetConfig) {
        boolean land = DeviceUtils.isLandscape();
        // Outside a reset, an ad with neither logo nor cover for the current orientation skips the
        // views and only starts its countdown.
        if (!isResetConfig && (land && advertisement != null && !advertisement.hasLogoH() && !advertisement.hasCoverH() || (!land && advertisement != null && !advertisement.hasLogoV() && !advertisement.hasCoverV()))) {
            startCountdown(advertisement);
            return;
        }

        adContainer.removeAllViews();

        final int w = DeviceUtils.getScreenWidth();

        final CarImageView top = new CarImageView(this);
        final CarImageView bottom = new CarImageView(this);

        LinearLayout.LayoutParams topLP = new LinearLayout.LayoutParams(w, 0, land ? 0.7f : 0.8f);
        top.setLayoutParams(topLP);
        top.setId(R.id.tag_default);

        LinearLayout.LayoutParams bottomLP = new LinearLayout.LayoutParams(w, 0, land ? 0.3f : 0.19999999f);
        bottom.setLayoutParams(bottomLP);

        adContainer.addView(top);
        adContainer.addView(bottom);


        // Placeholders use index 0 in landscape and 1 in portrait. The cover is not clickable and
        // the skip button is hidden.
        if (advertisement == null) {
            Log.i(TAG, "WelActivity,showAdvertisement: var is null");
            top.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int topResId = land ? coverPlaceholders[0] : coverPlaceholders[1];
            top.loadLocalRes(topResId).placeHolder(topResId).build();
            bottom.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int bottomResId = land ? logoPlaceholders[0] : logoPlaceholders[1];
            bottom.loadLocalRes(bottomResId).placeHolder(bottomResId).build();

            top.setClickable(false);
            skipButton.setVisibility(View.GONE);
            return;
        }

        // Stops after the views are added but before any image load, once the activity is
        // destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }

        Log.i(TAG, "WelActivity,showAdvertisement: ");

        // The logo's return value is ignored; the cover's result decides the countdown. Because
        // refreshImage always returns true, every ad reaching this point starts a countdown.
        refreshImage(bottom, logoPlaceholders, advertisement.getLogoH(), advertisement.getLogoV(), adManager.getLogoHPath(advertisement.getUpTime()), adManager.getLogoVPath(advertisement.getUpTime()), land);
        if (refreshImage(top, coverPlaceholders, advertisement.getCoverH(), advertisement.getCoverV(), adManager.getCoverHPath(advertisement.getUpTime()), adManager.getCoverVPath(advertisement.getUpTime()), land)) {
            startCountdown(advertisement);
        }

        // The tracking data is the router type, the activity id taken from the router and the
        // router itself. The same data is bound to the cover, the logo and the skip button.
        HashMap<String, String> zdmParams = new HashMap<String, String>() {{
            put("活动类型",
                    advertisement.getRouterType());
            put("活动id", extractActivityId(advertisement.getRouter()));
            put("router", advertisement.getRouter());

        }};

        AutoTraceHelper.bindData(top, "", zdmParams);
        AutoTraceHelper.bindData(bottom, "", zdmParams);
        AutoTraceHelper.bindData(skipButton, "", zdmParams);
    }

    /**
     * Returns the router's activityId query parameter, or -1 for an empty router or an absent
     * value. For example, a router ending in ?activityId=42 gives 42.
     */
    private String extractActivityId(String router) {
        if (TextUtils.isEmpty(router)) {
            return "-1";
        }

        Uri uri = Uri.parse(router);
        if (uri == null) {
            return "-1";
        }
        String activityId = uri.getQueryParameter("activityId");
        return TextUtils.isEmpty(activityId) ? "-1" : activityId;
    }

    private void startCountdown(AdvertisementBean advertisement) {
        // A non-positive show time leaves at once instead of counting down.
        if (advertisement.getShowTime() <= 0) {
            enterMain(null);
            return;
        }
        skipButton.setVisibility(View.VISIBLE);
        // With a show time of 5, the label starts at 5. The mapping show time minus tick minus 1
        // then turns ticks 0 to 4 into labels 4 down to 0.
        skipButton.setText("跳过(" + advertisement.getShowTime() + ")");
        if (countdownDisposable != null && !countdownDisposable.b()) {
            countdownDisposable.a();
        }
        // Ticks once per second and counts the remaining show time down to zero
        countdownChain = f.a.b_2.a(0L, 1L, TimeUnit.SECONDS)
                .a((long) advertisement.getShowTime())
                .b(aLong -> advertisement.getShowTime() - aLong - 1L)
                .a(f.a.g.b.a_2.a())
                .b((f.a.j.d_2<b_2>) disposable -> countdownDisposable = disposable)
                .a((f.a.j.d_2<Long>) aLong -> skipButton.setText("跳过(" + aLong + ")"))
                .a(() -> enterMain(null))
                .a();
    }

    /**
     * Index 0 is the landscape drawable and index 1 the portrait one; logoPlaceholders follows the
     * same order.
     */
    private int[] coverPlaceholders = new int[]{R.drawable.img_splash_bg_default, R.drawable.img_splash_bg_alt_default};
    private int[] logoPlaceholders = new int[]{R.drawable.pic_header_logo, R.drawable.pic_header_logo_short};

    /**
     * Uses the horizontal image in landscape and the vertical one in portrait. A usable image
     * makes the view clickable with this activity as listener; otherwise the matching placeholder
     * is used and clicks are disabled. Loads are centre-cropped to the view's current size, and
     * the method always returns true.
     */
    private boolean refreshImage(ImageView imageView, int[] placeholders, AdvertisementBean.AdvertismentImage h, AdvertisementBean.AdvertismentImage s, String hPath, String vPath, boolean land) {
        String url = null, path = null;
        int placeholder = -1;
        boolean isGif = false;
        if (land) {
            if (h != null && !TextUtils.isEmpty(h.getImageCover())) {
                url = h.getImageCover();
                isGif = h.isGif();
                path = hPath;
                imageView.setClickable(true);
                imageView.setOnClickListener(this);
            } else {
                placeholder = placeholders[0];
                imageView.setClickable(false);
            }
        } else {
            if (s != null && !TextUtils.isEmpty(s.getImageCover())) {
                url = s.getImageCover();
                isGif = s.isGif();
                path = vPath;
                imageView.setClickable(true);
                imageView.setOnClickListener(this);
            } else {
                placeholder = placeholders[1];
                imageView.setClickable(false);
            }
        }

        // Clears the previous drawable so an old image does not stay on screen while the new one
        // loads.
        imageView.setImageDrawable(null);
        ImageRequest request;
        if (isGif) {
            request = ImageLoader.with(this).asGif();
        } else {
            request = ImageLoader.with(this).asDrawable();
        }
        request.centerCrop();
        request.override(imageView.getWidth(), imageView.getHeight());
        request.diskCacheStrategy(com.bumptech.glide.load.o.i_2.a);
        d.a.a.s.l.a_2.a_3 crossFadeBuilder = new d.a.a.s.l.a_2.a_3(300);
        crossFadeBuilder.a(true);
        ImageRequest fadeRequest = request.transition(com.bumptech.glide.load.q.e.c_2.b(crossFadeBuilder.a()));

        // A local file path wins over the URL, then the placeholder. The path is only set together
        // with a URL, so a placeholder load happens only when no usable image exists.
        if (!TextUtils.isEmpty(path)) {
            Log.i(TAG, "WelActivity,refreshImage: image load file res " + path);
            fadeRequest.load(new File(path)).into(imageView);
        } else if (!TextUtils.isEmpty(url)) {
            Log.i(TAG, "WelActivity,refreshImage: image load net res " + url);
            fadeRequest.load(url).into(imageView);
        } else if (placeholder != -1) {
            fadeRequest.load(placeholder).into(imageView);
        }
        return true;
    }
}
