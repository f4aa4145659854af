/*
 * Binds the search screen's layout views to typed fields and, on the first rebind, draws the
 * search glyph into the icon view. The public two-argument constructor has mapBindings collect 23
 * views into an array: slot 0 is the root ConstraintLayout, slot 1 is the icon view, and slots 2
 * to 22 come from viewIdMap. The private constructor then casts chosen slots into the superclass
 * fields. Construction ends with invalidateAll, which sets dirtyFlags to 1 and schedules a rebind.
 * executeBindings later sees bit 0x1 and loads the icon. dirtyFlags is read and written only under
 * the instance lock.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    // view ids mapped to their binding indices
    @Nullable
    public static final SparseIntArray                      viewIdMap;
    static {
        // Keys are view ids and values are slots in the array that mapBindings fills. Values 2 to
        // 22 fit inside the 23 slots the constructor asks for. Slots 0 and 1 are not in the map;
        // the private constructor reads them by index as the root and the icon view.
        viewIdMap                                                       = new SparseIntArray();
        viewIdMap.put( R.id.tv_back,             2 );
        viewIdMap.put( R.id.rv_suggestion,       3 );
        viewIdMap.put( R.id.ll_edittext,         4 );
        viewIdMap.put( R.id.et,                  5 );
        viewIdMap.put( R.id.tv_delete,           6 );
        viewIdMap.put( R.id.cl_search_tips,      7 );
        viewIdMap.put( R.id.tv_title_history,    8 );
        viewIdMap.put( R.id.tv_delete_history,   9 );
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
        viewIdMap.put( R.id.rl_error,            22 );
    }
    /**
     * Bit set of pending work, where only bit 0x1 is ever tested. It starts at 0 until the
     * constructor's invalidateAll sets it to 1.
     */
    public               long                               dirtyFlags;

    public ActivitySearchBindingImpl( DataBindingComponent bindingComponent, View root,        EditText etSearch,
                                      TextView   tvBack,              TextView   tvDelete,           TextView   tvDeleteHistory,
                                      TextView   searchIconView,      TextView   tv_no_data,  TextView   tv_loading,
                                      TextView   tv_error) {
        super( bindingComponent, root, etSearch, tvBack, tvDelete, tvDeleteHistory, searchIconView, tv_no_data, tv_loading, tv_error );
    }

    @Override
    public final void invalidateAll() {
        synchronized( this ) {
            // Sets the one bit that executeBindings checks; requestRebind then schedules the pass
            // that reads it.
            this.dirtyFlags                                         = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized( this ) {
            // Any nonzero bit counts as pending, not only 0x1.
            if( this.dirtyFlags != 0 ) {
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
        long dirtyFlags                                             = 0;
        synchronized( this ) {
            // Copies and clears the flags inside the lock. An invalidateAll that arrives while the
            // view work below runs therefore stays set for the next pass instead of being wiped.
            dirtyFlags                                              = this.dirtyFlags;
            this.dirtyFlags                                         = 0;
        }


        if(( (dirtyFlags & 0x1L) != 0 )) {
            // Reads the icon_search string through the view's own resources and passes it to
            // loadIconFont with null as the third argument.
            TextViewBindingAdapter.loadIconFont( this.searchIconView, this.searchIconView.getResources().getString( R.string.icon_search ), null );
        }
    }

    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an array of 23 slots, placing each view that has an id
        // in viewIdMap at its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, viewIdMap));
    }

    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout has no error text of its own (rl_error's view shows it).
        this(bindingComponent, root, (EditText) bindings[5], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[1], (TextView) bindings[18], (TextView) bindings[21], null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Both the root ConstraintLayout and the icon view have their binding tags cleared once
        // they are captured.
        searchIconView.setTag(null);
        // Links the root view back to this binding so the library can find the binding from the
        // view.
        setRootTag(root);
        // Must come last: it marks bit 0x1 and requests the rebind that first loads the icon,
        // after every field above is assigned.
        invalidateAll();
    }
} // end class
