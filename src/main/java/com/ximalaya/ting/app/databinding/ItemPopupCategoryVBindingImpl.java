package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

/**
 * Popup category item binding: a name, an icon and a ConstraintLayout root.
 */
public class ItemPopupCategoryVBindingImpl extends ItemPopupCategoryVBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the two ids use slots 1 and 2. The array size is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.tv_category_name, 1);
        sViewsWithIds.put( R.id.iv_category_icon, 2);
    }
    public long mDirtyFlags = -1L;
    public ItemPopupCategoryVBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, mapBindings(bindingComponent, root, 3,
                null, sViewsWithIds) );
    }
    private ItemPopupCategoryVBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        ImageView ivCategoryIcon = (ImageView) bindings[2];
        TextView tvCategoryName = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag stays nonzero, so the binding stays pending until executeBindings
                // clears it.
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
     * Every variableId reports as set; the value is ignored.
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
