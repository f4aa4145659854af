/*
 * Shows a feedback screen with a QR image and a counter label, and has no presenter. Clicks on the
 * QR image go to QrCodeClickListener, which shows the image enlarged in a dialog kept in
 * qrCodeDialog. Clicks on the counter label go to TapCountListener, which updates lastTapTime and
 * tapCount. These fields are package-private so that both listeners, which sit in the same
 * package, can read and write them directly.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

/**
 * 用户反馈
 */
public class FeedBackFragment extends CommonCarFragment {

    /**
     * Package-private so QrCodeClickListener can take its current drawable for the enlarged
     * dialog.
     */
    ImageView qrImage;
    /**
     * Null until the first QR tap; QrCodeClickListener creates it then and reuses it afterwards.
     */
    QrCodeDialog qrCodeDialog;

    /**
     * Wall-clock milliseconds of the previous counter tap. Starting at 0 makes the first tap
     * always begin a new streak, since now - 0 is far above 800.
     */
    long lastTapTime = 0;
    /**
     * Extra taps in the current streak; the tap that starts a streak leaves it at 0, so three
     * quick taps give 2.
     */
    int tapCount = 0;
    private TextView counterView;

    public static FeedBackFragment newInstance() {
        Bundle args = new Bundle();
        FeedBackFragment feedback = new FeedBackFragment();
        feedback.setArguments(args);
        return feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        // The layout is chosen from the orientation at inflation time only.
        return DeviceUtils.isLandscape() ? R.layout.fg_user_feedback : R.layout.fg_user_feedback_vertical;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        qrImage = findViewById(R.id.feedback_qr_code);
        counterView = findViewById(R.id.textview_counter);
        // Loads the bundled QR drawable, rounding its corners by the feedback_qr_corner dimension.
        ImageLoader.load(qrImage, R.drawable.local_feedback_small_qr, ResourceUtils.getDimension(R.dimen.feedback_qr_corner), ImageLoader.ImageScaleType.DEFAULT);
        qrImage.setOnClickListener(new QrCodeClickListener(this));
        counterView.setOnClickListener(new TapCountListener(this));
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the trace title as a parent page "个人中心" with this page "用户反馈" beneath it.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setParentTitle("个人中心");
        builder.setTitle("用户反馈");
        return builder.build();
    }

}
