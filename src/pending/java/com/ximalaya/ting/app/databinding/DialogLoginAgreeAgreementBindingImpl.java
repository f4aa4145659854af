/*
 * Binds a dialog layout of three text views: the agreement text comes from the LoginViewModel, and
 * the two buttons forward clicks to a ViewClickHandler. setVariable and setViewModel store a
 * variable, set its dirty bit and request a rebind. executeBindings then snapshots and clears the
 * bits and refreshes only the views tied to them. Clicks go through two CallbackClickListener
 * objects created in the constructor, which call back into _internalCallbackOnClick with their
 * source id.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

import callback.CallbackClickListener;

public class DialogLoginAgreeAgreementBindingImpl extends DialogLoginAgreeAgreementBinding implements CallbackClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    public final CallbackClickListener mCallback2;
    @Nullable
    public final CallbackClickListener mCallback1;

    public DialogLoginAgreeAgreementBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings runs inside the this(...) argument because the superclass call must come
        // first and already needs the mapped text views. Size 4 holds the root plus the three text
        // views.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogLoginAgreeAgreementBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvFirstButton.setTag(null);
        this.tvAgreement.setTag(null);
        this.tvSecondButton.setTag(null);

        setRootTag(root);
        // Created before invalidateAll so the first binding pass, which attaches them when bit 0x4
        // is set, finds them present.
        mCallback1 = new CallbackClickListener(this, 1);
        mCallback2 = new CallbackClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 2 is the id of the click handler variable, 4 the id of the view model variable
        if (2 == variableId) {
            this.mClickHandler = (ViewClickHandler) variable;
            synchronized(this) {
                // Bit 0x1 matches neither mask in executeBindings, since clicks read mClickHandler
                // at the moment they happen. No view changes, but a pass is still requested.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            // Any id other than 2 or 4 is rejected without touching state.
            if (4 != variableId) {
                return false;
            }
            setViewModel((LoginViewModel) variable);
        }
        return true;
    }

    public final void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only this bit set, 0x2 & 0x6 is non-zero, so the agreement text is
            // reread. 0x2 & 0x4 is zero, so the click listeners are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a variable set during this pass adds its
            // bit for the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.CharSequence viewModelLoginAgreementText = null;
        LoginViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {
                // A null view model leaves the text null, and that null is still passed to the
                // agreement text view below.
                if (viewModel != null) {
                    // read viewModel.loginAgreementText
                    viewModelLoginAgreementText = viewModel.getLoginAgreementText();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvFirstButton.setOnClickListener(mCallback1);
            this.tvSecondButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvAgreement, viewModelLoginAgreementText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both buttons (source ids 1 and 2) hand their click to the click handler when one is set.
        ViewClickHandler clickHandler = mClickHandler;
        if (clickHandler != null) {
            clickHandler.onClick(callbackArg_0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
