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
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

/**
 * Horizontal radio list item binding. Its root is a RatioFrameLayout, so the root cast differs
 * from the vertical item.
 */
public class ItemRadioListHBindingImpl extends ItemRadioListHBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six ids take slots 1 to 6, with the root in slot 0. That gives the 7-slot array below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.iv_radio_cover, 1);
        sViewsWithIds.put( R.id.v_bot, 2);
        sViewsWithIds.put( R.id.tv_radio_name, 3);
        sViewsWithIds.put( R.id.ll_play_count, 4);
        sViewsWithIds.put( R.id.tv_radio_play_count_icon, 5);
        sViewsWithIds.put( R.id.tv_radio_play_count, 6);
    }
    /**
     * invalidateAll in the constructor replaces this with 0x1. Both values mean a binding is
     * pending.
     */
    public long mDirtyFlags = -1L;
    public ItemRadioListHBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, mapBindings(bindingComponent, root, 7,
                null, sViewsWithIds) );
    }
    private ItemRadioListHBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // With zero observable fields, onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        MultipleShapeableImageView ivRadioCover = (MultipleShapeableImageView) bindings[1];
        // Each cast throws ClassCastException if the layout's view type at that id changes.
        LinearLayout llPlayCount = (LinearLayout) bindings[4];
        TextView tvRadioName = (TextView) bindings[3];
        TextView tvRadioPlayCount = (TextView) bindings[6];
        IconFontTextView tvRadioPlayCountIcon = (IconFontTextView) bindings[5];
        FrameLayout vBot = (FrameLayout) bindings[2];
        ((RatioFrameLayout) bindings[0]).setTag(null);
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

    /**
     * Returns true for every variableId and keeps no value.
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
