/*
 * Click listener that opens the held fragment's agreement dialog, with the click going through
 * AspectJ click aspects. onClick makes a join point from the static part prepared at class load
 * and gives listener, view and join point to ClickAspect inside OnClickAdviceClosure2.
 * onClick_aroundBody1$advice tells PluginAgent about the click, then gives the same three values
 * to ViewClickAspect in an OnClickBodyClosure2. onClick_aroundBody0 is the body that calls
 * showAgreementDialog.
 */
package com.ximalaya.ting.android.car.test;

import android.view.View;

import com.ximalaya.aop.ClickAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import aspect.ViewClickAspect;

class TestMainFragment$2 implements View.OnClickListener {
    final TestMainFragment fragment;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Fills ajc$tjp_0 once per class, before any listener can be clicked.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestMainFragment.java", TestMainFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.a("1", "onClick", "com.ximalaya.ting.android.car.test.TestMainFragment$2", "android.view.View", "v", "", "void"), 44);
    }

    TestMainFragment$2(TestMainFragment fragment2) {
        this.fragment = fragment2;
    }

    static final void onClick_aroundBody0(TestMainFragment$2 testMainFragment$2, View v, JoinPoint joinPoint) {
        testMainFragment$2.fragment.showAgreementDialog();
    }

    static final void onClick_aroundBody1$advice(TestMainFragment$2 testMainFragment$2, View view, JoinPoint joinPoint) {
        PluginAgent.aspectOf().onClick(joinPoint);
        ViewClickAspect viewClickAspect = ViewClickAspect.aspectOf();
        Object[] args = {testMainFragment$2, view, joinPoint};
        OnClickBodyClosure2 closure = new OnClickBodyClosure2(args);
        viewClickAspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onClick(View v) {
        try {
            // One new join point per click, with this listener as both this and target and the
            // clicked view as the argument.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            ClickAspect clickAspect = ClickAspect.aspectOf();
            Object[] args = {this, v, makeJP};
            OnClickAdviceClosure2 closure = new OnClickAdviceClosure2(args);
            clickAspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow lets checked throwables pass out of onClick, which cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
