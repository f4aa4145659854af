/*
 * Window-insets listener that passes every insets dispatch to SystemUIUtil.applyStatusBarInsets
 * and returns that call's result, so how the insets are applied or consumed is decided there.
 */
package com.ximalaya.ting.base.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies insets by calling applyStatusBarInsets; otherwise identical to NavigationBarInsetsListener.
 */
public final class StatusBarInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        return SystemUIUtil.applyStatusBarInsets(view, windowInsets);
    }
}
