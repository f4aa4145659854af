/*
 * Shows the icon_right glyph on iconView after invalidateAll has requested a rebind. The
 * constructor only forwards to the superclass and leaves mDirtyFlags at its default of zero. Until
 * invalidateAll sets bit 1, hasPendingBindings is false and executeBindings does nothing. After
 * that, executeBindings copies and clears the flags under the lock, then loads the glyph through
 * loadIconFont.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ItemTypeSceneCardHBindingImpl extends ItemTypeSceneCardHBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // The array created on the declaration above is assigned first, because static
        // initializers run in textual order. Placing this block before the declaration would make
        // these puts fail on a null table.
        sViewsWithIds.put(R.id.ll_empty_view, 2);
        sViewsWithIds.put(R.id.tv_module_title, 3);
        sViewsWithIds.put(R.id.tv_module_more, 4);
        sViewsWithIds.put(R.id.rv_module_content, 5);
    }

    public ItemTypeSceneCardHBindingImpl(Object bindingComponent, View view, TextView textView) {
        super(bindingComponent, view, textView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 comes only from invalidateAll, so the glyph is reloaded once per invalidation.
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
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false; nothing observable is registered.
        return false;
    }
}
