package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

/**
 * Horizontal recent item binding: a background, a cover and a name under a LinearLayout root.
 */
public class ItemRadioRecentHBindingImpl extends ItemRadioRecentHBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 hold the ids and slot 0 holds the root. That gives the 4-slot array below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.view_background, 1);
        sViewsWithIds.put( R.id.iv_radio_cover, 2);
        sViewsWithIds.put( R.id.tv_radio_name, 3);
    }
    public long mDirtyFlags = -1L;
    public ItemRadioRecentHBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds) );
    }
    private ItemRadioRecentHBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // With zero local fields, onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        MultipleShapeableImageView ivRadioCover = (MultipleShapeableImageView) bindings[2];
        // A different view type at these ids throws ClassCastException.
        TextView tvRadioName = (TextView) bindings[3];
        FrameLayout viewBackground = (FrameLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Stays nonzero until executeBindings clears it, so a rebind is pending.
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
     * Returns true for any variableId.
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
