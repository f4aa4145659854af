/*
 * Click listener that opens the login dialog on the owning fragment's fragment manager. Each click
 * is first reported to the tracking plugin, then wrapped with the listener, view and join point in
 * a ClickClosure and passed to AspectManager.around; handleClick takes those same three values in
 * that order and shows the dialog.
 */
package com.ximalaya.ting.android.car.base;

import android.view.View;

import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener implements View.OnClickListener {
    /**
     * Set once in the static block when the class loads, before any instance handles a click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final CommonCarFragment fragment;
    LoginClickListener(CommonCarFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        AspectManager aspectManager = AspectManager.getInstance();
        aspectManager.around(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(LoginClickListener loginClickListener, View view, JoinPoint joinPoint) {
        FragmentUtils.showLoginDialog(loginClickListener.fragment.getFragmentManager());
    }


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonCarFragment.java", LoginClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.base.CommonCarFragment$3", "android.view.View", "v", "", "void"), 292);
    }
}
