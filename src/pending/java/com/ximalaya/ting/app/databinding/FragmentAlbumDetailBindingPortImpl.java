/*
 * Binds an album detail screen layout to an AlbumDetailViewModel, keeping the subscribe button and
 * the play-order toggle in step with four LiveData values. Changes are recorded as bits in
 * mDirtyFlags: 0x1 subscribe tips, 0x2 subscribe content description, 0x4 subscribed state, 0x8
 * ascending order, 0x10 a new view model, and 0x20 a full refresh. Setting the view model or a
 * LiveData update marks bits and requests a rebind. executeBindings later takes and clears those
 * bits, reads only the values whose bits are set, and writes the results to the views.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class FragmentAlbumDetailBindingPortImpl extends FragmentAlbumDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 8–14 of the bindings array; these views have ids but no binding
        // expressions, while slots 0–7 are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cdl_coordinator, 8);
        sViewsWithIds.put(R.id.abl_album_detail, 9);
        sViewsWithIds.put(R.id.fcv_album_detail_header, 10);
        sViewsWithIds.put(R.id.ll_pick, 11);
        sViewsWithIds.put(R.id.ll_subscribe, 12);
        sViewsWithIds.put(R.id.rv_album_detail, 13);
        sViewsWithIds.put(R.id.fl_play_bar_container, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    /**
     * Starts with every bit set, and the constructor then replaces it through invalidateAll, so
     * the first executeBindings always refreshes everything.
     */
    private long mDirtyFlags = -1L;

    public FragmentAlbumDetailBindingPortImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each index from 0 to 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumDetailBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching local field ids 0–3 in
        // onFieldChange; each null leaves that base-class view field empty for this layout.
        super(bindingComponent, root, 4
            , (AppBarLayout) bindings[9]
            , (CoordinatorLayout) bindings[8]
            , null
            , (FrameLayout) bindings[10]
            , (FragmentContainerView) bindings[14]
            , null
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (RecyclerView) bindings[13]
            , null
            , null
            , (TextView) bindings[7]
            , null
            , (TextView) bindings[6]
            );
        // Clearing the tags that were used to locate views during mapping stops them from being
        // matched again as bound views.
        this.llOrder.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvGoTop.setTag(null);
        this.tvSubscribe.setTag(null);
        setRootTag(root);
        // Schedules the first full bind once the views are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x20 is part of every mask tested in
                // executeBindings, so any pending bits are already covered.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single LiveData change, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.viewModel returns false, which tells the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AlbumDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlbumDetailViewModel viewModel) {
        // The field is written before the flag is raised, so a rebind that sees 0x10 reads the new
        // model. 0x10 is inside masks 0x31, 0x32, 0x34 and 0x38, so all four LiveData values are
        // re-read, but the 0x20 icon block is not rerun.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, so
        // each case gets the LiveData type registered at that index. Unknown ids return false and
        // trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubscribeTips((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubscribeContentDescription((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSubscribe((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsAsc((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubscribeTips(LiveData<String> viewModelSubscribeTips, int fieldId) {
        // A LiveData change arrives as BR._all. Any other field id is ignored and returns false,
        // so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscribeContentDescription(LiveData<String> viewModelSubscribeContentDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubscribe(LiveData<Boolean> viewModelIsSubscribe, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAsc(MutableLiveData<Boolean> viewModelIsAsc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that lands after this point
        // sets fresh bits and causes a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSubscribeTipsGetValue = null;
        LiveData<String> viewModelSubscribeTips = null;
        LiveData<String> viewModelSubscribeContentDescription = null;
        String viewModelSubscribeContentDescriptionGetValue = null;
        LiveData<Boolean> viewModelIsSubscribe = null;
        boolean viewModelIsSubscribeGetValue = false;
        MutableLiveData<Boolean> viewModelIsAsc = null;
        boolean viewModelIsAscGetValue = false;
        AlbumDetailViewModel viewModel = mViewModel;
        int subscribeTextColor = 0;
        int addIconVisibility = 0;
        String orderIcon = null;
        String orderContentDescription = null;
        String orderText = null;

        // 0x3f is the union of the six state bits, so the compute phase is skipped when only bits
        // outside that range are set.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means a full refresh, a new view model, or a change to the subscribe tips.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelSubscribeTips = viewModel.getSubscribeTips();
                }
                // Called even when the view model is null. Registering null drops the observer on
                // a previously bound LiveData, so a replaced view model stops triggering updates.
                updateLiveDataRegistration(0, viewModelSubscribeTips);

                if (viewModelSubscribeTips != null) {
                    viewModelSubscribeTipsGetValue = viewModelSubscribeTips.getValue();
                }
            }

            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelSubscribeContentDescription = viewModel.getSubscribeContentDescription();
                }
                updateLiveDataRegistration(1, viewModelSubscribeContentDescription);

                if (viewModelSubscribeContentDescription != null) {
                    viewModelSubscribeContentDescriptionGetValue = viewModelSubscribeContentDescription.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelIsSubscribe = viewModel.isSubscribe();
                }
                updateLiveDataRegistration(2, viewModelIsSubscribe);

                // safeUnbox turns a null LiveData or a null value into false, so a missing view
                // model shows the not-subscribed look with the add icon visible.
                viewModelIsSubscribeGetValue = ViewDataBinding.safeUnbox(viewModelIsSubscribe != null ? viewModelIsSubscribe.getValue() : null);

                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsSubscribeGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // subscribed: secondary text color and the add icon hidden
                    subscribeTextColor = ((viewModelIsSubscribeGetValue) ? (getColorFromResource(tvSubscribe, R.color.text_secondary)) : (getColorFromResource(tvSubscribe, R.color.text_primary)));
                    // Colors are read through tvSubscribe's resources, so they follow that view's
                    // context and theme.
                    addIconVisibility = ((viewModelIsSubscribeGetValue) ? (View.GONE) : (View.VISIBLE));
            }

            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelIsAsc = viewModel.isAsc();
                }
                updateLiveDataRegistration(3, viewModelIsAsc);

                // A null value again unboxes to false, which selects the reverse-order icon and
                // the reverse-order text.
                viewModelIsAscGetValue = ViewDataBinding.safeUnbox(viewModelIsAsc != null ? viewModelIsAsc.getValue() : null);

                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsAscGetValue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // Example: isAsc true gives icon_order and the text player_play_in_order, but
                    // the content description player_play_in_reverse. With false, all three swap.
                    orderIcon = mboundView3.getResources().getString((viewModelIsAscGetValue) ? R.string.icon_order : R.string.icon_reverse_order);
                    orderContentDescription = ((viewModelIsAscGetValue) ? llOrder.getResources().getString(R.string.player_play_in_reverse) : llOrder.getResources().getString(R.string.player_play_in_order));
                    orderText = ((viewModelIsAscGetValue) ? mboundView4.getResources().getString(R.string.player_play_in_order) : mboundView4.getResources().getString(R.string.player_play_in_reverse));
            }
        }
        // The apply phase retests the same masks as the compute phase, so a view is written only
        // when its source value was recomputed in this pass.
        if ((dirtyFlags & 0x38L) != 0) {

            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.llOrder.setContentDescription(orderContentDescription);
            }
            TextViewBindingAdapter.loadIconFont(this.mboundView3, orderIcon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, orderText);
        }
        // The three icon fonts are fixed strings, so they are applied only on a full refresh
        // (0x20) and not when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

                TextViewBindingAdapter.loadIconFont(this.mboundView1, mboundView1.getResources().getString(R.string.icon_total), null);
                TextViewBindingAdapter.loadIconFont(this.mboundView5, mboundView5.getResources().getString(R.string.icon_add), null);
                TextViewBindingAdapter.loadIconFont(this.tvGoTop, tvGoTop.getResources().getString(R.string.icon_aim), null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Visibility of the add icon and the color of the subscribe text both come from the
            // subscribed state computed above.
            this.mboundView5.setVisibility(addIconVisibility);
            this.tvSubscribe.setTextColor(subscribeTextColor);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.tvSubscribe.setContentDescription(viewModelSubscribeContentDescriptionGetValue);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null tips value, such as when there is no view model, is passed straight to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscribe, viewModelSubscribeTipsGetValue);
        }
    }
}
