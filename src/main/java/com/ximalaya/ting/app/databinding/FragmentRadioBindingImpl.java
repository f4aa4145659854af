/*
 * Binds the variant of the radio layout whose bound text view at slot 1 shows a location icon
 * glyph. The constructor maps the tree into a 14-slot array and passes the id-mapped views up to
 * the parent. It clears the binding tags of the two privately held views, then calls invalidateAll
 * so the first executeBindings pass draws the glyph. The dirty flags are read and written only
 * under the instance lock. The view model is stored but never read by any binding.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;

public class FragmentRadioBindingImpl extends FragmentRadioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; mapBindings fills slots 0 and 1
        // without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_radio_recent, 2);
        sViewsWithIds.put(R.id.tv_recent_title, 3);
        sViewsWithIds.put(R.id.tv_recent_more, 4);
        sViewsWithIds.put(R.id.rv_recent, 5);
        sViewsWithIds.put(R.id.cl_radio_category, 6);
        sViewsWithIds.put(R.id.rv_category_name, 7);
        sViewsWithIds.put(R.id.v_location, 8);
        sViewsWithIds.put(R.id.rv_category_content, 9);
        sViewsWithIds.put(R.id.view_divider_more, 10);
        sViewsWithIds.put(R.id.tv_category_more, 11);
        sViewsWithIds.put(R.id.group_load_more, 12);
        sViewsWithIds.put(R.id.ll_radio_empty, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentRadioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, covering indices 0 through 13 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentRadioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: this variant supplies null for the
        // included empty view and tvModuleMoreArrow, and llRadioEmpty comes from slot 13.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , null
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.ximalaya.ting.base.widget.NestedRecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding marker tag from the layout so the view's tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches this binding to the root so the root can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags; 0x2 is the only bit executeBindings tests.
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
        // Only the viewModel id is recognised; any other id returns false so the caller knows it
        // was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.ximalaya.ting.app.ui.main.radio.RadioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ximalaya.ting.app.ui.main.radio.RadioViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, since no expression here reads the
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means an invalidation arriving during this
            // pass is kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Trace: after construction mDirtyFlags is 0x2, so this block runs; a later pass with no
        // invalidateAll sees 0 and skips it.
        if ((dirtyFlags & 0x2L) != 0) {
                    // The string is read through the view's own Resources, so the glyph follows
                    // the current configuration.
                    com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView1, this.mboundView1.getResources().getString(R.string.icon_local), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
