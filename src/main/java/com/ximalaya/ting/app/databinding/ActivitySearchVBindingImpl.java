/*
 * Binds the search layout's views and loads two icon glyphs, search and delete, on the first
 * rebind. The public constructor gathers 23 views through mapBindings: slot 0 is the root, slots 1
 * and 2 are absent from viewIdMap, and slots 3 to 22 come from it. The private constructor hands
 * eight slots to the superclass and keeps slot 1 as searchIconView. invalidateAll at the end of
 * construction sets dirtyFlags to 1. executeBindings consumes that bit under the instance lock
 * before drawing both icons.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ActivitySearchVBindingImpl extends ActivitySearchVBinding {

    // view ids mapped to their binding indices
    @Nullable
    public static final SparseIntArray                      viewIdMap;
    static {
        viewIdMap                                                       = new SparseIntArray();
        viewIdMap.put( R.id.tv_back,             3 );
        viewIdMap.put( R.id.rv_suggestion,       4 );
        viewIdMap.put( R.id.ll_edittext,         5 );
        viewIdMap.put( R.id.et,                  6 );
        viewIdMap.put( R.id.tv_delete,           7 );
        viewIdMap.put( R.id.cl_search_tips,      8 );
        viewIdMap.put( R.id.tv_title_history,    9 );
        viewIdMap.put( R.id.rv_history,          10 );
        viewIdMap.put( R.id.tv_title_popular,    11 );
        viewIdMap.put( R.id.rv_suggest,          12 );
        viewIdMap.put( R.id.cl_result,           13 );
        viewIdMap.put( R.id.tl,                  14 );
        viewIdMap.put( R.id.rv_searchResult,     15 );
        viewIdMap.put( R.id.cl_no_data,          16 );
        viewIdMap.put( R.id.iv_no_data_icon,     17 );
        viewIdMap.put( R.id.tv_no_data,          18 );
        viewIdMap.put( R.id.cl_loading,          19 );
        viewIdMap.put( R.id.li_loading,          20 );
        viewIdMap.put( R.id.tv_loading,          21 );
        // Values 3 to 22 fit inside the 23 slots passed to mapBindings. Slots 0 to 2 have no entry
        // and are read by index in the private constructor.
        viewIdMap.put( R.id.rl_error,            22 );
    }
    @NonNull
    public final                  TextView                  searchIconView;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 1 before any
     * rebind is requested.
     */
    public               long                               dirtyFlags                                         = -1L;

    public ActivitySearchVBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        // The argument order differs: root comes first here, but bindingComponent comes first in
        // the private constructor.
        this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 23, null, viewIdMap ) );
    }

    private ActivitySearchVBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // Each cast must match the superclass parameter it feeds, for example slot 6 as the
        // EditText and slot 3 as the first TextView. A wrong slot throws ClassCastException or
        // binds the wrong view.
        super( bindingComponent, root,
               (EditText)             bindings[6], (TextView)             bindings[3], (TextView)             bindings[7],
               (TextView)             bindings[2], (TextView)             bindings[21], (TextView)            bindings[18],
               (TextView)             bindings[9], (TextView)             bindings[11] );

        ((ConstraintLayout) bindings[0]).setTag( null );
        searchIconView                                          = (TextView) bindings[1];
        this.searchIconView.setTag( null );
        deleteIconView.setTag( null );

        setRootTag(root);

        // Runs only after searchIconView is assigned, because executeBindings dereferences it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized( this ) {
            dirtyFlags                                          = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized( this ) {
            // Any nonzero bit, not only 0x1, counts as pending.
            if( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable( int variableId, @Nullable Object variable ) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags                                         = 0;
        synchronized( this ) {
            // Takes a snapshot and clears it under the lock; the icon work below runs outside the
            // lock.
            dirtyFlags                                          = this.dirtyFlags;
            this.dirtyFlags                                     = 0;
        }


        if(( (dirtyFlags & 0x1L) != 0 )) {
            TextViewBindingAdapter.loadIconFont( this.searchIconView, this.searchIconView.getResources().getString( R.string.icon_search ), null );
            // Both icons share bit 0x1, so they are always redrawn together.
            TextViewBindingAdapter.loadIconFont( this.deleteIconView, this.deleteIconView.getResources().getString( R.string.icon_delete ), null );
        }
    }

} // end class
