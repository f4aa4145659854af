/*
 * Binds the variant of the radio layout that includes an empty-state sub-layout and draws two icon
 * glyphs, a location icon and a right arrow. The constructor maps the tree into a 15-slot array
 * and passes views up to the parent, wrapping the included view in
 * IncludeCardModuleEmptyViewBinding only when it was found. It clears binding tags on four views
 * and calls invalidateAll, so the first executeBindings pass draws both glyphs. Dirty flags are
 * guarded by the instance lock, and the view model is stored without being read.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;

public class FragmentRadioBindingPortImpl extends FragmentRadioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 through 3 are filled by mapBindings without an id entry here: the root,
        // tvModuleMoreArrow, clRadioCategory and the location icon text view.
        sViewsWithIds.put(R.id.ll_empty_view, 4);
        sViewsWithIds.put(R.id.cl_radio_recent, 5);
        sViewsWithIds.put(R.id.tv_recent_title, 6);
        sViewsWithIds.put(R.id.tv_recent_more, 7);
        sViewsWithIds.put(R.id.rv_recent, 8);
        sViewsWithIds.put(R.id.rv_category_name, 9);
        sViewsWithIds.put(R.id.v_location, 10);
        sViewsWithIds.put(R.id.rv_category_content, 11);
        sViewsWithIds.put(R.id.view_divider_more, 12);
        sViewsWithIds.put(R.id.tv_category_more, 13);
        sViewsWithIds.put(R.id.group_load_more, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentRadioBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, covering indices 0 through 14 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRadioBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In this variant llRadioEmpty is null, clRadioCategory comes from slot 2 and
        // tvModuleMoreArrow from slot 1, unlike FragmentRadioBindingImpl.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (bindings[4] != null) ? com.ximalaya.ting.app.databinding.IncludeCardModuleEmptyViewBinding.bind((android.view.View) bindings[4]) : null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.ximalaya.ting.base.widget.NestedRecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Runs after super() because the parent assigns this field there; it clears the binding
        // tag like the private views below.
        this.clRadioCategory.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvModuleMoreArrow.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass that draws both glyphs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the one bit executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false, so the caller can tell that the variable was
        // not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.ximalaya.ting.app.ui.main.radio.RadioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ximalaya.ting.app.ui.main.radio.RadioViewModel ViewModel) {
        // Stores only; no dirty bit is set, so assigning a model never triggers a rebind here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no observable fields are registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping under the lock keeps an invalidation made during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both glyphs share the single bit, so they are always redrawn together: icon_local into
        // slot 3 and icon_right into the arrow.
        if ((dirtyFlags & 0x2L) != 0) {
                    com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView3, this.mboundView3.getResources().getString(R.string.icon_local), null);
                    com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvModuleMoreArrow, this.tvModuleMoreArrow.getResources().getString(R.string.icon_right), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
