/*
 * Data binding for a list layout with a root ConstraintLayout and one RecyclerView; no view is
 * written during a pass. mapBindings fills two slots, invalidateAll sets bit 2, and
 * executeBindings clears the flags without touching any view. setVariable accepts a
 * DemoListViewModel under id 2 but keeps no reference to it.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel;

public class FragmentDatabindingListDemoBindingImpl extends FragmentDatabindingListDemoBinding {

    /**
     * Maps rv_list to slot 1 of the mapped array; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at zero; only invalidateAll sets a bit, and executeBindings resets it.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.rv_list, 1);
    }

    public FragmentDatabindingListDemoBindingImpl(DataBindingComponent component, View root,
                                                  ConstraintLayout rootLayout, RecyclerView listView) {
        super(component, root, rootLayout, listView);
    }

    /**
     * Clears the pending bits under the lock; nothing is bound, so this only ends the pending
     * state.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * True only between an invalidateAll and the next executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable is registered, so no notification is handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Id 2 is accepted, and a value of another type throws ClassCastException; any other id
     * returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Only type-checked; nothing in this layout is bound to it.
            DemoListViewModel viewModel = (DemoListViewModel) variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * mapBindings fills a two-slot array from root: slot 0 is the root ConstraintLayout and slot 1
     * the rv_list RecyclerView.
     */
    public FragmentDatabindingListDemoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private FragmentDatabindingListDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Delegates to the four-argument constructor, so rootLayout and listView are set before
        // the tag and dirty-bit steps below.
        this(bindingComponent, root, (ConstraintLayout) bindings[0], (RecyclerView) bindings[1]);
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 2 and requests a pass, so hasPendingBindings is true until that pass runs.
        invalidateAll();
    }
}
