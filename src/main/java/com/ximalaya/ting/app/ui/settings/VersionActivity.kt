/*
 * Shows the app's About/version screen: a Compose tree inside a layout-inflated ComposeView with a
 * logo, a filing number that opens a web page, and a build-info line made from version, build
 * time, app key, device id and the React Native bundle version. On the internal test channel it
 * also shows an update-check row. That row follows the view model's update status: initData asks
 * the view model for the status, initViewObservable sends each LiveData value to
 * toggleUpdateStatus, and toggleUpdateStatus writes checkVersionState. CheckVersionUpdate reads
 * that state, so it recomposes on every change, and its clicks call back into the view model or
 * VersionUpdateManager.
 */
package com.ximalaya.ting.app.ui.settings

import android.util.DisplayMetrics
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.ximalaya.reactnative.bundle.RNBundle
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.app.manager.update.VersionUpdateManager.UpdateStatus
import com.ximalaya.ting.app.ui.splash.SplashActivity
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.common.utils.ext.navigate
import app.bundle.BundleManager
import app.trace.TraceManager2
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

/**
 * 版本Activity
 * */
@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/VersionActivity")
class VersionActivity : Hilt_VersionActivity<VersionViewModel>() {

    // 检查版本更新的状态
    private val checkVersionState = mutableStateOf(ViewData())
    /**
     * Plain var, not Compose state: the composition reads it once, so adjustTextSizes must set it
     * before setContent runs, and later writes do not redraw the text.
     */
    private var baseTextSize = 34


    override fun getPageTitle(): String {
        return resources.getString(R.string.settings_browse_app_version);
    }

    override fun enableTitleBar(): Boolean {
        return true
    }


    override fun onBindLayout(): Int {
        return R.layout.activity_version
    }

    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) 64 else 128
    }

    override fun initData() {
        super.initData()
        // Starts the status request whose results come back through mUpdateStatus, the LiveData
        // observed in initViewObservable.
        mViewModel.checkUpdateStatus(this)
    }

    override fun onResume() {
        super.onResume()
        // Sends a page-view trace event on every resume, not just the first show, so returning
        // from the update dialog or the web page counts again.
        val event = TraceManager2.EventBuilder()
        event.pageView(61861, "versionPage", null)
        event.put("currPage", "versionPage")
        event.send()
    }


    override fun initView() {
        // Must come before setContent, because baseTextSize is captured as a plain value when the
        // composition first reads it.
        adjustTextSizes();
        val composeView: ComposeView = findViewById(R.id.compose_view)
        composeView.setContent {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.drawable.img_settings_logo_big),
                    contentDescription = "logo",
                    modifier = Modifier
                        .width(326.composeDp())
                        .height(332.composeDp())
                )


                Spacer(modifier = Modifier.size(46.composeDp()))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clicking the filing-number text routes to the web-view activity, passing a
                    // url and a title as string extras; indication = null turns off the ripple,
                    // and the remembered interaction source keeps the same instance across
                    // recompositions.
                    Text("ICP备案号：沪ICP备13027243号-27A", modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        navigate("/activity/TingCarWebViewActivity") {
                            withString("url", "https://beian.miit.gov.cn/#/Integrated/index")
                            withString("title", "备案号查询")
                        }
                    }, fontSize = baseTextSize.composeSp(), color = colorResource(id = R.color.text_primary))

                    Spacer(modifier = Modifier.size(2.composeDp()))

                    Image(
                        painter = painterResource(id = R.drawable.ic_settings_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(32.composeDp())
                    )

                }

                Spacer(modifier = Modifier.size(30.composeDp()))

                // The same address shown as plain text with no click handler, so it can be read
                // but not opened.
                Text(
                    text = "工信部查询网址：https://beian.miit.gov.cn/",
                    fontSize = baseTextSize.composeSp(),
                    color = colorResource(R.color.text_primary)
                )

                Spacer(modifier = Modifier.size(46.composeDp()))


                Text(
                    text = getAppVersionText(),
                    fontSize = baseTextSize.composeSp(),
                    color = colorResource(R.color.text_primary)
                )

                // The update-check row is only composed for the channel "innertest"; other
                // channels show nothing below the version text.
                if (AppUtil.getChannel() == "innertest") {
                    Spacer(modifier = Modifier.size(60.composeDp()))

                    CheckVersionUpdate(baseTextSize)
                }
            }
        }
    }


    override fun initViewObservable() {

        // Each status value is mapped to a ViewData and stored in checkVersionState, which drives
        // recomposition of CheckVersionUpdate.
        observeLiveData(this, mViewModel.mUpdateStatus) {
            toggleUpdateStatus(it)
        }
    }


    private fun adjustTextSizes() {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Chooses the smaller size only when the screen is wider than 16:9. For example, 2560x1080
        // gives about 2.37, so 28; 1920x1080 gives the same float as 16f/9, is not greater, so 34.
        baseTextSize = if (displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels > 16f / 9) {
            28
        } else {
            34
        }
    }


    /**
     * 获取App的版本号和RN的版本号
     * **/
    private fun getAppVersionText(): String {
        // Reads the device id stored by the trace SDK; landscape keeps it on the same line after a
        // comma, portrait starts a new line.
        val deviceId = MMKVUtils.getString("xm_trace_sdk_device_id")
        val deviceInfo = if (ScreenUtil.isLandscape()) ",${deviceId}" else "\n${deviceId}"
        // Builds a comma-joined line, for example "v<name>,c<code>,<build_time>,<first 8 chars of
        // app key>,<device id>,<RN version>"; with React Native off the last field is empty, so
        // the text ends in a comma.
        return "v${AppUtil.getVersionName()}," +
                "c${AppUtil.getVersionCode()}," +
                "${AppUtil.getString("build_time")}," +
                "${AppUtil.getAppKey().substring(0, 8)}" +
                "$deviceInfo," +
                "${getRNVersionText()}"

    }

    /**
     * 获取RN的版本信息
     * **/
    private fun getRNVersionText(): String {
        // No bundle lookup happens when the splash screen reports React Native as unused.
        if (!SplashActivity.useReactNative()) {
            return ""
        }

        // Reads the cached bundle named "rn_car" from the bundle manager singleton; this reads the
        // cache only and starts no load.
        val version: RNBundle? = BundleManager.InstanceHolder.INSTANCE.getCachedBundle("rn_car")

        // A missing bundle or a null version both give an empty string.
        return version?.version ?: ""
    }


    /**
     * 处理UpdateStatus的状态
     * **/
    private fun toggleUpdateStatus(updateStatus: UpdateStatus) {
        // Codes 1 to 4 are the values CheckVersionUpdate switches on: only 1 (check) and 4 (update
        // available) are clickable, 2 shows a spinner, 3 is passive text. Any other status leaves
        // the current state unchanged.
        when (updateStatus) {
            UpdateStatus.CHECK_UPDATE -> checkVersionState.value = ViewData(1, "暂无新版本，检查更新", R.color.text_primary, true)
            UpdateStatus.CHECKING -> checkVersionState.value = ViewData(2, "检查更新中", R.color.text_primary, false)
            UpdateStatus.NO_UPDATE -> checkVersionState.value = ViewData(3, "暂无新版本", R.color.text_primary, false)
            UpdateStatus.UPDATE -> checkVersionState.value = ViewData(4, "有新版本", R.color.bg_tag, true)
            else -> {}
        }
    }

    /**
     * 检查更新的入口，按状态显示文本、箭头或加载动画
     */
    @Composable
    private fun CheckVersionUpdate(textSize: Int) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
        ) {

            // Reading .value during composition subscribes this Row to the state, so each write in
            // toggleUpdateStatus recomposes it. The click lambda captures this snapshot, not the
            // live value.
            val currentTextClickState = checkVersionState.value
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = currentTextClickState.text,
                color = colorResource(id = currentTextClickState.textColor),
                fontSize = textSize.composeSp(),
                modifier = Modifier.clickable(interactionSource = interactionSource,indication = null) {
                    // 在这里处理点击事件
                    if (currentTextClickState.isEnabled) {
                        // Only states 1 and 4 act. The default ViewData (state 3) is marked
                        // enabled, but a click on it matches no branch and does nothing.
                        when (currentTextClickState.state) {
                            1 -> {
                                //需要检查新版本
                                mViewModel.checkUpdateInfo(this@VersionActivity)
                                val event = TraceManager2.EventBuilder()
                                // The same click event id is used for both actions; the "prompt"
                                // value tells them apart: "1" means a check was requested, "2"
                                // means the dialog was opened.
                                event.click(61863, null, null)
                                event.put("prompt", "1")
                                event.put("currPage", "versionPage")
                                event.send()
                            }

                            4 -> {
                                //显示对话框
                                VersionUpdateManager.checkToShowUpdateDialog(this@VersionActivity)
                                val event = TraceManager2.EventBuilder()
                                event.click(61863, null, null)
                                event.put("prompt", "2")
                                event.put("currPage", "versionPage")
                                event.send()
                            }
                        }
                    }
                }
            )


            // The arrow is shown only while a check can be started (state 1), to hint that the
            // text is tappable.
            if (currentTextClickState.state == 1) {
                Spacer(modifier = Modifier.size(2.composeDp()))
                Image(
                    painter = painterResource(id = R.drawable.ic_settings_arrow_right),
                    contentDescription = "arrow",
                    modifier = Modifier.size(32.composeDp())
                )
            }

            // 加载动画，使用CircularProgressIndicator
            if (currentTextClickState.state == 2) {
                // The spinner replaces the arrow while the status is CHECKING (state 2).
                Spacer(modifier = Modifier.size(5.composeDp()))
                CircularProgressIndicator(
                    modifier = Modifier.size(32.composeDp()),
                    color = Color.Gray,
                )
            }
        }
    }


    /**
     * 检查更新的ViewData
     * @param state code 状态
     * @param text String 检查更新的文本
     * @param textColor Int 字体颜色
     * @param isEnabled 是否可以点击
     * **/
    data class ViewData(
        val state: Int = 3,
        val text: String = "暂无新版本",
        val textColor: Int = R.color.text_primary,
        val isEnabled: Boolean = true
    )
}
