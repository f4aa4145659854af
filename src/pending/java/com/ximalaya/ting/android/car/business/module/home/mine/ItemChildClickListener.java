/*
 * Handles taps on child views inside a coupon row: for the rule view it shows a dialog with that
 * coupon's content. onItemChildClick wraps the call in a join point and closure for the tracing
 * aspect, and the rule-view logic is in handleItemChildClick. That logic reaches the activity
 * through the owning CouponChildFragment.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle;
import com.ximalaya.ting.android.car.opensdk.model.pay.coupon.IOTCouponInfo;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import aspect.TraceAspectj;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The owning fragment, used only for its activity, which becomes the dialog's context.
     */
    final CouponChildFragment fragment;

    ItemChildClickListener(CouponChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The int position is boxed with Conversions.intObject so that it fits into the Object[]
        // argument arrays.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
        TraceAspectj.aspectOf().onClickItemChildClosure(new ItemChildClickClosure(new Object[]{this, baseQuickAdapter, view, Conversions.intObject(i), jp}).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    private static JoinPoint.StaticPart showDialogJoinPoint;

    /**
     * Runs from the static initializer, so both static parts exist before the first click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CouponChildFragment.java", ItemChildClickListener.class);
        showDialogJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle", "", "", "", "void"), 110);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.ximalaya.ting.android.car.business.module.home.mine.CouponChildFragment$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "baseQuickAdapter:view:i", "", "void"), 102);
    }

    static final void handleItemChildClick(ItemChildClickListener thisListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jp) {
        if (view.getId() == R.id.tv_rule) {
            // i indexes the adapter's current data, so the row must still be at that position when
            // the tap is handled.
            IOTCouponInfo itemData = (IOTCouponInfo) baseQuickAdapter.getData().get(i);
            NormalDialogStyle normalDialog = new NormalDialogStyle(thisListener.fragment._mActivity);
            normalDialog.setTitle("优惠券详情");
            normalDialog.setMessage(itemData.getContent());
            // The dialog gets one positive button with no listener attached.
            normalDialog.setPositiveButton("我知道了", null);
            // The join point is created before show, and the finally block reports the dialog to
            // PluginAgent even if show throws.
            JoinPoint showJoinPoint = Factory.makeJP(showDialogJoinPoint, thisListener, normalDialog);
            try {
                normalDialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
            }
        }
    }

    static {
        initJoinPoints();
    }
}
