/*
 * Shows a two-tab dialog for choosing spatial or ordinary sound effects. Its lists, current
 * selections and VIP or purchase hints come from the activity-scoped PlayerViewModel through
 * LiveData observers set up in initView. Tapping an item asks CarSDK to switch effects. A spatial
 * switch is confirmed later, when mCurrentSpatialSoundEffect changes, while an ordinary switch is
 * confirmed in a UIResultReceiver callback, and both then close the dialog by clicking the blank
 * area. Each list emission and each item click also sends a trace event built by the two
 * EventBuilder extension helpers.
 */
package com.ximalaya.ting.app.ui.player.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.common.utils.ext.margin
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import app.trace.TraceManager2.EventBuilder
import unnamed.UIResultReceiver
import kotlin.math.roundToInt

/**
 * Implements IPlayerStatusListener so the player service can deliver onSessionEvent while the
 * dialog is registered, from initView until entryClose or onDestroyView.
 */
class SoundEffectDialogFragment : DialogFragment(), IPlayerStatusListener {
    private val mSpatialEffectListAdapter: SpatialEffectListAdapter = SpatialEffectListAdapter()
    private val mEffectListAdapter: EffectListAdapter = EffectListAdapter()

    private var mPopupEffectListLayoutManager: LinearLayoutManager? = null
    private var mPopupSptialEffectListLayoutManager: LinearLayoutManager? = null

    private var mSpatialChangeExtraText: String? = null

    /**
     * Scoped to the host activity, so this dialog shares its state with the rest of the player
     * screen. It is created on first access, so it needs the fragment to be attached.
     */
    private val mViewModel: PlayerViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(
            PlayerViewModel::class.java
        )
    }

    /**
     * Spatial type last requested by a tap, kept so the hasBuySuccess observer can apply it again
     * after a purchase. It is -1 when no request is pending.
     */
    private var mSpatialChangeId = -1
    /**
     * Nonzero only between a spatial item tap and the next mCurrentSpatialSoundEffect emission.
     * That emission uses it as a flag to show the toast and close the dialog. The flag is also
     * reset by entryClose and by the spatial_unauthorized session event.
     */
    private var mClickTimestamp: Long = 0
    /**
     * Set by the mSoundEffectList observer and read by showEffectList, so the no-data view follows
     * the ordinary list when that tab is shown.
     */
    var mSoundEffectListIsEmpty = false

    @LayoutRes
    private fun getLayoutId(): Int {
        return R.layout.popup_effect_list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
    }

    override fun onDestroyView() {
        PlayerService.getInstance().unregisterPlayerStatusListener(this)
        super.onDestroyView()
    }

    /**
     * 音效埋点公共参数
     */
    private fun EventBuilder.getTraceCommonParams(
        soundEffect: SoundEffect
    ): EventBuilder {
        // The track and album ids are parsed out of the media-id strings as Uris. When either id
        // is missing, an empty string is sent instead.
        val mediaId = mViewModel.mediaId.value
        val trackId =
            mediaId?.let {
                Uri.parse(mediaId).trackId.toString()
            } ?: ""
        val albumMediaId = mViewModel.albumMediaId.value
        val albumId = albumMediaId?.let {
            Uri.parse(albumMediaId).albumId.toString()
        } ?: ""
        putProperty("soundEffectType", soundEffect.name)
        // Is "true" only when the item's id equals the currently applied effect id. For example,
        // with current effect 5, item 5 gives "true" and item 6 gives "false".
        putProperty(
            "use_is",
            if (mViewModel.mCurrentSoundEffect.value != null && mViewModel.mCurrentSoundEffect.value == soundEffect.id) "true" else "false"
        )
        putProperty(
            "isVip",
            if (mViewModel.mVip.value == true) "true" else "false"
        )
        putProperty(
            "ExperiencePack_is",
            if (soundEffect.isLimitedTimeFree) "true" else "false"
        )
        putProperty("albumId", albumId)
        putProperty("albumName", mViewModel.albumTitle.value)
        putProperty(
            "categoryName",
            mViewModel.album.value?.albumCategoryId?.toString()
        )
        putProperty("trackId", trackId)
        putProperty("trackName", mViewModel.title.value)
        putProperty("currPage", "1")
        putProperty("exploreType", "音效选择弹框")
        return this
    }

    /**
     * 全景声音效埋点公共参数
     */
    private fun EventBuilder.getTraceSpatialCommonParams(
        spatialDetail: SpatialDetail
    ): EventBuilder {
        // Same id derivation as getTraceCommonParams, but this one adds the spatial-specific
        // properties, including the item's h5ExtraQuery, or "" when it is null.
        val mediaId = mViewModel.mediaId.value
        val trackId =
            mediaId?.let {
                Uri.parse(mediaId).trackId.toString()
            } ?: ""
        val albumMediaId = mViewModel.albumMediaId.value
        val albumId = albumMediaId?.let {
            Uri.parse(albumMediaId).albumId.toString()
        } ?: ""
        putProperty("albumId", albumId)
        putProperty("sound_sort", "1")
        putProperty("atmos_sound_sort", "1")
        putProperty("albumName", mViewModel.albumTitle.value)
        putProperty(
            "categoryName",
            mViewModel.album.value?.albumCategoryId?.toString()
        )
        putProperty("button_buy_guide", spatialDetail.h5ExtraQuery ?: "")
        putProperty("trackId", trackId)
        putProperty("trackName", mViewModel.title.value)
        putProperty("currPage", "1")
        putProperty("exploreType", "音效选择弹框")
        return this
    }

    private fun initView(rootView: View) {
        mPopupEffectListLayoutManager = LinearLayoutManager(activity)
        mPopupSptialEffectListLayoutManager = LinearLayoutManager(activity)

        // Unregistered in entryClose, which runs on close and on dismiss, and in onDestroyView.
        PlayerService.getInstance().registerPlayerStatusListener(this)

        val refreshTv: TextView = rootView.findViewById(R.id.tv_refresh)
        refreshTv.setOnClickListener {
            CarSDK.getInstance().getSoundEffectList()
        }

        val mPopupEffectListView =
            rootView.findViewById<RecyclerView>(R.id.rv_effect_list)
        mPopupEffectListView.margin(0, 0, 0, 20)
        mPopupEffectListView.layoutManager = mPopupEffectListLayoutManager
        mPopupEffectListView.adapter = mEffectListAdapter

        val mPopupSpatialEffectListView =
            rootView.findViewById<RecyclerView>(R.id.rv_spatial_effect_list)
        mPopupSpatialEffectListView?.layoutManager = mPopupSptialEffectListLayoutManager
        mPopupSpatialEffectListView?.adapter = mSpatialEffectListAdapter

        val clNoData = rootView.findViewById<View>(R.id.cl_no_data)
        val clBuyTips = rootView.findViewById<View>(R.id.cl_buy_tips)
        val tvBuyTips = rootView.findViewById<TextView>(R.id.tv_buy_tips)
        val clEffectBlank = rootView.findViewById<View>(R.id.cl_effect_blank)
        val tvEffectListTitle = rootView.findViewById<TextView>(R.id.tv_effect_list_title)
        val clSelectEffect = rootView.findViewById<View>(R.id.cl_select_effect)
        val tvSelectSpatialEffect: TextView? =
            rootView.findViewById(R.id.tv_select_spatial_effect)
        val tvSelectEffect: TextView? = rootView.findViewById(R.id.tv_select_effect)
        val closeView = rootView.findViewById<View>(R.id.iv_close)

        // Each emission replaces the ordinary list. It also sends one slipPage exposure event per
        // item, so a list of 4 effects sends 4 events.
        mViewModel.mSoundEffectList.observe(this, Observer {
            clNoData.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            mSoundEffectListIsEmpty = it.isNullOrEmpty()
            it?.forEach {
                EventBuilder().setServiceId("slipPage")
                    .setMetaId(62542)
                    .getTraceCommonParams(it)
                    .send()
            }
            mEffectListAdapter.submitList(it)
        })
        mViewModel.mVip.observe(this, Observer {
            // Hides the purchase tip for VIP users and shows it otherwise.
            clBuyTips.visibility = if (it!!) View.GONE else View.VISIBLE
        })
        mViewModel.mSoundEffectDesc.observe(this, Observer {
            tvBuyTips.text = it
        })
        mViewModel.mSpatialList.observe(this, Observer {
            // A null or empty spatial list is ignored, so the previous adapter contents stay in
            // place.
            if (!it.isNullOrEmpty()) {
                mSpatialEffectListAdapter.submitList(it)
                mSpatialEffectListAdapter.notifyDataSetChanged()
                it.forEach {
                    EventBuilder().setServiceId("slipPage")
                        .setMetaId(63017)
                        .getTraceSpatialCommonParams(it)
                        .send()
                }
            }
        })
        mViewModel.soundEffectChange.observe(this, Observer {
            // Closes the dialog through the blank-area click handler, but only while it is
            // visible.
            if (it == true && isVisible) {
                clEffectBlank.callOnClick()
            }
        })
        mViewModel.currentEffectText.observe(this, Observer {
            tvEffectListTitle.text = it
        })

        mViewModel.hasBuySuccess.observe(this, Observer {
            // After a successful purchase, sends the pending spatial type to the SDK again, if a
            // tap left one in mSpatialChangeId.
            if (it!! && mSpatialChangeId >= 0) {
                CarSDK.getInstance().setSpatialSoundEffect(mSpatialChangeId)
            }
        })
        mViewModel.mCurrentSpatialSoundEffect.observe(this, Observer {
            // Only an emission that follows a tap shows a toast and closes the dialog. Changes
            // from elsewhere just refresh the spatial rows. Value 0 or 1 shows the closing toast,
            // 3 shows the enabling toast, and any other value shows no toast but still closes.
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
                }
                clEffectBlank.callOnClick()
            }
            mSpatialEffectListAdapter.notifyDataSetChanged()
        })
        mViewModel.mCurrentSoundEffect.observe(this, Observer {
            mEffectListAdapter.notifyDataSetChanged()
        })
        // The spatial tab is offered only when mHasSpatial is true at view creation. The initial
        // tab follows the same value: 0 selects the spatial tab and 1 the ordinary one.
        clSelectEffect?.visibility =
            if (mViewModel.mHasSpatial.value == true) View.VISIBLE else View.GONE
        showEffectList(if (mViewModel.mHasSpatial.value == true) 0 else 1, rootView)
        closeView.setOnClickListener {
            entryClose()
            dismiss()
        }
        // Other code calls callOnClick on this view to close the dialog, so this handler is the
        // shared close path. dismiss() itself calls entryClose as well.
        clEffectBlank.setOnClickListener {
            entryClose()
            dismiss()
        }
        tvSelectSpatialEffect?.setOnClickListener {
            showEffectList(0, rootView)
        }
        tvSelectEffect?.setOnClickListener {
            showEffectList(1, rootView)
        }
        clBuyTips.setOnClickListener {
            showPurchaseDialog(activity as BaseActivity)
        }
        mSpatialEffectListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                EventBuilder().setServiceId("dialogClick")
                    .setMetaId(63018)
                    .getTraceSpatialCommonParams(item)
                    .send()

                // An item that can't be used opens a purchase dialog with its h5ExtraQuery instead
                // of switching.
                if (!item.canUse) {
                    showPurchaseDialogWithString(item.h5ExtraQuery)
                } else {
                    // 再次点击当前已选中的全景声即关闭（1）
                    val spatialType =
                        if (mViewModel.mCurrentSpatialSoundEffect.value != item.type)
                            item.type
                        else
                            1
                    CarSDK.getInstance().setSpatialSoundEffect(spatialType)
                    mSpatialChangeId = spatialType

                    // Kept so that a later spatial_unauthorized event can open the purchase dialog
                    // for this item.
                    mSpatialChangeExtraText = item.h5ExtraQuery
                    mClickTimestamp = System.currentTimeMillis()
                }
            }
        }
        mEffectListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                EventBuilder().setServiceId("dialogClick")
                    .setMetaId(62543)
                    .getTraceCommonParams(item)
                    .send()

                // Tapping the active effect sends null, which the success branch reports as turned
                // off. For example, current id 5 and tapped id 5 give null, while tapped id 6
                // gives 6.
                val newId =
                    if (mViewModel.mCurrentSoundEffect.value != null && mViewModel.mCurrentSoundEffect.value == item.id) {
                        null
                    } else {
                        item.id
                    }
                CarSDK.getInstance().setSoundEffect(newId, object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        if (resultCode == 0) {
                            // The item is read from the adapter again when the result arrives, and
                            // the toast is skipped if it or its name is null.
                            val soundEffect = adapter.getItem(position)
                            val name = soundEffect?.name
                            if (name != null) {
                                if (newId != null) {
                                    ToastUtil.showToastWithEffect("已开启${name}音效")
                                } else {
                                    ToastUtil.showToast("已关闭音效")
                                }
                            }
                            newId?.let {
                                // mSoundEffectNewAdd stores ids as strings, so the id is converted
                                // before it is looked up and removed. The row refresh is posted
                                // through HandlerUtil.executeOnMainThread.
                                if (CarSDK.getInstance().mSoundEffectNewAdd?.contains(it.toString()) == true) {
                                    CarSDK.getInstance().mSoundEffectNewAdd?.remove(it.toString())
                                    HandlerUtil.executeOnMainThread(Runnable {
                                        mEffectListAdapter.notifyItemChanged(position)
                                        mSpatialEffectListAdapter.notifyDataSetChanged()
                                    })
                                }
                            }
                            clEffectBlank.callOnClick()
                        } else {
                            // Sets the bundle's class loader before any value is read from it.
                            resultData?.classLoader = javaClass.classLoader
                            // Error code -13 opens the purchase or login flow. -10 shows one of
                            // two toasts, depending on whether the current spatial value is at
                            // least 3. -3 and -5 show failure toasts. Other codes and a null
                            // bundle do nothing.
                            when (resultData?.getInt("xm_err_code")) {
                                -13 -> {
                                    showPurchaseDialog(activity as BaseActivity)
                                }
                                -10 -> {
                                    if (mViewModel.mCurrentSpatialSoundEffect.value != null && mViewModel.mCurrentSpatialSoundEffect.value!!.toInt() >= 3) {
                                        ToastUtil.showToast("请先取消使用全景声音效")
                                    } else {
                                        ToastUtil.showToast("当前音效不支持切换")
                                    }
                                }
                                -3 -> {
                                    ToastUtil.showToast("音效设置失败")
                                }
                                -5 -> {
                                    ToastUtil.showToast("网络不给力，请稍后再试~")
                                }
                            }
                        }
                    }

                })
            }
        }

    }

    /**
     * Type 0 selects the spatial tab and any other value the ordinary tab. It toggles the
     * underlines, the two containers and the tab text colours. The no-data view is always hidden
     * on the spatial tab.
     */
    private fun showEffectList(type: Int, root: View) {
        val underline1 = root.findViewById<View>(R.id.underline1)
        val underline2 = root.findViewById<View>(R.id.underline2)
        val clEffect = root.findViewById<View>(R.id.cl_effect)
        val clSpatialEffect = root.findViewById<View>(R.id.cl_spatial_effect)
        val tvSelectSpatialEffect: TextView = root.findViewById(R.id.tv_select_spatial_effect)
        val tvSelectEffect: TextView = root.findViewById(R.id.tv_select_effect)
        val clNoData = root.findViewById<View>(R.id.cl_no_data)
        when (type) {
            0 -> {
                underline1.visibility = View.VISIBLE
                underline2.visibility = View.GONE
                clEffect.visibility = View.GONE
                clSpatialEffect.visibility = View.VISIBLE
                activity?.apply {
                    tvSelectSpatialEffect.setTextColor(resources.getColor(R.color.text_description_title))
                    tvSelectEffect.setTextColor(resources.getColor(R.color.text_secondary))
                }
                clNoData.visibility = View.GONE
            }
            else -> {
                underline1.visibility = View.GONE
                underline2.visibility = View.VISIBLE
                clEffect.visibility = View.VISIBLE
                clSpatialEffect.visibility = View.GONE
                // The colours are set only while the fragment has an activity.
                activity?.apply {
                    tvSelectSpatialEffect.setTextColor(resources.getColor(R.color.text_secondary))
                    tvSelectEffect.setTextColor(resources.getColor(R.color.text_description_title))
                }
                clNoData.visibility = if (mSoundEffectListIsEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    fun showPurchaseDialog(activity: BaseActivity) {
        // A logged-in user gets the main purchase dialog. Anyone else gets the login dialog in the
        // given activity's fragment manager.
        if (mViewModel.isLogin.value == true) {
            PurchaseUtil.showMainPurchaseDialog()
        } else {
            LoginDialogFragment.show(activity.supportFragmentManager, "7")
        }

    }

    /**
     * A null params value falls back to the main purchase dialog. Otherwise the params are passed
     * to the extra purchase dialog.
     */
    private fun showPurchaseDialogWithString(params: String?) {
        if (params == null) {
            PurchaseUtil.showMainPurchaseDialog()
        } else {
            PurchaseUtil.showExtraPurchaseDialog(params)
        }
    }

    override fun dismiss() {
        entryClose()
        super.dismiss()
    }

    /**
     * Clears the SDK's mSoundEffectNewAdd set, stops player-status callbacks, detaches the
     * adapters' view-attach listeners and drops any pending spatial tap. It runs from the close
     * handlers and again from dismiss, so it must tolerate repeated calls.
     */
    fun entryClose() {
        CarSDK.getInstance().mSoundEffectNewAdd = null
        PlayerService.getInstance().unregisterPlayerStatusListener(this)
        mEffectListAdapter.clearOnViewAttachStateChangeListener()
        mSpatialEffectListAdapter.clearOnViewAttachStateChangeListener()
        mClickTimestamp = 0L
    }

    override fun onResume() {
        super.onResume()
        // Returns early when the dialog has no window yet, leaving the size unchanged.
        val dlgWindow = dialog?.window ?: return
        dlgWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val screenSize = ScreenUtil.getPlayerScreenDialogSize(requireContext())
        val width = screenSize[0]
        val height = screenSize[1]
        // Landscape uses 62.5% by 70% of the player dialog size and portrait uses 70% by 60%. For
        // a 1000 by 800 size, that is 625 by 560 in landscape and 700 by 480 in portrait.
        when {
            ScreenUtil.isLandscape(requireActivity()) -> {
                dlgWindow.setLayout((width * 0.625f).roundToInt(), (height * 0.7f).roundToInt())
            }
            else -> {
                dlgWindow.setLayout(
                    (ScreenUtil.getPlayerScreenDialogSize(requireContext())[0] * 0.7f).roundToInt(),
                    (ScreenUtil.getPlayerScreenDialogSize(requireContext())[1] * 0.6f).roundToInt()
                )
            }
        }
    }

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        super.onSessionEvent(event, extras)
        // spatial_unauthorized cancels the pending tap, so the next spatial change won't toast or
        // close. The purchase dialog opens, with the last tapped item's extra text, only when the
        // extras mark the event as calling_from_set_quality.
        if (event == "spatial_unauthorized") {
            mClickTimestamp = 0L
            if (extras?.getBoolean("calling_from_set_quality") == true) {
                showPurchaseDialogWithString(mSpatialChangeExtraText)
            }
        }
    }
}
