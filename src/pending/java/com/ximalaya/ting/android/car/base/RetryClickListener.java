/*
 * Retry click listener: each click is reported to PluginAgent, then a closure over the listener,
 * the view and the join point is handed to an aspect. onClickAdvice holds the click's effect,
 * which is reloading the owning fragment's data.
 */
package com.ximalaya.ting.android.car.base;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RetryClickListener implements View.OnClickListener {
    final CommonCarDialogFragment fragment;

    RetryClickListener(CommonCarDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reloads through the fragment, which refreshes its presenter when one is present.
     */
    static final void onClickAdvice(RetryClickListener view, View v, JoinPoint joinPoint) {
        view.fragment.reloadData();
    }


    // 通过 `initJoinPoints()` 切入了 `onClick()` 函数，等同下面操作
    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickSignature, this, this, view);
        PluginAgent.aspectOf().onClick(makeJP);
        b.a_2 aspect = b.a_2.b();
        AspectClosure closure = new AspectClosure(new Object[]{ this, view, makeJP });
        aspect.a(closure.linkClosureAndJoinPoint(69648));
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("CommonCarDialogFragment.java", RetryClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.base.CommonCarDialogFragment$2", "android.view.View", "view", "", "void"), 82);
    }
    
    /**
     * This field has no initializer, so the static block below, which runs after this declaration,
     * assigns it and the value stays.
     */
    private static JoinPoint.StaticPart onClickSignature;
    
    static {
        initJoinPoints();
    }

}
