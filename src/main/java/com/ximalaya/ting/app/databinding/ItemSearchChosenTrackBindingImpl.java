/*
 * Builds an ItemSearchChosenTrackBinding from an eight-slot view array and keeps the root
 * FrameLayout in its own field. The public constructor lets mapBindings fill the array from
 * viewIdIndexes. The private one passes four slots to the base, casts three more only to check
 * their types, clears the root tag and calls invalidateAll. There are no variables and no observed
 * fields, so binding comes down to setting and clearing mDirtyFlags under the instance lock.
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

public class ItemSearchChosenTrackBindingImpl extends ItemSearchChosenTrackBinding {

    /**
     * Index 0 is the root and the ids occupy 1 to 7, giving the 8 slots requested from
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

    public ItemSearchChosenTrackBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdIndexes));
    }
    private ItemSearchChosenTrackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes fl_cover (1), tv_play_count (7), tv_play_count_icon (6) and tv_title (5) in the
        // base's parameter order.
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // these views have no fields in the base binding, they are only type-checked
        ShapeableImageView ivCover = (ShapeableImageView) bindings[2];
        // Both views at slots 4 and 3 are cast to ImageView; a layout with another view type there
        // throws ClassCastException during construction.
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

    /**
     * Resets the flag without touching any view; the flag is all that a later hasPendingBindings
     * checks.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
