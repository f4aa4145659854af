/*
 * Click handler for FeedBackFragment's QR image. It opens an enlarged QR dialog, creating it on
 * first use and keeping it in the fragment's qrCodeDialog field so later taps reuse it. The image
 * shown is the current drawable of the fragment's qrImage, or the bundled feedback QR drawable if
 * that view is not bound. The click itself is first wrapped in an AspectJ join point and passed
 * through the tracing and logging aspects.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.view.View;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.view.dialog.QrCodeDialog;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import aspect.LogAspect;

class QrCodeClickListener implements View.OnClickListener {


    /**
     * Kept so the handler can reach the fragment's package-private qrImage and qrCodeDialog
     * fields.
     */
    final FeedBackFragment fragment;

    QrCodeClickListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Builds the join point for this click, reports it to the tracing agent, then runs the
        // click inside LogAspect's around advice.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(jp);
        LogAspect aspect = LogAspect.aspectOf();
        ProceedingJoinPoint pjp = new QrCodeClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648);
        aspect.arroundClick(pjp);
    }

    /**
     * Creates the dialog using the fragment's activity and stores it back on the fragment, so the
     * fragment and later clicks share one instance.
     */
    static final void showQrCode(QrCodeClickListener o, View v, JoinPoint jp) {
        if (o.fragment.qrCodeDialog == null) {
            o.fragment.qrCodeDialog = new QrCodeDialog(o.fragment._mActivity);
        }
        o.fragment.qrCodeDialog.show(o.fragment.qrImage != null ? o.fragment.qrImage.getDrawable() : ResourceUtils.getDrawable(R.drawable.local_feedback_small_qr));
    }

    /**
     * Filled once at class load; describes onClick so each click's join point can be built from
     * it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static { initJoinPoint(); }
    private static void initJoinPoint() {

        Factory factory = new Factory("FeedBackFragment.java", QrCodeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.mine.FeedBackFragment$1", "android.view.View", "v", "", "void"), 57);
    }



}
