package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

/**
 * Vertical radio list item binding with a LinearLayout root. Slot numbers differ from the
 * horizontal item; tv_radio_name is 5 here and 3 there.
 */
public class ItemRadioListVBindingImpl extends ItemRadioListVBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five ids plus the root in slot 0 need the 6 slots passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.iv_radio_cover, 1);
        sViewsWithIds.put( R.id.ll_play_count, 2);
        sViewsWithIds.put( R.id.tv_radio_play_count_icon, 3);
        sViewsWithIds.put( R.id.tv_radio_play_count, 4);
        sViewsWithIds.put( R.id.tv_radio_name, 5);
    }
    public long mDirtyFlags = -1L;
    public ItemRadioListVBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, mapBindings(bindingComponent, root, 6,
                null, sViewsWithIds) );
    }
    private ItemRadioListVBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // With zero local fields, onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        MultipleShapeableImageView ivRadioCover = (MultipleShapeableImageView) bindings[1];
        // A view type that does not match its id throws ClassCastException.
        LinearLayout llPlayCount = (LinearLayout) bindings[2];
        TextView tvRadioName = (TextView) bindings[5];
        TextView tvRadioPlayCount = (TextView) bindings[4];
        IconFontTextView tvRadioPlayCountIcon = (IconFontTextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Nonzero means pending until executeBindings resets it to 0.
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
     * Returns true for any variableId and ignores the value.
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
