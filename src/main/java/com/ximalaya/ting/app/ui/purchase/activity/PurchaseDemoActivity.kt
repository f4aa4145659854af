/*
 * Demo screen whose buttons each open one kind of purchase dialog through PurchaseUtil. The
 * activity registers itself as the single click listener for all six buttons, and onClick
 * dispatches on the clicked view's id. Four buttons open section-level purchase screens. The album
 * and track buttons pass fixed ids as strings. The screen loads no data and observes nothing.
 */
package com.ximalaya.ting.app.ui.purchase.activity

import android.view.View
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ActivityPurchaseDemoBinding
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.view.BaseMvvmViewBindingActivity

class PurchaseDemoActivity : BaseMvvmViewBindingActivity<ActivityPurchaseDemoBinding, BaseViewModel?>(), View.OnClickListener {

    override fun onBindLayout(): Int = R.layout.activity_purchase_demo

    override fun initView() {}

    override fun initListener() {
        super.initListener()
        // All six buttons share this activity as their listener, so any new button must also get a
        // branch in onClick.
        requireBinding().btnToMain.setOnClickListener(this)
        requireBinding().btnToChild.setOnClickListener(this)
        requireBinding().btnToMaster.setOnClickListener(this)
        requireBinding().btnToPersonal.setOnClickListener(this)
        requireBinding().btnToAlbum.setOnClickListener(this)
        requireBinding().btnToTrack.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initViewObservable() {

    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        val id = view?.id
        when (id) {
            R.id.btn_to_main -> {
                // 跳转到主界面购买界面
                PurchaseUtil.showMainPurchaseDialog()
            }
            R.id.btn_to_child -> {
                // 跳转到儿童界面购买界面
                PurchaseUtil.showChildPurchaseDialog()
            }
            R.id.btn_to_master -> {
                // 跳转到大师课界面购买界面
                PurchaseUtil.showMasterPurchaseDialog()
            }
            R.id.btn_to_personal -> {
                // 跳转到个人中心界面购买界面
                PurchaseUtil.showPersonalPurchaseDialog()
            }
            R.id.btn_to_album -> {
                // 拉起专辑购买界面
                PurchaseUtil.showAlbumPurchaseDialog("4520927")
            }
            R.id.btn_to_track -> {
                // 拉起声音购买界面
                PurchaseUtil.showTrackPurchaseDialog("437197026")
            }


        }
    }

}
