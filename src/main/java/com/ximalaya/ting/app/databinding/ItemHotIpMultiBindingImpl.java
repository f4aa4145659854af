/*
 * Concrete data binding for a LinearLayout row. mapBindings fills three slots, slot 2 becomes
 * tvIpName, and the root is tagged with this binding. No expressions are bound, so executeBindings
 * only clears mDirtyFlags.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemHotIpMultiBindingImpl extends ItemHotIpMultiBinding {
    /**
     * Maps iv_ip_cover to slot 1 and tv_ip_name to slot 2. Slot 0 is read as the LinearLayout
     * root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-pass marker: 1 after invalidateAll and 0 after executeBindings, guarded by this
     * object's lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_ip_cover, 1);
        sViewsWithIds.put(R.id.tv_ip_name, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only until executeBindings consumes invalidateAll's flag.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are tracked.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId, storing nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    public ItemHotIpMultiBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView textView) {
        super(dataBindingComponent, view, textView);
    }

    public ItemHotIpMultiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots, indices 0 to 2, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemHotIpMultiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, not slot 1, is passed on, because tv_ip_name was mapped to 2. Swapping the table
        // entries would hand the cover view to a TextView cast.
        this(bindingComponent, root, (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first pass runs.
        invalidateAll();
    }
}
