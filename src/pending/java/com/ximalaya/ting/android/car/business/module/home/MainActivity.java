/*
 * Hosts the app's root screen. onCreate reports the session start, prepares the player, handles
 * the launch intent, pushes user state, broadcasts that the app opened, binds the vendor helpers,
 * loads the main fragment and registers an internal receiver. Launch intents and later ones from
 * onNewIntent both go through handleIntent, which can open the player or the mine screen, or queue
 * continued playback. A finish broadcast reaches the static ActionReceiver, which finds the live
 * MainActivity through ActivityStack and runs exitApp; exitApp sets finishing so that onDestroy
 * reports the session exit. The resumed flag, kept by onResume and onPause, decides whether exit
 * returns to the launcher, and lifecycle and memory callbacks are passed on to
 * CacheRefreshManager, the ChangchengV3 module and Glide.
 */
package com.ximalaya.ting.android.car.business.module.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ximalaya.ting.android.biyadi.BydHelper;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.AppStateManager;
import com.ximalaya.ting.android.car.base.CommonCarActivity;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.model.OpenMineEvent;
import com.ximalaya.ting.android.car.business.module.home.category.CategoryTabs;
import com.ximalaya.ting.android.car.business.module.home.category.data.CategoryDataManager;
import com.ximalaya.ting.android.car.business.module.home.radio.RadioTabs;
import com.ximalaya.ting.android.car.business.module.home.radio.data.RadioDataManager;
import com.ximalaya.ting.android.car.business.module.pop.CacheRefreshManager;
import com.ximalaya.ting.android.car.business.module.pop.cache.CacheManager;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialog;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.setting.SettingManager;
import com.ximalaya.ting.android.car.carbusiness.module.upload.UploadModule;
import com.ximalaya.ting.android.car.carbusiness.module.user.ExpireListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginModule;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.core.activity.ActivityStack;
import com.ximalaya.ting.android.car.core.event.EventBusHelper;
import com.ximalaya.ting.android.car.util.AppSessionTracker;
import com.ximalaya.ting.android.car.util.CarChannel;
import com.ximalaya.ting.android.car.util.GlobalStateHolder;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.tools.DialogHelper;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.car.view.dialog.ExitDialog;
import com.ximalaya.ting.android.channel.changchengXiandouV3.ChangchengV3Module;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import vendor.car.sdk.core.input.key.KeyEventForwarder;
import vendor.car.sdk.core.launcher.LauncherState;
import vendor.car.sdk.core.lifecycle.LifecycleBinder;
import vendor.car.sdk.core.session.SessionBinder;

import java.lang.ref.WeakReference;

/**
 * Root activity, which hosts MainFragmentH and handles app exit, intents and internal broadcasts.
 */
public class MainActivity extends CommonCarActivity {
    /**
     * Broadcast by exitApp after the player is released and resources are freed, and before the
     * shared caches are cleared.
     */
    public static String EXIT_ACTION = "com.ximalaya.ting.android.car.exit";
    /**
     * Broadcast by sendOpenBroadcast each time onCreate runs.
     */
    public static String OPEN_ACTION = "com.ximalaya.ting.android.car.open";
    /**
     * True between onResume and onPause; exitApp reads it to decide whether to send the user to
     * the launcher.
     */
    private boolean resumed;
    /**
     * Set only by exitApp, which lets onDestroy tell an app exit from any other destroy.
     */
    private boolean finishing;
    /**
     * Resolved from ServiceLocator when the instance is constructed, before onCreate; onCreate
     * reads the login and account info from it.
     */
    private UserModule userModule = ServiceLocator.get(UserModule.class);
    /**
     * Starts as undefined. onCreate replaces it with the real orientation, and
     * onConfigurationChanged keeps it current.
     */
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Read once when the activity is constructed. It decides which player exitApp releases.
     */
    private boolean useXmPlayer = AppConfig.releaseXmPlayerOnExit;

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private ExpireListener loginExpireCallback = () -> {
        // The dialog uses this activity as its context, and both button listeners are also given
        // the activity.
        NormalDialog dialog = new NormalDialog(MainActivity.this);
        dialog.setTitle("身份过期提醒");
        dialog.setContent("您的登录身份已过期，请重新登录");
        dialog.setButtons("前往登录", new GoLoginListener(this), "取消登录", new CancelLoginListener(this));
        dialog.show();
    };

    /**
     * 处理continue_play参数相关操作
     */
    private void handleContinuePlay(Intent intent) {
        //00 启动代码入口，判断是否自动播放
        Uri intentData = intent.getData();
        // Acts only on a data URI whose msg_type equals "continue_play", ignoring case. Playback
        // is never queued until the user agreement flag is set, and it is only marked pending when
        // the player is not already playing.
        if (intentData == null) {
            return;
        }
        // getQueryParameter returns null when msg_type is absent, which the check below treats as
        // no request. For example, msg_type=Continue_Play matches, while msg_type=play does not.
        String msgType = intentData.getQueryParameter("msg_type");
        if (msgType != null && msgType.equalsIgnoreCase("continue_play")) {
            Log.i("MainActivity", "MainActivity/doSomethingByIntent: intent表示这时候要播放");
            if (!PreferenceUtil.getBoolean("user_agreement_have_signed")) {
                //没有签订协议、直接return、也就是说不play
                Log.i("MainActivity", "MainActivity/doSomethingByIntent: ");
                return;
            }
            // The controller is initialized only after the agreement check passes, and before the
            // XmPlayerManager play state is read; this method only sets the pending flag and never
            // starts playback itself.
            PlayerController.init();
            if (!XmPlayerManager.getInstance(ContextHolder.getContext()).isPlaying()) {
                //不在播放状态
                PlayStateModule.getInstance().setPendingPlay(true);
            }
        }
    }

    /**
     * Called near the end of onCreate, after setContentView, so the R.id.container view exists
     * when the root fragment is loaded.
     */
    private void initFragments() {
        //主页面
        if (findFragment2(MainFragmentH.class) == null) {
            // This check skips adding a second root when the fragment already exists, for example
            // after the activity is recreated.
            loadRootFragment(R.id.container, MainFragmentH.newInstance());
        } else {
            Log.i("MainActivity", "MainActivity/doInit: null != findFragment(MainFragmentH.class)");
        }

        if (AppConfig.insideProject) {
            // getDimension returns a float pixel size, and the cast truncates it to whole pixels
            // for the toast offset.
            ToastUtils.setOffsetY((int) getResources().getDimension(R.dimen.inside_project_tip));
        }

        if (AppConfig.bydPadChannel || AppConfig.bydCarChannel || AppConfig.bydChannel) {
            // Any one of the three BYD channel flags enables the custom toast style; onCreate uses
            // the same three flags to initialize BydHelper.
            ToastUtils.useCustomStyle();
        }
    }

    /**
     * In this class it is called only from ActionReceiver, when the finish broadcast arrives.
     */
    private void exitApp() {
        // Set first so that onDestroy reports the session exit. A normal destroy, such as one from
        // a configuration change, leaves it false.
        finishing = true;

        // useXmPlayer picks exactly one of the two release calls, and the other player is not
        // released here.
        if (useXmPlayer) {
            XmPlayerManager.release();
        } else {
            PlayerController.release();
        }

        // Returns to the launcher only when this activity is in the foreground.
        if (AppConfig.insideProject && resumed) {
            goHome();
        }

        releaseResources();

        // The exit broadcast goes out after releaseResources and before the caches and data
        // managers are cleared.
        Intent intent = new Intent();
        intent.setAction(EXIT_ACTION);
        sendBroadcast(intent);

        // Marks the app as no longer alive in the shared config before the caches are emptied.
        AppConfig.appAlive = false;

        CacheManager.clearAll();

        // onDestroy clears this manager again when this activity is destroyed.
        CategoryDataManager.getInstance().clear();

        RadioDataManager.getInstance().clear();

        CacheRefreshManager.getInstance().release();

        // Runs last, after shared caches and state are cleared. It finishes this activity as well.
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Called once per onCreate, after the intent is handled and pending uploads are started.
     */
    private void sendOpenBroadcast() {
        Intent intent = new Intent();
        intent.setAction(OPEN_ACTION);
        sendBroadcast(intent);
    }

    private void goHome() {
        // The flag is set before startActivity, so it is already true when the home intent is
        // launched.
        LauncherState.getInstance().setGoingHome(true);
        Intent home = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK lets the home activity start in its own task rather than in this app's task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    private void uploadPending() {
        // Called from onCreate, so each creation of the activity starts an upload pass.
        UploadModule.getInstance().startUpload();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // These keys are consumed for both down and up events, so they never reach the views,
        // onKeyDown or KeyEventForwarder.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ||
                event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        } else {
            // Other keys follow normal dispatch, through which an unhandled key-down reaches
            // onKeyDown.
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (AppConfig.changchengV3) {
            // The controller only observes touch events. Normal dispatch continues below whatever
            // it does.
            ChangchengV3Module.getInstance().getController().onTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressedSupport() {
        // Back first pops inside the main fragment. If the host stack has more than one entry,
        // back only hides the keyboard. The exit dialog appears only at the root.
        if (FragmentUtils.getMainFragment(this).getFragmentManager().getBackStackEntryCount() > 1) {
            FragmentUtils.getMainFragment(this).pop();
        } else {
            if (getHostFragmentManager().getBackStackEntryCount() > 1) {
                hideSoftInput();
            } else {
                new ExitDialog(this).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an orientation change triggers the reset, 3000 ms later. The posted runnable is not
        // cancelled if the activity goes away.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            // For example, rotating from portrait to landscape posts one reset, while a later
            // change that stays in landscape posts nothing.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppStateManager.getInstance().reset();
                }
            }, 3000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the starting orientation, so the first configuration change compares against the
        // real value.
        lastOrientation = getResources().getConfiguration().orientation;

        new FinishActivityRunnable(this);

        // Session start is reported on every onCreate, but session exit is reported in onDestroy
        // only after exitApp.
        AppSessionTracker.onAppStart(ContextHolder.getContext(), CarChannel.getChannel());

        setContentView(R.layout.activity_main);

        //初始化播放器
        XmPlayerManager.getInstance(getApplicationContext());

        // Handles the intent that created the activity. Later intents come through onNewIntent and
        // take the same path.
        handleIntent(getIntent());

        // 更新用户相关的值
        GlobalStateHolder.getInstance().update(userModule.getLoginInfo());
        // Login and account info both reach GlobalStateHolder before initFragments loads the main
        // fragment.
        GlobalStateHolder.getInstance().update(userModule.getAccountInfo());

        uploadPending();

        sendOpenBroadcast();

        // Binds the vendor lifecycle and session helpers to this activity on each creation.
        LifecycleBinder.bind(this);
        SessionBinder.bind(this);

        if (AppConfig.bindCarChannel) {
            CarChannel.bind(this);
        }

        // Logs the current settings at warning level on each creation.
        Log.w("setting", "setting : " + SettingManager.getSettings());

        initFragments();

        // The filter is built after the fragments are loaded. Its three actions match the finish,
        // show-player and set-play-mode cases in ActionReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ximalaya.ting.android.car.finish");
        intentFilter.addAction("com.ximalaya.ting.android.ACTION_SHOW_PLAY_FRAGMENT");
        intentFilter.addAction("com.ximalaya.ting.android.car.setPlayMode");
        // A new receiver is made for each creation, so its handled flag starts false for each
        // activity instance.
        actionReceiver = new ActionReceiver();
        // Because the receiver is not exported, only broadcasts sent from inside this app are
        // delivered.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Paired with removeExpireListener in onDestroy, so the callback, which holds this
        // activity, is dropped when the activity is destroyed.
        LoginModule.getInstance().addExpireListener(loginExpireCallback);

        if (AppConfig.bydCarChannel || AppConfig.bydPadChannel || AppConfig.bydChannel) {
            BydHelper.init();
        }
    }

    @Override
    public void onDestroy() {
        Log.i("MainActivity", "MainActivity/onDestroy: ");
        // actionReceiver is null only when onCreate did not reach the registration.
        if (actionReceiver != null) {
            Log.e("MainActivity", "unregisterReceiver");
            unregisterReceiver(actionReceiver);
        }

        if (finishing) {
            AppSessionTracker.onAppExit(CarChannel.getChannel());
        }

        // These cleanups run on every destroy, including ones that exitApp did not cause.
        LoginModule.getInstance().removeExpireListener(loginExpireCallback);
        CategoryDataManager.getInstance().clear();
        RadioTabs.clearCache();
        CategoryTabs.clearCache();

        // The base class is destroyed last, after the receiver and the expiry listener are
        // removed.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppConfig.forwardKeyEvents) {
            // The forwarder gets only the key code, before this activity's own handling, for each
            // key that reaches onKeyDown.
            KeyEventForwarder.getInstance().onKeyDown(keyCode);
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Empties Glide's in-memory cache; the disk cache is not touched.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent still returns the intent the activity was
        // created with.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super, so an exitApp that runs while the activity is paused skips goHome.
        resumed = false;

        if (AppConfig.changchengV3) {
            // The current play state is read at pause time and passed with the background flag,
            // and the static inBackground flag is set after that call.
            ChangchengV3Module.getInstance().setForeground(false, PlayerController.getPlayState());
            ChangchengV3Module.inBackground = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super, which marks the activity as in the foreground for the goHome check in
        // exitApp.
        resumed = true;

        if (AppConfig.changchengV3) {
            ChangchengV3Module.getInstance().setForeground(true, PlayerController.getPlayState());
            ChangchengV3Module.inBackground = false;
        }

        // The refresh manager gets onStart, onResume and onStop from this activity, but not
        // onPause.
        CacheRefreshManager.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Defers to the base class and saves nothing extra.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        CacheRefreshManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is passed on after super, in the same way onStart passes on start.
        CacheRefreshManager.getInstance().onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN clears Glide's memory cache completely. Every level is then passed to
        // trimMemory as well.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    /**
     * The caller's intent is modified, and setFlags replaces any flags it already had.
     */
    public static void start(Context context, Intent intent) {
        // setClass replaces any component the caller had already set on the intent.
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * A weak reference lets it avoid keeping the activity alive. Any exception is swallowed, and
     * AppStateManager is reset in every case.
     */
    private static class FinishActivityRunnable implements Runnable {
        private WeakReference<Activity> activityRef;

        public FinishActivityRunnable(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            try {
                Activity activity = activityRef.get();

                if (activity != null) {
                    // Only CommonCarActivity instances have their resources released, while finish
                    // runs for any activity that is still reachable.
                    if (activity instanceof CommonCarActivity) {
                        ((CommonCarActivity) activity).releaseResources();
                    }

                    activity.finish();
                }
            } catch (Exception e) {
            } finally {
                // Runs even when the activity was already collected or an exception was thrown.
                AppStateManager.getInstance().reset();
            }
        }
    }

    private ActionReceiver actionReceiver;

    private void handleIntent(Intent intent) {
        /**
         * 主页显示播放详情
         */
        if (intent != null) {
            // The extra opens the player only when PlayStateModule has a current model, whereas
            // the broadcast action calls showCurrentPlayer without that check.
            if (intent.getBooleanExtra(AppConfig.SHOW_PLAY_FRAGMENT,
                    false)) {
                if (null != PlayStateModule.getInstance().getCurrentModel()) {
                    FragmentUtils.showCurrentPlayer();
                }
            }

            // This flag posts a plain OpenMineEvent, unlike the to_cache query below, which posts
            // OpenMineEvent(3).
            if (intent.getBooleanExtra("bundle_key_open_login", false)) {
                EventBusHelper.post(new OpenMineEvent());
            }

            Uri uri = intent.getData();
            // Any non-empty to_cache value opens OpenMineEvent(3), whatever the value is.
            if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("to_cache"))) {
                EventBusHelper.post(new OpenMineEvent(3));
            }
        }
        // Runs after the extras and the to_cache query are handled, for both launch and new
        // intents.
        handleContinuePlay(intent);
    }

    /**
     * Being static, it holds no activity reference and looks up the live MainActivity through
     * ActivityStack for each finish broadcast.
     */
    private static class ActionReceiver extends BroadcastReceiver {
        /**
         * Each activity has its own receiver, so exitApp runs at most once per activity even if
         * the finish broadcast repeats.
         */
        private boolean handled = false;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped, and actions that match no case pass
            // through the switch with no effect.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "com.ximalaya.ting.android.car.finish":
                    MainActivity activity =
                            ((MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class));
                    // If no MainActivity is on the stack, nothing happens and handled stays false,
                    // so a later finish broadcast can still start the exit.
                    if (activity != null) {
                        if (!handled) {
                            handled = true;
                            activity.exitApp();
                        }
                    }

                    break;
                case "com.ximalaya.ting.android.ACTION_SHOW_PLAY_FRAGMENT":
                    // Opens the current player without checking for a current model.
                    FragmentUtils.showCurrentPlayer();
                    break;

                case "com.ximalaya.ting.android.car.login.expire":
                    // The dialog appears over whichever activity is on top of the stack, and its
                    // OK button opens the mine home screen.
                    DialogHelper.with(ActivityStack.getInstance().getTopActivity())
                            .setTitle("重新登录")
                            .setMessage("您的登录已过期，请重新登录")
                            .setCancelBtn("取消")
                            .setOkBtn("确定", new DialogBuilder.DialogCallback() {
                                @Override
                                public void onExecute() {
                                    FragmentUtils.showMineHome();
                                }
                            }).showConfirm();
                    break;
                case "com.ximalaya.ting.android.car.setPlayMode":
                    String playModeName = intent.getStringExtra("playMode");
                    // A missing or empty playMode extra is ignored.
                    if (!TextUtils.isEmpty(playModeName)) {
                        PlayMode playMode;
                        try {
                            // valueOf needs the exact enum constant name, including case. Unknown
                            // names are logged and ignored.
                            playMode = PlayMode.valueOf(playModeName);
                        } catch (IllegalArgumentException e) {
                            Log.w("MainActivity", "unknown play mode: " + playModeName);
                            break;
                        }
                        // Only a name that parses to a PlayMode constant reaches PlayStateModule.
                        PlayStateModule.getInstance().notifyPlayModeChanged(playMode);
                    }
                    break;
            }
        }
    }
}
