/*
 * Concrete binding for a ConstraintLayout-rooted layout that binds one value: executeBindings
 * loads an icon-font string into dolbyView. The constructor has mapBindings fill an eight-slot
 * array, with six views found by id at slots 2 to 7; slot 1 has no id entry. It then passes six
 * slots to the base and calls invalidateAll so that the first rebind sets the icon.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ItemPopupSpatialEffectListBindingImpl extends ItemPopupSpatialEffectListBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slots 0 and 1 are not filled by id.
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.tv_select_btn, 5);
        sViewsWithIds.put(R.id.ll_selected_btn, 6);
        sViewsWithIds.put(R.id.tv_subscribe_title, 7);
    }

    public ItemPopupSpatialEffectListBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout layout,
            TextView view1, TextView view2, TextView view3, TextView view4, TextView view5) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A bit set by invalidateAll
            // while the view work below runs is therefore kept for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the icon is loaded once per invalidation. The
        // constructor sets the bit, the first pass loads the icon and clears it, and a later pass
        // with flags 0 does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            TextView dolbyView = this.dolbyView;
            TextViewBindingAdapter.loadIconFont(dolbyView, dolbyView.getResources().getString(R.string.icon_Dolby), null);
        }
    }

    public ItemPopupSpatialEffectListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemPopupSpatialEffectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] is tv_description, [5] is tv_select_btn, [7] is tv_subscribe_title and [2]
        // is tv_title; [1] has no id entry in the map.
        this(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[2]);
        rootLayout.setTag(null);
        // dolbyView's tag is cleared just like the root's.
        dolbyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
