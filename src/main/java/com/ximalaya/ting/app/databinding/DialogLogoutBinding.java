package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding with no view fields or inflate methods.
 */
public final class DialogLogoutBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }


}
