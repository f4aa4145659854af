/*
 * Concrete data binding for the album card. mapBindings fills a three-slot array from the root,
 * slot 2 becomes tvAlbumName, and the binding registers itself on the root. No variables or
 * expressions are bound, so executeBindings only clears mDirtyFlags.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemAlbumCardBindingImpl extends ItemAlbumCardBinding {
    /**
     * Maps view ids to slots of the bindings array: iv_album_cover to 1 and tv_album_name to 2.
     * Slot 0 is read as the LinearLayout root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value marks a pending rebind. invalidateAll sets it to 1 and executeBindings
     * resets it to 0, always while holding this object's lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_album_cover, 1);
        sViewsWithIds.put(R.id.tv_album_name, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work only while invalidateAll's flag has not yet been consumed by
            // executeBindings.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because, with zero local fields, nothing can change in a way that needs a
        // rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId, and nothing is stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings through ViewDataBinding instead of running it inline.
        requestRebind();
    }

    public ItemAlbumCardBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView textView) {
        super(dataBindingComponent, view, textView);
    }

    public ItemAlbumCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers slots 0 to 2 of the id table. The null argument means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemAlbumCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding in the root's tag, so the library can return it for that view later.
        setRootTag(root);
        // Marks the binding dirty so the first binding pass runs.
        invalidateAll();
    }
}
