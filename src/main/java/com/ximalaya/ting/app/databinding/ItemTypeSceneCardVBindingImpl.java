/*
 * Loads the icon_right glyph into iconView whenever a rebind follows invalidateAll. The
 * constructor hands its arguments to the superclass without setting any flag, so mDirtyFlags
 * starts at zero and hasPendingBindings is false. invalidateAll stores 1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and, seeing bit 1, calls
 * loadIconFont.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ItemTypeSceneCardVBindingImpl extends ItemTypeSceneCardVBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        // Maps four layout ids to slots 2 through 5 of a bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_empty_view, 2);
        sViewsWithIds.put(R.id.tv_module_title, 3);
        sViewsWithIds.put(R.id.tv_module_more, 4);
        sViewsWithIds.put(R.id.rv_module_content, 5);
    }

    public ItemTypeSceneCardVBindingImpl(Object bindingComponent, View view, TextView textView) {
        super(bindingComponent, view, textView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and resetting the flags inside one lock keeps a concurrent invalidateAll from
        // being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            TextView textView = this.iconView;
            TextViewBindingAdapter.loadIconFont(textView, textView.getResources().getString(R.string.icon_right), null);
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
        // Any variable id is reported as handled, but nothing is kept.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }
}
