/*
 * Binds a layout whose root is a ConstraintLayout holding one RecyclerView found by id, with no
 * view taking a value from a variable. The constructor maps the views, then invalidateAll marks
 * bit 0x2 and asks for a rebind. executeBindings only clears that mark, so hasPendingBindings is
 * true only between those two steps.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.main.radio.RadioViewModel;

public class ActivityRadioCategoryHBindingPortImpl extends ActivityRadioCategoryHBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_radio, 1);
    }

    public ActivityRadioCategoryHBindingPortImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0
            );
        // Size 2 covers slot 0 for the root and slot 1 for the RecyclerView entered in
        // sViewsWithIds above.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // type check of the id-mapped view; the view itself is not kept
        RecyclerView rvRadio = (RecyclerView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // Field initializers have already set every dirty bit before this body runs; this call
        // narrows them to 0x2 before requesting the first pass.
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3 is reported as handled; a value of another class under that id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the id of the view model variable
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
