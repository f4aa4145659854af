/*
 * Keeps the album detail header views in step with an AlbumDetailViewModel: seven LiveData values
 * drive the cover image, play state, title, announcer, subscribe state, play count and episode
 * info. Pending work is tracked in one bit mask, mDirtyFlags. Bits 0x1 to 0x40 stand for the seven
 * LiveData sources, 0x80 for a new view model and 0x100 for a full invalidation. setViewModel,
 * invalidateAll and the LiveData callbacks routed through onFieldChange only set bits and request
 * a rebind. executeBindings later takes and clears the mask under the lock, re-reads only the
 * sources whose bits are set, re-registers their observers and then writes only the views those
 * bits affect.
 */
package com.ximalaya.ting.app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;

/**
 * Concrete binding for the port layout; it fills the superclass view fields from the array that
 * mapBindings builds and adds four views that have no public field.
 */
public class FragmentAlbumDetailHeaderBindingPortImpl extends FragmentAlbumDetailHeaderBinding {

    /**
     * Null because no included layout is resolved through include metadata; icBuyTips is instead
     * bound by hand from slot 14 in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view ID to its slot in the bindings array, for views that carry an ID but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ten IDs go to slots 14 to 23. Slots 0 to 13 are filled from the binding tags of views
        // that have expressions, which gives 24 slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_buy_tips, 14);
        sViewsWithIds.put(R.id.iv_album_cover, 15);
        sViewsWithIds.put(R.id.ll_announcer, 16);
        sViewsWithIds.put(R.id.tv_description, 17);
        sViewsWithIds.put(R.id.ll_open_description, 18);
        sViewsWithIds.put(R.id.ll_play_count, 19);
        sViewsWithIds.put(R.id.tv_limit_free, 20);
        sViewsWithIds.put(R.id.tv_play_status_btn, 21);
        sViewsWithIds.put(R.id.ll_subscribe, 22);
        sViewsWithIds.put(R.id.ll_find_similar, 23);
    }
    /**
     * Views with binding expressions but no public field; only executeBindings writes to them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces the value with
     * 0x100 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentAlbumDetailHeaderBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the view tree under root and returns 24 entries indexed by slot; slot
        // 0 is the root ConstraintLayout itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentAlbumDetailHeaderBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 7 is the number of observed LiveData fields, matching localFieldId 0 to 6 in
        // onFieldChange. One view position is passed as null, so that superclass field holds no
        // view for this layout.
        super(bindingComponent, root, 7
                , (com.ximalaya.ting.app.databinding.IncludeAlbumBuyTipsBinding) (((bindings[14]) != null) ? com.ximalaya.ting.app.databinding.IncludeAlbumBuyTipsBinding.bind((android.view.View) bindings[14]) : null)
                , (com.ximalaya.ting.app.widget.MultipleShapeableImageView) bindings[15]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[20]
                , null
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        );
        // Clears the binding tags that mapBindings used to find each bound view; every view read
        // from slots 0 to 13 gets the same treatment below.
        this.ivAnnouncer.setTag(null);
        this.llPlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvAnnouncer.setTag(null);
        this.tvAnnouncerMore.setTag(null);
        this.tvEpisodeInfo.setTag(null);
        this.tvPlayCount.setTag(null);
        this.tvPlayCountIcon.setTag(null);
        this.tvSubscribeTitle.setTag(null);
        this.tvTitle.setTag(null);
        this.vTips.setTag(null);
        // Links root to this binding so that a later lookup on the root view returns this object.
        setRootTag(root);
        // Must come after every field is assigned, because the first full bind reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x100 alone is enough because every mask tested in
            // executeBindings includes 0x100, so each section runs on the next pass.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from any source, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR._all counts as a change, which marks the whole LiveData value as stale. Any other
     * fieldId returns false and sets no bit.
     */
    private boolean onChangeViewModelAnnouncerCover(androidx.lifecycle.LiveData<java.lang.String> ViewModelAnnouncerCover, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsPlayingCurrent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlayingCurrent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAnnouncerTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelAnnouncerTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSubscribe(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSubscribe, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlayCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPlayCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEpisodeInfo(androidx.lifecycle.LiveData<java.lang.String> ViewModelEpisodeInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateLiveDataRegistration. For
        // example, 3 is announcerTitle, which sets bit 0x8. An unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAnnouncerCover((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelIsPlayingCurrent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3:
                return onChangeViewModelAnnouncerTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4:
                return onChangeViewModelIsSubscribe((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelPlayCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelEpisodeInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AlbumDetailViewModel viewModel) {
        // The field is written before the lock is taken. Bit 0x80 is in every section mask, so the
        // next pass re-reads all seven LiveData values from the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Calls the superclass directly, so the rebind is scheduled whatever this class would do
        // with requestRebind.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel, so a caller can tell that the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AlbumDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing together under the lock means a change that arrives during the
            // bind sets fresh bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelAnnouncerCover = null;
        java.lang.String viewModelAnnouncerCoverGetValue = null;
        AlbumDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPlayCount = null;
        java.lang.Boolean viewModelIsSubscribeGetValue = null;
        int viewModelIsSubscribeTvSubscribeTitleAndroidColorTextSecondaryTvSubscribeTitleAndroidColorTextPrimary = 0;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSubscribe = null;
        java.lang.CharSequence viewModelTitleGetValue = null;
        int viewModelIsSubscribeTvSubscribeTitleViewGONE = 0;
        java.lang.String viewModelPlayCountGetValue = null;
        java.lang.CharSequence viewModelAnnouncerTitleGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEpisodeInfo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlayingCurrent = null;
        java.lang.String layoutVGetVisibilityIivAnnouncerAndroidContentDescription = null;
        java.lang.String viewModelIsPlayingCurrentIconPlaybarPauseIconPlay = null;
        java.lang.Boolean viewModelIsPlayingCurrentGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelAnnouncerTitle = null;
        java.lang.String viewModelEpisodeInfoGetValue1 = null;

        // 0x1ff covers all nine tracked bits; with none of them set, the reads are skipped and the
        // writes below also find nothing to do.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is 0x100 or 0x80 or 0x1: a full invalidation, a new view model, or a cover
            // change. Each later section pairs its own bit with the same two.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.announcerCover
                    viewModelAnnouncerCover = viewModel.getAnnouncerCover();
                }
                // Runs even when the LiveData is null, so swapping in a null model or a null
                // getter result removes the observer left from the old source.
                updateLiveDataRegistration(0, viewModelAnnouncerCover);


                if (viewModelAnnouncerCover != null) {
                    // read viewModel.announcerCover.getValue()
                    viewModelAnnouncerCoverGetValue = viewModelAnnouncerCover.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPlayingCurrent
                    viewModelIsPlayingCurrent = viewModel.isPlayingCurrent();
                }
                updateLiveDataRegistration(1, viewModelIsPlayingCurrent);


                if (viewModelIsPlayingCurrent != null) {
                    // read viewModel.isPlayingCurrent.getValue()
                    viewModelIsPlayingCurrentGetValue = viewModelIsPlayingCurrent.getValue();
                }


                // A null Boolean, from a null model, a null LiveData or an unset value, unboxes to
                // false. For example, with no view model the play icon and the second of the two
                // descriptions are chosen.
                viewModelIsPlayingCurrentGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingCurrentGetValue);
                if ((dirtyFlags & 0x182) != 0) {
                    if (viewModelIsPlayingCurrentGetValue) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }


                // Chooses between two fixed content-description strings according to whether the
                // current item is playing.
                layoutVGetVisibilityIivAnnouncerAndroidContentDescription = ((viewModelIsPlayingCurrentGetValue) ? ("暂停播放") : ("立即播放"));
                // Chooses the pause icon-font string while playing and the play icon string
                // otherwise; both come from mboundView11's resources.
                viewModelIsPlayingCurrentIconPlaybarPauseIconPlay = ((viewModelIsPlayingCurrentGetValue) ? mboundView11.getResources().getString(R.string.icon_playbar_pause) : mboundView11.getResources().getString(R.string.icon_play));
            }
            if ((dirtyFlags & 0x184L) != 0) {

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
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.announcerTitle
                    viewModelAnnouncerTitle = viewModel.getAnnouncerTitle();
                }
                updateLiveDataRegistration(3, viewModelAnnouncerTitle);


                if (viewModelAnnouncerTitle != null) {
                    // read viewModel.announcerTitle.getValue()
                    viewModelAnnouncerTitleGetValue1 = viewModelAnnouncerTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSubscribe
                    viewModelIsSubscribe = viewModel.isSubscribe();
                }
                updateLiveDataRegistration(4, viewModelIsSubscribe);


                if (viewModelIsSubscribe != null) {
                    // read viewModel.isSubscribe.getValue()
                    viewModelIsSubscribeGetValue = viewModelIsSubscribe.getValue();
                }


                // As with the playing state, a missing value counts as not subscribed.
                viewModelIsSubscribeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSubscribeGetValue);
                if ((dirtyFlags & 0x190) != 0) {
                    if (viewModelIsSubscribeGetValue) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    }
                }


                // Subscribed hides mboundView12; not subscribed shows it.
                viewModelIsSubscribeTvSubscribeTitleViewGONE = ((viewModelIsSubscribeGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // The subscribe title uses the secondary text colour once subscribed and the
                // primary colour before that, each resolved from tvSubscribeTitle's context.
                viewModelIsSubscribeTvSubscribeTitleAndroidColorTextSecondaryTvSubscribeTitleAndroidColorTextPrimary = ((viewModelIsSubscribeGetValue) ? (getColorFromResource(tvSubscribeTitle, R.color.text_secondary)) : (getColorFromResource(tvSubscribeTitle, R.color.text_primary)));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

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
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.episodeInfo
                    viewModelEpisodeInfo = viewModel.getEpisodeInfo();
                }
                updateLiveDataRegistration(6, viewModelEpisodeInfo);


                if (viewModelEpisodeInfo != null) {
                    // read viewModel.episodeInfo.getValue()
                    viewModelEpisodeInfoGetValue1 = viewModelEpisodeInfo.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Passes the announcer cover string as the image source; the remaining arguments are
            // fixed and do not depend on the view model.
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivAnnouncer, viewModelAnnouncerCoverGetValue, null, null, 0.0F, null, true);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Content description is set only when the build SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.llPlay.setContentDescription(layoutVGetVisibilityIivAnnouncerAndroidContentDescription);
            }
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView11, viewModelIsPlayingCurrentIconPlaybarPauseIconPlay, null);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView12.setVisibility(viewModelIsSubscribeTvSubscribeTitleViewGONE);
            this.tvSubscribeTitle.setTextColor(viewModelIsSubscribeTvSubscribeTitleAndroidColorTextSecondaryTvSubscribeTitleAndroidColorTextPrimary);
        }
        // Runs only on a full invalidation. These four icons do not depend on the view model, so
        // they are set once and are not touched by later LiveData changes.
        if ((dirtyFlags & 0x100L) != 0) {

            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView12, this.mboundView12.getResources().getString(R.string.icon_add), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView5, this.mboundView5.getResources().getString(R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvAnnouncerMore, this.tvAnnouncerMore.getResources().getString(R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvPlayCountIcon, this.tvPlayCountIcon.getResources().getString(R.string.icon_play), null);
        }
        // The androidx setText adapter leaves the TextView untouched when the new text matches the
        // current one, so repeated passes do not reset the text.
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnouncer, viewModelAnnouncerTitleGetValue1);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEpisodeInfo, viewModelEpisodeInfoGetValue1);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayCount, viewModelPlayCountGetValue);
        }
        // A null title from a missing model or LiveData is passed through to the TextView as null.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
    }
}
