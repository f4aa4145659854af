/*
 * Concrete binding for ItemPopupMediaListBinding over a ConstraintLayout root. mapBindings fills a
 * four-slot array with tv_order_no at slot 1, tv_title at slot 2 and tv_time at slot 3. The
 * constructor hands them on in the base order: order number, time, title. mDirtyFlags under
 * synchronized(this) is the only state; executeBindings clears it and sets no view.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.CarNumberTextView;

public class ItemPopupMediaListBindingImpl extends ItemPopupMediaListBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_no, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }

    public ItemPopupMediaListBindingImpl(DataBindingComponent bindingComponent, View root, CarNumberTextView view1,
            TextView view2, TextView view3) {
        super(bindingComponent, root, view1, view2, view3);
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
                // True while a rebind requested by invalidateAll has not yet run executeBindings.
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

    public ItemPopupMediaListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: three ids plus the root. null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemPopupMediaListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: bindings[1] (tv_order_no) becomes orderNoView, bindings[3] (tv_time) becomes
        // timeView and bindings[2] (tv_title) becomes titleView, since the base takes time before
        // title.
        this(bindingComponent, root, (CarNumberTextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }
}
