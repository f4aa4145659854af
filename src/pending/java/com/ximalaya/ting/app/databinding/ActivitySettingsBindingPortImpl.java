/*
 * Binds the settings screen layout to a SettingsViewModel, a ViewClickHandler and a
 * VersionUpdateManager. Each setter, and any change to the observed isNewVersionFound value, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those
 * bits, clears them, and updates only the views whose inputs changed: tvLogout visibility from
 * vm.isLogin, tvNewVersionFound visibility from the observable, and, on a full invalidation, the
 * ten click listeners. Each listener reports back through _internalCallbackOnClick, which reads
 * mHandler at click time. Every read and write of the dirty bits happens under the instance lock.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;

/**
 * Implements the callback Listener so that each of the ten click wrappers built in the constructor
 * can call _internalCallbackOnClick with its own source id.
 */
public class ActivitySettingsBindingPortImpl extends ActivitySettingsBinding implements com.ximalaya.ting.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expression are found by id, and each id maps to its slot in
        // the bindings array. Slots 0 to 11 are filled from the root and the other views the
        // constructor reads, so these ids take slots 12 to 21.
        sViewsWithIds = new android.util.SparseIntArray();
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
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * mapBindings walks the inflated hierarchy once and fills a 22-slot array, indices 0 to 21,
     * which the private constructor then unpacks.
     */
    public ActivitySettingsBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because one observable, updateInfo.isNewVersionFound,
        // is tracked as local field 0. The views go to the base constructor positionally, and the
        // second FrameLayout argument is null, so that base field stays null whenever this binding
        // is used.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) null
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
        // Clears the tags that mapBindings used to locate views, so the tags do not stay on the
        // views after binding.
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
        // Stores this binding on the root view, so later lookups of the binding for that view
        // return this instance. The listener wrappers below are built before invalidateAll because
        // the first binding pass attaches them.
        setRootTag(root);
        // listeners
        mCallback39 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 7);
        // Each wrapper carries a source id that is 32 less than its field number. Ids 1 to 10
        // belong, in order, to ivSystemPreview, ivDayPreview, ivNightPreview, switchRecommend,
        // tvClearCache, flFeedbackContainer, flAppVersionContainer, flUserAgreementContainer,
        // flPrivacyPolicyContainer and tvLogout, as wired in executeBindings.
        mCallback37 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 5);
        mCallback35 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 3);
        mCallback33 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 1);
        mCallback42 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 10);
        mCallback40 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 8);
        mCallback38 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 6);
        mCallback36 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 4);
        mCallback34 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 2);
        mCallback41 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 9);
        // Replaces the all-ones starting value with the full-invalidation bit and schedules the
        // first pass, which sets both visibilities and attaches every listener.
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 means isNewVersionFound changed, 0x2 vm, 0x4 handler, 0x8 updateInfo, and
     * 0x10 everything. Assigning 0x10 instead of OR-ing it in is enough, because 0x10 falls inside
     * every mask that executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it now, so views change only on the next
        // pass or on executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting, that is, between a setter or field
        // change and the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for ids this layout does not declare, so
        // callers can tell the variable was ignored. A value of the wrong type fails at the cast
        // with ClassCastException.
        boolean variableSet = true;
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

    /**
     * Each setter stores the value, sets its own bit, notifies observers of the binding, and then
     * requests a rebind. Several setters called in a row produce one pass, because their bits
     * accumulate until executeBindings clears them.
     */
    public void setVm(@Nullable com.ximalaya.ting.app.ui.settings.SettingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in none of the masks executeBindings checks, so setting only the handler rebinds
     * nothing. The click wrappers read mHandler when clicked, so a new handler takes effect on the
     * next click.
     */
    public void setHandler(@Nullable com.ximalaya.ting.common.databinding.click.ViewClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    /**
     * Bit 0x8 makes the next pass read isNewVersionFound from the new manager and move the change
     * listener onto that observable.
     */
    public void setUpdateInfo(@Nullable com.ximalaya.ting.app.manager.update.VersionUpdateManager UpdateInfo) {
        this.mUpdateInfo = UpdateInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.updateInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the observable registered by updateRegistration(0, ...) in
        // executeBindings. Any other id is not tracked here, and returning false means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUpdateInfoIsNewVersionFound((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUpdateInfoIsNewVersionFound(androidx.databinding.ObservableBoolean UpdateInfoIsNewVersionFound, int fieldId) {
        // ObservableBoolean reports its changes as BR._all, so that id is the only one that sets
        // bit 0x1. Returning true makes the base class request a rebind.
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
        // Copies and clears the flags under the lock. A change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewVmIsLoginViewGone = 0;
        int updateInfoIsNewVersionFoundViewVisibleViewGone = 0;
        // Reads the variables into locals once, so every view is bound from one consistent
        // snapshot even if a setter runs in the middle of the pass.
        com.ximalaya.ting.app.ui.settings.SettingsViewModel vm = mVm;
        androidx.databinding.ObservableBoolean updateInfoIsNewVersionFound = null;
        com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
        com.ximalaya.ting.app.manager.update.VersionUpdateManager updateInfo = mUpdateInfo;
        boolean androidDatabindingViewAdapterBooleanSafeUnboxViewVisibleViewGone = false;
        boolean vmIsLogin1 = false;
        boolean updateInfoIsNewVersionFound1 = false;

        // Mask 0x12 means vm changed or a full invalidation. With a null vm, isLogin stays false,
        // so tvLogout becomes GONE.
        if ((dirtyFlags & 0x12L) != 0) {

                if (vm != null) {
                    // read vm.isLogin
                    vmIsLogin1 = vm.isLogin();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(vmIsLogin1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLogin)
                androidDatabindingViewAdapterBooleanSafeUnboxViewVisibleViewGone = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLogin1);
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLogin) ? View.VISIBLE : View.GONE
            viewVmIsLoginViewGone = ((androidDatabindingViewAdapterBooleanSafeUnboxViewVisibleViewGone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x19 means the observable's value changed, updateInfo was replaced, or a full
        // invalidation. Example: setUpdateInfo(null) sets 0x8, the observable stays null,
        // updateRegistration(0, null) drops the old listener, and tvNewVersionFound becomes GONE.
        if ((dirtyFlags & 0x19L) != 0) {

                if (updateInfo != null) {
                    // read updateInfo.isNewVersionFound
                    updateInfoIsNewVersionFound = updateInfo.isNewVersionFound();
                }
                // Runs on every such pass, even when the observable is null, so the listener
                // always follows the current manager's observable and never a replaced one.
                updateRegistration(0, updateInfoIsNewVersionFound);

                if (updateInfoIsNewVersionFound != null) {
                    // read updateInfo.isNewVersionFound.get()
                    updateInfoIsNewVersionFound1 = updateInfoIsNewVersionFound.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(updateInfoIsNewVersionFound1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read updateInfo.isNewVersionFound.get() ? View.VISIBLE : View.GONE
            updateInfoIsNewVersionFoundViewVisibleViewGone = ((updateInfoIsNewVersionFound1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.flAppVersionContainer.setOnClickListener(mCallback39);
            // The wrappers are final and never change, so attaching them only when bit 0x10 is set
            // (from the constructor or invalidateAll) is enough.
            this.flFeedbackContainer.setOnClickListener(mCallback38);
            this.flPrivacyPolicyContainer.setOnClickListener(mCallback41);
            this.flUserAgreementContainer.setOnClickListener(mCallback40);
            this.ivDayPreview.setOnClickListener(mCallback34);
            this.ivNightPreview.setOnClickListener(mCallback35);
            this.ivSystemPreview.setOnClickListener(mCallback33);
            this.switchRecommend.setOnClickListener(mCallback36);
            this.tvClearCache.setOnClickListener(mCallback37);
            this.tvLogout.setOnClickListener(mCallback42);
        }
        // Each visibility update uses the same mask as its computation, so a view is touched only
        // when its input may have changed. For example, a handler-only change (0x4) touches
        // neither view.
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            this.tvLogout.setVisibility(viewVmIsLoginViewGone);
        }
        // Calling set(true) on the observable sets bit 0x1 through onFieldChange, and the next
        // pass makes tvNewVersionFound VISIBLE.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            this.tvNewVersionFound.setVisibility(updateInfoIsNewVersionFoundViewVisibleViewGone);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every source id does the same thing: it passes the clicked view to the current handler,
        // so the handler has to tell the controls apart by the View argument. A null handler turns
        // the click into a no-op, and ids outside 1 to 10 match no case and do nothing.
        boolean handlerJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
