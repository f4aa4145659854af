/*
 * Shows a dialog in which the user picks a spatial sound effect or a normal sound effect for the
 * current playback, with one tab for each list. initViews wires the views, asks the SDK for the
 * effect list and installs both item-click handlers; initObserve keeps the lists, the VIP tip and
 * the selection state in step with the shared PlayerViewModel; initListener registers the dialog
 * as a player status listener and wires the tabs. A click calls into CarSDK. A spatial change is
 * confirmed later through the mCurrentSpatialSoundEffect observer or refused through
 * onSessionEvent, while a normal effect reports back through a UIResultReceiver. The fields
 * mClickTimestamp, mSpatialChangeId and mSpatialChangeExtraText carry a pending spatial change
 * between these callbacks.
 */
package com.ximalaya.ting.app.ui.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffect
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialDetail
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.playbar.EffectListAdapter
import com.ximalaya.ting.app.ui.main.playbar.SpatialEffectListAdapter
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.utils.HandlerUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import unnamed.UIResultReceiver

/**
 * Listens to player status as well, so it must be unregistered from PlayerService. entryClose does
 * this on dismiss and onDestroyView does it again.
 */
class SoundEffectDialog : BaseDialog(), IPlayerStatusListener {

    private var rvEffectList: RecyclerView? = null
    private var clNoData: View? = null
    private var clBuyTips: View? = null

    private var tvBuyTips: TextView? = null
    private var tvSpatialInfo: TextView? = null
    private var selectEffectTab: View? = null
    private var tvSelectSpatialEffect: TextView? = null
    private var tvSelectEffect: TextView? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Non-zero only between a spatial-list click and the next change of
     * mCurrentSpatialSoundEffect, so only changes the user started here show a toast. The value
     * itself is never compared, only tested against zero.
     */
    private var mClickTimestamp = 0L
    /**
     * Cached so that switching back to the normal tab can restore the no-data panel without
     * waiting for the list to be emitted again.
     */
    private var mSoundEffectListIsEmpty = false

    // 0=空间音效列表，1=效果列表
    private var mCurrentType = 0

    internal val mEffectListAdapter = EffectListAdapter()
    internal val mSpatialEffectListAdapter = SpatialEffectListAdapter()

    /**
     * Scoped to the activity, so the state is shared with the other player screens. The dialog
     * must be attached to an activity the first time this is read.
     */
    internal val mViewModel: PlayerViewModel by lazy {
        ViewModelProvider(activity!!)[PlayerViewModel::class.java]
    }

    /**
     * Purchase query of the last clicked spatial item, reused when the SDK reports the change as
     * unauthorized.
     */
    private var mSpatialChangeExtraText: String? = null

    /**
     * Spatial value last requested from a click, or -1 when none is pending. After a purchase
     * succeeds, the hasBuySuccess observer sends it again.
     */
    private var mSpatialChangeId = -1

    override fun getLayoutId(): Int {
        return R.layout.dialog_sound_effect_list
    }

    override fun initViews() {
        // Must exist before rvEffectList gets its layout manager below, and before
        // switchEffectList swaps adapters.
        mLayoutManager = LinearLayoutManager(activity)

        // Requests the list once on open; the refresh button sends the same request again.
        CarSDK.getInstance().getSoundEffectList()

        view?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener { CarSDK.getInstance().getSoundEffectList() }

        rvEffectList = view?.findViewById(R.id.rv_effect_list)
        rvEffectList?.layoutManager = mLayoutManager

        clNoData = view?.findViewById(R.id.cl_no_data)

        clBuyTips = view?.findViewById(R.id.cl_buy_tips)
        tvBuyTips = view?.findViewById(R.id.tv_buy_tips)

        tvSpatialInfo = view?.findViewById(R.id.tv_spatial_effect_info)
        selectEffectTab = view?.findViewById(R.id.ll_effect_tab)
        tvSelectSpatialEffect = view?.findViewById(R.id.tv_panoramic_effect)
        tvSelectEffect = view?.findViewById(R.id.tv_normal_effect)
        // The tab row shows only when spatial effects exist. The dialog then opens on the spatial
        // list, otherwise on the normal list. Read from spatialInfo: mHasSpatial, a mapping of it,
        // has no value while nothing observes it, as on the React Native screen.
        selectEffectTab?.visibility = (if (mViewModel.spatialInfo.value != null) View.VISIBLE else View.GONE)
        // Runs before initObserve, so the tab styling and the adapter are in place before any
        // LiveData value arrives.
        switchEffectList(if (mViewModel.spatialInfo.value != null) 0 else 1)

        initObserve()
        initListener()

        mSpatialEffectListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            item ?: return@setOnItemClickListener
            TraceManager2.EventBuilder().apply {
                metaId = 63018
                serviceId = "dialogClick"
            }.getTraceSpatialCommonParams(item).send()

            // Items the user cannot use start the login or purchase flow instead of switching.
            // Nothing is sent to the SDK and no change stays pending.
            if (!item.canUse) {
                showPurchaseDialogWithString(item.h5ExtraQuery)
                return@setOnItemClickListener
            }
            // 用户可以使用
            val currentSpatialSoundEffect = mViewModel.mCurrentSpatialSoundEffect.value
            // For example, with current spatial value 3, clicking the item of type 3 sends 1,
            // while clicking it with current value 1 sends 3.
            val setValue = if (currentSpatialSoundEffect == item.type) {
                // 再次点击当前的空间音效则关闭
                1
            } else {
                item.type
            }
            CarSDK.getInstance().setSpatialSoundEffect(setValue)
            // Remembered so a later purchase success or an unauthorized event can act on this
            // click.
            mSpatialChangeId = setValue
            mSpatialChangeExtraText = item.h5ExtraQuery
            mClickTimestamp = System.currentTimeMillis()
        }
        mEffectListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener

            TraceManager2.EventBuilder().apply {
                metaId = 62543
                serviceId = "dialogClick"
            }.getTraceCommonParams(item).send()

            val currentSoundEffect = mViewModel.mCurrentSoundEffect.value
            //再次点击当前音效就是取消，取消传null
            val setValue = if (currentSoundEffect == item.id) {
                null
            } else {
                item.id
            }
            CarSDK.getInstance().setSoundEffect(
                setValue,
                object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        // Result code 0 is success. Any other code falls through to the error
                        // mapping read from resultData.
                        if (resultCode == 0) {
                            // The item is read again by position to get its name for the toast; an
                            // item without a name shows no toast.
                            adapter.getItem(position)?.name?.let {
                                if (setValue != null) {
                                    ToastUtil.showToastWithEffect("已开启$it\u97F3效")
                                } else {
                                    ToastUtil.showToast("已关闭\u97F3效")
                                }
                            }
                            // Only when an effect was switched on: if its id is still in the SDK's
                            // set of newly added effect ids (held as strings), it is removed and
                            // both lists are redrawn on the main thread.
                            setValue?.let { int ->
                                CarSDK.getInstance().mSoundEffectNewAdd?.let {
                                    if (it.contains(int.toString())) {
                                        CarSDK.getInstance().mSoundEffectNewAdd?.remove(int.toString())
                                        HandlerUtil.executeOnMainThread {
                                            mEffectListAdapter.notifyItemChanged(position)
                                            mSpatialEffectListAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                            return
                        }
                        // Lets the bundle unparcel with this app's classes before its extras are
                        // read.
                        resultData?.classLoader = javaClass.classLoader
                        // Codes not handled below are ignored silently, as is a null bundle.
                        when (resultData?.getInt("xm_err_code")) {
                            -5 -> {
                                ToastUtil.showToast("网络不给力，请稍后再试~")
                            }

                            -13 -> (activity as? BaseActivity)?.let {
                                showPurchaseDialog(it)
                            } ?: let {
                                ToastUtil.showToast("当前页面不可购买，请稍后再试~")
                            }

                            -3 -> {
                                ToastUtil.showToast("音效设置失败")
                            }

                            -10 -> {
                                // This code gets a specific toast when the current spatial value
                                // is 3 or higher and returns early; otherwise it falls back to the
                                // generic not-supported toast.
                                mViewModel.mCurrentSpatialSoundEffect.value?.let {
                                    if (it >= 3) {
                                        ToastUtil.showToast("请先取消使用全景声音效")
                                        return
                                    }
                                }
                                ToastUtil.showToast("当前音效不支持切换")
                            }
                            else -> {}
                        }
                    }
                }
            )
        }
    }

    /**
     * Fills the click-tracking event for a normal effect. trackId and albumId are parsed from the
     * current media URIs, and each becomes an empty string when its URI is missing. Flags are sent
     * as the strings "true" and "false", and use_is reflects the state before the click.
     */
    private fun TraceManager2.EventBuilder.getTraceCommonParams(item: SoundEffect): TraceManager2.EventBuilder {
        val audioId = mViewModel.mediaId.value?.let {
            Uri.parse(it).trackId.toString()
        } ?: ""
        val albumId = mViewModel.albumMediaId.value?.let {
            Uri.parse(it).albumId.toString()
        } ?: ""
        putProperty("soundEffectType", item.name)
        putProperty("use_is", if (mViewModel.mCurrentSoundEffect.value == item.id) {
            "true"
        } else {
            "false"
        })
        putProperty("isVip", if (mViewModel.mVip.value == true) {
            "true"
        } else {
            "false"
        })
        putProperty("ExperiencePack_is", if (item.isLimitedTimeFree) {
            "true"
        } else {
            "false"
        })
        putProperty("albumId", albumId)
        putProperty("albumName", mViewModel.albumTitle.value)
        putProperty("categoryName", mViewModel.album.value?.albumCategoryId?.toString())
        putProperty("trackId", audioId)
        putProperty("trackName", mViewModel.title.value)
        putProperty("currPage", "1")
        putProperty("exploreType", "音效选择弹框")

        return this
    }

    /**
     * Fills the click-tracking event for a spatial item with the same track and album fields as
     * getTraceCommonParams. button_buy_guide carries the item's purchase query, or an empty string
     * when it has none.
     */
    private fun TraceManager2.EventBuilder.getTraceSpatialCommonParams(item: SpatialDetail): TraceManager2.EventBuilder {
        val audioId = mViewModel.mediaId.value?.let {
            Uri.parse(it).trackId.toString()
        } ?: ""
        val albumId = mViewModel.albumMediaId.value?.let {
            Uri.parse(it).albumId.toString()
        } ?: ""
        putProperty("albumId", albumId)
        putProperty("sound_sort", "1")
        putProperty("atmos_sound_sort", "1")
        putProperty("albumName", mViewModel.albumTitle.value)
        putProperty("categoryName", mViewModel.album.value?.albumCategoryId?.toString())
        putProperty("button_buy_guide", item.h5ExtraQuery ?: "")
        putProperty("trackId", audioId)
        putProperty("trackName", mViewModel.title.value)
        putProperty("currPage", "1")
        putProperty("exploreType", "音效选择弹框")

        return this
    }

    /**
     * Type 0 selects the spatial tab and type 1 the normal tab. The tab colors and backgrounds are
     * applied only while attached to an activity, but the adapter swap and the no-data panel
     * always happen.
     */
    private fun switchEffectList(type: Int) {
        mCurrentType = type
        if (type == 0) {
            activity?.let {
                tvSpatialInfo?.visibility = View.VISIBLE
                tvSpatialInfo?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                tvSelectSpatialEffect?.background = ContextCompat.getDrawable(it, R.drawable.shape_tab_active)
                tvSelectEffect?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                tvSelectSpatialEffect?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_description_title))
                tvSelectEffect?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            }
            rvEffectList?.adapter = mSpatialEffectListAdapter
            // The no-data panel belongs only to the normal list, so the spatial tab always hides
            // it.
            clNoData?.isVisible = false
        } else {
            activity?.let {
                tvSpatialInfo?.isVisible = false
                tvSelectEffect?.background = ContextCompat.getDrawable(it, R.drawable.shape_tab_active)
                tvSelectSpatialEffect?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                tvSelectSpatialEffect?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                tvSelectEffect?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_description_title))
            }

            rvEffectList?.adapter = mEffectListAdapter
            clNoData?.isVisible = mSoundEffectListIsEmpty
        }
    }

    /**
     * Runs before super.dismiss. It drops the SDK's new-effect markers, stops player callbacks,
     * clears the adapters' attach listeners and cancels any pending spatial toast.
     */
    private fun entryClose() {
        CarSDK.getInstance().mSoundEffectNewAdd = null
        PlayerService.getInstance().unregisterPlayerStatusListener(this)
        mEffectListAdapter.clearOnViewAttachStateChangeListener()
        mSpatialEffectListAdapter.clearOnViewAttachStateChangeListener()
        mClickTimestamp = 0L
    }

    private fun initObserve() {
        // A null or empty list shows the no-data panel even while the spatial tab is active.
        // switchEffectList hides it again only on the next tab change.
        mViewModel.mSoundEffectList.observe(viewLifecycleOwner) {
            clNoData?.isVisible = it.isNullOrEmpty()
            mSoundEffectListIsEmpty = it.isNullOrEmpty()
            mEffectListAdapter.submitList(it)
        }


        // The buy tip shows only for non-VIP users.
        mViewModel.mVip.observe(viewLifecycleOwner) {
            clBuyTips?.isVisible = !it
        }

        mViewModel.mSoundEffectDesc.observe(viewLifecycleOwner) {
            tvBuyTips?.text = it
        }


        mViewModel.mSpatialList.observe(viewLifecycleOwner) {
            // Null or empty emissions are skipped, so the previous spatial list stays on screen.
            if (it.isNullOrEmpty()) return@observe
            mSpatialEffectListAdapter.submitList(it)
            mSpatialEffectListAdapter.notifyDataSetChanged()
        }

        mViewModel.hasBuySuccess.observe(viewLifecycleOwner) {
            // Repeats the pending spatial change once a purchase succeeds. mSpatialChangeId is -1
            // when nothing is pending.
            if (it && mSpatialChangeId >= 0) {
                // 切换音效
                CarSDK.getInstance()
                    .setSpatialSoundEffect(mSpatialChangeId)
            }
        }

        mViewModel.mCurrentSpatialSoundEffect.observe(viewLifecycleOwner) {
            // Shows a toast only for a change that follows a click here, then clears the pending
            // state. Values 0 and 1 report the effect as off and 3 as on; other values show
            // nothing.
            if (mClickTimestamp != 0L) {
                mClickTimestamp = 0L
                mSpatialChangeId = -1
                when (it) {
                    0, 1 -> {
                        ToastUtil.showToast("已关闭全景声音效")
                    }
                    3 -> {
                        ToastUtil.showToastWithEffect("已开启全景声音效")
                    }
                    else -> {}
                }
            }
            // Redraws the spatial list on every change, whatever started it.
            mSpatialEffectListAdapter.notifyDataSetChanged()
        }

        // The value is not used; the adapter redraws so its rows can show the new selection.
        mViewModel.mCurrentSoundEffect.observe(viewLifecycleOwner) {
            mEffectListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A null or false login state opens the login dialog. Once logged in, a null query opens the
     * main purchase dialog and any other query opens the extra purchase dialog with that query.
     */
    private fun showPurchaseDialogWithString(extraString: String?) {
        mViewModel.isLogin.value.let {
            if (it != true) {
                activity?.let {
                    LoginDialogFragment.show(it.supportFragmentManager, "7")
                }
            } else if (extraString == null) {
                PurchaseUtil.showMainPurchaseDialog()
            } else {
                PurchaseUtil.showExtraPurchaseDialog(extraString)
            }
        }
    }

    /**
     * Same login check as showPurchaseDialogWithString, but always opens the main purchase dialog
     * and uses the given activity's fragment manager.
     */
    internal fun showPurchaseDialog(activity: BaseActivity) {
        mViewModel.isLogin.value.let {
            if (it != true) {
                LoginDialogFragment.show(activity.supportFragmentManager, "7")
            } else {
                PurchaseUtil.showMainPurchaseDialog()
            }
        }
    }

    fun initListener() {
        // The matching unregister calls are in entryClose and onDestroyView.
        PlayerService.getInstance().registerPlayerStatusListener(this)
        tvSelectSpatialEffect?.setOnClickListener { switchEffectList(0) }
        tvSelectEffect?.setOnClickListener { switchEffectList(1) }

        // Purchase needs a BaseActivity host; otherwise a toast says purchase is unavailable here.
        clBuyTips?.setOnClickListener {
            (activity as? BaseActivity)?.let {
                showPurchaseDialog(it)
            } ?: let {
                ToastUtil.showToast("当前页面不可购买，请稍后再试~")
            }
        }
    }

    override fun setDialogTitle(): String {
        return "音效设置"
    }

    /**
     * Applies the colors and drawables of the new UI mode again. switchEffectList restores the
     * current tab's styling, the buy-tip views reload their resources, and both lists redraw their
     * rows.
     */
    override fun uiModeChanged() {
        switchEffectList(mCurrentType)
        view?.findViewById<View>(R.id.cl_buy_tips)
            ?.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_bg_player_vip_tips)
        view?.findViewById<TextView>(R.id.tv_buy_tips)
            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_buy_vip_tips))
        view?.findViewById<TextView>(R.id.tv_buy_btn)
            ?.background = ContextCompat.getDrawable(requireContext(), R.drawable.img_buy_vip_button_v70)
        view?.findViewById<TextView>(R.id.tv_buy_btn)
            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_buy_vip_button))
        mEffectListAdapter.notifyDataSetChanged()
        mSpatialEffectListAdapter.notifyDataSetChanged()
    }

    override fun dismiss() {
        // Cleanup runs before the dialog is removed, while the listener and the adapters are still
        // reachable.
        entryClose()
        super.dismiss()
    }

    override fun onDestroyView() {
        // Also unregisters here for the case where the view is destroyed without dismiss.
        PlayerService.getInstance().unregisterPlayerStatusListener(this)
        super.onDestroyView()
    }

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        super.onSessionEvent(event, extras)
        // The SDK refused a spatial change. The pending toast is cancelled, and purchase is
        // offered with the remembered query only when the extras mark the call as coming from a
        // set-quality request.
        if (event == "spatial_unauthorized") {
            mClickTimestamp = 0L
            if (extras?.getBoolean("calling_from_set_quality") == true) {
                showPurchaseDialogWithString(mSpatialChangeExtraText)
            }
        }
    }
}
