/*
 * Hosts the car app's main screen. onCreate boots shared services, shows TestMainFragment, starts
 * uploads, announces the app with openAction and registers ActionReceiver for finish, show-player
 * and login-expired broadcasts. Intents from launch or onNewIntent may open the player fragment or
 * resume playback through a deep link. The activity finishes itself three seconds after onStop
 * unless onStart runs first, and exitApp is the path that pauses playback, clears caches and sets
 * the flag that makes onDestroy release the bootstrap. Directional pad, centre and Alt keys are
 * swallowed before dispatch.
 */
package com.ximalaya.ting.android.car.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.constants.PlayConstants;
import com.ximalaya.ting.android.car.base.CacheCleaner;
import com.ximalaya.ting.android.car.base.CommonCarActivity;
import com.ximalaya.ting.android.car.base.utils.AppContext;
import com.ximalaya.ting.android.car.base.utils.ThreadUtil;
import com.ximalaya.ting.android.car.core.AppBootstrap;
import com.ximalaya.ting.android.car.core.AppExitHelper;
import com.ximalaya.ting.android.car.core.DeviceInfo;
import com.ximalaya.ting.android.car.core.EventBus;
import com.ximalaya.ting.android.car.business.module.home.category.cache.CategoryCache;
import com.ximalaya.ting.android.car.business.module.home.radio.cache.RadioCache;
import com.ximalaya.ting.android.car.business.module.pop.PopManager;
import com.ximalaya.ting.android.car.business.module.pop.popup.PopupCleaner;
import com.ximalaya.ting.android.car.carbusiness.settings.SettingsStore;
import com.ximalaya.ting.android.car.carbusiness.module.ModuleRegistry;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayerModule;
import com.ximalaya.ting.android.car.carbusiness.module.upload.UploadModule;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserAccountModule;
import com.ximalaya.ting.android.car.framework.stack.ActivityStack;
import com.ximalaya.ting.android.car.tools.DialogFactory;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.lang.ref.WeakReference;

public class TestMainActivity extends CommonCarActivity {

    /**
     * Broadcast actions sent by broadcastOpen when the screen is created and by exitApp when
     * leaving.
     */
    public static String exitAction = "com.ximalaya.ting.android.car.exit";
    public static String openAction = "com.ximalaya.ting.android.car.open";

    private ActionReceiver finishReceiver;
    private UserAccountModule userModule;
    private XmPlayerManager playerManager;
    private TestMainActivity.FinishTask finishTask;
    /**
     * The last orientation seen; onConfigurationChanged compares against it so that it acts only
     * on real rotations.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Set only in exitApp. onDestroy releases AppBootstrap only when this is true, so a finish
     * from FinishTask or from the system leaves the bootstrap running.
     */
    private boolean exiting;

    /**
     * The user module is fetched at construction so it is ready when onCreate registers its
     * callbacks.
     */
    public TestMainActivity() {
        userModule = ModuleRegistry.get(UserAccountModule.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orientation = getResources().getConfiguration().orientation;
        // The finish task is created first so onStop always has one to schedule.
        finishTask = new FinishTask(this);
        AppBootstrap.init(AppContext.getContext(), DeviceInfo.get());

        setContentView(R.layout.activity_main);

        // playerManager must be assigned before handleIntent, which asks it for the current sound.
        playerManager = XmPlayerManager.getInstance(getApplicationContext());

        handleIntent(getIntent());

        EventBus.getInstance().register(userModule.getLoginCallback());
        EventBus.getInstance().register(userModule.getAccountCallback());

        startUpload();

        broadcastOpen();

        Log.w("setting", "setting : " + SettingsStore.getSettings());
        showMainFragment();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ximalaya.ting.android.car.finish");
        intentFilter.addAction("com.ximalaya.ting.android.ACTION_SHOW_PLAY_FRAGMENT");
        intentFilter.addAction("com.ximalaya.ting.android.car.login.expire");
        finishReceiver = new ActionReceiver();
        registerReceiver(finishReceiver, intentFilter);
    }

    private void handleIntent(Intent intent) {
        // The player fragment is shown only when the extra is true and a sound is loaded, while
        // the deep link is checked for every intent.
        if (null != intent && intent.getBooleanExtra(PlayConstants.EXTRA_SHOW_PLAY_FRAGMENT, false) && playerManager.getCurrSound() != null) {
            FragmentUtils.showPlayFragment();
        }
        handleDeepLink(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only when the orientation actually changed, and the cache clean waits 3000 ms on
        // the shared thread helper.
        if (orientation != newConfig.orientation) {
            Glide.b(this).f();
            orientation = newConfig.orientation;

            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CacheCleaner.getInstance().clean();
                }
            }, 3 * 1000);
        }
    }

    private void showMainFragment() {
        // Pops the top host back-stack entry, then reuses an existing TestMainFragment if one is
        // found instead of creating another.
        getHostFragmentManager().popBackStack();
        if (findFragment(TestMainFragment.class) == null) {
            replaceFragment(R.id.fl_container, TestMainFragment.newInstance());
        } else {
            replaceFragment(R.id.fl_container, findFragment(TestMainFragment.class));
        }
    }

    private void broadcastOpen() {
        Intent intent = new Intent();
        intent.setAction(openAction);
        sendBroadcast(intent);
    }

    private void startUpload() {
        UploadModule.getInstance().start();
    }

    @Override
    public void handleBack() {
        // Back pops the inner child stack first, then the host stack, and exits the app only when
        // both hold one entry or fewer. For example, counts of 1 and 1 exit, while 2 and 1 pop the
        // child.
        int fragCount = FragmentUtils.getMainFragment(this).getChildManager().getBackStackEntryCount();
        if (fragCount > 1) {
            FragmentUtils.getMainFragment(this).popChildFragment();
        } else {
            if (getHostFragmentManager().getBackStackEntryCount() > 1) {
                popFragment();
            } else {
                AppExitHelper.exit();
            }
        }
    }

    private void exitApp() {
        // exiting is set before finish so that onDestroy knows to release the bootstrap. The exit
        // broadcast and cache clears happen before the activity ends.
        exiting = true;
        playerManager.pause();

        Intent intent = new Intent();
        intent.setAction(exitAction);
        sendBroadcast(intent);
        PlayConstants.isRunning = false;
        PopupCleaner.clear();

        CategoryCache.getInstance().clear();
        RadioCache.getInstance().clear();
        PopManager.getInstance().release();

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * 深度链接处理
     *
     * @param intent
     */
    private void handleDeepLink(Intent intent) {
        Uri data = intent.getData();
        if (null == data) {
            return;
        }

        String msgType = data.getQueryParameter("msg_type");
        // Only msg_type=continue_play, in any letter case, is acted on. Playback starts only when
        // nothing is playing, and then the player module is flagged as continuing play.
        if (msgType != null && msgType.equalsIgnoreCase("continue_play")) {
            if (!XmPlayerManager.getInstance(AppContext.getContext()).isPlaying()) {
                XmPlayerManager.getInstance(AppContext.getContext()).play();
                PlayerModule.getInstance().setContinuePlay(true);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the directional pad, centre and both Alt keys, so they never
        // reach the view hierarchy.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cancels a pending self-finish. Stopping at t and restarting at t+2s keeps the activity,
        // while staying stopped past t+3s finishes it.
        cancelFinish();
    }

    @Override
    public void onStop() {
        super.onStop();

        scheduleFinish();
    }

    @Override
    public void onDestroy() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }

        // The bootstrap is released only on an explicit exit, but the category cache is cleared on
        // every destroy.
        if (exiting) {
            AppBootstrap.release(DeviceInfo.get());
        }

        CategoryCache.getInstance().clear();

        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.b(this).f();
        }

        Glide.b(this).a(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.b(this).f();
    }

    private void scheduleFinish() {
        if (finishTask != null) {
            ThreadUtil.postDelayed(finishTask, 3 * 1000);
        }
    }

    private void cancelFinish() {
        if (finishTask != null) {
            ThreadUtil.removeCallbacks(finishTask);
        }
    }

    private static class FinishTask implements Runnable {

        /**
         * Held weakly so the delayed task does not keep a destroyed activity in memory.
         */
        private WeakReference<Activity> activityRef;

        public FinishTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            try {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            } catch (Exception e) {
                // ignore
            } finally {
                // The cache clean sits in finally, so it runs even when the activity is gone or
                // finish throws.
                CacheCleaner.getInstance().clean();
            }
        }
    }

    private static class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, since a switch on a null string would
            // throw.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "com.ximalaya.ting.android.car.finish":
                    // The finish action looks up the live activity through ActivityStack because
                    // this static receiver holds no reference to it.
                    TestMainActivity mainActivity = (TestMainActivity)
                            ActivityStack.getInstance().find(TestMainActivity.class);
                    mainActivity.exitApp();
                    break;
                case "com.ximalaya.ting.android.ACTION_SHOW_PLAY_FRAGMENT":
                    FragmentUtils.showPlayFragment();
                    break;
                case "com.ximalaya.ting.android.car.login.expire":
                    // The login-expired dialog is attached to whatever activity is on top, and
                    // confirming opens the login fragment.
                    DialogFactory.create(ActivityStack.getInstance().getTopActivity())
                            .setTitle("重新登录")
                            .setMessage("您的登录已过期，请重新登录")
                            .setCancelBtn("取消")
                            .setOkBtn("确定", new DialogBuilder.DialogCallback() {
                                @Override
                                public void onExecute() {
                                    FragmentUtils.showLoginFragment();
                                }
                            }).showConfirm();

                default:
                    break;
            }
        }
    }
}
