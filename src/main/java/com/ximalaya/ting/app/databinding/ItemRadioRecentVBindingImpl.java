package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.app.R;

/**
 * The constructor forwards _localFieldCount instead of mapping views. Flags start at 0 and
 * invalidateAll is not called, so nothing is pending at construction.
 */
public class ItemRadioRecentVBindingImpl extends ItemRadioRecentVBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.view_background, 1);
        sViewsWithIds.put( R.id.iv_radio_cover, 2);
        sViewsWithIds.put( R.id.tv_radio_name, 3);
    }
    public long mDirtyFlags;
    public ItemRadioRecentVBindingImpl( Object _bindingComponent, View _root
        , int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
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

    /**
     * Returns true for every variableId and ignores the value.
     */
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
}
