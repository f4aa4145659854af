/*
 * WebView with JavaScript on and password saving off. Its client keeps every page navigation
 * inside this view. Both overloads of shouldInterceptRequest rewrite https URLs to http before
 * handing them to the default WebViewClient handling. When the URL has no explicit port, ":443" is
 * appended to the authority so that the host and port number stay the same. URLs with any other
 * scheme are passed through unchanged.
 */
package com.ximalaya.ting.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ximalaya.ting.base.utils.log.XMLog
import java.util.Locale

class CommonWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    init {
        init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        settings.javaScriptEnabled = true
        settings.savePassword = false
        webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                if (request?.url != null) {
                    val uri = request.url

                    val uriBuilder = uri.buildUpon()
                    // For an https URL with authority h and path /a, the result is http with
                    // authority h:443 and path /a. An explicit port such as h:8443 is kept as it
                    // is.
                    if (uri.scheme?.lowercase(Locale.getDefault()) == "https") {
                        uriBuilder.scheme("http")
                        if (uri.port == -1) {
                            uriBuilder.encodedAuthority(uri.authority + ":443")
                        }
                        val newUri = uriBuilder.build()
                        val newUrl = newUri.toString()
                        // This wrapper forwards every property of the original request except the
                        // URL.
                        val newReq = object : WebResourceRequest {
                            override fun getMethod(): String {
                                return request.method
                            }

                            override fun getRequestHeaders(): MutableMap<String, String> {
                                return request.requestHeaders
                            }

                            // Logs and parses newUrl again on every call.
                            override fun getUrl(): Uri {
                                XMLog.d("CommonWebView", "1 faw-vw converted url = $newUrl")
                                return Uri.parse(newUrl)
                            }

                            override fun hasGesture(): Boolean {
                                return request.hasGesture()
                            }

                            override fun isForMainFrame(): Boolean {
                                return request.isForMainFrame
                            }

                            override fun isRedirect(): Boolean {
                                return request.isRedirect
                            }
                        }
                        return super.shouldInterceptRequest(view, newReq)
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            // Returning true after loadUrl makes the navigation happen in this same view rather
            // than being handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            // String overload used by the older callback path; it applies the same scheme and port
            // rewrite as the request overload above.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                if (!url.isNullOrBlank()) {
                    val uri = Uri.parse(url)
                    val uriBuilder = uri.buildUpon()
                    if (uri.scheme?.lowercase(Locale.getDefault()) == "https") {
                        uriBuilder.scheme("http")
                        if (uri.port == -1) {
                            uriBuilder.encodedAuthority(uri.authority + ":443")
                        }
                        val newUri = uriBuilder.build()
                        val newUrl = newUri.toString()
                        XMLog.d("CommonWebView", "2 faw-vw converted url = $url")
                        return super.shouldInterceptRequest(view, newUrl)
                    }
                }
                return super.shouldInterceptRequest(view, url)
            }
        }
    }

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
    }
}
