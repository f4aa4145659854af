/*
 * Keeps the dirty-flag bookkeeping of a data binding without applying anything to views.
 * invalidateAll sets the flag and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings only clears it. The constructor forwards its arguments without touching the
 * flags, so a new instance reports nothing pending until invalidateAll runs.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.app.R;

public class ItemTypePanoramicTryOutVBindingImpl extends ItemTypePanoramicTryOutVBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_content_card, 1);
        sViewsWithIds.put(R.id.tv_module_title, 2);
        sViewsWithIds.put(R.id.tv_play_status, 3);
    }

    public ItemTypePanoramicTryOutVBindingImpl(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        // With no view work to do, clearing the flag is the whole pass, and hasPendingBindings
        // turns false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while keeping nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never trigger a rebind.
        return false;
    }
}
