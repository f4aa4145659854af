package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding directly, so there are no dirty flags and no rebinding.
 */
public final class ItemAlbumCommonHBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
