package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

/**
 * Binding for a single TextView with id tv under a FrameLayout root.
 */
public class ItemPickBindingImpl extends ItemPickBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // tv is slot 1 and the root is slot 0, so mapBindings gets 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.tv, 1);
    }
    public long mDirtyFlags = -1L;
    public ItemPickBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, mapBindings(bindingComponent, root, 2,
                null, sViewsWithIds) );
    }
    private ItemPickBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // With zero local fields, onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound view is only type-checked; no reference is kept
        TextView tv = (TextView) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Nonzero keeps hasPendingBindings true until executeBindings clears it.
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
     * Returns true for any variableId without storing anything.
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
