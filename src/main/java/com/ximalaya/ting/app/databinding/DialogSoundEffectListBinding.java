package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding holding no view fields and no inflation methods.
 */
public final class DialogSoundEffectListBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot(){

        return null;

    }


}
