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
import com.ximalaya.ting.base.widget.NestedHorizontalScrollView;
import com.ximalaya.ting.base.widget.NestedRecyclerView;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

/**
 * Binding for the horizontal radio fragment layout. It keeps no view fields and writes nothing to
 * views; it only tracks a dirty flag.
 */
public class FragmentRadioHBindingImpl extends FragmentRadioHBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
     * slots 1 through 14.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.nhs_radio_list, 1);
        sViewsWithIds.put( R.id.cl_radio_recent, 2);
        sViewsWithIds.put( R.id.tv_recent_title, 3);
        sViewsWithIds.put( R.id.tv_recent_more, 4);
        sViewsWithIds.put( R.id.tv_recent_more_arrow, 5);
        sViewsWithIds.put( R.id.rv_recent, 6);
        sViewsWithIds.put( R.id.cl_radio_category, 7);
        sViewsWithIds.put( R.id.rv_category_name, 8);
        sViewsWithIds.put( R.id.v_location, 9);
        sViewsWithIds.put( R.id.rv_category_content, 10);
        sViewsWithIds.put( R.id.ll_content_empty, 11);
        sViewsWithIds.put( R.id.view_divider_more, 12);
        sViewsWithIds.put( R.id.tv_category_more, 13);
        sViewsWithIds.put( R.id.group_load_more, 14);
    }
    /**
     * invalidateAll overwrites this at the end of the constructor. The value is nonzero either
     * way, so a binding is pending from construction.
     */
    public long mDirtyFlags = -1L;
    public FragmentRadioHBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        // The array needs 15 slots: the root plus the 14 ids above. Adding an id means raising
        // this count.
        this( bindingComponent, root, mapBindings(bindingComponent, root, 15,
                null, sViewsWithIds) );
    }
    private FragmentRadioHBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // There are zero observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The bound views are only type-checked; no references are kept
        ConstraintLayout clRadioCategory = (ConstraintLayout) bindings[7];
        // Each cast throws ClassCastException if the layout puts a different view type at that id.
        ConstraintLayout clRadioRecent = (ConstraintLayout) bindings[2];
        Group groupLoadMore = (Group) bindings[14];
        LinearLayout llContentEmpty = (LinearLayout) bindings[11];
        NestedHorizontalScrollView nhsRadioList = (NestedHorizontalScrollView) bindings[1];
        RecyclerView rvCategoryContent = (RecyclerView) bindings[10];
        NestedRecyclerView rvCategoryName = (NestedRecyclerView) bindings[8];
        NestedRecyclerView rvRecent = (NestedRecyclerView) bindings[6];
        TextView tvCategoryMore = (TextView) bindings[13];
        TextView tvRecentMore = (TextView) bindings[4];
        IconFontTextView tvRecentMoreArrow = (IconFontTextView) bindings[5];
        TextView tvRecentTitle = (TextView) bindings[3];
        LinearLayout vLocation = (LinearLayout) bindings[9];
        View viewDividerMore = (View) bindings[12];
        ((FrameLayout) bindings[0]).setTag(null);
        // The root's plain tag is cleared just before this, then the binding is stored on the
        // root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. Any nonzero value keeps hasPendingBindings true until
                // executeBindings resets the flags to 0.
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
     * Returns true only for id 3. The cast throws ClassCastException for any other type; null is
     * accepted.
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
     * Only clears the flags; no view is updated.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
