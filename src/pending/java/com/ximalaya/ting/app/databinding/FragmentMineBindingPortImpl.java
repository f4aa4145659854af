/*
 * Binds the mine screen's layout to a MineViewModel and a ViewClickHandler. Setting either
 * variable, a change in the view model's user LiveData or in its two empty-state ObservableFields,
 * and invalidateAll each OR a bit into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock, recomputes only the view groups whose mask matches,
 * and re-registers observers on whatever the current view model supplies. Ten click listeners,
 * each with its own source id, route through _internalCallbackOnClick to the handler read at click
 * time, and they are attached only on a full invalidation.
 */
package com.ximalaya.ting.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class FragmentMineBindingPortImpl extends FragmentMineBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only slots 23 to 33 are located by view id; slots 0 to 22 are found through the tags
        // that the constructor clears after lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_subscription_empty, 23);
        sViewsWithIds.put(R.id.ll_history_empty, 24);
        sViewsWithIds.put(R.id.root, 25);
        sViewsWithIds.put(R.id.cl_user_container, 26);
        sViewsWithIds.put(R.id.ll_vip_tag_container, 27);
        sViewsWithIds.put(R.id.tv_login_tip, 28);
        sViewsWithIds.put(R.id.cl_menu_container, 29);
        sViewsWithIds.put(R.id.tv_purchase, 30);
        sViewsWithIds.put(R.id.tv_coupon, 31);
        sViewsWithIds.put(R.id.tv_subscription_title, 32);
        sViewsWithIds.put(R.id.tv_history_title, 33);
    }

    /**
     * The root NestedScrollView from slot 0, which the shown code touches only to clear its tag.
     */
    private final NestedScrollView mboundView0;
    /**
     * Slots 3, 4 and 5 are the VIP, child VIP and master VIP tag images, whose drawables switch
     * between a normal and a negative form.
     */
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    /**
     * One listener per clickable view; the number each is built with is the sourceId that
     * _internalCallbackOnClick switches on, so mCallback15 reports 5 and mCallback20 reports 10.
     */
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback18;
    /**
     * Bit layout: 0x1 user LiveData, 0x2 subscriptionDataEmpty, 0x4 historyDataEmpty, 0x8 vm, 0x10
     * handler, 0x20 full invalidation. Bits from 0x40 up are set only on the local copy in
     * executeBindings to record which side of each condition was taken. The field starts at -1 so
     * every bit counts as pending until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentMineBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 34 slots cover indices 0 to 33, the highest index used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one for each id that onFieldChange
        // handles. The nulls fill parent fields for views this layout has no slot for, and each of
        // the two empty-state includes is bound only when its view was found, otherwise the parent
        // gets null.
        super(bindingComponent, root, 3, (androidx.constraintlayout.widget.ConstraintLayout) bindings[19], (android.view.View) bindings[29], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[26], (androidx.constraintlayout.widget.Group) bindings[11], (androidx.constraintlayout.widget.Group) bindings[10], (com.google.android.material.imageview.ShapeableImageView) bindings[1], null, (android.widget.TextView) bindings[20], null, (android.widget.TextView) bindings[16], null, (android.widget.LinearLayout) bindings[8], null, (android.widget.LinearLayout) bindings[13], bindings[24] != null ? ViewEmptyDataBinding.bind((android.view.View) bindings[24]) : null, null, (android.widget.LinearLayout) bindings[12], bindings[23] != null ? ViewEmptyDataBinding.bind((android.view.View) bindings[23]) : null, null, null, (android.widget.LinearLayout) bindings[27], (android.view.View) bindings[25], (androidx.recyclerview.widget.RecyclerView) bindings[22], (androidx.recyclerview.widget.RecyclerView) bindings[18], null, null, null, null, null, null, (android.widget.TextView) bindings[31], null, (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[28], null, null, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[14], null, (android.widget.TextView) bindings[32], null, null, (android.view.View) bindings[21], (android.view.View) bindings[7], (android.view.View) bindings[17], (android.view.View) bindings[6]);
        // Each setTag(null) clears the lookup tag once the view is held in a field.
        this.clHistoryContainer.setTag(null);
        this.clSubscriptionContainer.setTag(null);
        this.groupLoginUi.setTag(null);
        this.groupNoLoginUi.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivHistoryMoreArrow.setTag(null);
        this.ivSubscriptionMoreArrow.setTag(null);
        this.llBuyVipContainer.setTag(null);
        this.llCouponContainer.setTag(null);
        this.llPurchaseContainer.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.rvHistory.setTag(null);
        this.rvSubscription.setTag(null);
        this.tvLogin.setTag(null);
        this.tvNickname.setTag(null);
        this.tvSettings.setTag(null);
        this.viewHistoryMore.setTag(null);
        this.viewLoginClickArea.setTag(null);
        this.viewSubscriptionMore.setTag(null);
        this.viewVipInfoClickArea.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, so they exist when the first
        // executeBindings attaches them under bit 0x20.
        this.mCallback15 = new OnClickListener(this, 5);
        this.mCallback16 = new OnClickListener(this, 6);
        this.mCallback13 = new OnClickListener(this, 3);
        this.mCallback14 = new OnClickListener(this, 4);
        this.mCallback11 = new OnClickListener(this, 1);
        this.mCallback19 = new OnClickListener(this, 9);
        this.mCallback12 = new OnClickListener(this, 2);
        this.mCallback17 = new OnClickListener(this, 7);
        this.mCallback20 = new OnClickListener(this, 10);
        this.mCallback18 = new OnClickListener(this, 8);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 is enough because every mask built from stored flags includes it,
            // so a full invalidation recomputes all view groups and is the only bit that
            // reattaches the click listeners and arrow glyphs.
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than vm and handler return false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // A variable of the wrong type fails this cast with ClassCastException.
            setVm((com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((com.ximalaya.ting.common.databinding.click.ViewClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel Vm) {
        // vm is stored before 0x8 is raised, so a rebind that sees the bit also sees the new vm;
        // 0x8 is in the user, subscription and history masks, so a new vm refreshes all three
        // groups and moves their observers.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable com.ximalaya.ting.common.databinding.click.ViewClickHandler Handler) {
        // No mask in executeBindings tests 0x10, so no view is updated for a new handler; the
        // click path reads mHandler when a click fires, which is how a new handler takes effect.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 for user, 1 for subscription empty, 2 for history empty; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeVmUser((androidx.lifecycle.LiveData<com.ximalaya.ting.app.ui.main.mine.model.UserUiState>) object, fieldId);
            case 1:
                return onChangeVmSubscriptionDataEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeVmHistoryDataEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmUser(androidx.lifecycle.LiveData<com.ximalaya.ting.app.ui.main.mine.model.UserUiState> object, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true; a change reported
        // for any single property id returns false, telling the caller nothing relevant changed.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubscriptionDataEmpty(androidx.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        // Same rule as onChangeVmUser, marking 0x2 for the subscription empty flag.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHistoryDataEmpty(androidx.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        // Same rule, marking 0x4 for the history empty flag.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change that arrives while
            // views are being set raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUserNickname = null;
        boolean vmUserIsLogin = false;
        // vm and handler are read once into locals so the whole pass works from one consistent
        // pair even if a setter runs meanwhile.
        com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel vm = mVm;
        androidx.lifecycle.LiveData<com.ximalaya.ting.app.ui.main.mine.model.UserUiState> vmUser = null;
        boolean vmUserIsMasterVipIsTrue = false;
        ObservableField<Boolean> vmSubscriptionDataEmpty = null;
        Boolean vmSubscriptionDataEmptyGet = null;
        com.ximalaya.ting.app.ui.main.mine.model.UserUiState vmUserValue = null;
        boolean vmUserIsVipIsTrue = false;
        java.lang.String vmUserAvatarUrl = null;
        com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;
        ObservableField<Boolean> vmHistoryDataEmpty = null;
        Boolean vmHistoryDataEmptyGet = null;
        boolean vmUserIsChildVipIsTrue = false;
        int vmUserIsLoginGONEViewVISIBLE = 0;
        int vmUserIsLoginViewVISIBLEViewGONE = 0;
        int vmSubscriptionDataEmptyGONEViewVISIBLE = 0;
        int vmHistoryDataEmptyGONEViewVISIBLE = 0;
        Drawable vmUserIsMasterVipMboundView5ContextDrawableIcMineMasterTagMboundView5ContextDrawableIcMineMasterTagNegative = null;
        Drawable vmUserIsChildVipMboundView4ContextDrawableIcMineChildTagComXimalayaTingAppRDrawableIcMineChildTagNegative = null;
        Drawable vmUserIsVipMboundView3ContextComXimalayaTingAppRDrawableIcMineVipTagMboundView3ContextComXimalayaTingAppRDrawableIcMineVipTagNegative = null;

        // 0x2f covers the vm, invalidation, user, subscription and history bits, but only the user
        // group is computed inside it.
        if ((dirtyFlags & 0x2fL) != 0) {



            // 0x29 = 0x20 | 0x8 | 0x1, so user values are recomputed on a full invalidation, a new
            // vm or a user LiveData change; for example, flags of 0x2 alone give 0x2 & 0x29 = 0
            // and skip this block.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (vm != null) {
                        // read vm.user
                        vmUser = vm.getUser();
                    }
                // Observes slot 0 on the current LiveData; with a null vm, the null passed here
                // drops any earlier observer and every user field keeps its default: logged out,
                // no VIP flag, null nickname.
                updateLiveDataRegistration(0, vmUser);


                // A LiveData that holds no value yet leaves the same defaults, so the logged-out
                // UI shows until a UserUiState arrives.
                if (vmUser != null) {
                    // read vm.user.getValue()
                    vmUserValue = vmUser.getValue();


                    if (vmUserValue != null) {
                        // read vm.user.getValue().getNickname()
                        vmUserNickname = vmUserValue.getNickname();
                        // read vm.user.getValue().isLogin()
                        vmUserIsLogin = vmUserValue.isLogin();
                        // read vm.user.getValue().isMasterVip()
                        vmUserIsMasterVipIsTrue = vmUserValue.isMasterVip();
                        // read vm.user.getValue().isChildVip()
                        vmUserIsChildVipIsTrue = vmUserValue.isChildVip();
                        // read vm.user.getValue().isVip()
                        vmUserIsVipIsTrue = vmUserValue.isVip();
                    }
                }
            }
            // Branch bits are recorded in the local copy only; 0x20000, set for a logged-in user,
            // is the one that later gates the avatar URL read.
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmUserIsLogin) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmUserIsLogin) {
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmUserIsMasterVipIsTrue) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmUserIsChildVipIsTrue) {
                        dirtyFlags |= 0x200000L;
                } else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmUserIsVipIsTrue) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }


            // Login picks two opposite visibilities, e.g. logged in gives the login group VISIBLE
            // and the no-login group GONE, and each VIP flag picks a normal or negative tag
            // drawable, loaded with its own ImageView's context.
            if ((dirtyFlags & 0x29L) != 0) {
                // read vm.user.getValue().isLogin()?View.GONE:View.VISIBLE
                vmUserIsLoginGONEViewVISIBLE = ((vmUserIsLogin) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read vm.user.getValue().isLogin()?View.VISIBLE:View.GONE
                vmUserIsLoginViewVISIBLEViewGONE = ((vmUserIsLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read AppCompatResources.getDrawable(mboundView5.getContext(), vm.user.getValue().isMasterVip()?R.drawable.ic_mine_master_tag:R.drawable.ic_mine_master_tag_negative)
                vmUserIsMasterVipMboundView5ContextDrawableIcMineMasterTagMboundView5ContextDrawableIcMineMasterTagNegative = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), ((vmUserIsMasterVipIsTrue) ? (R.drawable.ic_mine_master_tag) : (R.drawable.ic_mine_master_tag_negative)));
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(),vm.user.getValue().isChildVip()?com.ximalaya.ting.app.R.drawable.ic_mine_child_tag:com.ximalaya.ting.app.R.drawable.ic_mine_child_tag_negative)
                vmUserIsChildVipMboundView4ContextDrawableIcMineChildTagComXimalayaTingAppRDrawableIcMineChildTagNegative = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(),((vmUserIsChildVipIsTrue) ? (R.drawable.ic_mine_child_tag) : (R.drawable.ic_mine_child_tag_negative)));
                // read vm.user.getValue().isVip()?androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), com.ximalaya.ting.app.R.drawable.ic_mine_vip_tag):androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), com.ximalaya.ting.app.R.drawable.ic_mine_vip_tag_negative)
                vmUserIsVipMboundView3ContextComXimalayaTingAppRDrawableIcMineVipTagMboundView3ContextComXimalayaTingAppRDrawableIcMineVipTagNegative = ((vmUserIsVipIsTrue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), com.ximalaya.ting.app.R.drawable.ic_mine_vip_tag)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), com.ximalaya.ting.app.R.drawable.ic_mine_vip_tag_negative)));
            }

        }
        // 0x2a = 0x20 | 0x8 | 0x2, so this runs on a full invalidation, a new vm, or a change in
        // the subscription empty flag.
        if ((dirtyFlags & 0x2aL) != 0) {

                if (vm != null) {
                    // read vm.subscriptionDataEmpty
                    vmSubscriptionDataEmpty = vm.getSubscriptionDataEmpty();
                }
            // Slot 1 follows the current vm's field, so a new vm moves the observer to that vm's
            // field, and a null vm drops it.
            updateRegistration(1, vmSubscriptionDataEmpty);

                if (vmSubscriptionDataEmpty != null) {
                    // read vm.subscriptionDataEmpty.get()
                    vmSubscriptionDataEmptyGet = vmSubscriptionDataEmpty.get();
                }


            if ((dirtyFlags & 0x2aL) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset empty flag counts as
                // having data and leaves the subscription list VISIBLE; only true gives GONE.
                if (androidx.databinding.ViewDataBinding.safeUnbox(vmSubscriptionDataEmptyGet)) {
                        dirtyFlags |= 0x80000L;
                } else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.subscriptionDataEmpty.get())?View.GONE:View.VISIBLE
                vmSubscriptionDataEmptyGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(vmSubscriptionDataEmptyGet)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x2c = 0x20 | 0x8 | 0x4, the history counterpart of the block above, using slot 2.
        if ((dirtyFlags & 0x2cL) != 0) {

                if (vm != null) {
                    // read vm.historyDataEmpty
                    vmHistoryDataEmpty = vm.getHistoryDataEmpty();
                }
            updateRegistration(2, vmHistoryDataEmpty);

                if (vmHistoryDataEmpty != null) {
                    // read vm.historyDataEmpty.get()
                    vmHistoryDataEmptyGet = vmHistoryDataEmpty.get();
                }


            if ((dirtyFlags & 0x2cL) != 0) {
                // Same null-as-false rule: only an explicit true hides the history list.
                if (androidx.databinding.ViewDataBinding.safeUnbox(vmHistoryDataEmptyGet)) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.historyDataEmpty.get())?View.GONE:View.VISIBLE
                vmHistoryDataEmptyGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(vmHistoryDataEmptyGet)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // the avatar url is only read when the user is logged in
        if ((dirtyFlags & 0x20000L) != 0) {

                // 0x20000 is set only after a logged-in UserUiState was read in this pass, so
                // vmUserValue here is that same value.
                if (vmUserValue != null) {
                    // read vm.user.getValue().getAvatarUrl()
                    vmUserAvatarUrl = vmUserValue.getAvatarUrl();
                }
        }
        // Holds either the avatar URL string or the default avatar drawable, which is why it is
        // typed Object for loadImage.
        java.lang.Object ivAvatarAndroidDrawableDrawableVmUserIsLoginVmUserAvatarUrlAndroidDrawableDrawableIvAvatarContextR2071110000 = null;

        // A logged-out user gets the default avatar drawable even when the state carries a URL.
        if ((dirtyFlags & 0x29L) != 0) {

                    // read vm.user.getValue().isLogin()?vmUserAvatarUrl:androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvatar.getContext(), com.ximalaya.ting.app.R.drawable.img_mine_default_avatar)
                    ivAvatarAndroidDrawableDrawableVmUserIsLoginVmUserAvatarUrlAndroidDrawableDrawableIvAvatarContextR2071110000 = ((vmUserIsLogin) ? (vmUserAvatarUrl) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvatar.getContext(), com.ximalaya.ting.app.R.drawable.img_mine_default_avatar)));
        }

        // Applies the user group under the same 0x29 mask that computed it, so views are never set
        // from locals left at their defaults by a skipped block.
        if ((dirtyFlags & 0x29L) != 0) {

            this.groupLoginUi.setVisibility(vmUserIsLoginViewVISIBLEViewGONE);
            this.groupNoLoginUi.setVisibility(vmUserIsLoginGONEViewVISIBLE);
            // The loadImage adapter gets the URL or the default drawable as its source, with its
            // other options passed as null or 0f.
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivAvatar, ivAvatarAndroidDrawableDrawableVmUserIsLoginVmUserAvatarUrlAndroidDrawableDrawableIvAvatarContextR2071110000, null, null, 0f, null, null);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, vmUserIsVipMboundView3ContextComXimalayaTingAppRDrawableIcMineVipTagMboundView3ContextComXimalayaTingAppRDrawableIcMineVipTagNegative);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, vmUserIsChildVipMboundView4ContextDrawableIcMineChildTagComXimalayaTingAppRDrawableIcMineChildTagNegative);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, vmUserIsMasterVipMboundView5ContextDrawableIcMineMasterTagMboundView5ContextDrawableIcMineMasterTagNegative);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, vmUserNickname);
        }
        // Click listeners and the two arrow glyphs from the icon_right string depend on neither vm
        // nor handler, so they are set only when 0x20 is present, e.g. once after the
        // constructor's invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.ivAvatar.setOnClickListener(mCallback11);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.ivHistoryMoreArrow, this.ivHistoryMoreArrow.getResources().getString(com.ximalaya.ting.app.R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.ivSubscriptionMoreArrow, this.ivSubscriptionMoreArrow.getResources().getString(com.ximalaya.ting.app.R.string.icon_right), null);
            this.llBuyVipContainer.setOnClickListener(mCallback14);
            this.llCouponContainer.setOnClickListener(mCallback17);
            this.llPurchaseContainer.setOnClickListener(mCallback16);
            this.tvLogin.setOnClickListener(mCallback15);
            this.tvSettings.setOnClickListener(mCallback18);
            this.viewHistoryMore.setOnClickListener(mCallback20);
            this.viewLoginClickArea.setOnClickListener(mCallback13);
            this.viewSubscriptionMore.setOnClickListener(mCallback19);
            this.viewVipInfoClickArea.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Empty history hides the history list; non-empty or unknown shows it.
            this.rvHistory.setVisibility(vmHistoryDataEmptyGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The subscription list follows the same rule from its own flag.
            this.rvSubscription.setVisibility(vmSubscriptionDataEmptyGONEViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with in the constructor, from 1 to
        // 10; every case passes the clicked view to the current handler.
        switch(sourceId) {
            // Source 1 comes from ivAvatar through mCallback11.
            case 1: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                // A null handler makes the click do nothing, so clicks that come before setHandler
                // are dropped.
                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 2 comes from viewVipInfoClickArea through mCallback12.
            case 2: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 3 comes from viewLoginClickArea through mCallback13.
            case 3: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 4 comes from llBuyVipContainer through mCallback14.
            case 4: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5 comes from tvLogin through mCallback15.
            case 5: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 6 comes from llPurchaseContainer through mCallback16.
            case 6: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 7 comes from llCouponContainer through mCallback17.
            case 7: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 8 comes from tvSettings through mCallback18.
            case 8: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 9 comes from viewSubscriptionMore through mCallback19.
            case 9: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 10 comes from viewHistoryMore through mCallback20.
            case 10: {
                // localize variables for thread safety
                // handler
                com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



                boolean handlerNonNull = (handler) != (null);
                if (handlerNonNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
