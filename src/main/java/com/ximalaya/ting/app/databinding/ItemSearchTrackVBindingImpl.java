/*
 * Connects an inflated layout to the views of ItemSearchTrackVBinding. mapBindings fills eight
 * slots in one walk of the tree. The constructor gives slot 1 and slots 7, 6 and 5 to the base,
 * and keeps slot 0 as the root FrameLayout. A single dirty bit records whether a pass is pending;
 * executeBindings clears it and writes no view values.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.R;

public class ItemSearchTrackVBindingImpl extends ItemSearchTrackVBinding {

    /**
     * Slot numbers here must agree with the indices read in the private constructor. The root uses
     * slot 0.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_cover, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_playing, 3);
        sViewsWithIds.put(R.id.tv_paused, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_play_count_icon, 6);
        sViewsWithIds.put(R.id.tv_play_count, 7);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ItemSearchTrackVBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * Field initializers run inside this constructor after super returns. So mDirtyFlags starts as
     * all ones, and invalidateAll then replaces it with 0x1.
     */
    private ItemSearchTrackVBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The cast requires a FrameLayout root; any other root type throws ClassCastException
        // here.
        this.mboundView0.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
