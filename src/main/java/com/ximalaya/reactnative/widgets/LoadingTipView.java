package com.ximalaya.reactnative.widgets;

import android.view.View;

/**
 * 显示 加载项
 */
public interface LoadingTipView {
    /**
     * 显示 加载动画
     */
    void showLoading();

    /**
     * 隐藏 加载动画
     */
    void hideLoading();

    /**
     * May return null, in which case nothing is added to XMReactView.
     */
    View getTipView();

    /**
     * 显示错误
     */
    void showError(String error);
}
