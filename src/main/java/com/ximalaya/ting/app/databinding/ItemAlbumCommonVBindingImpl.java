package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

/**
 * Album item binding with three id-mapped views under a ConstraintLayout root. It holds no
 * variables.
 */
public class ItemAlbumCommonVBindingImpl extends ItemAlbumCommonVBinding  {

    /**
     * The ids take slots 1 to 3, and slot 0 is the root. That gives the 4-slot array below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.iv_album_cover, 1);
        sViewsWithIds.put( R.id.tv_album_name, 2);
        sViewsWithIds.put( R.id.tv_album_intro, 3);
    }
    public long mDirtyFlags = -1L;
    public ItemAlbumCommonVBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds) );
    }
    private ItemAlbumCommonVBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // With zero local fields, onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        MultipleShapeableImageView ivAlbumCover = (MultipleShapeableImageView) bindings[1];
        // A different view type at these ids throws ClassCastException.
        TextView tvAlbumIntro = (TextView) bindings[3];
        TextView tvAlbumName = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending binding until executeBindings sets 0.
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
