/*
 * Binds a MineViewModel and a ViewClickHandler to this layout. The user LiveData drives the
 * logged-in and logged-out groups, the avatar, the nickname, and the icons, colors and status
 * texts of three VIP rows. Two ObservableField<Boolean> flags hide the subscription and history
 * RecyclerViews when they report empty. Setters and observer callbacks OR bits into mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes and clears those bits,
 * then recomputes only the view groups whose mask matches. Twelve click listeners share one
 * dispatch method, which forwards each click to whatever handler is current at click time.
 */
package com.ximalaya.ting.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.main.mine.model.UserUiState;
import com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel;
import com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

/**
 * Implementing the callback Listener lets every OnClickListener built in the constructor call back
 * into _internalCallbackOnClick with its own source id.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding implements com.ximalaya.ting.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to fixed slots 31 to 47 of the
        // bindings array, so mapBindings can place them next to the tagged views in slots 0 to 30.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 31 and 32 hold the two empty-state views. The constructor wraps each with
        // ViewEmptyDataBinding.bind only when the view was actually found.
        sViewsWithIds.put(R.id.ll_subscription_empty, 31);
        sViewsWithIds.put(R.id.ll_history_empty, 32);
        sViewsWithIds.put(R.id.root, 33);
        sViewsWithIds.put(R.id.cl_user_container, 34);
        sViewsWithIds.put(R.id.tv_login_tip, 35);
        sViewsWithIds.put(R.id.ll_vip_info_container, 36);
        sViewsWithIds.put(R.id.tv_browse_vip_agreement, 37);
        sViewsWithIds.put(R.id.tv_browse_child_vip_agreement, 38);
        sViewsWithIds.put(R.id.tv_browse_master_vip_agreement, 39);
        sViewsWithIds.put(R.id.space_horizontal, 40);
        sViewsWithIds.put(R.id.tv_subscription_title, 41);
        sViewsWithIds.put(R.id.tv_subscription_more, 42);
        sViewsWithIds.put(R.id.tv_history_title, 43);
        sViewsWithIds.put(R.id.tv_history_more, 44);
        sViewsWithIds.put(R.id.cl_menu_container, 45);
        sViewsWithIds.put(R.id.tv_purchase, 46);
        sViewsWithIds.put(R.id.tv_coupon, 47);
    }
    // views
    @NonNull
    private final com.ximalaya.ting.base.widget.NestedHorizontalScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback field's number is 20 above the source id it is built with. For example,
     * mCallback30 is created with id 10 and ends up on llPurchaseContainer.
     */
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback22;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a 48-entry array, indices 0 to 47 matching the
     * highest slot in sViewsWithIds, before the private constructor unpacks it.
     */
    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable fields this binding tracks, matching local field ids 0,
        // 1 and 2 in onFieldChange. Each slot is cast to the exact widget type the parent binding
        // declares, so a layout change that alters a view's type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.view.View) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[29]
            , bindings[32] != null ? ViewEmptyDataBinding.bind((android.view.View) bindings[32]) : null
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[28]
            , bindings[31] != null ? ViewEmptyDataBinding.bind((android.view.View) bindings[31]) : null
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[36]
            , null
            , (android.view.View) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.Space) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[22]
            , null
            );
        // Clears the tags that mapBindings relied on to find each expression-bound view.
        this.clHistoryContainer.setTag(null);
        this.clSubscriptionContainer.setTag(null);
        this.groupLoginUi.setTag(null);
        this.groupNoLoginUi.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivChildVipIcon.setTag(null);
        this.ivHistoryMoreArrow.setTag(null);
        this.ivMasterVipIcon.setTag(null);
        this.ivSubscriptionMoreArrow.setTag(null);
        this.ivVipIcon.setTag(null);
        this.llBuyVipContainer.setTag(null);
        this.llChildInfo.setTag(null);
        this.llCouponContainer.setTag(null);
        this.llMasterInfo.setTag(null);
        this.llPurchaseContainer.setTag(null);
        this.llVipInfo.setTag(null);
        // The root scroll view in slot 0 is kept only in this class, because the parent binding
        // has no field for it.
        this.mboundView0 = (com.ximalaya.ting.base.widget.NestedHorizontalScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rvHistory.setTag(null);
        this.rvSubscription.setTag(null);
        this.tvChildVip.setTag(null);
        this.tvChildVipStatus.setTag(null);
        this.tvLogin.setTag(null);
        this.tvMasterVip.setTag(null);
        this.tvMasterVipStatus.setTag(null);
        this.tvNickname.setTag(null);
        this.tvSettings.setTag(null);
        this.tvVip.setTag(null);
        this.tvVipStatus.setTag(null);
        this.viewHistoryMore.setTag(null);
        this.viewLoginClickArea.setTag(null);
        this.viewSubscriptionMore.setTag(null);
        // Associates this binding with the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 7);
        // Each listener carries its source id. The switch in _internalCallbackOnClick keys on
        // these values, so an id must not be reused.
        mCallback30 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 10);
        mCallback28 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 8);
        mCallback32 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 12);
        mCallback31 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 11);
        mCallback25 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 5);
        mCallback26 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 6);
        mCallback23 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 4);
        mCallback21 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 9);
        mCallback22 = new com.ximalaya.ting.app.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind. The listeners are assigned just above, so they already
        // exist when the 0x20 pass attaches them.
        invalidateAll();
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mark the user, subscription-empty and history-empty observables; 0x8
     * marks the vm variable, 0x10 the handler, and 0x20 a full invalidation. Higher bits are only
     * set inside executeBindings to record which branch was taken.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value with just 0x20. Every mask
                // in executeBindings contains 0x20 (0x29 = 0x20|0x8|0x1, 0x2a = 0x20|0x8|0x2, 0x2c
                // = 0x20|0x8|0x4), so this forces every group to rebind, including the one-time
                // listener setup.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, even 0x10 from setHandler, counts as pending, although 0x10 alone
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR ids this layout declares. A value of the wrong type for a known id
        // fails with a ClassCastException here.
        if (BR.vm == variableId) {
            setVm((com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.ximalaya.ting.common.databinding.click.ViewClickHandler) variable);
        }
        else {
            // An unknown variable id leaves every field untouched, and the false result tells the
            // caller the variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is part of the 0x29, 0x2a and 0x2c masks, so swapping the view model re-reads
            // the user, subscription and history state. The 0x20-only listener block is not
            // re-run.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.ximalaya.ting.common.databinding.click.ViewClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x10 appears in no executeBindings mask, so this rebind updates no view. That is
            // enough, because each click reads mHandler at the moment it happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Returning true marks the binding dirty so a rebind follows; unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUser((androidx.lifecycle.LiveData<com.ximalaya.ting.app.ui.main.mine.model.UserUiState>) object, fieldId);
            case 1 :
                return onChangeVmSubscriptionDataEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmHistoryDataEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUser(androidx.lifecycle.LiveData<com.ximalaya.ting.app.ui.main.mine.model.UserUiState> Vm, int fieldId) {
        // Only whole-object notifications (BR._all) set bit 0x1. Any other field id is ignored and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubscriptionDataEmpty(androidx.databinding.ObservableField<java.lang.Boolean> Vm, int fieldId) {
        // Same rule for the subscription flag, setting 0x2 so only the 0x2a group is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHistoryDataEmpty(androidx.databinding.ObservableField<java.lang.Boolean> Vm, int fieldId) {
        // Same rule for the history flag, setting 0x4 so only the 0x2c group is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a change arriving during the work
            // below sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineViewModel vm = mVm;
        ViewClickHandler handler = mHandler;
        LiveData<UserUiState> vmUser = null;
        UserUiState vmUserValue = null;
        boolean vmUserIsLogin = false;
        boolean vmUserIsMasterVip = false;
        boolean vmUserIsChildVip = false;
        boolean vmUserIsVip = false;
        String vmUserNickname = null;
        String vmUserVipStatus = null;
        String vmUserChildVipStatus = null;
        String vmUserMasterVipStatus = null;
        Object vmUserAvatarUrl = null;
        Object ivAvatarImage = null;
        int groupLoginUiVisibility = 0;
        int groupNoLoginUiVisibility = 0;
        int tvVipTextColor = 0;
        int tvVipStatusTextColor = 0;
        int tvChildVipTextColor = 0;
        int tvChildVipStatusTextColor = 0;
        int tvMasterVipTextColor = 0;
        int tvMasterVipStatusTextColor = 0;
        Drawable ivVipIconDrawable = null;
        Drawable ivChildVipIconDrawable = null;
        Drawable ivMasterVipIconDrawable = null;
        ObservableField<Boolean> vmSubscriptionDataEmpty = null;
        Boolean vmSubscriptionDataEmptyGet = null;
        boolean safeUnboxVmSubscriptionDataEmpty = false;
        int rvSubscriptionVisibility = 0;
        ObservableField<Boolean> vmHistoryDataEmpty = null;
        Boolean vmHistoryDataEmptyGet = null;
        boolean safeUnboxVmHistoryDataEmpty = false;
        int rvHistoryVisibility = 0;

        // 0x2f covers every source bit except the handler's 0x10. The three inner blocks each test
        // their own narrower mask.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                // With no view model, vmUser stays null and all user values below keep their
                // defaults. isLogin false then shows the logged-out group and the default avatar,
                // and the texts are set to null.
                if (vm != null) {
                    // read vm.user
                    vmUser = vm.getUser();
                }
                // Called even with null, so switching to a view model with a different LiveData
                // drops the observer on the old one and observes the new one under id 0.
                updateLiveDataRegistration(0, vmUser);

                if (vmUser != null) {
                    // read vm.user.value
                    vmUserValue = vmUser.getValue();
                }

                // A LiveData with no value yet behaves exactly like a missing view model. The
                // booleans stay false and the strings stay null.
                if (vmUserValue != null) {
                    vmUserMasterVipStatus = vmUserValue.getMasterVipStatus();
                    vmUserNickname = vmUserValue.getNickname();
                    vmUserChildVipStatus = vmUserValue.getChildVipStatus();
                    vmUserIsLogin = vmUserValue.isLogin();
                    vmUserIsMasterVip = vmUserValue.isMasterVip();
                    vmUserIsChildVip = vmUserValue.isChildVip();
                    vmUserIsVip = vmUserValue.isVip();
                    vmUserVipStatus = vmUserValue.getVipStatus();
                }

                if ((dirtyFlags & 0x29L) != 0) {
                    // These bits only record the chosen branch. Of those set here, 0x8000000
                    // (logged in) is the only one tested later, where it gates reading the avatar
                    // URL.
                    if (vmUserIsLogin) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // Master VIP branch bits follow the same pattern as the login ones. Nothing later
                // in this method reads them.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (vmUserIsMasterVip) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Child VIP branch bits, recorded the same way.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (vmUserIsChildVip) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // Regular VIP branch bits, recorded the same way.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (vmUserIsVip) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }

                // read vm.user.value.isLogin ? View.VISIBLE : View.GONE
                groupLoginUiVisibility = ((vmUserIsLogin) ? (View.VISIBLE) : (View.GONE));
                // read vm.user.value.isLogin ? View.GONE : View.VISIBLE
                groupNoLoginUiVisibility = ((vmUserIsLogin) ? (View.GONE) : (View.VISIBLE));
                // read vm.user.value.isMasterVip ? @color/vip_master_mine_name : @color/text_primary
                tvMasterVipTextColor = getColorFromResource(tvMasterVip, vmUserIsMasterVip ? R.color.vip_master_mine_name : R.color.text_primary);
                // read vm.user.value.isMasterVip ? @drawable/ic_mine_master_vip : @drawable/ic_mine_master_vip_negative
                ivMasterVipIconDrawable = AppCompatResources.getDrawable(ivMasterVipIcon.getContext(), vmUserIsMasterVip ? R.drawable.ic_mine_master_vip : R.drawable.ic_mine_master_vip_negative);
                // read vm.user.value.isMasterVip ? @color/text_highlight : @color/text_secondary
                tvMasterVipStatusTextColor = getColorFromResource(tvMasterVipStatus, vmUserIsMasterVip ? R.color.text_highlight : R.color.text_secondary);
                // read vm.user.value.isChildVip ? @color/vip_normal_expire : @color/text_secondary
                tvChildVipStatusTextColor = getColorFromResource(tvChildVipStatus, vmUserIsChildVip ? R.color.vip_normal_expire : R.color.text_secondary);
                // read vm.user.value.isChildVip ? @drawable/ic_mine_child_vip : @drawable/ic_mine_child_vip_negative
                ivChildVipIconDrawable = AppCompatResources.getDrawable(ivChildVipIcon.getContext(), vmUserIsChildVip ? R.drawable.ic_mine_child_vip : R.drawable.ic_mine_child_vip_negative);
                // read vm.user.value.isChildVip ? @color/vip_child_mine_name : @color/text_primary
                tvChildVipTextColor = getColorFromResource(tvChildVip, vmUserIsChildVip ? R.color.vip_child_mine_name : R.color.text_primary);
                // read vm.user.value.isVip ? @color/vip_normal_expire : @color/text_secondary
                tvVipStatusTextColor = getColorFromResource(tvVipStatus, vmUserIsVip ? R.color.vip_normal_expire : R.color.text_secondary);
                // read vm.user.value.isVip ? @drawable/ic_mine_vip : @drawable/ic_mine_vip_negative
                ivVipIconDrawable = AppCompatResources.getDrawable(ivVipIcon.getContext(), vmUserIsVip ? R.drawable.ic_mine_vip : R.drawable.ic_mine_vip_negative);
                // read vm.user.value.isVip ? @color/vip_mine_name : @color/text_primary
                tvVipTextColor = getColorFromResource(tvVip, vmUserIsVip ? R.color.vip_mine_name : R.color.text_primary);
            }
            // Recomputed on full invalidation, a new view model or a subscription flag change
            // (0x20|0x8|0x2).
            if ((dirtyFlags & 0x2aL) != 0) {

                if (vm != null) {
                    // read vm.subscriptionDataEmpty
                    vmSubscriptionDataEmpty = vm.getSubscriptionDataEmpty();
                }
                // Registers the ObservableField under local id 1, or clears that registration when
                // it is null, so later set() calls reach onChangeVmSubscriptionDataEmpty.
                updateRegistration(1, vmSubscriptionDataEmpty);

                if (vmSubscriptionDataEmpty != null) {
                    // read vm.subscriptionDataEmpty.get()
                    vmSubscriptionDataEmptyGet = vmSubscriptionDataEmpty.get();
                }
                // safeUnbox maps a null Boolean to false. So a missing view model, a missing field
                // or a field holding null all leave the subscription list VISIBLE.
                safeUnboxVmSubscriptionDataEmpty = ViewDataBinding.safeUnbox(vmSubscriptionDataEmptyGet);
                if ((dirtyFlags & 0x2aL) != 0) {
                    if (safeUnboxVmSubscriptionDataEmpty) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                // read safeUnbox(vm.subscriptionDataEmpty.get()) ? View.GONE : View.VISIBLE
                rvSubscriptionVisibility = ((safeUnboxVmSubscriptionDataEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Recomputed on full invalidation, a new view model or a history flag change
            // (0x20|0x8|0x4).
            if ((dirtyFlags & 0x2cL) != 0) {

                if (vm != null) {
                    // read vm.historyDataEmpty
                    vmHistoryDataEmpty = vm.getHistoryDataEmpty();
                }
                // Registers the history flag under local id 2, or clears it when null, so its
                // changes reach onChangeVmHistoryDataEmpty.
                updateRegistration(2, vmHistoryDataEmpty);

                if (vmHistoryDataEmpty != null) {
                    // read vm.historyDataEmpty.get()
                    vmHistoryDataEmptyGet = vmHistoryDataEmpty.get();
                }
                // As with subscriptions, null unboxes to false, which keeps rvHistory VISIBLE.
                // Only an explicit true hides it.
                safeUnboxVmHistoryDataEmpty = ViewDataBinding.safeUnbox(vmHistoryDataEmptyGet);
                if ((dirtyFlags & 0x2cL) != 0) {
                    if (safeUnboxVmHistoryDataEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read safeUnbox(vm.historyDataEmpty.get()) ? View.GONE : View.VISIBLE
                rvHistoryVisibility = ((safeUnboxVmHistoryDataEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // The avatar URL is read only when the login branch set 0x8000000. When logged out it
        // stays null and is never used.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (vmUserValue != null) {
                // read vm.user.value.avatarUrl
                vmUserAvatarUrl = vmUserValue.getAvatarUrl();
            }
        }
        // Picks what ivAvatar receives. If logged in, it gets the URL object from UserUiState,
        // even if that is null. Otherwise it gets the default avatar drawable, so a logged-out
        // user never shows a stale remote image.
        if ((dirtyFlags & 0x29L) != 0) {
            // read vm.user.value.isLogin ? vm.user.value.avatarUrl : @drawable/img_mine_default_avatar
            ivAvatarImage = ((vmUserIsLogin) ? (vmUserAvatarUrl) : (AppCompatResources.getDrawable(ivAvatar.getContext(), R.drawable.img_mine_default_avatar)));
        }

        // Every user-derived view is written in this single block, so a user change refreshes the
        // groups, avatar, three icons, three name colors and three status texts together.
        if ((dirtyFlags & 0x29L) != 0) {
            this.groupLoginUi.setVisibility(groupLoginUiVisibility);
            this.groupNoLoginUi.setVisibility(groupNoLoginUiVisibility);
            // The project adapter receives either a URL object or a Drawable here. The remaining
            // arguments are passed as null or 0.0f.
            ImageViewBindingAdapter.loadImage(this.ivAvatar, ivAvatarImage, null, null, 0.0f, null, null);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivChildVipIcon, ivChildVipIconDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMasterVipIcon, ivMasterVipIconDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivVipIcon, ivVipIconDrawable);
            this.tvChildVip.setTextColor(tvChildVipTextColor);
            TextViewBindingAdapter.setText(this.tvChildVipStatus, vmUserChildVipStatus);
            this.tvChildVipStatus.setTextColor(tvChildVipStatusTextColor);
            this.tvMasterVip.setTextColor(tvMasterVipTextColor);
            TextViewBindingAdapter.setText(this.tvMasterVipStatus, vmUserMasterVipStatus);
            this.tvMasterVipStatus.setTextColor(tvMasterVipStatusTextColor);
            TextViewBindingAdapter.setText(this.tvNickname, vmUserNickname);
            this.tvVip.setTextColor(tvVipTextColor);
            TextViewBindingAdapter.setText(this.tvVipStatus, vmUserVipStatus);
            this.tvVipStatus.setTextColor(tvVipStatusTextColor);
        }
        // Runs only on a full invalidation, normally the first bind from the constructor.
        // Listeners and arrow icons depend on no variable, so they are set once.
        if ((dirtyFlags & 0x20L) != 0) {
            this.ivAvatar.setOnClickListener(mCallback21);
            // Both arrows are fed the same icon_right string resource through the project's
            // loadIconFont adapter, with null as the last argument.
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.ivHistoryMoreArrow, ivHistoryMoreArrow.getResources().getString(R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.ivSubscriptionMoreArrow, ivSubscriptionMoreArrow.getResources().getString(R.string.icon_right), null);
            this.llBuyVipContainer.setOnClickListener(mCallback22);
            this.llChildInfo.setOnClickListener(mCallback26);
            this.llCouponContainer.setOnClickListener(mCallback31);
            this.llMasterInfo.setOnClickListener(mCallback27);
            this.llPurchaseContainer.setOnClickListener(mCallback30);
            this.llVipInfo.setOnClickListener(mCallback25);
            this.tvLogin.setOnClickListener(mCallback23);
            this.tvSettings.setOnClickListener(mCallback32);
            this.viewHistoryMore.setOnClickListener(mCallback29);
            this.viewLoginClickArea.setOnClickListener(mCallback24);
            this.viewSubscriptionMore.setOnClickListener(mCallback28);
        }
        // Visibility is applied only when the history group was recomputed, because
        // rvHistoryVisibility keeps its default of 0 in passes that skip that group.
        if ((dirtyFlags & 0x2cL) != 0) {
            this.rvHistory.setVisibility(rvHistoryVisibility);
        }
        // Likewise guarded by 0x2a, so a user-only change never resets the subscription list's
        // visibility.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.rvSubscription.setVisibility(rvSubscriptionVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All twelve cases behave identically: they read mHandler once into a local and pass it
        // the clicked view. The handler must therefore tell the sources apart by the view itself.
        // Source ids are: 1 avatar, 2 buy-VIP container, 3 login text, 4 login click area, 5 to 7
        // the three VIP rows, 8 and 9 subscription and history "more", 10 purchase, 11 coupon, 12
        // settings.
        switch(sourceId) {
            // With no handler set, the click is silently dropped rather than throwing.
            case 1: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                ViewClickHandler handler = mHandler;
                if (handler != null) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Ids outside 1 to 12 are ignored. Only the twelve values assigned in the constructor
            // ever arrive here.
            default:
                break;
        }
    }
}
