/*
 * Satisfies the ViewBinding interface with a single getRoot method and keeps no view fields or
 * factory methods.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsBinding implements ViewBinding {

    @NonNull
    @Override
    public View    getRoot(){

        return null;

    }

}
