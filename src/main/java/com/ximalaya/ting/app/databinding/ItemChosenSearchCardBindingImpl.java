/*
 * Concrete data binding for a LinearLayout search card. mapBindings fills three slots, slot 1
 * becomes tvTitle, and the root is tagged with this binding. No expressions are bound, so
 * executeBindings only clears mDirtyFlags.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemChosenSearchCardBindingImpl extends ItemChosenSearchCardBinding {
    /**
     * Maps tv_title to slot 1 and rv_data to slot 2. Slot 0 is read as the LinearLayout root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind marker: set to 1 by invalidateAll and reset to 0 by executeBindings, both
     * under this object's lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rv_data, 2);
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
            // True only between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId, and nothing is stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    public ItemChosenSearchCardBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView textView) {
        super(dataBindingComponent, view, textView);
    }

    public ItemChosenSearchCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover indices 0 to 2 of the id table, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemChosenSearchCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 1 is handed to the superclass. Slot 2 stays in the local array.
        this(bindingComponent, root, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding in the root's tag so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }
}
