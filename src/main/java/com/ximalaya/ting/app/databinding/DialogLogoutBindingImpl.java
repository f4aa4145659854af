/*
 * Binds a two-button dialog layout to a click handler. The constructor locates the root layout and
 * the cancel and confirm text views, and the first binding pass attaches one click listener to
 * each. Both listeners pass the clicked view to the handler's onClick. The handler is read when a
 * click happens, not when binding runs, so replacing it needs no view update.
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

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.generated.callback.OnClickListener;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

public class DialogLogoutBindingImpl extends DialogLogoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Source id 2 is attached to tvCancel, and id 1 (mCallback9) to tvConfirm. Both reach
     * _internalCallbackOnClick, which treats them the same way, so the handler tells the buttons
     * apart by the view it receives.
     */
    @NonNull
    private final View.OnClickListener mCallback10;
    @NonNull
    private final View.OnClickListener mCallback9;

    /**
     * Bit 0x1 marks a new handler and 0x2 a full rebind. All bits start set until invalidateAll in
     * the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogLogoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views by layout position, with no included layouts and no views found only by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogLogoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((TextView) bindings[2])
                , ((TextView) bindings[1])
                );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings checks only bit 0x2, so assigning it here is enough to reattach
                // both listeners.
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
        if (BR.handler == variableId) {
            setHandler((ViewClickHandler) variable);
        }
        else {
            // An unknown id returns false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable ViewClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets only the handler bit, which executeBindings never tests, so the rebind leaves
            // the views as they are. The new handler takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observable fields, so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock, so a change that arrives during this pass
            // sets fresh bits and schedules another rebind.
            mDirtyFlags = 0;
        }
        ViewClickHandler handler = mHandler;
        if ((dirtyFlags & 0x2L) != 0) {
                // event tvCancel.setOnClickListener(View.OnClickListener);
                this.tvCancel.setOnClickListener(mCallback10);
                // event tvConfirm.setOnClickListener(View.OnClickListener);
                this.tvConfirm.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // handler
        ViewClickHandler handler = mHandler;

        // Any other source id is ignored, and a null handler turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
