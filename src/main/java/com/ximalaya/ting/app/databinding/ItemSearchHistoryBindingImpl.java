/*
 * Binds a layout whose root is itself a TextView to ItemSearchHistoryBinding. mapBindings is asked
 * for one slot and no id map, so the array holds only the root. The private constructor casts that
 * root to TextView, untags it and marks it for a first bind. mDirtyFlags, accessed under the
 * instance lock, is the only state, and executeBindings just clears it.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemSearchHistoryBindingImpl extends ItemSearchHistoryBinding {

    public long mDirtyFlags;

    public ItemSearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, textView);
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

    public ItemSearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 1 with a null index map gives a single-element array; a root that is not a
        // TextView fails the cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemSearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[0]);
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
