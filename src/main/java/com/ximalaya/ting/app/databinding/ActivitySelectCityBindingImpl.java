/*
 * Binds the city picker layout's views and loads four glyphs, from the icon_search, icon_left,
 * icon_search_delete and icon_delete strings, when the first rebind runs. mapBindings fills 15
 * slots: slot 0 is the root ConstraintLayout, slots 1 to 4 have no entry in viewIdMap, and slots 5
 * to 14 come from it. The private constructor passes eleven slots to the superclass, keeps slot 2
 * as searchIconView and clears the binding tags. It ends with invalidateAll, so bit 0x1 of
 * dirtyFlags triggers the icon loading in executeBindings.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

/**
 * 选择城市页面
 *
 */
public class ActivitySelectCityBindingImpl extends ActivitySelectCityBinding {

    // view ids mapped to their binding indices
    @Nullable
    public static final SparseIntArray                      viewIdMap;
    static {
        viewIdMap                                                       = new SparseIntArray();
        viewIdMap.put( R.id.ll_edittext,         5 );
        viewIdMap.put( R.id.et_search,           6 );
        viewIdMap.put( R.id.rv_suggestion,       7 );
        viewIdMap.put( R.id.cl_search_tips,      8 );
        viewIdMap.put( R.id.tv_title_history,    9 );
        viewIdMap.put( R.id.rv_history,          10 );
        viewIdMap.put( R.id.tv_title_popular,    11 );
        viewIdMap.put( R.id.rv_popular,          12 );
        viewIdMap.put( R.id.group_history,       13 );
        // Values 5 to 14 fit in the 15 slots passed to mapBindings. Slots 1 to 4 are read by index
        // in the private constructor instead.
        viewIdMap.put( R.id.group_popular,       14 );
    }
    @NonNull
    public final                  TextView                  searchIconView;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 1.
     */
    public               long                               dirtyFlags                                         = -1L;

    public ActivitySelectCityBindingImpl( @NonNull View root, @Nullable DataBindingComponent bindingComponent ) {
        this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 15, null, viewIdMap ) );
    }

    private ActivitySelectCityBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // Passes eleven slots in superclass order: the EditText, two Groups, three RecyclerViews,
        // then five TextViews. Slots 1, 3 and 4 are the three unmapped TextViews.
        super( bindingComponent, root,
               (EditText)         bindings[6], (Group)              bindings[13], (Group)              bindings[14],
               (RecyclerView)     bindings[10], (RecyclerView)     bindings[12], (RecyclerView)     bindings[7],
               (TextView)         bindings[1], (TextView)         bindings[3], (TextView)         bindings[4],
               (TextView)         bindings[9], (TextView)         bindings[11] );

        ((ConstraintLayout) bindings[0]).setTag( null );
        searchIconView                                          = (TextView) bindings[2];
        this.searchIconView.setTag( null );
        backIconView.setTag( null );
        searchDeleteIconView.setTag( null );
        deleteIconView.setTag( null );

        setRootTag(root);

        // Must follow the assignment of searchIconView and the tag clearing, because
        // executeBindings reads all four icon fields.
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
            // Any set bit reports pending work, even though only bit 0x1 drives executeBindings.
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
            // Clearing inside the lock means an invalidateAll that arrives during the icon work
            // below stays set for the next pass.
            dirtyFlags                                          = this.dirtyFlags;
            this.dirtyFlags                                     = 0;
        }

        if(( (dirtyFlags & 0x1L) != 0 )) {
            // The four calls share bit 0x1 and so always run together. Each one reads its string
            // from the target view's own resources.
            TextViewBindingAdapter.loadIconFont( this.searchIconView, this.searchIconView.getResources().getString( R.string.icon_search ), null );
            TextViewBindingAdapter.loadIconFont( this.backIconView, this.backIconView.getResources().getString( R.string.icon_left ), null );
            TextViewBindingAdapter.loadIconFont( this.searchDeleteIconView, this.searchDeleteIconView.getResources().getString( R.string.icon_search_delete ), null );
            TextViewBindingAdapter.loadIconFont( this.deleteIconView, this.deleteIconView.getResources().getString( R.string.icon_delete ), null );
        }
    }

} // end class
