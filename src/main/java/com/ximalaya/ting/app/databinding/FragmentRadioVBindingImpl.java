package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.main.radio.RadioViewModel;
import com.ximalaya.ting.base.widget.NestedRecyclerView;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

/**
 * Binding for the vertical radio fragment layout. It keeps no view fields and only tracks a dirty
 * flag.
 */
public class FragmentRadioVBindingImpl extends FragmentRadioVBinding  {

    /**
     * Slot numbers differ from the horizontal binding: ll_content_empty is 13 here and 11 there.
     * Indices cannot be copied between the two.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.cl_radio_recent, 1);
        sViewsWithIds.put( R.id.tv_recent_title, 2);
        sViewsWithIds.put( R.id.tv_recent_more, 3);
        sViewsWithIds.put( R.id.tv_module_more_arrow, 4);
        sViewsWithIds.put( R.id.rv_recent, 5);
        sViewsWithIds.put( R.id.cl_radio_category, 6);
        sViewsWithIds.put( R.id.rv_category_name, 7);
        sViewsWithIds.put( R.id.v_location, 8);
        sViewsWithIds.put( R.id.rv_category_content, 9);
        sViewsWithIds.put( R.id.view_divider_more, 10);
        sViewsWithIds.put( R.id.tv_category_more, 11);
        sViewsWithIds.put( R.id.group_load_more, 12);
        sViewsWithIds.put( R.id.ll_content_empty, 13);
    }
    public long mDirtyFlags = -1L;
    public FragmentRadioVBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        // The array needs 14 slots: the root plus 13 ids. The count must stay above the largest
        // slot.
        this( bindingComponent, root, mapBindings(bindingComponent, root, 14,
                null, sViewsWithIds) );
    }
    private FragmentRadioVBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // With zero observable fields, onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        ConstraintLayout clRadioCategory = (ConstraintLayout) bindings[6];
        // A view type that does not match its id throws ClassCastException here.
        ConstraintLayout clRadioRecent = (ConstraintLayout) bindings[1];
        Group groupLoadMore = (Group) bindings[12];
        LinearLayout llContentEmpty = (LinearLayout) bindings[13];
        RecyclerView rvCategoryContent = (RecyclerView) bindings[9];
        NestedRecyclerView rvCategoryName = (NestedRecyclerView) bindings[7];
        NestedRecyclerView rvRecent = (NestedRecyclerView) bindings[5];
        TextView tvCategoryMore = (TextView) bindings[11];
        IconFontTextView tvModuleMoreArrow = (IconFontTextView) bindings[4];
        TextView tvRecentMore = (TextView) bindings[3];
        TextView tvRecentTitle = (TextView) bindings[2];
        LinearLayout vLocation = (LinearLayout) bindings[8];
        View viewDividerMore = (View) bindings[10];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This replaces the initial -1 with 0x2, which is still nonzero, so a rebind is requested
        // and pending.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * Accepts only id 3 and casts it to RadioViewModel. Null passes; other types throw
     * ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            RadioViewModel viewModel = (RadioViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags without touching any view.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
