package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for the coupon screen's V layout, reached through getRoot.
 */
public final class ActivityMyCouponVBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
