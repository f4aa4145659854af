/*
 * Declares the data-binding base for the main activity layout and holds its ConstraintLayout root
 * as rootLayout.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull ConstraintLayout rootLayout) {
        // The 0 passed to super declares no observable local fields for this binding.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
