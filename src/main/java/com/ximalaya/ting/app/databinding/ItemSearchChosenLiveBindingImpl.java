/*
 * Maps a seven-slot view array onto ItemSearchChosenLiveBinding and keeps the root FrameLayout in
 * its own field. mapBindings puts the root in slot 0 and fills slots 1 to 6 from viewIdIndexes.
 * The private constructor passes five of these slots to the base, checks the cover's type, clears
 * the root tag and requests a first bind. The only binding state is mDirtyFlags, which is read and
 * written under the instance lock; executeBindings only resets it.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;

public class ItemSearchChosenLiveBindingImpl extends ItemSearchChosenLiveBinding {

    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.fl_cover, 1);
        viewIdIndexes.put(R.id.iv_cover, 2);
        viewIdIndexes.put(R.id.tv_title, 3);
        viewIdIndexes.put(R.id.tv_announcer, 4);
        viewIdIndexes.put(R.id.tv_play_count_icon, 5);
        viewIdIndexes.put(R.id.tv_play_count, 6);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * The root comes first here, the reverse of the private constructor it forwards to; 7 is one
     * slot for the root plus six ids.
     */
    public ItemSearchChosenLiveBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdIndexes));
    }
    private ItemSearchChosenLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots by id: 1 fl_cover, 4 tv_announcer, 6 tv_play_count, 5 tv_play_count_icon, 3
        // tv_title.
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // iv_cover has no field in the base binding, it is only type-checked
        ShapeableImageView ivCover = (ShapeableImageView) bindings[2];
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Zeroes the pending flag and sets nothing on the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
