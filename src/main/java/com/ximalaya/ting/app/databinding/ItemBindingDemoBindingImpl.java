/*
 * Concrete data binding for a ConstraintLayout row. mapBindings fills five slots, slots 1 to 4
 * become the cover, track name, album name and duration views, and the root is tagged with this
 * binding. Nothing is bound, so executeBindings only resets the dirty flag.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemBindingDemoBindingImpl extends ItemBindingDemoBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a pass is pending. Only invalidateAll sets it (to 1), and executeBindings
     * clears it.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_track_cover, 1);
        sViewsWithIds.put(R.id.tv_track_name, 2);
        sViewsWithIds.put(R.id.tv_album_name, 3);
        sViewsWithIds.put(R.id.tv_track_duration, 4);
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
            // Pending only while invalidateAll's flag is still set.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed fields exist.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing it.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks ViewDataBinding to run executeBindings later.
        requestRebind();
    }

    public ItemBindingDemoBindingImpl(DataBindingComponent dataBindingComponent, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super(dataBindingComponent, view, imageView, textView, textView2, textView3);
    }

    public ItemBindingDemoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four mapped ids, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemBindingDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the ConstraintLayout root, whose tag is cleared next.
        this(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links this binding to the root view's tag for later lookup by the library.
        setRootTag(root);
        invalidateAll();
    }
}
