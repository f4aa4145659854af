/*
 * Abstract data-binding base that holds a category name text and a category icon image. Its
 * constructor takes the icon before the name and passes 0 observed local fields to
 * ViewDataBinding.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPopupCategoryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView categoryName;
    @NonNull
    public final ImageView categoryIcon;

    public ItemPopupCategoryBinding(DataBindingComponent _bindingComponent, View _root
                , ImageView categoryIcon
        , TextView categoryName
        ) {
        // The cast selects the ViewDataBinding constructor that takes the component as Object.
        super((Object) _bindingComponent, _root, 0);
        this.categoryName = categoryName;
        this.categoryIcon = categoryIcon;
    }
}
