/*
 * Concrete binding for a ConstraintLayout-rooted layout with eight views mapped by id. The
 * two-argument constructor has mapBindings fill a nine-slot array from sViewsWithIds, picks six
 * slots for the base constructor and marks the binding dirty. mDirtyFlags under synchronized(this)
 * is the only state: invalidateAll sets it and executeBindings clears it, updating no view.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemPopupEffectListBindingImpl extends ItemPopupEffectListBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the array mapBindings fills, from tv_title at slot 1 to
        // tv_subscribe_title at slot 8. Slot 0 is the root.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_right, 2);
        sViewsWithIds.put(R.id.iv_recommend, 3);
        sViewsWithIds.put(R.id.tv_new_effect, 4);
        sViewsWithIds.put(R.id.tv_description, 5);
        sViewsWithIds.put(R.id.tv_select_btn, 6);
        sViewsWithIds.put(R.id.ll_selected_btn, 7);
        sViewsWithIds.put(R.id.tv_subscribe_title, 8);
    }

    public ItemPopupEffectListBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout layout,
            TextView view1, View view2, TextView view3, TextView view4, TextView view5) {
        super(bindingComponent, root, layout, view1, view2, view3, view4, view5);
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

    public ItemPopupEffectListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: eight ids plus the root. null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemPopupEffectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the map: bindings[5] is tv_description, [4] is tv_new_effect (passed as a
        // plain View), [6] is tv_select_btn, [8] is tv_subscribe_title and [1] is tv_title. A type
        // mismatch throws ClassCastException here.
        this(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[5], (View) bindings[4], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[1]);
        rootLayout.setTag(null);
        // Records this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }
}
