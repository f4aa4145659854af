/*
 * Counts rapid taps on FeedBackFragment's counter label. The streak state lives in the fragment's
 * lastTapTime and tapCount fields, so it lasts as long as the fragment. As with the QR listener,
 * each click is wrapped in an AspectJ join point and passed through the tracing and logging
 * aspects.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import aspect.LogAspect;

class TapCountListener implements View.OnClickListener {

    /**
     * Its lastTapTime and tapCount fields are updated in place on each tap.
     */
    final FeedBackFragment fragment;

    TapCountListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Same aspect wrapping as the QR listener: join point, tracing agent, then LogAspect's
        // around advice.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(jp);
        LogAspect aspect = LogAspect.aspectOf();
        ProceedingJoinPoint pjp = new TapCountClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648);
        aspect.arroundClick(pjp);
    }

    /**
     * A gap over 800 ms starts a new streak at 0; otherwise the count rises by one. Either way the
     * time of this tap is stored. For example, taps at 1000, 1500 and 2600 ms give 0 (1000 - 0 >
     * 800), then 1 (gap 500), then 0 again (gap 1100).
     */
    static final void countTap(TapCountListener o, View v, JoinPoint jp) {
        long now = System.currentTimeMillis();
        // taps closer than 800 ms count as a streak
        if (now - o.fragment.lastTapTime > 800) {
            o.fragment.lastTapTime = now;
            o.fragment.tapCount = 0;
        } else {
            o.fragment.lastTapTime = now;
            o.fragment.tapCount += 1;
        }

        int tapCount = o.fragment.tapCount;
    }


    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static { initJoinPoint(); }
    /**
     * Runs once at class load, building the static onClick description that each click's join
     * point uses.
     */
    private static void initJoinPoint() {

        Factory factory = new Factory("FeedBackFragment.java", TapCountListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.mine.FeedBackFragment$2", "android.view.View", "v", "", "void"), 67);
    }
}
