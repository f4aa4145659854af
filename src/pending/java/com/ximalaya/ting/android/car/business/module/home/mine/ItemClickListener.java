/*
 * Handles taps on a coupon row: in the usable list a tap switches to the main tab, and in the
 * expired list it does nothing. onItemClick only builds the join point and passes a closure to the
 * tracing aspect; the decision itself is in handleItemClick.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import aspect.TraceAspectj;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The owning list fragment; its isUsable flag decides whether a tap does anything.
     */
    final CouponChildFragment fragment;

    ItemClickListener(CouponChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
        // The position is boxed so that it fits into the argument arrays for the join point and
        // the closure.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
        TraceAspectj.aspectOf().onClickItemClosure(new ItemClickClosure(new Object[]{this, baseQuickAdapter, view, Conversions.intObject(i), jp}).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Called from the static initializer, so clickJoinPoint is set before the first click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CouponChildFragment.java", ItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.car.business.module.home.mine.CouponChildFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "baseQuickAdapter:view:i", "", "void"), 92);
    }

    static final void handleItemClick(ItemClickListener thisListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jp) {
        // Taps in the expired list end here without any navigation.
        if (!thisListener.fragment.isUsable) {
            return;
        }
        FragmentUtils.showMainTab();
    }

    static {
        initJoinPoints();
    }
}
