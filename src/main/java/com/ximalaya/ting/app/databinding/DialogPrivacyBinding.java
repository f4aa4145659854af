package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding without any view fields or inflation methods.
 */
public final class DialogPrivacyBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot(){

        return null;

    }


}
