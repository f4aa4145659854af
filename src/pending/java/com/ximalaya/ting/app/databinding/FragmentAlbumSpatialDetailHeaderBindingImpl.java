/*
 * Binds an album detail header layout to an AlbumDetailViewModel, whose six LiveData values drive
 * the announcer image, the play button icon and content description, the subscribe button styling
 * and three text views. Pending work is kept as bits in mDirtyFlags. LiveData change callbacks,
 * setViewModel and invalidateAll each set bits under the instance lock and lead to a rebind
 * request. executeBindings then takes and clears the bits, re-reads and re-registers only the
 * affected LiveData, and writes the results to the views.
 */
package com.ximalaya.ting.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;
import com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

/**
 * Each bit of mDirtyFlags stands for one source: 0x1 announcerCover, 0x2 isPlayingCurrent, 0x4
 * title, 0x8 announcerTitle, 0x10 isSubscribe, 0x20 playCount, 0x40 the view model reference and
 * 0x80 a full refresh.
 */
public class FragmentAlbumSpatialDetailHeaderBindingImpl extends FragmentAlbumSpatialDetailHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views reached only by id to slots 13 to 20 of the bindings array, which
        // follow the bound views in slots 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_album_cover, 13);
        sViewsWithIds.put(R.id.tv_limit_free, 14);
        sViewsWithIds.put(R.id.ll_play_count, 15);
        sViewsWithIds.put(R.id.tv_line, 16);
        sViewsWithIds.put(R.id.tv_play_status_btn, 17);
        sViewsWithIds.put(R.id.ll_find_similar, 18);
        sViewsWithIds.put(R.id.tv_description, 19);
        sViewsWithIds.put(R.id.ll_open_description, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bound views without ids stay private here. Views 11 and 12 get fixed icons, view 7 shows the
     * play or pause icon, and view 9 shows the add icon, hidden once subscribed.
     */
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;

    public FragmentAlbumSpatialDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 21 is the highest slot index, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumSpatialDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, which are LiveData slots 0 to 5 in
        // onFieldChange. Parent view fields that have no slot in this layout receive null.
        super(bindingComponent, root, 6
            , null
            , (View) bindings[13]
            , (ImageView) bindings[4]
            , null
            , null
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[5]
            , null
            , null
            , (TextView) bindings[19]
            , null
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , null
            , null
            , null
            , null
            );
        // These tags only served to locate the views during mapBindings, so they are cleared once
        // the views are captured.
        this.ivAnnouncer.setTag(null);
        this.llPlay.setTag(null);
        this.llSubscribe.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAnnouncer.setTag(null);
        this.tvPlayCount.setTag(null);
        this.tvPlayCountIcon.setTag(null);
        this.tvSubscribeTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs before any view model is set, so the first pass binds every view with null values,
        // the not-playing and not-subscribed states, and the fixed icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask used by executeBindings, so every section runs. It is also
                // the only bit that applies the fixed icons.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the view model bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable here; any other id returns false so the caller knows it
        // was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((AlbumDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlbumDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every LiveData mask (0xc1 through 0xe0), so all six values are re-read
            // and re-registered against the new view model. The fixed icons, which need 0x80, are
            // not reapplied.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration, and id n sets bit 1<<n.
        // For example, playCount in slot 5 sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAnnouncerCover((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlayingCurrent((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((LiveData<CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelAnnouncerTitle((LiveData<CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelIsSubscribe((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelPlayCount((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAnnouncerCover(LiveData<String> ViewModelAnnouncerCover, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true, which lets the base
        // class schedule a rebind. Any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlayingCurrent(LiveData<Boolean> ViewModelIsPlayingCurrent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<CharSequence> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnnouncerTitle(LiveData<CharSequence> ViewModelAnnouncerTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubscribe(LiveData<Boolean> ViewModelIsSubscribe, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayCount(LiveData<String> ViewModelPlayCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumDetailViewModel viewModel = mViewModel;
        String viewModelPlayCountGetValue = null;
        int mboundView9Visibility = 0;
        CharSequence viewModelTitleGetValue = null;
        int tvSubscribeTitleTextColor = 0;
        String viewModelAnnouncerCoverGetValue = null;
        String mboundView7Icon = null;
        String llPlayContentDescription = null;
        Drawable llSubscribeBackground = null;
        CharSequence viewModelAnnouncerTitleGetValue = null;

        // 0xff covers every source bit, 0x1 through 0x80.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc1 is the full refresh bit 0x80, plus the view model bit 0x40, plus announcerCover
            // 0x1. Any of the three re-reads the cover.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<String> viewModelAnnouncerCover = null;
                if (viewModel != null) {
                    // read viewModel.announcerCover
                    viewModelAnnouncerCover = viewModel.getAnnouncerCover();
                }
                // Registers the current LiveData in slot 0, replacing any earlier one, so its
                // later changes come back through onFieldChange case 0. A null value leaves the
                // slot unobserved.
                updateLiveDataRegistration(0, viewModelAnnouncerCover);

                if (viewModelAnnouncerCover != null) {
                    // read viewModel.announcerCover.getValue()
                    viewModelAnnouncerCoverGetValue = viewModelAnnouncerCover.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Boolean> viewModelIsPlayingCurrent = null;
                if (viewModel != null) {
                    // read viewModel.isPlayingCurrent
                    viewModelIsPlayingCurrent = viewModel.isPlayingCurrent();
                }
                updateLiveDataRegistration(1, viewModelIsPlayingCurrent);

                // safeUnbox turns a missing view model or unset value into false, so the
                // not-playing icon and description are shown.
                boolean viewModelIsPlayingCurrentGetValue = ViewDataBinding.safeUnbox(viewModelIsPlayingCurrent != null ? viewModelIsPlayingCurrent.getValue() : null);
                if (viewModelIsPlayingCurrentGetValue) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }

                // True picks the pause icon and false the play icon. Both are resource strings
                // read through the icon view's resources.
                mboundView7Icon = viewModelIsPlayingCurrentGetValue ? mboundView7.getResources().getString(R.string.icon_playbar_pause) : mboundView7.getResources().getString(R.string.icon_play);
                // content description of the play button: "pause playback" while playing, otherwise "play now"
                llPlayContentDescription = viewModelIsPlayingCurrentGetValue ? "\u6682\u505c\u64ad\u653e" : "\u7acb\u5373\u64ad\u653e";
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<CharSequence> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<CharSequence> viewModelAnnouncerTitle = null;
                if (viewModel != null) {
                    // read viewModel.announcerTitle
                    viewModelAnnouncerTitle = viewModel.getAnnouncerTitle();
                }
                updateLiveDataRegistration(3, viewModelAnnouncerTitle);

                if (viewModelAnnouncerTitle != null) {
                    // read viewModel.announcerTitle.getValue()
                    viewModelAnnouncerTitleGetValue = viewModelAnnouncerTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Boolean> viewModelIsSubscribe = null;
                if (viewModel != null) {
                    // read viewModel.isSubscribe
                    viewModelIsSubscribe = viewModel.isSubscribe();
                }
                updateLiveDataRegistration(4, viewModelIsSubscribe);

                // A null or unset value unboxes to false, giving the not-subscribed styling.
                boolean viewModelIsSubscribeGetValue = ViewDataBinding.safeUnbox(viewModelIsSubscribe != null ? viewModelIsSubscribe.getValue() : null);
                if (viewModelIsSubscribeGetValue) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                }

                // Subscribed gives the secondary text color, the subscribed background and a
                // hidden add icon. Otherwise the title uses the main style color, the subscribe
                // background and a visible add icon.
                tvSubscribeTitleTextColor = getColorFromResource(tvSubscribeTitle, viewModelIsSubscribeGetValue ? R.color.text_secondary : R.color.main_style);
                llSubscribeBackground = AppCompatResources.getDrawable(llSubscribe.getContext(), viewModelIsSubscribeGetValue ? R.drawable.shape_bg_album_detail_subscribed : R.drawable.shape_bg_album_detail_subscribe);
                mboundView9Visibility = viewModelIsSubscribeGetValue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<String> viewModelPlayCount = null;
                if (viewModel != null) {
                    // read viewModel.playCount
                    viewModelPlayCount = viewModel.getPlayCount();
                }
                updateLiveDataRegistration(5, viewModelPlayCount);

                if (viewModelPlayCount != null) {
                    // read viewModel.playCount.getValue()
                    viewModelPlayCountGetValue = viewModelPlayCount.getValue();
                }
            }
        }

        // Write masks repeat the read masks, so a view is written only when its value was computed
        // in this pass. Otherwise the null and 0 defaults of the locals would overwrite current
        // content.
        if ((dirtyFlags & 0xc1L) != 0) {
            ImageViewBindingAdapter.loadImage(ivAnnouncer, viewModelAnnouncerCoverGetValue, null, null, 0.0F, null, true);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // setContentDescription exists from API level 4, so older builds skip it.
            if (getBuildSdkInt() >= 4) {
                llPlay.setContentDescription(llPlayContentDescription);
            }
            TextViewBindingAdapter.loadIconFont(mboundView7, mboundView7Icon, null);
        }
        // All three subscribe-dependent properties come from one boolean and are always written
        // together.
        if ((dirtyFlags & 0xd0L) != 0) {
            ViewBindingAdapter.setBackground(llSubscribe, llSubscribeBackground);
            this.mboundView9.setVisibility(mboundView9Visibility);
            this.tvSubscribeTitle.setTextColor(tvSubscribeTitleTextColor);
        }
        // Fixed icons change only on a full refresh, never because the view model or its values
        // change.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.loadIconFont(mboundView11, mboundView11.getResources().getString(R.string.icon_file_search), null);
            TextViewBindingAdapter.loadIconFont(mboundView12, mboundView12.getResources().getString(R.string.icon_right), null);
            TextViewBindingAdapter.loadIconFont(mboundView9, mboundView9.getResources().getString(R.string.icon_add), null);
            TextViewBindingAdapter.loadIconFont(tvPlayCountIcon, tvPlayCountIcon.getResources().getString(R.string.icon_play), null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The fully qualified androidx adapter is used because the imported
            // TextViewBindingAdapter has the same simple name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnouncer, viewModelAnnouncerTitleGetValue);
        }
        // When the view model is null, this writes a null play count to the view.
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayCount, viewModelPlayCountGetValue);
        }
        // Title is written last, but each write depends only on its own mask, so the order of
        // these blocks does not matter.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
