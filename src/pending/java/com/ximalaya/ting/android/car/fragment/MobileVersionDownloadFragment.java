/*
 * Shows the page that points a car-app user to the phone version of the app. initUi binds the back
 * and player icons, hides the brand, device and two info views when PhoneConstants.isALI is set,
 * and sends icon clicks through OneClickHelper to either finish the host activity or open
 * PlayActivity. onResume, which runs after initUi has bound mPlayerImg, keeps the player icon's
 * frame animation in step with whether XmPlayerManager reports playback.
 */
package com.ximalaya.ting.android.car.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlayActivity;
import com.ximalaya.ting.android.car.constants.PhoneConstants;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 *  手机端下载页
 */
public class MobileVersionDownloadFragment extends BaseFragment implements View.OnClickListener{

    private ImageView mBackImg;
    private ImageView mPlayerImg;
    private ImageView brand_img;
    private ImageView device_img;
    private TextView info2;
    private TextView info1;


    @Override
    public void onResume() {
        super.onResume();
        // mPlayerImg is null until initUi has bound it, and the animation sync is skipped then.
        if (mPlayerImg != null) {
            Drawable drawable = mPlayerImg.getDrawable();
            // Only an AnimationDrawable can be started or stopped; any other drawable on the icon
            // is left as it is.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                // Checked again on each resume, so the icon animates only while playback runs; for
                // example, if playback was paused on another screen, the animation is stopped on
                // return.
                if (XmPlayerManager.getInstance(getActivity()).isPlaying()) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        }
    }

    @Override
    protected View getLoadingView() {
        // No loading, network-error or empty-state views are supplied; the base class gets null
        // for each of these three hooks.
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mBackImg = (ImageView) findViewById(R.id.back);
        mPlayerImg = (ImageView) findViewById(R.id.player);
        brand_img = (ImageView) findViewById(R.id.brand_img);
        device_img = (ImageView) findViewById(R.id.device_img);
        info2 = (TextView) findViewById(R.id.info2);
        info1 = (TextView) findViewById(R.id.info1);
        // With the isALI flag the brand and device images and both info texts are set to GONE, so
        // they also take no space in the layout.
        if (PhoneConstants.isALI){
            brand_img.setVisibility(View.GONE);
            device_img.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
            info1.setVisibility(View.GONE);
        }
        mBackImg.setOnClickListener(this);
        mPlayerImg.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_mobile_version_download;
    }

    @Override
    public void onClick(View v) {
        // OneClickHelper decides whether this click is handled at all; when it returns false, the
        // click is dropped.
        if (OneClickHelper.getInstance().onClick(v)) {
            switch (v.getId()) {
                case R.id.back:
                    // Back closes the whole host activity, not just this fragment.
                    getActivity().finish();
                    break;
                case R.id.player:
                    startActivityClass(PlayActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

}
