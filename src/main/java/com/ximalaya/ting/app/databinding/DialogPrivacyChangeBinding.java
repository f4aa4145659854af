package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, declaring no views or inflate methods.
 */
public final class DialogPrivacyChangeBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }


}
