package com.ximalaya.ting.base.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies insets by calling applyNavigationBarInsets; StatusBarInsetsListener is the same but
 * calls applyStatusBarInsets.
 */
public final class NavigationBarInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * The helper's result is returned unchanged as this listener's result for the view.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        return SystemUIUtil.applyNavigationBarInsets(view, windowInsets);
    }
}
