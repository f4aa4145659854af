/*
 * Click listener for the network-error view. It reports each click to the PluginAgent and
 * ClickAspect tracking aspects and leaves the reload itself to onClickBody, which calls reloadData
 * on the owning fragment.
 */
package com.ximalaya.ting.android.car.framework.base;

import android.view.View;

import aspect.ClickAspect;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final AbsCommonFragment fragment;

    static {
        // The static join-point part is built once, when the class loads, and reused by every
        // click.
        initStaticParts();
    }

    ReloadClickListener(AbsCommonFragment fragment) {
        this.fragment = fragment;
    }

    // 织入的切点信息 供点击埋点使用
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("AbsCommonFragment.java", ReloadClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.framework.base.AbsCommonFragment$1",
                "android.view.View", "view", "", "void"), 57);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The receiver, the view and the join point are packed into OnClickClosure so that
        // ClickAspect's around advice receives them.
        clickAspect.aroundClick(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // 点击的实际逻辑：重新加载数据
    static final void onClickBody(ReloadClickListener reloadClickListener, View v, JoinPoint joinPoint) {
        reloadClickListener.fragment.reloadData();
    }
}
