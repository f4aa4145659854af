/*
 * Loads protocol and agreement pages in a WebView in a day or night theme, and shows the WebView
 * again with a fade-in after the theme is applied. The client built by createThemeWebViewClient
 * changes each page in two ways. It fetches each main-frame document with OkHttp and puts a style
 * tag, built from a CSS asset, into the HTML before WebView parses it. It also runs JavaScript at
 * page start, commit-visible and finish, which adds the same CSS again and forces colours.
 * readCssFromAssets produces the escaped CSS that the two script generators place inside a
 * single-quoted JavaScript string. setupWebView prepares cache settings and the base background,
 * and showWebViewWithFadeIn reveals the view that onPageStarted hid.
 */
package com.ximalaya.ting.app.ui.agreement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ximalaya.ting.app.utils.HttpClientHolder
import com.ximalaya.ting.app.utils.UrlConvertUtil
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.log.XMLog
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import okhttp3.Request

/**
 * 协议页面主题辅助类
 * 
 * 职责：
 * - 生成夜间模式样式（CSS、JavaScript）
 * - 读取CSS文件
 * - 创建主题WebViewClient
 * - WebView配置
 */
object AgreementThemeHelper {
    
    /**
     * Tag for this helper's own log calls. The inline fetch-and-inject code in
     * shouldInterceptRequest logs under "CssUtil" instead.
     */
    private const val TAG = "AgreementThemeHelper"
    
    /**
     * Asset paths relative to the assets root. Both the interceptor and readCssFromAssets pick
     * between these two by ThemePreference.isNightMode.
     */
    private const val CSS_PATH_DAY = "css/protocol_day.css"
    private const val CSS_PATH_NIGHT = "css/protocol_night.css"
    /**
     * With the delay below, the WebView starts fading 500 ms after showWebViewWithFadeIn is called
     * and is fully opaque about 800 ms after the call.
     */
    private const val FADE_IN_DURATION_MS = 300L
    private const val DELAY_SHOW_WEBVIEW_MS = 500L
    
    /**
     * 显示 WebView（带淡入动画）
     */
    fun showWebViewWithFadeIn(webView: WebView, handler: Handler, currentRunnable: Runnable?): Runnable {
        // 取消之前的 Runnable
        currentRunnable?.let { handler.removeCallbacks(it) }
        
        // The visibility check means a repeated call has no effect if the view is already visible,
        // so the fade does not restart from alpha 0.
        val runnable = Runnable {
            if (webView.visibility != View.VISIBLE) {
                webView.visibility = View.VISIBLE
                // 添加淡入动画
                webView.alpha = 0f
                webView.animate()
                    .alpha(1f)
                    .setDuration(FADE_IN_DURATION_MS)
                    .start()
            }
        }
        // The runnable is returned so the caller can pass it back as currentRunnable on the next
        // call. That call then cancels it, so at most one pending reveal per handler survives.
        handler.postDelayed(runnable, DELAY_SHOW_WEBVIEW_MS)
        return runnable
    }
    
    /**
     * 创建主题WebViewClient
     * 
     * @param context 上下文
     * @param originalClient 原始的WebViewClient（可选）
     * @param onCssInjected CSS注入完成回调
     * @param onPageFinished 页面加载完成回调（可选）
     * @return 创建的WebViewClient
     */
    fun createThemeWebViewClient(
        context: Context,
        originalClient: WebViewClient?,
        onCssInjected: () -> Unit,
        onPageFinished: (() -> Unit)? = null
    ): WebViewClient {
        // Wraps originalClient. Each override does its theme work and then forwards to
        // originalClient where it is non-null, except onPageCommitVisible, which forwards to super
        // instead.
        return object : WebViewClient() {
            /**
             * WebView calls this off the UI thread, which lets the blocking OkHttp execute below
             * run here. Sub-resource requests skip this block and go straight to the delegation at
             * the end.
             */
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // 只拦截主框架的请求
                if (request != null && request.isForMainFrame) {
                    // 根据模式选择CSS文件
                    val isNightMode = ThemePreference.isNightMode(context)
                    // Night mode is read again on every main-frame request, so a theme change
                    // takes effect on the next load without rebuilding the client.
                    val cssPath = if (isNightMode) CSS_PATH_NIGHT else CSS_PATH_DAY
                    
                    // 使用原始WebViewClient拦截请求
                    val originalResponse = originalClient?.shouldInterceptRequest(view, request)
                    
                    // 获取HTML并注入CSS和JavaScript
                    val jsPath: String? = null
                    XMLog.i("CssUtil", "getUrlData: cssPath=$cssPath, jsPath=$jsPath")
                    val url = request.url.toString()
                    XMLog.d("CssUtil", "getHtml = $url")
                    // The fetch goes to the converted URL, while the cookie lookup on the next
                    // line uses the unconverted one.
                    val convertedUrl = UrlConvertUtil.convert(url)
                    CookieManager.getInstance().getCookie(url)
                    val httpRequest = Request.Builder().url(convertedUrl).build()
                    // page becomes null on a non-2xx status or any thrown exception. The use block
                    // closes the response in both cases.
                    var page: String? = try {
                        HttpClientHolder.okHttpClient.newCall(httpRequest).execute().use { response ->
                            if (response.isSuccessful) response.body!!.string() else null
                        }
                    } catch (e: Exception) {
                        XMLog.e("CssUtil", "getHtml() happen error: " + e.message)
                        null
                    }
                    XMLog.d("CssUtil", "getUrlData: html page length=${page?.length ?: 0}")
                    
                    // 从assets读取CSS并生成style标签
                    val cssTag: String
                    if (!TextUtils.isEmpty(cssPath)) {
                        val cssBuilder = StringBuilder()
                        var inputStreamReader: InputStreamReader? = null
                        var bufferedReader: BufferedReader? = null
                        try {
                            XMLog.i("CssUtil", "buildCss: start loading css file: $cssPath")
                            val inputStream = BaseApplication.getContext().assets.open(cssPath)
                            inputStreamReader = InputStreamReader(inputStream, "UTF-8")
                            bufferedReader = BufferedReader(inputStreamReader)
                            var lineCount = 0
                            // readLine strips line terminators and no separator is appended, so
                            // the lines are joined directly. For example, the lines "a{}" and
                            // "b{}" become "a{}b{}".
                            while (true) {
                                val line = bufferedReader.readLine() ?: break
                                cssBuilder.append(line)
                                lineCount++
                            }
                            XMLog.i(
                                "CssUtil",
                                "buildCss: css file loaded successfully, lines=$lineCount, content length=${cssBuilder.length}"
                            )
                            val content = cssBuilder.toString()
                            XMLog.d(
                                "CssUtil",
                                "buildCss: css content preview: " +
                                    if (content.length > 200) content.substring(0, 200) + "..." else content
                            )
                        } catch (e: UnsupportedEncodingException) {
                            XMLog.e("CssUtil", "buildCss: UnsupportedEncodingException: " + e.message, e)
                            e.printStackTrace()
                        } catch (e: IOException) {
                            XMLog.e(
                                "CssUtil",
                                "buildCss: IOException when loading css file: $cssPath, error: " + e.message,
                                e
                            )
                            e.printStackTrace()
                        } catch (e: Exception) {
                            XMLog.e(
                                "CssUtil",
                                "buildCss: Exception when loading css file: $cssPath, error: " + e.message,
                                e
                            )
                            e.printStackTrace()
                        } finally {
                            try {
                                inputStreamReader?.close()
                                bufferedReader?.close()
                            } catch (e: IOException) {
                                XMLog.e("CssUtil", "buildCss: IOException when closing stream: " + e.message, e)
                                e.printStackTrace()
                            }
                        }
                        // trim removes leading and trailing characters at or below the space code
                        // point, which includes tabs and newlines. Any '\n' left in the middle is
                        // removed as well.
                        cssTag = "<style type=\"text/css\">" +
                            cssBuilder.toString().trim { it <= ' ' }.replace("\n", "") + "</style>"
                        XMLog.d("CssUtil", "buildCss: final css style tag length=${cssTag.length}")
                        XMLog.d(
                            "CssUtil",
                            "getUrlData: css built, length=${cssTag.length}, isEmpty=${cssTag.isEmpty()}"
                        )
                    } else {
                        XMLog.w("CssUtil", "getUrlData: cssPath is empty!")
                        cssTag = ""
                    }
                    
                    // 从assets读取JavaScript并生成script标签
                    var jsTag = ""
                    // Uses the same read-and-wrap pattern as the CSS. Any read failure leaves
                    // jsBuilder empty, so an empty script tag is inserted.
                    if (!jsPath.isNullOrEmpty()) {
                        val jsBuilder = StringBuilder()
                        var jsStreamReader: InputStreamReader? = null
                        var jsReader: BufferedReader? = null
                        try {
                            val inputStream = BaseApplication.getContext().assets.open(jsPath)
                            jsStreamReader = InputStreamReader(inputStream, "UTF-8")
                            jsReader = BufferedReader(jsStreamReader)
                            while (true) {
                                val line = jsReader.readLine() ?: break
                                jsBuilder.append(line)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            try {
                                jsStreamReader?.close()
                                jsReader?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        jsTag = "<script type=\"text/javascript\">" +
                            jsBuilder.toString().trim { it <= ' ' }.replace("\n", "") + "</script>"
                    }
                    
                    // 将style标签注入到</head>之前，script标签注入到</body>之前
                    if (!page.isNullOrEmpty()) {
                        // An index of 0 counts as not found, just like -1. Example: for
                        // "<html><head></head>…", headIndex is 12 and the style tag is spliced
                        // right before "</head>".
                        val headIndex = page.indexOf("</head>")
                        if (headIndex > 0) {
                            XMLog.d("CssUtil", "inject: found </head> at position $headIndex")
                            page = page.substring(0, headIndex) + cssTag + page.substring(headIndex)
                        } else {
                            XMLog.w("CssUtil", "inject: </head> not found, creating new head tag")
                            // With no usable closing head tag, a new head holding only the style
                            // is put in front of the whole document.
                            page = "<head>$cssTag</head>$page"
                        }
                        // The search runs again on the updated page because the CSS insertion
                        // shifted every later offset.
                        val bodyIndex = page.indexOf("</body>")
                        if (bodyIndex > 0) {
                            XMLog.d("CssUtil", "inject: found </body> at position $bodyIndex")
                            // When jsTag is empty, this splice leaves the page unchanged.
                            page = page.substring(0, bodyIndex) + jsTag + page.substring(bodyIndex)
                        } else {
                            XMLog.d("CssUtil", "inject: </body> not found, js not injected")
                        }
                        XMLog.d(
                            "CssUtil",
                            "inject: final result length=${page.length}, css injected=${page.contains("<style")}" +
                                ", js injected=${jsTag.isNotEmpty() && page.contains("<script")}"
                        )
                    } else {
                        XMLog.e("CssUtil", "inject: page is null or empty!")
                    }
                    XMLog.d(
                        "CssUtil",
                        "getUrlData: final result length=${page?.length ?: 0}" +
                            ", contains css=${page != null && page.contains("<style")}"
                    )
                    
                    // page is null after a non-success status or an exception, so the request falls
                    // back to the original response or default loading. toByteArray() encodes as
                    // UTF-8, which matches the declared charset.
                    if (page != null) {
                        val byteArrayInputStream = ByteArrayInputStream(page.toByteArray())
                        return WebResourceResponse("text/html", "utf-8", byteArrayInputStream)
                    }
                    
                    // 如果自定义注入失败，返回原始响应
                    if (originalResponse != null) {
                        // Reached only when the direct fetch failed, which preserves whatever the
                        // wrapped client had prepared.
                        return originalResponse
                    }
                }
                
                // 否则交给系统默认去加载，并使用原始WebViewClient
                return originalClient?.shouldInterceptRequest(view, request) 
                    ?: super.shouldInterceptRequest(view, request)
            }
            
            /**
             * Hides the page so unthemed content is never shown. Nothing in this client makes it
             * visible again, and showWebViewWithFadeIn is the shown method that does.
             */
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                val isNightMode = ThemePreference.isNightMode(context)
                
                if (view != null) {
                    // 立即隐藏WebView并设置背景色
                    view.visibility = View.INVISIBLE
                    // Sets the native background so the area behind the transparent document
                    // matches the theme before any CSS applies.
                    view.setBackgroundColor(if (isNightMode) Color.BLACK else Color.WHITE)
                    
                    // 在页面开始加载时就注入CSS
                    try {
                        val cssContent = readCssFromAssets(context, isNightMode)
                        if (cssContent.isNotEmpty()) {
                            val jsCode = generateThemeJavaScript(cssContent, isNightMode)
                            // No result callback is passed here, so this early injection never
                            // triggers onCssInjected.
                            view.evaluateJavascript(jsCode, null)
                        }
                    } catch (e: Exception) {
                        XMLog.e(TAG, "onPageStarted: error injecting CSS", e)
                    }
                }
                
                originalClient?.onPageStarted(view, url, favicon)
            }
            
            /**
             * onCssInjected fires once evaluateJavascript reports a result, or right away when the
             * CSS is empty or an exception occurs. A null view fires nothing here.
             */
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // 在页面可见时立即注入主题
                if (view != null) {
                    try {
                        val isNightMode = ThemePreference.isNightMode(context)
                        val cssContent = readCssFromAssets(context, isNightMode)
                        if (cssContent.isNotEmpty()) {
                            val jsCode = generateThemeJavaScript(cssContent, isNightMode)
                            view.evaluateJavascript(jsCode) {
                                // 主题注入完成回调
                                onCssInjected()
                            }
                        } else {
                            // 即使 CSS 为空，也要调用回调
                            onCssInjected()
                        }
                    } catch (e: Exception) {
                        XMLog.e(TAG, "onPageCommitVisible: error injecting CSS", e)
                        // 发生错误也要调用回调
                        onCssInjected()
                    }
                }
            }
            
            /**
             * The optional onPageFinished callback runs before the theme is applied again.
             * onCssInjected fires in every branch here, so on a normal load it fires twice: once
             * from onPageCommitVisible and once from this method.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                // 调用页面加载完成回调（如果有）
                onPageFinished?.invoke()
                
                // 在页面加载完成后，再次应用主题
                if (view != null) {
                    try {
                        val isNightMode = ThemePreference.isNightMode(context)
                        val cssContent = readCssFromAssets(context, isNightMode)
                        if (cssContent.isNotEmpty()) {
                            // 使用简化版的主题注入
                            val jsCode = generateSimpleThemeJavaScript(cssContent, isNightMode)
                            view.evaluateJavascript(jsCode) {
                                // 主题注入完成回调
                                onCssInjected()
                            }
                        } else {
                            // 即使 CSS 为空，也要调用回调
                            onCssInjected()
                        }
                    } catch (e: Exception) {
                        XMLog.e(TAG, "onPageFinished: error injecting CSS", e)
                        // 发生错误也要调用回调
                        onCssInjected()
                    }
                } else {
                    // 即使 view 为 null，也要调用回调
                    onCssInjected()
                }
                
                // The original client hears about page finish only after both callbacks have been
                // started.
                originalClient?.onPageFinished(view, url)
            }
        }
    }
    
    /**
     * 生成简单的主题样式（在 onPageFinished 时使用）
     * 
     * @param cssContent CSS内容
     * @param isNightMode 是否为夜间模式
     * @return JavaScript代码字符串
     */
    fun generateSimpleThemeJavaScript(cssContent: String, isNightMode: Boolean): String {
        // Passed in as a literal for both the first and the last body assignment in the script.
        val bgColor = if (isNightMode) "#000000" else "#FFFFFF"
        
        // cssContent is placed inside a single-quoted JavaScript string, so it must already be
        // escaped the way readCssFromAssets does it. Each evaluation appends a new style element
        // and never replaces an earlier one.
        return """
            (function() {
                if (document.body) {
                    document.body.style.backgroundColor = '${bgColor}';
                }
                var style = document.createElement('style');
                style.type = 'text/css';
                style.innerHTML = '${cssContent}';
                var head = document.head || document.getElementsByTagName('head')[0];
                if (head) {
                    head.appendChild(style);
                } else {
                    document.documentElement.appendChild(style);
                }
                if (document.body) {
                    document.body.style.backgroundColor = '${bgColor}';
                }
            })();
        """.trimIndent()
    }
    
    /**
     * 生成夜间模式的JavaScript代码
     * 
     * @param cssContent CSS内容
     * @param isNightMode 是否为夜间模式
     * @return JavaScript代码字符串
     */
    fun generateThemeJavaScript(cssContent: String, isNightMode: Boolean): String {
        // The two colours swap between themes: night gives a black background with white text, day
        // gives the reverse.
        val bgColor = if (isNightMode) "#000000" else "#FFFFFF"
        val textColor = if (isNightMode) "#FFFFFF" else "#000000"
        
        // 日间模式也使用 JavaScript 注入，确保能覆盖 HTML 中的内联样式
        return """
            (function() {
                function applyStyles() {
                    if (document.documentElement) {
                        document.documentElement.style.backgroundColor = '${bgColor}';
                        document.documentElement.style.color = '${textColor}';
                    }
                    if (document.body) {
                        document.body.style.backgroundColor = '${bgColor}';
                        document.body.style.color = '${textColor}';
                    }
                    
                    var textElements = document.querySelectorAll('p, span, strong, h1, h2, h3, h4, h5, h6, li, td, th, div');
                    for (var i = 0; i < textElements.length; i++) {
                        var el = textElements[i];
                        el.style.color = '${textColor}';
                        if (el.tagName === 'DIV') {
                            el.style.backgroundColor = 'transparent';
                        }
                    }
                }
                
                applyStyles();
                requestAnimationFrame(function() {
                    applyStyles();
                });
                
                var observer = new MutationObserver(function(mutations) {
                    requestAnimationFrame(function() {
                        applyStyles();
                    });
                });
                
                if (document.body) {
                    observer.observe(document.body, {
                        childList: true,
                        subtree: true
                    });
                } else if (document.documentElement) {
                    observer.observe(document.documentElement, {
                        childList: true,
                        subtree: true
                    });
                }
                
                function injectCSS() {
                    if (document.head || document.documentElement) {
                        var style = document.createElement('style');
                        style.type = 'text/css';
                        style.innerHTML = '${cssContent}';
                        var head = document.head || document.getElementsByTagName('head')[0];
                        if (head) {
                            head.appendChild(style);
                        } else {
                            document.documentElement.appendChild(style);
                        }
                        requestAnimationFrame(function() {
                            applyStyles();
                        });
                    } else {
                        setTimeout(injectCSS, 10);
                    }
                }
                
                if (document.readyState === 'loading') {
                    document.addEventListener('DOMContentLoaded', function() {
                        injectCSS();
                        applyStyles();
                    });
                } else {
                    injectCSS();
                    applyStyles();
                }
            })();
        """.trimIndent()
    }
    
    /**
     * 从assets目录读取CSS文件
     * 
     * @param context 上下文
     * @param isNightMode 是否为夜间模式
     * @return CSS内容字符串，如果读取失败返回空字符串
     */
    fun readCssFromAssets(context: Context, isNightMode: Boolean): String {
        // Picks the same asset as the interceptor for the current mode.
        val cssPath = if (isNightMode) CSS_PATH_NIGHT else CSS_PATH_DAY
        return try {
            val inputStream = context.assets.open(cssPath)
            // The buffer is sized from available() and filled by a single read. The stream is
            // closed only when no exception occurs before the close call.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            // Backslashes are escaped first so the backslashes added by later replacements are not
            // doubled. For example, a'b becomes a\'b, and a line break becomes the two characters
            // \n, so the text fits inside a one-line single-quoted JavaScript literal.
            String(buffer)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("'", "\\'")
        } catch (e: Exception) {
            // An empty result is what the callbacks treat as "no CSS": they skip the script and
            // fire onCssInjected directly.
            XMLog.e(TAG, "readCssFromAssets: error reading CSS file $cssPath", e)
            ""
        }
    }
    
    /**
     * 配置WebView的基本设置
     * 
     * @param webView WebView实例
     * @param context 上下文
     */
    fun setupWebView(webView: WebView, context: Context) {
        // Sets up the WebView before any page loads, so the first frame already has the theme
        // background that onPageStarted will also set.
        val isNightMode = ThemePreference.isNightMode(context)
        
        // 清除缓存和历史记录
        webView.clearCache(true)
        // clearCache(true) also deletes disk-cached files. With LOAD_NO_CACHE set next, later
        // loads skip the WebView cache rather than serving stored copies.
        webView.clearHistory()
        // 设置WebView不缓存页面
        webView.settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        
        // 根据主题设置基础背景色
        webView.setBackgroundColor(if (isNightMode) Color.BLACK else Color.WHITE)
    }
}
