/*
 * Base fragment that supplies lazily inflated loading, network-error and empty-content views. Each
 * view is cached in a SoftReference and inflated again once the collector clears it. It resolves a
 * logical page title from the arguments Bundle first and returnLogicPageTitle second. In
 * onActivityCreated it hands the prefix plus that title, together with the view, to PageTracker.
 * Each lifecycle and visibility callback calls super first and then reports to PageTracker.
 */
package com.ximalaya.ting.android.car.framework.base;

import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.core.LayoutIds;
import com.ximalaya.ting.android.car.core.mvp.presenter.BasePresenter;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 *   通用fragment基类
 *  1.缺省页
 *  2.新版加载框
 */
public abstract class AbsCommonFragment <P extends BasePresenter> extends BaseFragment<P> implements PageLifecycle {

    /**
     * Arguments key whose string value is put in front of the logical title when the page name is
     * set in onActivityCreated.
     */
    protected static String logicPageNamePrefixKey = "bundle_key_logic_page_name_prefix";
    /**
     * 逻辑页面标题key 用于可视化埋点 页面命名
     */
    private static String logicPageNameKey = "bundle_key_logic_page_name";
    /********************* 缺省页 *******************************/
    protected Reference<View> networkErrorViewRef;
    protected Reference<View> noContentViewRef;
    /********************* end 缺省页 *******************************/

    /********************加载框*******************************/
    protected Reference<View> loadingViewRef;

    @Override
    protected View getLoadingView() {
        // A soft reference lets the cached view be dropped under memory pressure. get() is checked
        // for null, so a cleared reference leads to a fresh inflate.
        if (loadingViewRef != null && loadingViewRef.get() != null) {
            return loadingViewRef.get();
        }
        View loadingView = View.inflate(getCActivity(), LayoutIds.view_loading_new, null);
        loadingViewRef = new SoftReference<>(loadingView);
        return loadingView;
    }
    /********************加载框*******************************/


    public final String getLogicPageTitle() {
        String logicPageTitle = null;
        if (CollectionUtils.isNotNull(getArguments())) {
            logicPageTitle = getArguments().getString(logicPageNameKey);
        }
        if (CollectionUtils.isEmpty(logicPageTitle)) {
            logicPageTitle = returnLogicPageTitle();
        }
        // 严格监察 不允许空标题
        if (ContextHolder.isDebug() && (CollectionUtils.isEmpty(logicPageTitle) || getClass().getSimpleName().equals(logicPageTitle))) {
            throw new RuntimeException("请给 " + getClass().getSimpleName() + " 页面一个逻辑名称 可复写returnLogicPageTitle()方法内部静态定义，\n" +
                    "或者 构建时调用setLogicPageTitle(String logicPageTitle）方法动态设置 \n供可视化埋点来用！");
        }
        return logicPageTitle;
    }

    public abstract String returnLogicPageTitle();

    @Override
    protected View getNetworkErrorView() {
        if (networkErrorViewRef != null && networkErrorViewRef.get() != null) {
            return networkErrorViewRef.get();
        }
        View networkErrorView = View.inflate(getCActivity(), LayoutIds.view_network_error, null);
        networkErrorViewRef = new SoftReference<>(networkErrorView);
        // The reload listener is attached only on a fresh inflate; a view returned from the cache
        // keeps the listener it got at that time.
        networkErrorView.setOnClickListener(new ReloadClickListener(this));
        return networkErrorView;
    }

    @Override
    protected View getNoContentView() {
        if (noContentViewRef != null && noContentViewRef.get() != null) {
            return noContentViewRef.get();
        }
        View noContentView = View.inflate(getCActivity(), LayoutIds.view_no_content, null);
        noContentViewRef = new SoftReference<>(noContentView);
        return noContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String logicPageNamePrefix = getArgsString(logicPageNamePrefixKey);
        // The page name is prefix plus title, so prefix "Home-" and title "Radio" give
        // "Home-Radio". The title lookup here is where the debug check can throw.
        PageTracker.setPageName(getView(), logicPageNamePrefix + getLogicPageTitle());
        PageTracker.onFragmentCreated(this, getContext(), getView(), getContainerLayoutId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageTracker.onFragmentDestroy(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PageTracker.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onFragmentResume(this);
    }

    public final void setLogicPageTitle(String logicPageTitle) {
        // Creates the Bundle on demand so the title can be stored before any other arguments
        // exist. It must be stored before onActivityCreated reads it.
        if (CollectionUtils.isNull(getArguments())) {
            setArguments(new Bundle());
        }
        getArguments().putString(logicPageNameKey, logicPageTitle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PageTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public boolean initWhenRotate() {
        return false;
    }
}
