/*
 * Binds the popup media list layout to a PlayerViewModel. The constructor maps views into a
 * ten-slot array using the id-to-index table in sViewsWithIds, passes them to the parent binding
 * and marks everything dirty. Dirty state lives in mDirtyFlags, always accessed while synchronized
 * on this. invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings only clears it, since no view here reads the model. setVariable accepts only
 * BR.viewModel.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel;

public class PopupMediaListBindingPortImpl extends PopupMediaListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 1 to 9 name the array slots for each view id. Slot 0 is absent from the table
        // yet is passed as the first ConstraintLayout, which is why mapBindings is asked for 10
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_media_content, 1);
        sViewsWithIds.put(R.id.tv_media_list_title, 2);
        sViewsWithIds.put(R.id.ll_play_order, 3);
        sViewsWithIds.put(R.id.tv_order_icon, 4);
        sViewsWithIds.put(R.id.tv_order_text, 5);
        sViewsWithIds.put(R.id.ll_play_random, 6);
        sViewsWithIds.put(R.id.tv_random_icon, 7);
        sViewsWithIds.put(R.id.tv_random_text, 8);
        sViewsWithIds.put(R.id.rv_play_list, 9);
    }

    public PopupMediaListBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PopupMediaListBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.clMediaConsole.setTag(null);
        // The tag on clMediaConsole is cleared and the root is tagged with this binding, and only
        // then is the first pass scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier value with the single bit 0x2. executeBindings zeroes the
                // whole field, so any non-zero value keeps hasPendingBindings true until that pass
                // runs.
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
        if (BR.viewModel == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else {
            // Any id other than BR.viewModel returns false, so the caller learns this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel ViewModel) {
        // Stores the model without touching mDirtyFlags or calling requestRebind, so setting it
        // alone schedules no binding pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces that with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
