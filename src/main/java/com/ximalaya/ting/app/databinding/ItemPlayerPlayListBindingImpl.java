/*
 * Concrete binding for a layout whose root is a RoundConstraintLayout holding three text views.
 * The public two-argument constructor has mapBindings fill a four-slot array, and sViewsWithIds
 * places tv_order_no, tv_time and tv_title at slots 1 to 3. The constructor then casts the slots
 * for the base constructor and marks the binding dirty. mDirtyFlags, guarded by
 * synchronized(this), is the only state: invalidateAll sets it and executeBindings clears it
 * without touching any view.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

import net.csdn.roundview.RoundConstraintLayout;

public class ItemPlayerPlayListBindingImpl extends ItemPlayerPlayListBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the layout root, so the ids here start at 1.
        sViewsWithIds.put(R.id.tv_order_no, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public ItemPlayerPlayListBindingImpl(DataBindingComponent bindingComponent, View root, RoundConstraintLayout layout,
            TextView view1, TextView view2, TextView view3) {
        super(bindingComponent, root, layout, view1, view2, view3);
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

    public ItemPlayerPlayListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: three ids plus the root. null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemPlayerPlayListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type under one of these ids throws ClassCastException at its cast.
        this(bindingComponent, root, (RoundConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        rootLayout.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }
}
