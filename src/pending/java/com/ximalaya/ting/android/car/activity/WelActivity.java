/*
 * Shows a splash screen with a looping loading animation, then opens MainActivity and finishes
 * itself. onCreate starts the animation, records the show time and schedules navigation 500 ms
 * later. Handler messages 3 and 4 store a permission flag and then either show a retry dialog or
 * go through finishToMain, which waits out what is left of the same 500 ms window. onDestroy drops
 * pending handler work and the dialog.
 */
package com.ximalaya.ting.android.car.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.TingCarApplication;
import com.ximalaya.ting.android.car.activity.base.BaseActivity;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class WelActivity extends BaseActivity {

    private ImageView loadingImage;

    private SharedPreferencesUtil preferences;
    /**
     * Created without a looper argument, so it runs on the thread that built the activity. What 3
     * saves false and shows the retry dialog; what 4 saves true and routes through finishToMain.
     * Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    preferences.saveBoolean("isGotPermission", false);
                    showPermissionDialog().show();
                    break;
                }
                case 4: {
                    preferences.saveBoolean("isGotPermission", true);
                    finishToMain();
                    break;
                }
            }
        }
    };

    /**
     * Wall-clock milliseconds of onCreate; finishToMain treats 0 as not set and navigates at once.
     */
    private long showTime = 0L;

    private EmptyCallback emptyCallback = new EmptyCallback() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wel);

        loadingImage = (ImageView) this.findViewById(R.id.anim_loading);
        RelativeLayout root = (RelativeLayout) this.findViewById(R.id.root);
        root.setBackgroundColor(Color.parseColor("#2c2d34"));
        Drawable drawable = loadingImage.getDrawable();
        // The animation only starts when the layout gives the image an AnimationDrawable; any
        // other drawable stays static.
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }

        preferences = SharedPreferencesUtil.getInstance(getApplicationContext());

        // Marks the start of the 500 ms minimum display window that finishToMain also measures
        // against.
        showTime = System.currentTimeMillis();
        // This navigation fires 500 ms after onCreate whatever the permission messages do, so
        // MainActivity can be reached by this path and by finishToMain.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        }, 500);

        requestPermission();
    }

    private DialogBuilder permissionDialog;

    /**
     * Builds the dialog once and reuses it on later failures. OK calls requestPermission again;
     * Cancel finishes this screen and exits the app through the application object. onDestroy
     * destroys the cached instance.
     */
    private DialogBuilder showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new DialogBuilder(this)
                    .setTitle("鉴权失败")
                    .setMessage((CharSequence) "重新鉴权？")
                    .setOkBtn(new DialogBuilder.DialogCallback() {
                        @Override
                        public void onExecute() {
                            requestPermission();
                        }
                    })
                    .setCancelBtn(new DialogBuilder.DialogCallback() {
                        @Override
                        public void onExecute() {
                            finish();
                            ((TingCarApplication) getApplication()).exitApp();
                        }
                    });
        }
        return permissionDialog;
    }

    private void requestPermission() {
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clearing every queued callback and message keeps the delayed navigation from
            // starting MainActivity after this activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (permissionDialog != null) {
            permissionDialog.destroy();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On a reorder-to-front intent on API 19 and above, when this activity is not the task
        // root, moves its whole task forward with the home screen placed behind it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot()) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(
                        getTaskId(),
                        ActivityManager.MOVE_TASK_WITH_HOME
                );
            }
        }
    }

    /**
     * Fragments are not hosted on this screen, so requests are dropped.
     */
    @Override
    public void startFragment(Fragment fragment) {
        // 暂不支持wel页面的fragmentstack
    }

    public void finishToMain() {
        Logger.log("cf","finishMyToMainActivity");
        if (showTime != 0) {
            Logger.log("cf","mShowTime != 0");
            // Remaining part of the 500 ms window. Example: called 200 ms after onCreate gives 500
            // - 200 = 300, so navigation waits 300 ms; called at 650 ms gives -150 and navigates
            // immediately.
            long adLeftShowTime = 500-(System.currentTimeMillis() - showTime);
            Logger.log("cf","adLeftShowTime:"+adLeftShowTime);
            if(adLeftShowTime > 0){
                Logger.log("cf","adLeftShowTime 》 500");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("cf","mLoadingImg.postDelayed");
                        navigateToMain();
                    }
                }, adLeftShowTime);
            }else {
                Logger.log("cf","adLeftShowTime 《= 500");
                navigateToMain();
            }
        }else {
            Logger.log("cf","mShowTime == 0");
            navigateToMain();
        }
    }

    private void navigateToMain() {
        Logger.log("cf","toMainActivity");
        Intent intent = new Intent(WelActivity.this, MainActivity.class);
        // CLEAR_TOP closes activities above an existing MainActivity. NO_ANIMATION together with
        // overridePendingTransition(0, 0) removes the transition, and finish keeps the splash out
        // of the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        WelActivity.this.startActivity(intent);
        WelActivity.this.overridePendingTransition(0, 0);
        WelActivity.this.finish();
    }

    private interface EmptyCallback {
    }
}
