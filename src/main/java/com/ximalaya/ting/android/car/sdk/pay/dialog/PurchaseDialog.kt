/*
 * Shows a full-screen dialog fragment that hosts a WebView purchase page and relays the result to
 * a PurChaseCallBack. On view creation it queries the app's own params provider off the main
 * thread, builds the page URL from the fragment arguments and loads it. The page calls back
 * through the methods exposed to JavaScript as "android" to fetch parameters and colours, hide the
 * loading mask and report order results. The theme follows the system night mode through either
 * WebView force-dark or the page's changeMode script. Across activity recreation, callbacks
 * survive in a static map keyed by a UUID kept in the saved state, and a close requested while the
 * activity is not resumed is deferred through a global flag.
 */
package com.ximalaya.ting.android.car.sdk.pay.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.playback.ProductType
import com.ximalaya.ting.android.car.sdk.R
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * These values become the page's type query parameter. The "sku" value additionally enables the
 * productId and source parameters in onCreateView.
 */
const val skuPurchaseType: String = "sku" //SKU购买
const val masterPurchaseType: String = "master"
const val mainPurchaseType: String = "main"
const val childPurchaseType = "child"

//控制关闭的弹窗关闭回调
internal var gloabalCloseCallBack: Boolean = false

/**
 * The constructor values are defaults only, because onCreate overwrites them from the arguments
 * bundle whenever arguments exist.
 */
class PurchaseDialog(
    private var mType: String? = null,
    isPortal: Boolean = true,
    private var mTrackId: String? = "",
    private var mAlbumId: String? = "",
    private var mProductId: String? = "",
    private var mSource: String? = ""
) : DialogFragment() {

    /**
     * The caller sets this. After recreation, onCreate restores it from globalCallBack, and if no
     * entry is found there the dialog closes itself.
     */
    var callBack: PurChaseCallBack? = null

    /**
     * Only setDialogMode writes this, and only when the view does not exist yet.
     */
    private var mOriginModeIsDark: Boolean = false

    /**
     * Exposed through allowDismissWhenChangeMode. It is written to the saved state only when true.
     */
    private var mAllowDismissWhenChangeMode = false
    /**
     * When true, theme changes always go through the page's changeMode script, and the
     * WebViewClient callbacks leave the force-dark setting alone.
     */
    private var forceUseChangeModeAPI: Boolean = false

    /**
     * This scope is cancelled in onDestroy. SupervisorJob keeps one failed child from cancelling
     * the others, and Main.immediate avoids a re-dispatch when the code is already on the main
     * thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Fallback primary colours. When arguments exist, onCreate replaces both with the argument
     * values, or with a shared default if the arguments lack them.
     */
    private var mDayColor = "#FF0000"
    private var mNightColor = "#FFFF00"
    /**
     * JSON text set through setNativeColor. getNativeCSSColor hands it to the page, and it is
     * carried across recreation under NATIVE_CSS.
     */
    private var nativeCSSStr: String? = null
    /**
     * A raw "k=v&k2=v2" string. When it is non-empty, its pairs replace type, productId and source
     * in the page URL.
     */
    private var mExtraString: String? = null

    /**
     * Root of the inflated layout. It is null until onCreateView, and setDialogMode and the
     * JavaScript callbacks check it before touching any view.
     */
    internal var mView: View? = null
    internal var mVMask: View? = null
    private val TAG = "PurchaseDialog"

    /**
     * Returns quietly when the fragment is detached. Below RESUMED it only raises the global flag,
     * and the next onStart, or onCreate after recreation, clears the flag and dismisses. Because
     * the flag is shared by every instance, whichever dialog reaches those points first consumes
     * it.
     */
    private fun dialogDismiss() {
        // gloabalCloseCallBack 是在 activity 已经onSaveState 后，不能直接执行dismiss需要满足一些条件。
        if (activity == null) {
            return
        }
        if (activity?.lifecycle?.currentState!! < Lifecycle.State.RESUMED) {
            gloabalCloseCallBack = true
        } else {
            dismiss()
        }
    }

    /**
     * Keys for the saved instance state, written in onSaveInstanceState and read back in onCreate.
     */
    private val ALLOW_DISMISS_WHEN_CHANGE_MODE = "allow-dissmiss-when-change-mode"

    private val LAST_UUID = "last_uuid"

    private val SCREEN_WIDTH = "screen_width"

    private val SCREEN_HEIGHT = "screen_height"

    private val NATIVE_CSS = "native_css"

    private val HIDE_CLOSE = "hide-close"

    /**
     * Width and height passed to Window.setLayout in onStart. changeSize updates the pair, and it
     * is saved across recreation.
     */
    private var mSize = 1100 to 663

    /**
     * Decodes the loading resource with ImageDecoder and starts it if it is animated. Errors are
     * only printed and leave the image empty.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun addLoading() {
        try {
            val source = ImageDecoder.createSource(resources, R.drawable.xm_purchase_loading)
            val drawable: Drawable = ImageDecoder.decodeDrawable(source)
            if (SDK_INT >= Build.VERSION_CODES.P) {
                if (drawable is AnimatedImageDrawable) {
                    drawable.start()
                }
            }
            mView?.findViewById<ImageView>(R.id.loading)?.setImageDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the size at once if the dialog exists and always remembers it for the next onStart.
     * Window animations are cleared so that the resize does not animate.
     */
    fun changeSize(width: Int, height: Int) {
        XSDKLog.d(TAG, "changeSize $width  $height")
        mSize = width to height
        XSDKLog.d(TAG, "changeSize dialog = $dialog")
        if (dialog != null) {
            dialog?.window?.setLayout(width, height)
            dialog?.window?.setWindowAnimations(0)
        }
    }

    /**
     * This only affects the URL when called before onCreateView builds it, where it adds
     * close=false. The value is kept across recreation.
     */
    fun hideClose(hide: Boolean) {
        mHideClose = hide
    }

    /**
     * A back press or outside touch is reported as ACTIVE_CLOSE before the default cancel handling
     * runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        callBack?.onFail(ErrorType.ACTIVE_CLOSE)
        super.onCancel(dialog)
    }

    /**
     * Called from page JavaScript, off the main thread. Only type "1" with status "0" is acted on,
     * by reporting success and closing the dialog. Every other combination is just logged.
     */
    @JavascriptInterface
    fun purchaseCallback(
        type: String, status: String, orderNo: String, message: String
    ) {
        XSDKLog.d(TAG," $type   status = $status orderNo= $orderNo")
        if (type == "1"&& status == "0") {// 购买成功
            callBack?.onSuccess()
            dialogDismiss()
        }
    }

    /**
     * Maps the order status to the callback: "0" gives ACTIVE_CLOSE, "1" gives success, "2" gives
     * TIME_OUT, and anything else, including null, gives UNKNOWN. The dialog closes in every case.
     */
    @JavascriptInterface
    fun updateOrderStatus(orderNumber: String?, orderStatus: String?) {
        XSDKLog.d(TAG,"orderNumber = $orderNumber orderStatus= $orderStatus")
        when(orderStatus){
            "0" -> {
                callBack?.onFail(ErrorType.ACTIVE_CLOSE)
            }
            "1" -> {
                callBack?.onSuccess()
            }
            "2" -> {
                callBack?.onFail(ErrorType.TIME_OUT)
            }
            else -> {
                callBack?.onFail(ErrorType.UNKNOWN)
            }
        }
        dialogDismiss()
    }

    /**
     * The delay runs on Default, and the mask is hidden on the main thread, because views must not
     * be touched from the JavaScript bridge thread.
     */
    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.P)
    fun hideAppLoading() {
        mScope.launch(Dispatchers.Default) {
            // 支持 FORCE_DARK 时等待 0.1s，否则等待 0.5s 后再隐藏遮罩
            delay(if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) 100L else 500L)
            withContext(Dispatchers.Main.immediate) {
                mView?.findViewById<View>(R.id.mask)?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns {"primary_color": ...}, using the night colour when the current configuration is in
     * night mode and the day colour otherwise. A null context counts as day.
     */
    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.O)
    fun getCSSColor(): String {
        val primaryColor = JSONObject()
        primaryColor.put(
            "primary_color",
            if (isDarkMode(context?.resources?.configuration)) mNightColor else mDayColor
        )
        return primaryColor.toString()
    }

    private var mHideClose: Boolean = false

    /**
     * Returns "" when no native CSS was set. In night mode, background-color is replaced by
     * background-color-night, and qrarea-background-color copies whichever colour applies.
     * Example: {"background-color":"#FFF","background-color-night":"#000"} in night mode comes
     * back with both background-color and qrarea-background-color set to "#000". A missing key
     * throws inside the try, and the JSON is returned with whatever changes were already made.
     */
    @JavascriptInterface
    fun getNativeCSSColor(): String {
        XSDKLog.d(TAG,"getNativeCSSColor nativeCSSStr = $nativeCSSStr")
        val json = nativeCSSStr?.let { JSONObject(it) } ?: return ""
        try {
            var color = json.getString("background-color")
            XSDKLog.d(TAG,"getNativeCSSColor color = $color")
            if (color.isNotEmpty()) {
                XSDKLog.d(TAG,"getNativeCSSColor isDark = ${isDarkMode(context?.resources?.configuration)}")
                if (isDarkMode(context?.resources?.configuration)) {
                    color = json.getString("background-color-night")
                    XSDKLog.d(TAG,"getNativeCSSColor dark color = $color")
                    json.put("background-color",color)
                }
                json.put("qrarea-background-color", color)
            }
        } catch (e: Exception) {
        }
        return json.toString()
    }

    /**
     * Returns "{}" until mParams is loaded. Missing provider values become "", except
     * app_version_code, which falls back to "4.0.0". The access token comes from the provider's
     * "ak" column, and track_id and album_id are added only when non-empty.
     */
    @JavascriptInterface
    fun getCommonParams(): String {
        val params = mParams
        return JSONObject().apply {
            if (params != null) {
                if (mTrackId.isNullOrEmpty().not()) {
                    put("track_id", mTrackId)
                }
                if (mAlbumId.isNullOrEmpty().not()) {
                    put("album_id", mAlbumId)
                }
                put("app_key", params["app_key"] ?: "")
                put("app_secret", params["app_secret"] ?: "")
                put("device_id", params["device_id"] ?: "")
                put("client_os_type", "2")
                put("app_version", params["app_version"] ?: "")
                put("app_version_code", params["version_code"] ?: "4.0.0")
                put("device_id_type", "UUID")
                put("iov_client_type", "APK")
                put("uid", params["uid"] ?: "")
                put("access_token", params["ak"] ?: "")
                put("pack_id", params["pack_id"] ?: "")
            }
        }.toString()
    }

    /**
     * Copies a column into params only when its value is non-null, so absent values are later
     * replaced by getCommonParams' defaults.
     */
    private fun addParams(cursor: Cursor, key: String, params: MutableMap<String, String>) {
        val columnIndex = cursor.getColumnIndex(key)
        val value = if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)
        if (value != null) {
            params[key] = value
        }
    }

    /**
     * Queries the pay-params path under the authority "<package>.xm.p" in the host app. Returns
     * null when there is no context, no cursor or no row. A null or non-zero result_code is mapped
     * to an ErrorType (-3 NOT_INIT, -2 ERR_TOKEN, -1 NOT_LOGIN, anything else such as -4 UNKNOWN),
     * reported, and followed by a close before null is returned.
     */
    private fun getCommonParamsFromSDK(): Map<String, String>? {
        val context = context ?: return null
        val cursor: Cursor? = context.contentResolver?.query(
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("${context.packageName}.xm.p")
                .path("pay-params")
                .build(), null, null, null, null
        )
        // use closes the cursor on every path, including the early nulls.
        return cursor.use {
            if (it != null && it.moveToNext()) {
                val columnIndex = it.getColumnIndex("result_code")
                val result =
                    if (it.isNull(columnIndex)) null else it.getInt(columnIndex)
                if (result == null || result != 0) {
                    val code = result
                    val bEtype = when (code) {
                        -3 -> ErrorType.NOT_INIT
                        -2 -> ErrorType.ERR_TOKEN
                        -1 -> ErrorType.NOT_LOGIN
                        else -> ErrorType.UNKNOWN
                    }
                    XSDKLog.e(TAG, "provider result = $result")
                    callBack?.onFail(bEtype)
                    dialogDismiss()

                    null
                } else {
                    // Extract other parameters from the cursor
                    val params = mutableMapOf<String, String>()
                    addParams(it, "app_key", params)
                    addParams(it, "app_secret", params)
                    addParams(it, "device_id", params)
                    addParams(it, "pack_id", params)
                    addParams(it, "new_sdk_version", params)
                    addParams(it, "uid", params)
                    addParams(it, "ak", params)
                    addParams(it, "app_version", params)
                    addParams(it, "version_code", params)
                    params
                }
            } else {
                XSDKLog.e(TAG, "useCursor  moveToNext = false")
                null
            }
        }
    }

    /**
     * Cancelling the scope also stops a pending params load, a delayed mask hide and a delayed
     * error close.
     */
    @SuppressLint("ResourceAsColor", "JavascriptInterface", "SetJavaScriptEnabled", "RequiresFeature")
    override fun onDestroy() {
        super.onDestroy()
        mScope.cancel()
    }

    /**
     * Shows the mask and the loading image, configures the WebView and sets the initial theme. It
     * then launches the coroutine that loads the parameters, builds the URL, installs the
     * WebViewClient and starts loading. The view is returned before the page has loaded.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        XSDKLog.d(TAG,"onCreateView savedInstanceState = $savedInstanceState")
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.purchase, container)
        mView = v
        val webView = v.findViewById<WebView>(R.id.webview)

        mVMask = v.findViewById(R.id.mask)
        mVMask?.visibility = View.VISIBLE
        // 当体配版本大于Android9的时候，才能调用该方法
        if (SDK_INT > Build.VERSION_CODES.P) {
            addLoading()
        }
        // JavaScript is needed for the page to reach the @JavascriptInterface methods registered
        // next.
        webView?.settings?.javaScriptEnabled = true

        webView?.background = ColorDrawable(Color.TRANSPARENT)

        // The page reaches this fragment's @JavascriptInterface methods as window.android.
        webView?.addJavascriptInterface(this@PurchaseDialog, "android")

        webView?.setVerticalScrollBarEnabled(false)
        webView?.setHorizontalScrollBarEnabled(false)
        // Text zoom is fixed at 100 percent.
        webView?.settings?.textZoom = 100

        // 设置初始颜色，如果不设置一进来的时候可能出现闪烁
        setDialogMode(isDarkMode(context?.resources?.configuration))
        mScope.launch {
            try {
                // The provider query runs on IO. The coroutine then resumes on main, so mParams is
                // set before loadUrl and is ready when the page asks for getCommonParams.
                val commonData = async(Dispatchers.IO) { getCommonParamsFromSDK() }
                mParams = commonData.await()

                // The base comes from ProductType.PRODUCT.url, with the purchase path appended.
                val uriBuilder = "${ProductType.PRODUCT.url}gatekeeper/car-purchase/".toUri().buildUpon()
                // The extra-string pairs take over completely. Example: "album_id=5&x=1" appends
                // album_id=5 and x=1, and no type is added.
                if (mExtraString.isNullOrEmpty().not()) {
                    mExtraString?.let {
                        stringToMap(it).forEach { (k, v) ->
                            uriBuilder.appendQueryParameter(k, v)
                        }
                    }
                } else {
                    mType?.let {
                        uriBuilder.appendQueryParameter("type", it)
                    }
                    // productId and source are added only for the sku type, and each only when
                    // non-empty.
                    if (mType == "sku") {
                        if (mProductId.isNullOrEmpty().not()) {
                            uriBuilder.appendQueryParameter("productId", mProductId)
                        }
                        if (mSource.isNullOrEmpty().not()) {
                            uriBuilder.appendQueryParameter("source", mSource)
                        }
                    }
                }

                if (mHideClose) {
                    uriBuilder.appendQueryParameter("close", "false")
                }
                val url =
                    uriBuilder.build().toString()

                XSDKLog.i(TAG, url)

                // The client is installed before loadUrl so that the first navigation already goes
                // through it.
                webView?.webViewClient = object : WebViewClient() {
                    @SuppressLint("RequiresFeature")
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                            if (!forceUseChangeModeAPI) {
                                isDarkMode(context?.resources?.configuration).let {
                                    setDarkMode(it)
                                }
                            }
                        }
                        // Non-http links are parsed as intent URIs with the BROWSABLE category
                        // added and component and selector cleared. The link is launched only if
                        // some activity resolves, and returning true stops the WebView from
                        // loading it. Otherwise false leaves it to the WebView.
                        if (url.isNotEmpty() && url.startsWith("http").not()) {
                            val parseUri = Intent.parseUri(url, 1)
                            parseUri.addCategory(Intent.CATEGORY_BROWSABLE)
                            parseUri.component = null
                            parseUri.selector = null
                            if (parseUri.resolveActivity(requireActivity().packageManager) != null) {
                                startActivity(parseUri)
                                return true
                            }
                            return false
                        }
                        return super.shouldOverrideUrlLoading(view, url)
                    }

                    @SuppressLint("RequiresFeature")
                    override fun onPageStarted(webview: WebView, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(webview, url, favicon)
                        // With force-dark support and no forced script mode, force-dark is
                        // switched off at every page start and the background is reset to
                        // transparent.
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                            XSDKLog.i(TAG, "onPageStarted webview background color${Color.TRANSPARENT}")
                            if (!forceUseChangeModeAPI) {
                                WebSettingsCompat.setForceDark(webview.settings, WebSettingsCompat.FORCE_DARK_OFF)
                            }
                            webview.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }

                    override fun onPageCommitVisible(view: WebView?, url: String?) {
                        super.onPageCommitVisible(view, url)
                        XSDKLog.i(TAG, "onPageCommitVisible $url")
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        XSDKLog.i(TAG, "onPageFinished $url")
                        // On API level 23 the dialog is shown again once the page has finished.
                        if (SDK_INT == 23) {
                            dialog?.show()
                        }
                    }

                    // Any reported load error closes the dialog after 500 ms, with updateUI called
                    // first. onFail is not called on this path.
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        super.onReceivedError(view, request, error)
                        XSDKLog.d(TAG, "onReceivedError $request  $error")
                        mScope.launch(Dispatchers.Default) {
                            delay(500)
                            withContext(Dispatchers.Main.immediate) {
                                XSDKLog.d(TAG, "Dismiss when onReceivedError")
                                callBack?.updateUI()
                                dialogDismiss()
                            }
                        }
                    }
                }
                webView?.loadUrl(url)
            } catch (e: Exception) {
                // Cancellation is rethrown so that destroying the dialog is not reported as a
                // failure. Other errors report UNKNOWN and close the dialog.
                if (e is CancellationException) throw e
                e.printStackTrace()
                callBack?.onFail(ErrorType.UNKNOWN)
                dialogDismiss()
            }
        }
        return v
    }

    /**
     * A deferred close is consumed here. Otherwise the callback may call changeSize through
     * setSize (the Boolean it returns is ignored), and the possibly updated mSize is applied
     * afterwards together with the rounded background.
     */
    override fun onStart() {
        super.onStart()
        if (gloabalCloseCallBack) {
            gloabalCloseCallBack = false
            dismiss()
        } else {
            callBack?.setSize(this)
            XSDKLog.d(TAG, "onStart mSize = $mSize dialog = $dialog")
            dialog?.window?.setLayout(mSize.first, mSize.second)
            // 设置对话框背景
            dialog?.window?.setBackgroundDrawableResource(R.drawable.purchase_corner_background)

        }
    }

    /**
     * Provider values, set once by the coroutine in onCreateView. They stay null until then and
     * when the query fails.
     */
    private var mParams: Map<String, String>? = null

    /**
     * Accepts lengths 4, 5, 7 or 9 where every character after the first is a hex digit; the first
     * character is not inspected. Example: "#EA5C4A" passes, while "#EA5C4" (length 6) and
     * "#GG0000" fail.
     */
    private fun isColor(color: String): Boolean {
        val colorSize = arrayOf(4, 5, 7, 9)
        val length = color.length
        if (colorSize.indexOf(length) == -1) {
            return false
        }
        for (i in 1 until length) {
            val ch = color[i]
            if (ch.isDigit()) {
                continue
            } else if (ch in 'A'..'F' || ch in 'a'..'f') {
                continue
            }
            return false
        }
        return true
    }

    /**
     * The callback is told first, then the dialog re-themes from the night flag of the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        XSDKLog.i(TAG, "onConfigurationChanged newConfig = $newConfig")
        super.onConfigurationChanged(newConfig)
        callBack?.onConfigurationChanged(newConfig)
        setDialogMode(isDarkMode(newConfig))
    }

    /**
     * Only the night bits of uiMode matter, and a null configuration counts as day.
     */
    private fun isDarkMode(config: Configuration?): Boolean {
        if (config == null) {
            return false
        }
        return (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Before the view exists, this only stores the mode. Afterwards it colours the mask, then
     * themes the WebView with force-dark and a matching background, or through the changeMode
     * script when force-dark is unsupported or forceUseChangeModeAPI is set.
     */
    internal fun setDialogMode(isDarkMode: Boolean) {
        if (mView != null) {
            val webView = mView?.findViewById<WebView>(R.id.webview) ?: return
            mVMask?.setBackgroundColor(if (isDarkMode) "#212224".toColorInt() else "#F0F6FB".toColorInt())
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                if (forceUseChangeModeAPI) {
                    XSDKLog.i(TAG, "set dialog mode with js:$isDarkMode, force:$forceUseChangeModeAPI")
                    setDarkMode(isDarkMode)
                } else {
                    XSDKLog.i(TAG, "setForceDark:$isDarkMode")
                    if (isDarkMode) {
                        webView.setBackgroundColor("#212224".toColorInt())
                       WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                    } else {
                        webView.setBackgroundColor("#F0F6FB".toColorInt())
                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                    }
                }
            } else {
                XSDKLog.i(TAG, "set dialog mode with js:$isDarkMode, force:$forceUseChangeModeAPI")
                setDarkMode(isDarkMode)
            }
        } else {
            mOriginModeIsDark = isDarkMode
        }
    }

    /**
     * Does nothing when force-dark handles the theme. Otherwise it posts changeMode(true|false) to
     * the main looper, since evaluateJavascript has to run on the WebView's thread.
     */
    fun setDarkMode(isDark: Boolean) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (!forceUseChangeModeAPI) {
                return
            }
        }
        Handler(Looper.getMainLooper()).post {
            mView?.apply {
                findViewById<WebView>(R.id.webview)?.apply {
                    evaluateJavascript("changeMode(${isDark})", null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        XSDKLog.d(TAG,"onViewCreated savedInstanceState = $savedInstanceState")
    }

    /**
     * On recreation, a pending deferred close dismisses immediately. Otherwise native CSS and the
     * hide-close flag are restored, and the callback is taken out of globalCallBack. A missing
     * UUID or map entry, for example after the 30-second expiry set in onSaveInstanceState, closes
     * the dialog. Arguments are then read on every create, so they override the constructor
     * values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XSDKLog.d(TAG,"onCreate savedInstanceState = $savedInstanceState")
        // 由于 activity 重新创建，原先的dialog 还存在的情况下，复用上一个Dialog 里回调对象。
        if (savedInstanceState != null) {
            if (gloabalCloseCallBack) {
                gloabalCloseCallBack = false
                dismiss()
                return
            }

            val css = savedInstanceState.getString(NATIVE_CSS)
            XSDKLog.d(TAG,"onCreateView css = $css")
            if (css != null) {
                nativeCSSStr = css
            }

            mHideClose = savedInstanceState.getBoolean(HIDE_CLOSE)
            // 找不到保存的回调时关闭对话框
            val uuidStr = savedInstanceState.getString(LAST_UUID)
            if (uuidStr == null) {
                dialogDismiss()
                return
            }
            if (globalCallBack[uuidStr] == null) {
                dialogDismiss()
                return
            } else {
                callBack = globalCallBack[uuidStr]
                // 用完就清除掉内存
                globalCallBack.remove(uuidStr)
            }
            // This point is reached only when the UUID was saved, and the UUID is written together
            // with the size, so both values are present.
            val width = savedInstanceState.getInt(SCREEN_WIDTH)
            val height = savedInstanceState.getInt(SCREEN_HEIGHT)
            mSize = width to height
        }

        val data = arguments
        if (data != null) {
            mType = data.getString("extra_type")
            mAlbumId = data.getString("extra_album_id")
            mTrackId = data.getString("extra_track_id")
            mProductId = data.getString("extra_product_id")
            mSource = data.getString("extra_source")

            // A missing colour falls back to "#EA5C4A" for both modes, not to the field
            // initialisers.
            mDayColor = data.getString("extra_day_color") ?: "#EA5C4A"
            mNightColor = data.getString("extra_night_color") ?: "#EA5C4A"

            mExtraString = data.getString("extra_string")
        }
    }

    /**
     * Adds the full-screen flag and drops the title on the default dialog. mSize is applied later,
     * in onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        XSDKLog.d(TAG,"onCreateDialog savedInstanceState = $savedInstanceState")
        val dialog = super.onCreateDialog(savedInstanceState)
        // 去掉标题栏并全屏
        dialog.window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        XSDKLog.d(TAG,"onCreateDialog dialog = $dialog mSize = ${mSize.first}")
        return dialog
    }

    /**
     * The WebView is destroyed before the fragment releases its view hierarchy.
     */
    override fun onDestroyView() {
        val webView = mView?.findViewById<WebView>(R.id.webview)
        webView?.destroy()
        super.onDestroyView()
    }

    /**
     * This only happens when a callback exists. The callback is parked in globalCallBack under a
     * fresh UUID, and the UUID, size, CSS and hide flag are saved. The map entry is dropped after
     * 30 seconds, so a restore later than that closes the dialog. Without a callback no UUID is
     * saved, and the restored dialog closes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        XSDKLog.i(TAG,"onSaveInstanceState outState = $outState")
        callBack?.let { callBack ->
            val uuid = UUID.randomUUID().toString()
            outState.putString(LAST_UUID, uuid)
            outState.putInt(SCREEN_WIDTH, mSize.first)
            outState.putInt(SCREEN_HEIGHT, mSize.second)
            nativeCSSStr?.let {
                outState.putString(NATIVE_CSS, it)
            }

            outState.putBoolean(HIDE_CLOSE, mHideClose)

            globalCallBack[uuid] = callBack
            // add timeout
            Handler(Looper.getMainLooper()).postDelayed(
                { globalCallBack.remove(uuid) }, 30000L
            )
        }
        if (mAllowDismissWhenChangeMode) {
            outState.putBoolean(ALLOW_DISMISS_WHEN_CHANGE_MODE, true)
        }

    }


    /**
     * Splits on "&", then at the first "=". Example: "a=1&b=x=y&c" gives a to "1", b to "x=y" and
     * c to "". Keys and values are trimmed, and a repeated key keeps its last value.
     */
    fun stringToMap(str: String): Map<String, String> {
        return str.split("&")
            .map { it.split("=", limit = 2) }
            .associate { it[0].trim() to it.getOrElse(1) { "" }.trim() }
    }

    var allowDismissWhenChangeMode: Boolean
        get() = mAllowDismissWhenChangeMode
        set(isAllow) {
            mAllowDismissWhenChangeMode = isAllow
        }

    /**
     * 强制使用 changMode 的api,该methode 在获取系统主题后，设置的话可能无效
     */
    fun setForceChangeMode(allow: Boolean) {
        // setDialogMode, setDarkMode and the WebViewClient callbacks all read this flag. It must
        // be set before onCreateView to govern the initial theme.
        forceUseChangeModeAPI = allow
    }

    /**
     * Expects the JSON object text that getNativeCSSColor parses, with background-color and
     * background-color-night keys.
     */
    fun setNativeColor(color: String) {
        nativeCSSStr = color
    }

    /**
     * An invalid colour is skipped and leaves any existing argument in place. The values are read
     * only in onCreate, so they take effect on the next creation.
     */
    fun setPrimaryColor(day: String, night: String) {
        val arg = arguments ?: bundleOf()
        if (isColor(day)) {
            arg.putString("extra_day_color", day)
        }
        if (isColor(night)) {
            arg.putString("extra_night_color", night)
        }
        arguments = arg
    }

    /**
     * Shared by every dialog. Entries leave the map when onCreate restores them or 30 seconds
     * after they were saved.
     */
    companion object {
        val globalCallBack: ConcurrentHashMap<String, PurChaseCallBack> =
            ConcurrentHashMap<String, PurChaseCallBack>()
    }
}
