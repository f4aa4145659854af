/*
 * Binds a layout whose root ConstraintLayout holds an EditText, several RecyclerViews, a
 * TabLayout, a progress indicator, an error view and a number of TextViews, and hands these views
 * to the parent binding. The layout declares no variables, so invalidateAll sets the only dirty
 * bit. The single binding pass then applies icon-font text to four TextViews. The constructor ends
 * with invalidateAll so that this first pass gets scheduled.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;

public class ActivitySearchBindingPortImpl extends ActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 22 are found by view id. Slots 1 to 4 are not listed because their binding
        // tags locate them, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_suggestion, 5);
        sViewsWithIds.put(R.id.ll_edittext, 6);
        sViewsWithIds.put(R.id.et, 7);
        sViewsWithIds.put(R.id.cl_search_tips, 8);
        sViewsWithIds.put(R.id.tv_title_history, 9);
        sViewsWithIds.put(R.id.rv_history, 10);
        sViewsWithIds.put(R.id.tv_title_popular, 11);
        sViewsWithIds.put(R.id.rv_suggest, 12);
        sViewsWithIds.put(R.id.cl_result, 13);
        sViewsWithIds.put(R.id.tl, 14);
        sViewsWithIds.put(R.id.rv_searchResult, 15);
        sViewsWithIds.put(R.id.cl_no_data, 16);
        sViewsWithIds.put(R.id.iv_no_data_icon, 17);
        sViewsWithIds.put(R.id.tv_no_data, 18);
        sViewsWithIds.put(R.id.cl_loading, 19);
        sViewsWithIds.put(R.id.li_loading, 20);
        sViewsWithIds.put(R.id.tv_loading, 21);
        sViewsWithIds.put(R.id.rl_error, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivitySearchBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0, plus indices 1 to 22 from the tagged views and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor's parameters. Each cast picks the
        // slot whose view fills that position; for example, slot 19 goes first and slot 11 goes
        // last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (com.ximalaya.ting.base.widget.NetErrorView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // The root and the TextView at slot 2 are not passed to the parent, so they are kept here.
        // executeBindings needs slot 2 for its icon.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // These three parent fields come from tagged slots among 1, 3 and 4, so their tags are
        // cleared just like the local views.
        this.tvBack.setTag(null);
        this.tvDelete.setTag(null);
        this.tvDeleteHistory.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. With no variables, only invalidateAll ever makes bindings
                // pending.
                mDirtyFlags = 0x1L;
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
            // No variable is declared, so nothing is stored, yet true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. An invalidateAll that races with
            // this pass then sets the flag again and starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs only after invalidateAll. Each call looks up a string resource through the view's
        // own Resources and passes null as the last argument.
        if ((dirtyFlags & 0x1L) != 0) {
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView2, this.mboundView2.getResources().getString(R.string.icon_search), (java.lang.String)null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvBack, this.tvBack.getResources().getString(R.string.icon_left), (java.lang.String)null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvDelete, this.tvDelete.getResources().getString(R.string.icon_search_delete), (java.lang.String)null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvDeleteHistory, this.tvDeleteHistory.getResources().getString(R.string.icon_delete), (java.lang.String)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
