/*
 * Implements the radio category V binding, which has no bound expressions and tracks pending work
 * in one flag word. The building constructor asks mapBindings for a three-slot array guided by
 * viewIdMap, clears the tag on the ConstraintLayout in slot 0, tags the root, and invalidates.
 * Because nothing is computed, each executeBindings pass just zeroes the flags.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.main.radio.RadioViewModel;

public class ActivityRadioCategoryVBindingImpl extends ActivityRadioCategoryVBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Read and written only under the instance lock. It is 0 when idle and 2 after invalidateAll.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.include_view_empty, 1);
        viewIdMap.put(R.id.rv_radio, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 2 returns false. For id 2 the value must be a RadioViewModel, or the
        // cast throws.
        if (2 == variableId) {
            RadioViewModel viewModel = (RadioViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ActivityRadioCategoryVBindingImpl(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public ActivityRadioCategoryVBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: slot 0 is used below as the root ConstraintLayout, and
        // viewIdMap sends include_view_empty to slot 1 and rv_radio to slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ActivityRadioCategoryVBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
