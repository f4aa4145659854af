/*
 * Implements the main activity binding with no expressions, so executeBindings only clears
 * dirtyFlags. The flag word is guarded by synchronized(this). invalidateAll sets it to 2 and
 * requests a rebind, and hasPendingBindings reports true until the next executeBindings.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R$id;
import com.ximalaya.ting.app.ui.main.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // viewIdMap pairs five view ids with slots 1 through 5; slot 0 has no entry in the map.
        viewIdMap.put(R$id.fl_header_content, 1);
        viewIdMap.put(R$id.tab_layout_main, 2);
        viewIdMap.put(R$id.iv_tab_detail, 3);
        viewIdMap.put(R$id.view_pager_main, 4);
        viewIdMap.put(R$id.fl_play_bar_container, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted, and its value is cast to MainViewModel. Any other id
        // returns false.
        if (2 == variableId) {
            MainViewModel viewModel = (MainViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This constructor never calls invalidateAll, so dirtyFlags stays 0 and hasPendingBindings
     * returns false until something invalidates the binding.
     */
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout layout) {
        super(bindingComponent, root, layout);
    }
}
