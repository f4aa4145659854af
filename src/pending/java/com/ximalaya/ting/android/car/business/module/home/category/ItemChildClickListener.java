/*
 * Handles taps on child views of the one-key channel list. Each tap is wrapped, with a join point,
 * into a closure handed to AspectManager's around-advice for item child clicks.
 * handleItemChildClick sets list play mode and asks the owning fragment's presenter to play the
 * channel at the tapped position.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryOneKeyPresenter;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryOneKey;
import com.ximalaya.ting.android.opensdk.model.PlayMode;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Kept so the handler can reach the fragment's presenter.
     */
    final CategoryOnekeyFragmentH fragment;

    ItemChildClickListener(CategoryOnekeyFragmentH fragment) {
        this.fragment = fragment;
    }

    /**
     * Static description of the onItemChildClick execution, built once when the class loads and
     * shared by every click.
     */
    private static JoinPoint.StaticPart ajcjpPart = null;

    static {
        initAjcjpPartJoinPoints();
    }

    private static void initAjcjpPartJoinPoints() {
        Factory factory = new Factory("CategoryOnekeyFragmentH.java", ItemChildClickListener.class);
        ajcjpPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick",
                        "com.ximalaya.ting.android.car.business.module.home.category.CategoryOnekeyFragmentH$5",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "baseQuickAdapter:view:i", "", "void"), 142);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A fresh join point per click carries this listener and the arguments, with the int
        // position boxed.
        JoinPoint jp = Factory.makeJP(ajcjpPart, this,
                this,
                new Object[] {baseQuickAdapter, view, Conversions.intObject(i)});
        // The closure array holds the listener, adapter, view, boxed position and join point, in
        // the same order as the parameters of handleItemChildClick.
        AspectManager.aspectOf().aroundItemChildClick(new ItemChildClickClosure(new Object[] {
                this, baseQuickAdapter, view, Conversions.intObject(i), jp
        }).linkClosureAndJoinPoint(69648));

    }

    static final void handleItemChildClick(ItemChildClickListener listener, BaseQuickAdapter adapter, View view, int i,
                                           JoinPoint jp) {
        // List play mode is set before the channel is requested, so the channel starts in that
        // mode.
        PlayerController.setPlayMode(PlayMode.PLAY_MODEL_LIST);
        IotCategoryOneKey ot = (IotCategoryOneKey) adapter.getData().get(i);
        ((CategoryOneKeyPresenter) listener.fragment.getPresenter()).playChannel(ot.getId());
    }
}
