package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The view comes in through the constructor, not a mapped array. Flags start at 0 and
 * invalidateAll is not called, so nothing is pending until invalidateAll runs.
 */
public class ItemRadioCategoryHBindingImpl extends ItemRadioCategoryHBinding  {

    public long mDirtyFlags;
    public ItemRadioCategoryHBindingImpl( Object _bindingComponent, View _root
        , android.widget.TextView TvCategoryName
    ) {
        super(_bindingComponent, _root, TvCategoryName);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any variableId.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
