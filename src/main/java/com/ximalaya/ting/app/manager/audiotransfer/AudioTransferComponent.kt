/*
 * A FrameLayout banner for the car's audio transfer state, visible only while the state is
 * transferring, device available or poor network. It reads its first state from the media
 * controller's extras during construction, then follows AudioTransferStateObservable while
 * attached to a window. Each update refreshes the text, the visibility and a rotating icon that
 * spins only while transferring. Tapping opens AudioTransferDialog for the available or
 * transferring states. Showing and tapping both send tracking events. The layout and background
 * depend on orientation, screen type and multi-window mode.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ScreenType
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK

@SuppressLint("AppCompatCustomView")
class AudioTransferComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AudioTransferStateObserver {
    private var root: View? = null
    var contentView: View? = null
        private set

    private var ivTransferIcon: View? = null
    private var tvTransferMessage: TextView? = null
    private var animator: ObjectAnimator? = null
    /**
     * Changing this does not redraw the current text; it applies from the next state update.
     */
    private var isPortraitScreen = false
    /**
     * UNKNOWN holds only until initCurrentState replaces it from the controller extras.
     */
    private var currentState: TransferState = TransferState.UNKNOWN

    fun setPortraitScreen(isPortraitScreen: Boolean) {
        this.isPortraitScreen = isPortraitScreen
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Updates arrive only while attached. Reattaching restarts the icon animation if the last
        // known state is transferring.
        AudioTransferStateObservable.addObserver(this)
        startTransferAnimatorIfNeeded()
    }

    override fun onDetachedFromWindow() {
        AudioTransferStateObservable.removeObserver(this)
        cancelTransferAnimator()
        super.onDetachedFromWindow()
    }

    /**
     * Only the background and text colour are refreshed here; the layout inflated at construction
     * is kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        XMLog.d(TAG, "onConfigurationChanged111 -> ${newConfig?.orientation}")
        if (ScreenUtil.isLandscape()) {
            root?.background = resources.getDrawable(R.drawable.bg_shape_audiotransfer)
        } else {
            root?.background = resources.getDrawable(R.drawable.bg_rectangle_audiotransfer)
        }

        tvTransferMessage?.setTextColor(resources.getColor(R.color.audiotransfer_text))
    }


    private fun getLayoutResId(): Int {
        return if (ScreenUtil.isLandscape()) onBindHorizontalLayout() else onBindPortraitLayout()
    }

    private fun onBindPortraitLayout(): Int {
        return R.layout.view_audio_transfer
    }

    private fun onBindHorizontalLayout(): Int {
        // Any multi-window mode above zero uses the standard layout, so only full-screen
        // ultra-narrow landscape gets the narrow variant.
        return if (ScreenUtil.getMultiWindowMode() > 0) {
            R.layout.view_audio_transfer
        } else {
            if (ScreenUtil.getScreenType() === ScreenType.ULTRA_NARROW) {
                R.layout.view_audio_transfer_ultra_narrow
            } else {
                R.layout.view_audio_transfer
            }
        }
    }

    /**
     * This block follows the property declarations because Kotlin runs initializers in textual
     * order. If it came first, those initializers would later reset the views and state set in
     * initView.
     */
    init {
        LayoutInflater.from(BaseApplication.getContext()).inflate(getLayoutResId(), this, true)
        initView()
    }

    private fun initView() {
        root = findViewById(R.id.root)
        contentView = findViewById(R.id.content)
        ivTransferIcon = findViewById(R.id.iv_transfer_icon)
        tvTransferMessage = findViewById(R.id.tv_transfer_message)
        if (ScreenUtil.isLandscape()) {
            root?.background = resources.getDrawable(R.drawable.bg_shape_audiotransfer)
        } else {
            root?.background = resources.getDrawable(R.drawable.bg_rectangle_audiotransfer)
        }
        // The state must be set before the text and visibility are computed from it.
        initCurrentState()
        updateDisplayText(currentState)
        setOnClickListener { handleViewClick(this, it) }
        updateVisibility()
    }

    private fun startTransferAnimator() {
        // A running animation is left alone so its rotation is not reset; after a cancel, a fresh
        // animator is built.
        if (animator?.isRunning == true) return
        animator = ObjectAnimator.ofFloat(ivTransferIcon, "rotation", 0f, 360f)
        animator?.duration = 3000
        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.repeatMode = ObjectAnimator.RESTART
        animator?.start()
    }

    private fun cancelTransferAnimator() {
        animator?.cancel()
    }

    private fun showAudioTransferDialog(isSyncing: Boolean) {
        XMLog.d(TAG, "showAudioTransferDialog -> $isSyncing")
        var fm: FragmentManager? = null

        // If the current activity is not a FragmentActivity, fm stays null and no dialog is shown.
        ActivityStackManager.getInstance().currentActivity.let { ac ->
            val transferActivity = ac as? FragmentActivity
            if (transferActivity != null) {
                fm = transferActivity.supportFragmentManager
            }
            fm?.let {
                AudioTransferDialog.newInstance(currentState.deviceName ?: "", isSyncing)
                    .show(it, "AudioTransferDialog")
            }
        }
    }


    override fun onAudioTransferStateChanged(state: TransferState) {
        XMLog.d(TAG, "onAudioTransferStateChanged -> ${state.getDisplayMessage()}")
        // The state is stored first because each of the following helpers reads currentState.
        currentState = state
        updateDisplayText(currentState)
        updateVisibility()
        startTransferAnimatorIfNeeded()
    }

    /**
     * 初始化车机投屏状态
     */
    private fun initCurrentState() {
        currentState =
            AudioTransferStateObservable.makeTransferState(CarSDK.getInstance().mediaController?.extras)
        startTransferAnimatorIfNeeded()
    }

    /**
     * 根据投屏状态更新展示
     */
    private fun updateDisplayText(state: TransferState) {
        tvTransferMessage?.let {
            it.text = state.getDisplayMessage(isPortraitScreen)
        }
    }

    private fun checkTransferAvailable(): Boolean {
        // These three states show the banner; every other state hides it.
        return currentState.type == TransferState.State.TRANSFERRING || currentState.type == TransferState.State.DEVICE_AVAILABLE ||
                currentState.type == TransferState.State.POOR_NETWORK
    }

    private fun startTransferAnimatorIfNeeded() {
        if (currentState.type == TransferState.State.TRANSFERRING) {
            startTransferAnimator() // 开始图标动画
        } else {
            cancelTransferAnimator() // 停止动画
        }
    }

    /**
     * 根据投屏状态决定显示隐藏
     */
    private fun updateVisibility() {
        // An event is sent on every update that leaves the banner visible, so repeated state
        // changes send repeated events.
        isVisible = checkTransferAvailable()
        if (isVisible){
            TraceManager2.EventBuilder().apply {
                metaId = 68688
                serviceId = "slipPage"
                putProperty("currPage", "homePage")
                send()
            }
        }
    }

    companion object {
        private const val TAG = "AudioTransferComponent"

        /**
         * POOR_NETWORK and other states open no dialog, but the click event below is still sent.
         */
        private fun handleViewClick(component: AudioTransferComponent, view: View) {
            when (component.currentState.type) {
                TransferState.State.DEVICE_AVAILABLE -> {
                    component.showAudioTransferDialog(false)
                }
                TransferState.State.TRANSFERRING -> {
                    component.showAudioTransferDialog(true)
                }

                else -> {
                }
            }
            TraceManager2.EventBuilder().apply {
                click(68687, null, null)
                putProperty("currPage", "homePage")
                send()
            }
        }
    }
}
