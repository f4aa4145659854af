/*
 * Turns an eight-slot view array into an ItemSearchChosenTrackVBinding and holds the root
 * FrameLayout separately. mapBindings fills the array using viewIdIndexes. The private constructor
 * hands four slots to the base, casts the cover and the two play-state views only to verify their
 * types, untags the root and triggers invalidateAll. Binding then consists only of mDirtyFlags
 * being set and cleared under synchronized(this).
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;

public class ItemSearchChosenTrackVBindingImpl extends ItemSearchChosenTrackVBinding {

    /**
     * Slot 0 belongs to the root and the seven ids use 1 to 7, matching the 8 passed to
     * mapBindings.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.fl_cover, 1);
        viewIdIndexes.put(R.id.iv_cover, 2);
        viewIdIndexes.put(R.id.tv_playing, 3);
        viewIdIndexes.put(R.id.tv_paused, 4);
        viewIdIndexes.put(R.id.tv_title, 5);
        viewIdIndexes.put(R.id.tv_play_count_icon, 6);
        viewIdIndexes.put(R.id.tv_play_count, 7);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public ItemSearchChosenTrackVBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdIndexes));
    }
    private ItemSearchChosenTrackVBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slot 1 (fl_cover), 7 (tv_play_count), 6 (tv_play_count_icon) and 5
        // (tv_title), in that order.
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // these views have no fields in the base binding, they are only type-checked
        ShapeableImageView ivCover = (ShapeableImageView) bindings[2];
        // Slots 4 and 3 must be ImageViews, or the cast throws ClassCastException while the
        // binding is built.
        ImageView tvPaused = (ImageView) bindings[4];
        ImageView tvPlaying = (ImageView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Clears the pending flag only, with no view changes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
