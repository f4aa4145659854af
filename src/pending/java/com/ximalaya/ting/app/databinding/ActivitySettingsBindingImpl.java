/*
 * Binds a settings layout with three variables: a SettingsViewModel, a ViewClickHandler and a
 * VersionUpdateManager. Each setter stores its value, sets one dirty bit and requests a rebind.
 * Changes to the manager's ObservableBoolean arrive through onFieldChange and set another bit.
 * executeBindings copies the bits and, mask by mask, sets the logout view's visibility from the
 * model's login state and the new-version view's visibility from the observable. On a full
 * invalidation it also attaches ten click listeners. Each listener carries a source id and calls
 * back into _internalCallbackOnClick, which reads the handler at click time, so replacing the
 * handler needs no view update.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  implements com.ximalaya.ting.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 22 are found by id. Slots 1 to 11 are views found by their binding tags, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.sv_container_left, 12);
        sViewsWithIds.put(R.id.ll_container_left, 13);
        sViewsWithIds.put(R.id.tv_recommend_title, 14);
        sViewsWithIds.put(R.id.tv_recommend_title_description, 15);
        sViewsWithIds.put(R.id.tv_clear_cache_title, 16);
        sViewsWithIds.put(R.id.tv_cache_size, 17);
        sViewsWithIds.put(R.id.tv_feedback, 18);
        sViewsWithIds.put(R.id.tv_app_version, 19);
        sViewsWithIds.put(R.id.tv_user_agreement, 20);
        sViewsWithIds.put(R.id.tv_privacy_policy, 21);
        sViewsWithIds.put(R.id.fl_container_right, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    /**
     * Each listener calls back into _internalCallbackOnClick with a fixed source id. The number in
     * the field name is not that id; for example, mCallback47 uses id 5.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback51;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots in total: the root plus indices 1 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field 0, which executeBindings uses for
        // isNewVersionFound.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[12]
            , (com.ximalaya.ting.app.widget.CustomSwitch) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            );
        // The eleven views in slots 1 to 11 were found by binding tag. Clearing each tag after the
        // lookup leaves them as ordinary views.
        this.flAppVersionContainer.setTag(null);
        this.flFeedbackContainer.setTag(null);
        this.flPrivacyPolicyContainer.setTag(null);
        this.flUserAgreementContainer.setTag(null);
        this.ivDayPreview.setTag(null);
        this.ivNightPreview.setTag(null);
        this.ivSystemPreview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchRecommend.setTag(null);
        this.tvClearCache.setTag(null);
        this.tvLogout.setTag(null);
        this.tvNewVersionFound.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback49 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 7);
        // The listeners are built before invalidateAll, so the pass that attaches them never sees
        // a null field.
        mCallback47 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 5);
        mCallback45 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 3);
        mCallback43 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 1);
        mCallback52 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 10);
        mCallback50 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 8);
        mCallback48 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 6);
        mCallback46 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 4);
        mCallback44 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 2);
        mCallback51 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 9);
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 means the isNewVersionFound observable changed, 0x2 vm set, 0x4 handler set,
     * 0x8 updateInfo set, 0x10 full invalidation. Bits 0x20 to 0x100 are only added to the local
     * copy inside executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 still reaches every block, because 0x10 is part of masks 0x12
                // and 0x19 and is the listener mask itself.
                mDirtyFlags = 0x10L;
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
        // An unknown id leaves everything unchanged and returns false.
        if (BR.vm == variableId) {
            setVm((com.ximalaya.ting.app.ui.settings.SettingsViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.ximalaya.ting.common.databinding.click.ViewClickHandler) variable);
        }
        else if (BR.updateInfo == variableId) {
            setUpdateInfo((com.ximalaya.ting.app.manager.update.VersionUpdateManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ximalaya.ting.app.ui.settings.SettingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 matches mask 0x12, so the next pass recomputes only the logout view's
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.ximalaya.ting.common.databinding.click.ViewClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 is not in any mask. The handler is read when a click happens, so a new one
            // takes effect without any view change.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setUpdateInfo(@Nullable com.ximalaya.ting.app.manager.update.VersionUpdateManager UpdateInfo) {
        this.mUpdateInfo = UpdateInfo;
        synchronized(this) {
            // Bit 0x8 matches mask 0x19. The next pass reads isNewVersionFound from the new
            // manager and moves the observable registration to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.updateInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only registered slot, filled by updateRegistration in
        // executeBindings. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUpdateInfoIsNewVersionFound((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUpdateInfoIsNewVersionFound(androidx.databinding.ObservableBoolean UpdateInfoIsNewVersionFound, int fieldId) {
        // Only a whole-object notification marks the binding dirty, and ObservableBoolean.set
        // sends that. Returning true lets the base class schedule the rebind; other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets its
            // bit on the cleared field and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at false or 0, so a null vm or updateInfo leads to GONE for the
        // matching view.
        androidx.databinding.ObservableBoolean updateInfoIsNewVersionFound = null;
        com.ximalaya.ting.app.ui.settings.SettingsViewModel vm = mVm;
        boolean vmIsLogin = false;
        int updateInfoIsNewVersionFoundViewVISIBLEViewGONE = 0;
        int vmIsLoginViewVISIBLEViewGONE = 0;
        com.ximalaya.ting.app.manager.update.VersionUpdateManager updateInfo = mUpdateInfo;
        boolean androidxDatabindingViewDataBindingSafeUnboxUpdateInfoIsNewVersionFound = false;

        // Mask 0x12 is vm set or full invalidation. For example, after setVm alone the flags are
        // 0x2, and 0x2 & 0x12 = 0x2, so this block and the logout visibility run while the other
        // blocks are skipped.
        if ((dirtyFlags & 0x12L) != 0) {

            if (vm != null) {
                // read vm.isLogin
                vmIsLogin = vm.isLogin();
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(vmIsLogin) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // A missing vm leaves vmIsLogin false, so the logout view is hidden.
            vmIsLoginViewVISIBLEViewGONE = vmIsLogin ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x19 is observable changed, updateInfo set or full invalidation. For example, when
        // isNewVersionFound toggles the flags are 0x1, and 0x1 & 0x19 = 0x1, so only the
        // new-version visibility is recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

                if (updateInfo != null) {
                    // read updateInfo.isNewVersionFound
                    updateInfoIsNewVersionFound = updateInfo.isNewVersionFound();
                }
                // This runs even when the observable is null. It moves the slot-0 listener from
                // any earlier ObservableBoolean to the current one, or drops it, so an old manager
                // no longer triggers rebinds.
                updateRegistration(0, updateInfoIsNewVersionFound);


                // A null manager or observable leaves the value false, which hides the new-version
                // view.
                if (updateInfoIsNewVersionFound != null) {
                    // read updateInfo.isNewVersionFound.get()
                    androidxDatabindingViewDataBindingSafeUnboxUpdateInfoIsNewVersionFound = updateInfoIsNewVersionFound.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUpdateInfoIsNewVersionFound) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            updateInfoIsNewVersionFoundViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxUpdateInfoIsNewVersionFound ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Listeners are attached only on a full invalidation because the listener objects never
        // change; a handler swap works through the stored mHandler.
        if ((dirtyFlags & 0x10L) != 0) {

            this.flAppVersionContainer.setOnClickListener(mCallback49);
            this.flFeedbackContainer.setOnClickListener(mCallback48);
            this.flPrivacyPolicyContainer.setOnClickListener(mCallback51);
            this.flUserAgreementContainer.setOnClickListener(mCallback50);
            this.ivDayPreview.setOnClickListener(mCallback44);
            this.ivNightPreview.setOnClickListener(mCallback45);
            this.ivSystemPreview.setOnClickListener(mCallback43);
            this.switchRecommend.setOnClickListener(mCallback46);
            this.tvClearCache.setOnClickListener(mCallback47);
            this.tvLogout.setOnClickListener(mCallback52);
        }
        // Writing only under the same mask keeps an update to one variable from resetting this
        // view to the local's default 0, which equals View.VISIBLE.
        if ((dirtyFlags & 0x12L) != 0) {

            this.tvLogout.setVisibility(vmIsLoginViewVISIBLEViewGONE);
        }
        // Same guard as above: without the 0x19 mask, a vm-only update would write the default 0
        // here and show the new-version view.
        if ((dirtyFlags & 0x19L) != 0) {

            this.tvNewVersionFound.setVisibility(updateInfoIsNewVersionFoundViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with: 1 ivSystemPreview, 2 ivDayPreview,
        // 3 ivNightPreview, 4 switchRecommend, 5 tvClearCache, 6 flFeedbackContainer, 7
        // flAppVersionContainer, 8 flUserAgreementContainer, 9 flPrivacyPolicyContainer, 10
        // tvLogout. Every case does the same thing and passes the clicked view, so the handler
        // tells the sources apart.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                // A null handler, for example before setHandler is called, turns the click into a
                // no-op instead of a NullPointerException.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // The handler gets the view that was clicked, here ivSystemPreview.
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Clicks on tvLogout reach here only while it is shown, which the 0x12 pass allows
            // only when vm reports a login.
            case 10: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
