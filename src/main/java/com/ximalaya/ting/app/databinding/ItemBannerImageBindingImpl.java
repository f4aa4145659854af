/*
 * Concrete data binding whose whole layout is one ShapeableImageView. mapBindings returns a single
 * slot, the root itself, which becomes ivBannerImage. No expressions are bound, so executeBindings
 * only clears mDirtyFlags.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemBannerImageBindingImpl extends ItemBannerImageBinding {
    /**
     * Dirty marker: 1 after invalidateAll and 0 after executeBindings, guarded by this object's
     * lock.
     */
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId, and nothing is kept.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requests an asynchronous binding pass instead of binding immediately.
        requestRebind();
    }

    public ItemBannerImageBindingImpl(DataBindingComponent dataBindingComponent, View view, ShapeableImageView shapeableImageView) {
        super(dataBindingComponent, view, shapeableImageView);
    }

    public ItemBannerImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table, so only the root view is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemBannerImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivBannerImage and the root are the same view object.
        this(bindingComponent, root, (ShapeableImageView) bindings[0]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first pass runs.
        invalidateAll();
    }
}
