/*
 * A WebView that hides its scroll bars, enables JavaScript and keeps a map from names to
 * BridgeHandler objects, filled by registerHandler. All three constructors run the same init. URL
 * loading is passed through to the default WebViewClient behaviour.
 */
package com.ximalaya.ting.android.car.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class JSBridgeWebView extends WebView {
    //存所有的处理
    private Map<String, BridgeHandler> map = new HashMap<>();

    public JSBridgeWebView(Context context) {
        super(context);
        init();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        //隐藏垂直滚动条
        setVerticalScrollBarEnabled(false);
        //隐藏水平滚动条
        setHorizontalScrollBarEnabled(false);
        //设置支持JS  因为WebView 默认是不支持 JS的
        getSettings().setJavaScriptEnabled(true);

        // setWebContentsDebuggingEnabled exists from API 19. It is a static call, so it applies to
        // every WebView in the process, not just this one.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setWebViewClient(new WebViewClient() {

            //在点击请求的是链接时才会调用，
            // 重写此方法的返回的true时表示点击链接由自己处理，
            // 这里不做处理，直接super给系统处理。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        map.put(handlerName, handler);
    }
}
