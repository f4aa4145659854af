/*
 * Abstract data-binding base holding a ConstraintLayout and a RecyclerView for a list layout; its
 * subclass maps the views and supplies the binding logic.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentDatabindingListDemoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView listView;

    public FragmentDatabindingListDemoBinding(DataBindingComponent component, View root,
                                              ConstraintLayout rootLayout, RecyclerView listView) {
        // Reserves zero local observable slots.
        super((Object) component, root, 0);

        this.rootLayout = rootLayout;
        this.listView = listView;
    }

}
