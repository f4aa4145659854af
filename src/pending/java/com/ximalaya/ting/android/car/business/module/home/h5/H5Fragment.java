/*
 * Hosts a WebView that loads a URL passed in the fragment arguments and exposes a JavaScript
 * bridge named "android". Through the bridge a page can read request parameters, navigate, close
 * the fragment and restyle the top bar. Every load goes through loadUrl, which appends a fresh ts
 * timestamp query parameter. loadUrl runs on UI setup, on resume, on configuration change, and
 * through reloadData after login, logout, album purchase or VIP purchase. Bridge methods that
 * touch views post their work to the UI thread, and load errors switch the content to the
 * network-error view.
 */
package com.ximalaya.ting.android.car.business.module.home.h5;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.carbusiness.module.pay.PayLifeCycleListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginLifeCycleListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.track.EventTracker;
import com.ximalaya.ting.android.car.core.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.request.params.CommonParamsManager;
import com.ximalaya.ting.android.car.router.core.navigation.RouterHelper;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.httputil.HttpException;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class H5Fragment extends CommonCarFragment {
    public static final String TAG = H5Fragment.class.getSimpleName();
    private UserModule mUser;

    private String url;
    private WebView mWebView;
    private TextView mTitle;
    private View mTopBack;
    private IconTextView mBackIcon;

    public H5Fragment() {
        // Fetched once at construction; getParams checks its login state on every call.
        mUser = ServiceLocator.get(UserModule.class);

        // These listeners reload the page after each login, logout, album purchase and VIP
        // purchase.
        mLifeCycles.add(new LoginLifeCycleListener() {
            @Override
            public void onLogin(LoginInfoModel token) {
                super.onLogin(token);
                reloadData();
            }

            @Override
            public void onLogout(LoginInfoModel token) {
                super.onLogout(token);
                reloadData();
            }
        });

        mLifeCycles.add(new PayLifeCycleListener(){
            @Override
            public void onPayAlbum(long payAlbumId) {
                super.onPayAlbum(payAlbumId);
                reloadData();
            }

            @Override
            public void onPayVip() {
                super.onPayVip();
                reloadData();
            }
        });
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427424;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        mWebView = (WebView) findViewById(2131231712);
        mTitle = (TextView) findViewById(2131231606);
        mTopBack = findViewById(2131231245);
        mBackIcon = (IconTextView) findViewById(2131230809);

        // The URL arrives under the argument key that newInstance writes. An empty value shows the
        // network-error view and skips all WebView setup, including the JavaScript bridge.
        url = getArgsString("bundle_key_search_word");
        if (TextUtils.isEmpty(url)) {
            showNetError();
            return;
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Makes this fragment's @JavascriptInterface methods callable from page scripts as the
        // global object android.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebViewClient(new WebViewClient());
        loadUrl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change reloads the page, and later getParams calls report the screen
        // metrics current at that time.
        loadUrl();
    }

    private void loadUrl() {
        // Checked again because onResume, configuration changes and the lifecycle listeners can
        // reach this method even after initUi returned early.
        if (TextUtils.isEmpty(url)) {
            showNetError();
            return;
        }
        showNormalContent();

        //拼接上参数
        try {
            // Example: the query a=1 becomes a=1&ts=<millis>, and a missing query becomes
            // ts=<millis>. Scheme, authority, path and fragment are kept, so each load's URL
            // differs from the last.
            URI oldUri = new URI(url);
            String oldQueryString = oldUri.getQuery();
            String newQueryString;
            if (oldQueryString == null) {
                newQueryString = "ts=" + System.currentTimeMillis();
            } else {
                newQueryString = oldQueryString + "&ts=" + System.currentTimeMillis();
            }
            URI newUri = new URI(oldUri.getScheme(),
                    oldUri.getAuthority(),
                    oldUri.getPath(),
                    newQueryString, oldUri.getFragment());
            Log.i(TAG, "H5Fragment,loadUrl: new uri = " + newUri.toString());
            mWebView.loadUrl(newUri.toString(),null);
        } catch (URISyntaxException e) {
            Log.i(TAG, "H5Fragment,loadUrl: exception = " + e.getMessage());
            mWebView.loadUrl(url, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume after initUi, so every resume loads the page again
        // with a new timestamp.
        loadUrl();
    }

    /**
     * The id argument is the page URL, stored under the key that initUi reads back.
     */
    public static H5Fragment newInstance(String id) {
        Bundle bundle = new Bundle();
        H5Fragment fragment = new H5Fragment();
        bundle.putString("bundle_key_search_word", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @JavascriptInterface
    public void exit() {
        onBackPressed();
    }

    @JavascriptInterface
    public String getParams() {
        Log.i(TAG, "H5Fragment,getParams: ");
        Map<String, String> map;
        try {
            // The JSON object returned holds the common request parameters, the value from
            // getAppSecret, the screen width and height in pixels, and the user id when logged in.
            map = CommonParamsManager.getInstance().getCommonParams(null);
            map.put("app_secret",CommonParamsManager.getInstance().getAppSecret());
            DisplayMetrics dm = new DisplayMetrics();
            _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            map.put("screen_width",String.valueOf(dm.widthPixels));
            map.put("screen_height",String.valueOf(dm.heightPixels));
            Log.i(TAG, "H5Fragment,getParams: " + String.valueOf(dm.widthPixels) + "," + String.valueOf(dm.heightPixels));
            if (mUser.isLogin()) {
                map.put("user_id", String.valueOf(mUser.getUid()));
            }
            return new Gson().toJson(map);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        // An empty string is returned when building the common parameters throws HttpException.
        return "";
    }

    @JavascriptInterface
    public void route(String routerInfo) {
        Log.i(TAG, "H5Fragment,route: " + routerInfo);
        // A click event carrying the raw router string is tracked before navigating.
        EventTracker.trackEvent(20254, "click", "router", routerInfo);
        final String router = routerInfo;
        // JavascriptInterface methods run on a WebView background thread, so navigation and every
        // view change are posted to the UI thread.
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RouterHelper.navigate(router, returnLogicPageTitle());
            }
        });
    }

    @JavascriptInterface
    public void setTopColor(final int color) {
        Log.i(TAG, "H5Fragment,setTopColor: " + color);
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null checks cover views that findViewById did not find in the layout.
                if (mTopBack != null) {
                    // The color from the page is used as-is, as an ARGB int.
                    mTopBack.setBackgroundColor(color);
                }
            }
        });
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        Log.i(TAG, "H5Fragment,setTitle: ");
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTitle != null) {
                    mTitle.setText(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void setTopTextColor(final int color) {
        Log.i(TAG, "H5Fragment,setTopTextColor: " + color);
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title and the back icon take the same color, so the top bar's text stays
                // uniform.
                if (mTitle != null) {
                    mTitle.setTextColor(color);
                }
                if (mBackIcon != null){
                    mBackIcon.setTextColor(color);
                }
            }
        });
    }

    /**
     * Only reacts to failures: errors switch to the network-error view when canUpdateUi() allows
     * it, and page completion is only logged.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "WebViewClient,onPageFinished: ");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (canUpdateUi()) {
                showNetError();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.i(TAG, "WebViewClient,onReceivedHttpError: ");
            // WebView reports HTTP error statuses for subresources as well as the main page, so
            // any failing resource shows the error view.
            if (canUpdateUi()) {
                showNetError();
            }
        }
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the page title used for tracing, which route also passes as the source title when
        // navigating.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setPageTitle("h5页面");
        return builder.build();
    }

    @Override
    public void reloadData() {
        // Called by the login and pay listeners registered in the constructor.
        loadUrl();
    }
}
