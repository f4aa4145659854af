/*
 * Implements ViewBinding with getRoot as its only member, declaring no view fields and no inflate
 * or bind methods.
 */
package com.ximalaya.ting.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRootModeH2Binding implements ViewBinding {

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
