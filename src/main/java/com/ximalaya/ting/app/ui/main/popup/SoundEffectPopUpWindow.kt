/*
 * Shows a full-screen popup where the user picks a regular sound effect or a spatial sound effect
 * for the playing track, and sends tracking events and purchase or login prompts along the way.
 * showWindow inflates a layout chosen by screen orientation and registers this object as a player
 * status listener. It wires the two list adapters and observes PlayerViewModel LiveData, some of
 * it through observeLiveData, with the activity as lifecycle owner. entryClose undoes all of that
 * and must follow every showWindow. mSpatialChangeId, mSpatialChangeExtraText and mClickTimestamp
 * link a spatial item click to later callbacks: the mCurrentSpatialSoundEffect observer,
 * hasBuySuccess and onSessionEvent.
 */
package com.ximalaya.ting.app.ui.main.popup

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.therouter.getApplicationContext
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
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.HandlerUtil
import com.ximalaya.ting.base.utils.Orientation
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.SystemUIUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.common.utils.ext.margin
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import java.lang.ref.WeakReference
import unnamed.UIResultReceiver

//音效管理
class SoundEffectPopUpWindow : IPlayerStatusListener {
    private val TAG = "SoundEffectPopUpWindow"
    private lateinit var mPopupEffectListLayoutManager: LinearLayoutManager
    private lateinit var mPopupSptialEffectListLayoutManager: LinearLayoutManager
    /**
     * Written by the mSoundEffectList observer and read by showEffectList, so switching back to
     * the regular tab shows or hides the no-data view from the last list received.
     */
    internal var mSoundEffectListIsEmpty = false
    /**
     * Set from the clicked spatial item's h5ExtraQuery on each usable click, and passed to
     * showPurchaseDialogWithString when an unauthorized session event arrives; null there opens
     * the main purchase dialog.
     */
    private var mSpatialChangeExtraText: String? = null //空间音频h5拓展信息
    /**
     * -1 means no pending spatial change. hasBuySuccess re-applies it only when it is 0 or more,
     * and the mCurrentSpatialSoundEffect observer resets it to -1 after a click-driven change;
     * entryClose leaves it as it is.
     */
    private var mSpatialChangeId = -1  // 用于记录购买前user点击的空间音频分组id。
    /**
     * Only ever compared with 0, so it works as a flag: nonzero makes the next
     * mCurrentSpatialSoundEffect emission show a toast and close the popup. It is cleared by that
     * observer, by entryClose and by the unauthorized session event.
     */
    private var mClickTimestamp: Long = 0 // 空间音效点击时间，用于判断切换是否由用户点击触发

    //当前音效列表
    internal val mEffectListAdapter = EffectListAdapter()

    //当前空间音效列表
    internal val mSpatialEffectListAdapter = SpatialEffectListAdapter()

    /**
     * Null until showWindow and set back to null by entryClose.
     */
    private var mSoundEffectListPopUpWindow: PopupWindow? = null
    /**
     * Weak references, so the popup does not keep the activity or view model alive; when get()
     * returns null, the dependent steps are skipped or tracked as empty values.
     */
    private var mActivity: WeakReference<BaseActivity>? = null
    internal var mViewModel: WeakReference<PlayerViewModel>? = null
    /**
     * Fills the builder with the properties shared by regular-effect exposure and click events,
     * and returns the same builder so the caller can chain send().
     */
    private fun getTraceCommonParams(
        eventBuilder: TraceManager2.EventBuilder,
        effect: SoundEffect
    ): TraceManager2.EventBuilder {
        val viewModel = mViewModel?.get()
        // Media ids are stored as URI strings; trackId and albumId read the numeric ids out of the
        // parsed Uri.
        val uriId = viewModel?.mediaId?.value?.let {
            Uri.parse(it)
        }
        val albumId = viewModel?.albumMediaId?.value?.let {
            Uri.parse(it)
        }
        // With no view model or no media id, the track and album properties become empty strings
        // rather than being left out.
        val trackId = if (uriId != null) uriId.trackId.toString() else ""
        val album = if (albumId != null) albumId.albumId.toString() else ""
        eventBuilder.putProperty("soundEffectType", effect.name)
        // "true" only when a current effect is set and equals this effect's id; a null current
        // effect gives "false".
        eventBuilder.putProperty(
            "use_is", if (viewModel?.mCurrentSoundEffect?.value != null && viewModel.mCurrentSoundEffect?.value == effect.id) {
                "true"
            } else {
                "false"
            }
        )
        eventBuilder.putProperty(
            "isVip", if (viewModel?.mVip?.value == true) {
                "true"
            } else {
                "false"
            }
        )
        eventBuilder.putProperty("ExperiencePack_is", if (effect.isLimitedTimeFree) "true" else "false")
        eventBuilder.putProperty("albumId", album)
        eventBuilder.putProperty("albumName", viewModel?.albumTitle?.value)
        eventBuilder.putProperty(
            "categoryName",
            viewModel?.album?.value?.albumCategoryId?.toString())
        eventBuilder.putProperty("trackId", trackId)
        eventBuilder.putProperty("trackName", viewModel?.title?.value)
        eventBuilder.putProperty("currPage", "1")
        eventBuilder.putProperty("exploreType", "音效选择弹框")
        return eventBuilder
    }

    /**
     * Spatial-effect version of the tracking parameters. The two sort fields are fixed at "1", and
     * button_buy_guide carries the item's h5ExtraQuery, or "" when it is absent.
     */
    private fun getTraceSpatialCommonParams(
        eventBuilder: TraceManager2.EventBuilder,
        spatialDetail: SpatialDetail
    ): TraceManager2.EventBuilder {
        val viewModel = mViewModel?.get()
        val uriId = viewModel?.mediaId?.value?.let {
            Uri.parse(it)
        }
        val uriAlbumId = viewModel?.albumMediaId?.value?.let {
            Uri.parse(it)
        }
        val trackId = if (uriId != null) {
            uriId.trackId.toString()
        } else {
            ""
        }
        val albumId = if (uriAlbumId != null) {
            uriAlbumId.albumId.toString()
        } else {
            ""
        }
        eventBuilder.putProperty("albumId",albumId)
        eventBuilder.putProperty("sound_sort","1")
        eventBuilder.putProperty("atmos_sound_sort","1")
        eventBuilder.putProperty("albumName", viewModel?.albumTitle?.value)
        eventBuilder.putProperty("categoryName",viewModel?.album?.value?.albumCategoryId?.toString())
        eventBuilder.putProperty("button_buy_guide",spatialDetail.h5ExtraQuery?:"")
        eventBuilder.putProperty("trackId", trackId)
        eventBuilder.putProperty("trackName", viewModel?.title?.value)
        eventBuilder.putProperty("currPage", "1")
        eventBuilder.putProperty("exploreType", "音效选择弹框")
        return eventBuilder
    }

    /**
     * 显示音效选项列表
     */
    private fun showEffectList(index: Int, view: View) {
        // Index 0 selects the spatial tab, and any other value selects the regular tab. Without an
        // application context, nothing is changed.
        if (getApplicationContext() == null) {
            return
        }
        val underline1: View = view.findViewById(R.id.underline1)
        val underline2: View = view.findViewById(R.id.underline2)
        val clEffect: View = view.findViewById(R.id.cl_effect)
        val clSpatialEffect: View = view.findViewById(R.id.cl_spatial_effect)
        val tvSelectSpatialEffect: TextView = view.findViewById(R.id.tv_select_spatial_effect)
        val tvSelectEffect: TextView = view.findViewById(R.id.tv_select_effect)
        val clNoData: View = view.findViewById(R.id.cl_no_data)

        if (index == 0) {
            underline1.visibility = View.VISIBLE
            underline2.visibility = View.GONE
            clEffect.visibility = View.GONE
            clSpatialEffect.visibility = View.VISIBLE
            mActivity?.get()?.let {
                // Tab text colors change only while the activity is still reachable; visibility
                // changes happen either way.
                tvSelectSpatialEffect.setTextColor(it.resources?.getColor(R.color.text_description_title)!!)
                tvSelectEffect.setTextColor(it.resources.getColor(R.color.text_secondary))
            }
            clNoData.visibility = View.GONE
        } else {
            underline1.visibility = View.GONE
            underline2.visibility = View.VISIBLE
            clEffect.visibility = View.VISIBLE
            clSpatialEffect.visibility = View.GONE
            mActivity?.get()?.let {
                tvSelectSpatialEffect.setTextColor(it.resources.getColor(R.color.text_secondary))
                tvSelectEffect.setTextColor(it.resources.getColor(R.color.text_description_title))
            }
            // The no-data view belongs to the regular tab only, so it is hidden on the spatial tab
            // and restored from the stored emptiness flag here.
            clNoData.visibility = if (mSoundEffectListIsEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null login value counts as logged out, so the login dialog is shown instead of the
     * purchase dialog.
     */
    private fun showPurchaseDialog(activity: BaseActivity) {
        val isLogin = mViewModel?.get()?.isLogin?.value ?: false
        if (isLogin) {
            PurchaseUtil.showMainPurchaseDialog()
        } else {
            LoginDialogFragment.show(activity.supportFragmentManager, "7")
        }
    }


    /**
     * Uses the extra-query dialog when the spatial item supplied one, otherwise the main purchase
     * dialog.
     */
    private fun showPurchaseDialogWithString(extraString: String?) {
        if (extraString == null) {
            PurchaseUtil.showMainPurchaseDialog()
        } else {
            PurchaseUtil.showExtraPurchaseDialog(extraString)
        }
    }

    /**
     * Stores the weak references first because every later step and callback reads them.
     * Registering the player listener here must be matched by entryClose; calling showWindow again
     * without entryClose registers again and replaces the popup reference.
     */
    fun showWindow(activity: BaseActivity, viewModel: PlayerViewModel) {
        mViewModel = WeakReference(viewModel)
        mActivity = WeakReference(activity)
        // Opening the popup clears the SDK's indicator flag before any list is shown.
        CarSDK.getInstance().mSoundEffectHasDot.postValue(false)
        // The layout is chosen by bound orientation. The spatial list, the tab selector and the
        // tab text views are looked up as nullable below, so the code tolerates a layout without
        // them.
        val mPopupEffectView = LayoutInflater.from(activity).inflate(
            if (ScreenUtil.onBindLayoutOrientation() == Orientation.LANDSCAPE) R.layout.popup_effect_list else R.layout.popup_effect_list_vertical, null
        )
        PlayerService.getInstance().registerPlayerStatusListener(this)
        mSoundEffectListPopUpWindow = PopupWindow(mPopupEffectView, MATCH_PARENT, MATCH_PARENT)
        // In immersive landscape mode, clipping is turned off so the window can extend under the
        // status bar, and the content is then padded to fit.
        if (GlobalVariable.enableImmerseStatusBar && ScreenUtil.isLandscape()) {
            mSoundEffectListPopUpWindow?.isClippingEnabled = false
            val clEffectContent: ConstraintLayout = mPopupEffectView.findViewById(R.id.cl_effect_content)
            SystemUIUtil.adaptStatusBar(clEffectContent)
        }
        mPopupEffectListLayoutManager = LinearLayoutManager(activity)
        mPopupSptialEffectListLayoutManager = LinearLayoutManager(activity)
        val tvRefresh: TextView = mPopupEffectView.findViewById(R.id.tv_refresh)
        // Refresh only asks the SDK again; the new list arrives through the mSoundEffectList
        // observer.
        tvRefresh.setOnClickListener {
            CarSDK.getInstance().getSoundEffectList()
        }

        val rvEffectList: RecyclerView = mPopupEffectView.findViewById(R.id.rv_effect_list)
        rvEffectList.margin(0, 0, 0, 20)
        rvEffectList.layoutManager = mPopupEffectListLayoutManager
        rvEffectList.adapter = mEffectListAdapter
        val rvSpatialEffectList: RecyclerView? = mPopupEffectView.findViewById(R.id.rv_spatial_effect_list)
        if (rvSpatialEffectList != null) {
            rvSpatialEffectList.layoutManager = mPopupSptialEffectListLayoutManager
            rvSpatialEffectList.adapter = mSpatialEffectListAdapter
        }
        val clNoData: View = mPopupEffectView.findViewById(R.id.cl_no_data)
        val clBuyTips: View = mPopupEffectView.findViewById(R.id.cl_buy_tips)
        val tvBuyTips: TextView = mPopupEffectView.findViewById(R.id.tv_buy_tips)
        val clEffectBlank: View = mPopupEffectView.findViewById(R.id.cl_effect_blank)
        val clEffectTitle: TextView = mPopupEffectView.findViewById(R.id.tv_effect_list_title)
        val clSelectEffect: View? = mPopupEffectView.findViewById(R.id.cl_select_effect)
        val tvSelectSpatialEffect: TextView? = mPopupEffectView.findViewById(R.id.tv_select_spatial_effect)
        val tvSelectEffect: TextView? = mPopupEffectView.findViewById(R.id.tv_select_effect)
        val ivClose: ImageView = mPopupEffectView.findViewById(R.id.iv_close)
        // mViewModel was assigned above, so this branch runs on every open.
        if (mViewModel != null) {
            val viewModel = mViewModel?.get()
            // On each emission: toggle the no-data view, record emptiness for tab switching, send
            // one exposure event per effect, then submit the list. A null list submits null.
            viewModel?.mSoundEffectList?.observe(activity) {
                clNoData.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                mSoundEffectListIsEmpty = it.isNullOrEmpty()
                it?.forEach { soundEffect ->
                    val traceBuilderList = TraceManager2.EventBuilder()
                    traceBuilderList.setMetaId(62542).setServiceId("slipPage")
                    getTraceCommonParams(traceBuilderList, soundEffect).send()
                }
                mEffectListAdapter.submitList(it)
            }
            viewModel?.mVip?.observe(activity) {
                // Buy tips are hidden for VIP users and shown otherwise.
                clBuyTips.visibility =  if (it) View.GONE else View.VISIBLE //非VIP时展示开通VIP的提示
            }
            viewModel?.mSoundEffectDesc?.observe(activity) {
                tvBuyTips.text = it
            }


            observeLiveData(activity, viewModel, clEffectBlank, clEffectTitle)


            // Read once at open and not observed: the tab selector and the spatial tab appear only
            // if mHasSpatial was true at this moment, otherwise the regular tab opens.
            val isInSpatial = viewModel?.mHasSpatial?.value == true
            clSelectEffect?.visibility = if (isInSpatial) View.VISIBLE else View.GONE
            showEffectList(if (isInSpatial) 0 else 1, mPopupEffectView)
        }

        ivClose.setOnClickListener {
            // 关闭弹窗
            entryClose()
        }

        clEffectBlank.setOnClickListener {
            entryClose()
        }

        tvSelectSpatialEffect?.setOnClickListener {
            showEffectList(0, mPopupEffectView)
        }

        tvSelectEffect?.setOnClickListener {
            showEffectList(1, mPopupEffectView)
        }

        clBuyTips.setOnClickListener {
            showPurchaseDialog(activity)
        }
        mSoundEffectListPopUpWindow?.isOutsideTouchable = true

        // The window is full size, so anchoring it at the left of the decor view at offset 0,0
        // covers the screen.
        mSoundEffectListPopUpWindow?.showAtLocation(activity.window.decorView, Gravity.LEFT, 0, 0)

        // Tracks the click first. Items that cannot be used open a purchase prompt. Otherwise,
        // clicking the active type sends 1 instead; for example, with current value 3, clicking
        // type 3 sends 1, while clicking type 3 when the current value is 1 sends 3. The id, extra
        // text and timestamp are then recorded for the observers and the session event.
        mSpatialEffectListAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) ?: return@setOnItemClickListener
            val traceBuilderClick = TraceManager2.EventBuilder()
            traceBuilderClick.setMetaId(63018).setServiceId("dialogClick")
            getTraceSpatialCommonParams(traceBuilderClick, data).send()
            if (!data.canUse) {
                showPurchaseDialogWithString(data.h5ExtraQuery)
            } else {
                var id = data.type
                if (mViewModel?.get()?.mCurrentSpatialSoundEffect?.value == id){
                    id = 1
                }
                CarSDK.getInstance().setSpatialSoundEffect(id)
                mSpatialChangeId = id
                mSpatialChangeExtraText = data.h5ExtraQuery
                mClickTimestamp = System.currentTimeMillis()
            }
        }
        // A null item position is ignored; otherwise the click event is sent before the SDK call.
        mEffectListAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) ?: return@setOnItemClickListener
            val traceBuilderClick = TraceManager2.EventBuilder()
            traceBuilderClick.setMetaId(62543).setServiceId("dialogClick")
            getTraceCommonParams(traceBuilderClick, data).send()
            // 再次点击当前音效时关闭音效
            val soundEffectId: Int? = if (mViewModel?.get()?.mCurrentSoundEffect?.value == data.id) {
                null
            } else {
                data.id
            }
            CarSDK.getInstance()
                .setSoundEffect(soundEffectId, object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        // Result code 0 is success; any other code goes to the error-code
                        // handling.
                        if (resultCode == 0) {
                            // The name is read again by position when the callback runs, so no
                            // toast appears if that position no longer holds an item.
                            val effectName = adapter.getItem(position)?.name
                            effectName?.let {
                                if (soundEffectId != null) {
                                    ToastUtil.showToastWithEffect("已开启${effectName}音效")
                                } else {
                                    ToastUtil.showToast("已关闭音效")
                                }
                            }
                            // Only after turning an effect on: its id, as a string, is removed
                            // from the SDK's new-marker set, and both lists are refreshed on the
                            // main thread.
                            if (soundEffectId != null) {
                                val soundEffect = soundEffectId.toInt()
                                val newSet = CarSDK.getInstance().mSoundEffectNewAdd
                                if (!newSet.isNullOrEmpty() && newSet.contains(soundEffect.toString())) {
                                    newSet.remove(soundEffect.toString()) //移除该音效的新增标记
                                    HandlerUtil.executeOnMainThread {
                                        mEffectListAdapter.notifyItemChanged(position)
                                        mSpatialEffectListAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            // Closes through the blank area's click listener, which runs
                            // entryClose.
                            clEffectBlank.callOnClick()
                        } else {
                            // The bundle's class loader is set before reading from it. A null
                            // bundle returns without any toast, and codes not listed below show
                            // nothing.
                            val receiverClassLoader = javaClass.classLoader
                            val errCode = resultData?.apply {
                                classLoader = receiverClassLoader
                            }?.getInt("xm_err_code") ?: return
                            // -13 opens the purchase or login prompt. -5, -3 and -10 show toasts.
                            when (errCode) {
                                -5 -> {
                                    ToastUtil.showToast("网络不给力，请稍后再试~")
                                }
                                -3 -> {
                                    ToastUtil.showToast("音效设置失败")
                                }
                                -13 -> {
                                    // 用户未购买音效
                                    showPurchaseDialog(activity)
                                }

                                -10 -> {
                                    // The elvis applies before the comparison, so a null spatial
                                    // value counts as 0 and gets the second toast.
                                    if (mViewModel?.get()?.mCurrentSpatialSoundEffect?.value ?: 0 >= 3) {
                                        ToastUtil.showToast("请先取消使用全景声音效")
                                    } else {
                                        ToastUtil.showToast("当前音效不支持切换")
                                    }
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Registers the remaining observers with the activity as owner; each one is removed again in
     * entryClose.
     */
    private fun observeLiveData(
        activity: BaseActivity,
        viewModel: PlayerViewModel?,
        clEffectBlank: View,
        clEffectTitle: TextView
    ) {


        // Null or empty lists are ignored and the previous list stays visible; a non-empty list is
        // submitted and each item sends an exposure event.
        viewModel?.mSpatialList?.observe(activity) {
            if (!it.isNullOrEmpty()){
                mSpatialEffectListAdapter.submitList(it)
                mSpatialEffectListAdapter.notifyDataSetChanged()
                it.forEach { spatialDetail ->
                    val traceBuilderList = TraceManager2.EventBuilder()
                    traceBuilderList.setMetaId(63017).setServiceId("slipPage")
                    getTraceSpatialCommonParams(traceBuilderList, spatialDetail).send()
                }
            }
        }

        // A true value closes the popup through the blank area's click listener.
        viewModel?.soundEffectChange?.observe(activity) {
            if (it == true) {
                //当前音效发生变化时关闭弹窗
                clEffectBlank.callOnClick()
            }
        }

        viewModel?.currentEffectText?.observe(activity){
            clEffectTitle.text = it
        }

        // A spatial id stays pending when the unauthorized event cleared the click flag first, so
        // a later successful purchase re-applies it without another click.
        viewModel?.hasBuySuccess?.observe(activity) {  //curent user has bought success
            if (it && mSpatialChangeId >= 0) {
                CarSDK.getInstance().setSpatialSoundEffect(mSpatialChangeId)
            }
        }

        // LiveData delivers its current value when observed, but mClickTimestamp is 0 at that
        // point, so opening the popup does not close it. After a click, values 0 and 1 show the
        // "off" toast, 3 shows the "on" toast, and any other value shows none before the popup
        // closes.
        viewModel?.mCurrentSpatialSoundEffect?.observe(activity) {
            if (mClickTimestamp != 0L) {
                mClickTimestamp = 0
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
            // Runs on every emission so the spatial list redraws its selected state.
            mSpatialEffectListAdapter.notifyDataSetChanged()
        }

        viewModel?.mCurrentSoundEffect?.observe(activity) {
            // Redraws the regular list so the highlighted effect follows the current value.
            mEffectListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 关闭窗口时做清理工作
     */
    fun entryClose() {
        // removeObservers(activity) drops every observer tied to that activity on each LiveData,
        // not only the ones added here. If the activity is already gone, this step is skipped.
        if (mViewModel != null) {
            val playerViewModel = mViewModel!!.get()
            val activity = mActivity?.get()
            if (activity != null) {
                playerViewModel?.mSoundEffectList?.removeObservers(activity)
                playerViewModel?.mSpatialList?.removeObservers(activity)
                playerViewModel?.soundEffectChange?.removeObservers(activity)
                playerViewModel?.mVip?.removeObservers(activity)
                playerViewModel?.mSoundEffectDesc?.removeObservers(activity)
                playerViewModel?.spatialInfo?.removeObservers(activity)
                playerViewModel?.mCurrentSpatialSoundEffect?.removeObservers(activity)
                playerViewModel?.hasBuySuccess?.removeObservers(activity)
                playerViewModel?.mCurrentSoundEffect?.removeObservers(activity)
                playerViewModel?.currentEffectText?.removeObservers(activity)
            }
        }
        // Clears the SDK's new-marker set, so markers removed or kept during this session are
        // discarded on close.
        CarSDK.getInstance().mSoundEffectNewAdd = null
        PlayerService.getInstance().unregisterPlayerStatusListener(this)
        mEffectListAdapter.clearOnViewAttachStateChangeListener()
        mSpatialEffectListAdapter.clearOnViewAttachStateChangeListener()
        // Null-safe, so calling entryClose again after the window is gone only repeats the cleanup
        // calls.
        mSoundEffectListPopUpWindow?.dismiss()
        mSoundEffectListPopUpWindow = null

        // Only the click flag is reset; the pending spatial id and extra text survive until the
        // next click or spatial change.
        mClickTimestamp = 0

    }

    // 空间音频无权限且由用户设置触发时弹出购买弹窗
    override fun onSessionEvent(event: String?, extras: Bundle?) {
        super.onSessionEvent(event, extras)
        // Only this event is handled. Clearing the click flag stops the spatial change observer
        // from toasting and closing the popup, and missing extras count as not triggered by the
        // user, so no purchase prompt appears.
        if (event == "spatial_unauthorized") {
            mClickTimestamp = 0
            val isTriggerByUserClick = extras?.getBoolean("calling_from_set_quality") ?: false
            if (isTriggerByUserClick) {
                showPurchaseDialogWithString(mSpatialChangeExtraText)
            }
        }
    }
}
