/*
 * Fills this dialog binding from an inflated tree. mapBindings places the root in slot 0 and the
 * four id-mapped TextViews in slots 1 to 4. The private constructor casts them into the superclass
 * fields in that order. No expressions are bound, so executeBindings only clears the dirty flag
 * that the constructor's invalidateAll set.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class DialogLoginVehicleGuideBindingImpl extends DialogLoginVehicleGuideBinding {

    // view ids mapped to their binding indices
    @Nullable
    public static final SparseIntArray                      viewIdMap;
    static {
        viewIdMap                                                       = new SparseIntArray();
        viewIdMap.put( R.id.tv_title,            1 );
        viewIdMap.put( R.id.tv_content,          2 );
        viewIdMap.put( R.id.tv_close,            3 );
        // Slots 1 to 4 match the superclass parameter order title, content, close, login, which
        // the private constructor relies on.
        viewIdMap.put( R.id.tv_login,            4 );
    }
    /**
     * Starts at 0. invalidateAll sets it to 1 and executeBindings resets it to 0;
     * hasPendingBindings reports only on this field.
     */
    public               long                               dirtyFlags;

    public DialogLoginVehicleGuideBindingImpl( DataBindingComponent bindingComponent, View root, TextView titleView, TextView contentView, TextView closeView, TextView loginView ) {
        super( bindingComponent, root, titleView, contentView, closeView, loginView );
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
        synchronized( this ) {
            // Clearing under the lock makes hasPendingBindings return false once the scheduled
            // pass has run.
            this.dirtyFlags                                     = 0;
        }
    }

    public DialogLoginVehicleGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: one for the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private DialogLoginVehicleGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules one pass whose only effect is resetting dirtyFlags.
        invalidateAll();
    }
} // end class
