/*
 * Binds a layout with a text view and a divider. The two-argument constructor runs mapBindings
 * over three slots and passes the divider and text view to the base. It then clears the root tag
 * and schedules a first pass. One dirty bit tracks pending work, and executeBindings clears it
 * without writing view values.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.divider.MaterialDivider;
import com.ximalaya.ting.app.R;

public class ItemSearchSuggestionBindingImpl extends ItemSearchSuggestionBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // R.id.tv goes to slot 1 and the divider to slot 2. Slot 0 is the root LinearLayout, which
        // gives the count of 3 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv, 1);
        sViewsWithIds.put(R.id.divider, 2);
    }

    public ItemSearchSuggestionBindingImpl(DataBindingComponent bindingComponent, View root, MaterialDivider divider,
            TextView textView) {
        // Stores the views only. Root tagging and the first invalidateAll happen in the private
        // constructor after this returns.
        super(bindingComponent, root, divider, textView);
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
    // dirty flag
    public  long mDirtyFlags;

    public ItemSearchSuggestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemSearchSuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the MaterialDivider and slot 1 the TextView, matching the map above.
        this(bindingComponent, root, (MaterialDivider) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
