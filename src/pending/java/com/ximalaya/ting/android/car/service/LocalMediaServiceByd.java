/*
 * Player service variant for the BYD head unit that adds a network-error prompt to the shared
 * LocalMediaService. When an error arrives while the network type is invalid and a top activity
 * exists, it shows a dialog styled by BydViewUtil. The dialog's retry button toggles playback. The
 * base class's onError result is always returned, whether or not a dialog was shown.
 */
package com.ximalaya.ting.android.car.service;

import android.app.Activity;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.tools.BydViewUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.player.LocalMediaService;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.NetworkType;

/**
 * 引问比亚迪车机 service，可代理对应的事件，方便做个性化定制
 */
public class LocalMediaServiceByd extends LocalMediaService {

    @Override
    public boolean onError(XmPlayerException what) {
        BaseApplication application = (BaseApplication) getApplication();
        Activity act = BaseApplication.getTopActivity();
        if (act != null && NetworkType.NetWorkType.NETWORKTYPE_INVALID.equals(NetworkType.getNetWorkType(this))) {
            // Skipping finishing activities avoids attaching a dialog window to an activity that
            // is going away.
            if (!act.isFinishing())
                BydViewUtil.createDialog(act).setMessage(R.string.network_error_try_again).setOkBtn(R.string.try_again, new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        XmPlayerManager mgr = XmPlayerManager.getInstance(LocalMediaServiceByd.this.getApplicationContext());
                        // The retry button toggles: it pauses if audio is playing, otherwise it
                        // calls play to restart after the failure.
                        if (mgr.isPlaying()) {
                            mgr.pause();
                        } else {
                            XmPlayerManager.getInstance(LocalMediaServiceByd.this.getApplicationContext()).play();
                        }
                    }
                }).showConfirm();
        }

        return super.onError(what);
    }

}
