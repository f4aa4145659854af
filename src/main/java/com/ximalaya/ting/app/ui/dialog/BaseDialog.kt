/*
 * Gives every dialog subclass a common frame: onCreateView inflates the shared base layout and
 * places the subclass layout from getLayoutId inside its content frame. onViewCreated sets the
 * title, wires dismissal, sizes the window and only then calls initViews, so subclasses start from
 * a titled, sized view. A copy of the configuration in mOldConfig is compared with each new one; a
 * UI mode change reloads the themed close icon, title color and box background before calling
 * uiModeChanged. setupWindowSize runs again on every configuration or multi-window change.
 */
package com.ximalaya.ting.app.ui.dialog

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil

/**
 *  弹窗基类：子类提供布局、标题和初始化逻辑
 */
abstract class BaseDialog : DialogFragment() {

    private var titleTextView: TextView? = null
    private var closeButton: ImageView? = null
    /**
     * Snapshot of the configuration at the last view creation or change, used as the baseline for
     * diff.
     */
    private var mOldConfig: Configuration? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A copy is stored so that later diffs compare against the values at this moment rather
        // than the live resources object.
        mOldConfig = Configuration(resources.configuration)
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_base, null)
        val flContent: FrameLayout? = rootView.findViewById(R.id.fl_dialog_content)
        // Passing flContent as root attaches the subclass layout to the content frame; if that
        // frame is not found, the layout is inflated but never shown.
        View.inflate(context, getLayoutId(), flContent)
        return rootView
    }

    /**
     * Subclass layout resource, inflated once per view creation into the base content frame.
     */
    abstract fun getLayoutId(): Int

    /**
     * Entering or leaving multi-window can change the orientation ScreenUtil reports, so the box
     * percentages are recomputed.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        setupWindowSize()
    }

    /**
     * The window is stretched to fill the screen with a transparent background; the visible box
     * size comes only from the percent constraints on cl_dialog_area set at the end.
     */
    private fun setupWindowSize() {
        dialog?.window?.let { window ->
            // 将对话框的背景设置为透明
            window.setBackgroundDrawableResource(R.color.transparent)
            // 对话框的宽度和高度设置为match_parent
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            //是否需要全面屏沉浸式
            if (GlobalVariable.fullScreenEnabled) {
                // 透明状态栏
                window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.transparent)
                // 半透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                //设置padding预留出状态栏高度
                val decorView = window.decorView
                // Top padding equal to the status bar height keeps content below the bar while the
                // window draws behind it.
                decorView.setPadding(
                    decorView.paddingLeft,
                    ScreenUtil.getStatusBarHeight(),
                    decorView.paddingRight,
                    decorView.paddingBottom
                )
                // 隐藏状态栏并保持布局稳定
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        )
            } else {
                // Checked only when full-screen mode is off; otherwise the status bar keeps its
                // default appearance.
                if (GlobalVariable.dialogSystemBarTransparent) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.statusBarColor = ContextCompat.getColor(window.context, android.R.color.transparent)
                }
            }
        }
        //更改宽高也要在对应的方向上
        view?.findViewById<View?>(R.id.cl_dialog_area)?.apply {
            // The cast requires cl_dialog_area to sit directly in a ConstraintLayout; any other
            // parent throws here.
            val layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
            // Percentages are of the constrained parent: with a 1000px-wide parent the box is
            // 600px in landscape and 800px in portrait.
            layoutParams.matchConstraintPercentWidth = if (ScreenUtil.isLandscape()) 0.6f else 0.8f
            // Landscape height is parsed from a string resource on each call, so its value must be
            // a plain float; portrait height is fixed at half the parent.
            layoutParams.matchConstraintPercentHeight = if (ScreenUtil.isLandscape()) this@BaseDialog.resources.getString(R.string.base_dialog_land_match_percent).toFloat() else 0.5f
            this.layoutParams = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside the box lands on the full-screen root view and dismisses the dialog.
        dialog?.setCancelable(true)
        titleTextView = view.findViewById(R.id.tv_dialog_title)
        titleTextView?.text = setDialogTitle()
        closeButton = view.findViewById(R.id.iv_close_btn)
        closeButton?.setOnClickListener {
            dismiss()
        }
        view.setOnClickListener {
            dismiss()
        }
        // Sizing happens before initViews so subclass setup sees the final box dimensions.
        setupWindowSize()
        initViews()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //系统模式发生变化 - 如: 深色模式
        // 对比新旧配置有哪些变化
        val diffBits: Int = newConfig.diff(mOldConfig)
        // The UI mode bit is set by changes such as switching dark mode; a rotation alone leaves
        // it clear and only resizes the box.
        if (diffBits and ActivityInfo.CONFIG_UI_MODE != 0) {
            // Drawables and colors are fetched again so resources for the new mode replace those
            // bound when the view was inflated.
            closeButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_dialog_close))
            titleTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            view?.findViewById<View?>(R.id.cl_dialog_area)?.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_dialog_bg
            )
            // Called after the base views are restyled, so subclasses only refresh their own
            // views.
            uiModeChanged()
        }
        // The box is resized on every change; mOldConfig is then overwritten so the next diff is
        // relative to this configuration.
        setupWindowSize()
        //赋值给mOldConfig保留住相关配置
        mOldConfig?.setTo(newConfig)
    }

    /**
     * No-op by default; override to restyle subclass views after a UI mode change.
     */
    open fun uiModeChanged() {}

    /**
     * 设置dialog的名字
     */
    abstract fun setDialogTitle(): String

    /**
     * 初始化相关的view
     */
    abstract fun initViews()
}
