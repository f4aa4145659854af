package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding; holds no views and no inflate methods.
 */
public final class DialogPlayerSpeedBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot(){

        return null;

    }


}
