/*
 * Keeps an album detail header in step with an AlbumDetailViewModel. The constructor resolves the
 * header's views into numbered slots. setViewModel and the LiveData change callbacks set bits in
 * mDirtyFlags, and executeBindings later reads the view model and writes text, icon fonts,
 * colours, visibility and images to the views. Bits 0x1 through 0x100 stand for the nine observed
 * LiveData fields in localFieldId order, 0x200 for a new view model and 0x400 for a full
 * invalidation. Every read and write of mDirtyFlags happens under synchronized(this), and
 * executeBindings takes and clears the flags in one step.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;

public class FragmentAlbumSpatialDetailHeaderBindingPortImpl extends FragmentAlbumSpatialDetailHeaderBinding {

    /**
     * Null, so no included layouts are registered here; the single include in slot 18 is bound by
     * hand in the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 18 to 28 of the 29-slot bindings array that mapBindings fills;
     * slots 0 to 17 are resolved without this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_buy_tips, 18);
        sViewsWithIds.put(R.id.v_spatial_up_shadow, 19);
        sViewsWithIds.put(R.id.v_spatial_down_shadow, 20);
        sViewsWithIds.put(R.id.tv_description, 21);
        sViewsWithIds.put(R.id.ll_open_description, 22);
        sViewsWithIds.put(R.id.ll_play_count, 23);
        sViewsWithIds.put(R.id.ll_announcer, 24);
        sViewsWithIds.put(R.id.tv_limit_free, 25);
        sViewsWithIds.put(R.id.tv_play_status_btn, 26);
        sViewsWithIds.put(R.id.ll_subscribe, 27);
        sViewsWithIds.put(R.id.ll_find_similar, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the play or pause icon font, chosen from isPlayingCurrent.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Shows the add icon, hidden once isSubscribe is true.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Gets a fixed right-arrow icon font, written only on a full invalidation.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x400.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root once and returns a 29-element array indexed by slot, which the
     * private constructor unpacks.
     */
    public FragmentAlbumSpatialDetailHeaderBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super matches the nine localFieldIds, 0 to 8, handled in onFieldChange. Slot
     * 18 is bound as IncludeAlbumBuyTipsBinding when present and is null otherwise. One view
     * argument is passed as null instead of being taken from the array.
     */
    private FragmentAlbumSpatialDetailHeaderBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , bindings[18] != null ? com.ximalaya.ting.app.databinding.IncludeAlbumBuyTipsBinding.bind((android.view.View) bindings[18]) : null
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , null
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        this.ivAlbumCover.setTag(null);
        this.ivAnnouncer.setTag(null);
        this.ivSpatialType.setTag(null);
        this.llPlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvAnnouncer.setTag(null);
        this.tvAnnouncerMore.setTag(null);
        this.tvCollapse.setTag(null);
        this.tvEpisodeInfo.setTag(null);
        this.tvPlayCount.setTag(null);
        this.tvPlayCountIcon.setTag(null);
        this.tvSubscribeTitle.setTag(null);
        this.tvTitle.setTag(null);
        this.vSpatialType.setTag(null);
        this.vTips.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then schedules the first
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Every mask tested in executeBindings contains 0x400,
                // so this one bit selects every block, including the constant icon writes.
                mDirtyFlags = 0x400L;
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
            if (BR.viewModel == variableId) {
                setViewModel((com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel ViewModel) {
        // Sets 0x200, which every view-model block in executeBindings includes, so all nine
        // LiveData fields are fetched again and re-registered against the new model. A null model
        // leaves every value at its default, so the texts are set to null, vSpatialType is hidden,
        // the play icon shows, and the add icon shows in text_primary.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateLiveDataRegistration, so
        // case n marks bit 1 << n. For example, a change in the episode info LiveData (id 7) sets
        // 0x80. Ids outside 0 to 8 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAnnouncerCover((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlayingCurrent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelAnnouncerTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelSpatialType((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelIsSubscribe((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPlayCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEpisodeInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelSpatialBackground((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the field dirty; any other fieldId is ignored and reports
     * false. The handlers below have the same shape, each with its own bit.
     */
    private boolean onChangeViewModelAnnouncerCover(androidx.lifecycle.LiveData<java.lang.String> ViewModelAnnouncerCover, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsPlayingCurrent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlayingCurrent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAnnouncerTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelAnnouncerTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSpatialType(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSpatialType, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsSubscribe(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSubscribe, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPlayCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPlayCount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEpisodeInfo(androidx.lifecycle.LiveData<java.lang.String> ViewModelEpisodeInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Takes a MediatorLiveData, matching what getSpatialBackground returns, but marks its bit
     * 0x100 the same way as the others.
     */
    private boolean onChangeViewModelSpatialBackground(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelSpatialBackground, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A callback that fires while the views
        // are being written sets fresh bits, and the next rebind handles them instead of losing
        // them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts as null, false or 0, so a null view model or LiveData falls through to
        // these defaults in the write blocks below.
        int viewModelSpatialTypeGetValueViewGONEViewVISIBLE = 0;
        int viewModelIsSubscribeViewGONEViewVISIBLE = 0;
        com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelSpatialBackgroundGetValue = null;
        boolean viewModelIsPlayingCurrentBooleanValueUnbox = false;
        java.lang.CharSequence viewModelTitleGetValue = null;
        java.lang.String viewModelAnnouncerCoverGetValue = null;
        java.lang.CharSequence viewModelAnnouncerTitleGetValue = null;
        int viewModelIsSubscribeViewTEXTCOLOR1 = 0;
        java.lang.Integer viewModelSpatialTypeGetValue = null;
        java.lang.Boolean viewModelIsSubscribeGetValue = null;
        java.lang.String viewModelPlayCountGetValue = null;
        java.lang.String viewModelEpisodeInfoGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlayingCurrent = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelSpatialBackground = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAnnouncerCover = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPlayCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSpatialType = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSubscribe = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEpisodeInfo = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelAnnouncerTitle = null;
        java.lang.String mboundView15AndroidStringIconPlaybarPausemboundView15AndroidStringIconPlay = null;
        java.lang.Boolean viewModelIsPlayingCurrentGetValue = null;
        java.lang.String viewModelIsPlayingCurrentContentDescription = null;

        // Mask 0x602 is full invalidation, a new view model or an isPlayingCurrent change (0x400 |
        // 0x200 | 0x2).
        if ((dirtyFlags & 0x602L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isPlayingCurrent()
                    viewModelIsPlayingCurrent = viewModel.isPlayingCurrent();
                }
                // Points slot 1 at the LiveData now returned, replacing any earlier one. Null, as
                // happens when viewModel is null, leaves the slot observing nothing.
                updateLiveDataRegistration(1, viewModelIsPlayingCurrent);


                if (viewModelIsPlayingCurrent != null) {
                    // read viewModel.isPlayingCurrent().getValue()
                    viewModelIsPlayingCurrentGetValue = viewModelIsPlayingCurrent.getValue();
                }
                // read ViewModel.isPlayingCurrent().getValue()
                viewModelIsPlayingCurrentBooleanValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingCurrentGetValue);
            if((dirtyFlags & 0x602L) != 0) {
                if(viewModelIsPlayingCurrentBooleanValueUnbox) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }


                // read ViewModel.isPlayingCurrent().getValue() ? @string/icon_playbar_pause : @string/icon_play
                mboundView15AndroidStringIconPlaybarPausemboundView15AndroidStringIconPlay = viewModelIsPlayingCurrentBooleanValueUnbox ? mboundView15.getResources().getString(R.string.icon_playbar_pause) : mboundView15.getResources().getString(R.string.icon_play);
                // The flag comes from safeUnbox, so a null LiveData or value counts as false.
                // false picks icon_play and the second fixed description; true picks
                // icon_playbar_pause and the first.
                viewModelIsPlayingCurrentContentDescription = viewModelIsPlayingCurrentBooleanValueUnbox ? "\u6682\u505c\u64ad\u653e" : "\u7acb\u5373\u64ad\u653e";
        }
        // Mask 0x700 is invalidation, a new view model or a spatialBackground change; the value is
        // written to ivAlbumCover near the end.
        if ((dirtyFlags & 0x700L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getSpatialBackground()
                    viewModelSpatialBackground = viewModel.getSpatialBackground();
                }
                updateLiveDataRegistration(8, viewModelSpatialBackground);


                if (viewModelSpatialBackground != null) {
                    // read viewModel.getSpatialBackground().getValue()
                    viewModelSpatialBackgroundGetValue = viewModelSpatialBackground.getValue();
                }
        }
        // Mask 0x601 covers the announcer cover (bit 0x1), registered as slot 0 and later loaded
        // into ivAnnouncer.
        if ((dirtyFlags & 0x601L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getAnnouncerCover()
                    viewModelAnnouncerCover = viewModel.getAnnouncerCover();
                }
                updateLiveDataRegistration(0, viewModelAnnouncerCover);


                if (viewModelAnnouncerCover != null) {
                    // read viewModel.getAnnouncerCover().getValue()
                    viewModelAnnouncerCoverGetValue = viewModelAnnouncerCover.getValue();
                }
        }
        // Title text (bit 0x4, slot 2), applied to tvTitle in the last block.
        if ((dirtyFlags & 0x604L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        // Announcer name (bit 0x8, slot 3), applied to tvAnnouncer.
        if ((dirtyFlags & 0x608L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getAnnouncerTitle()
                    viewModelAnnouncerTitle = viewModel.getAnnouncerTitle();
                }
                updateLiveDataRegistration(3, viewModelAnnouncerTitle);


                if (viewModelAnnouncerTitle != null) {
                    // read viewModel.getAnnouncerTitle().getValue()
                    viewModelAnnouncerTitleGetValue = viewModelAnnouncerTitle.getValue();
                }
        }
        // Spatial type (bit 0x10, slot 4). The same Integer drives both ivSpatialType's image and
        // vSpatialType's visibility.
        if ((dirtyFlags & 0x610L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getSpatialType()
                    viewModelSpatialType = viewModel.getSpatialType();
                }
                updateLiveDataRegistration(4, viewModelSpatialType);


                if (viewModelSpatialType != null) {
                    // read viewModel.getSpatialType().getValue()
                    viewModelSpatialTypeGetValue = viewModelSpatialType.getValue();
                }


                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelSpatialTypeGetValue == null) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }


                // read (ViewModel.getSpatialType().getValue()) == (null) ? View.GONE : View.VISIBLE
                viewModelSpatialTypeGetValueViewGONEViewVISIBLE = ((viewModelSpatialTypeGetValue) == (null)) ? View.GONE : View.VISIBLE;
        }
        // Subscribe state (bit 0x20, slot 5) decides both a text colour and a visibility.
        if ((dirtyFlags & 0x620L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isSubscribe()
                    viewModelIsSubscribe = viewModel.isSubscribe();
                }
                updateLiveDataRegistration(5, viewModelIsSubscribe);


                if (viewModelIsSubscribe != null) {
                    // read viewModel.isSubscribe().getValue()
                    viewModelIsSubscribeGetValue = viewModelIsSubscribe.getValue();
                }


                // safeUnbox maps a null value to false. false gives text_primary for
                // tvSubscribeTitle and a visible mboundView16; true gives text_secondary and hides
                // mboundView16.
                boolean ViewModelIsSubscribeGetValueViewTEXTCOLOR1VBooleanValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSubscribeGetValue);
                if((dirtyFlags & 0x620L) != 0) {
                    if(ViewModelIsSubscribeGetValueViewTEXTCOLOR1VBooleanValueUnbox) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read ViewModel.isSubscribe().getValue() ? @color/text_secondary : @color/text_primary
                viewModelIsSubscribeViewTEXTCOLOR1 = (ViewModelIsSubscribeGetValueViewTEXTCOLOR1VBooleanValueUnbox) ? getColorFromResource(tvSubscribeTitle, R.color.text_secondary) : getColorFromResource(tvSubscribeTitle, R.color.text_primary);
                // read ViewModel.isSubscribe().getValue() ? View.GONE : View.VISIBLE
                viewModelIsSubscribeViewGONEViewVISIBLE = (ViewModelIsSubscribeGetValueViewTEXTCOLOR1VBooleanValueUnbox) ? View.GONE : View.VISIBLE;
        }
        // Play count string (bit 0x40, slot 6), passed through to tvPlayCount unchanged.
        if ((dirtyFlags & 0x640L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getPlayCount()
                    viewModelPlayCount = viewModel.getPlayCount();
                }
                updateLiveDataRegistration(6, viewModelPlayCount);


                if (viewModelPlayCount != null) {
                    // read viewModel.getPlayCount().getValue()
                    viewModelPlayCountGetValue = viewModelPlayCount.getValue();
                }
        }
        // Episode info string (bit 0x80, slot 7), passed through to tvEpisodeInfo unchanged.
        if ((dirtyFlags & 0x680L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getEpisodeInfo()
                    viewModelEpisodeInfo = viewModel.getEpisodeInfo();
                }
                updateLiveDataRegistration(7, viewModelEpisodeInfo);


                if (viewModelEpisodeInfo != null) {
                    // read viewModel.getEpisodeInfo().getValue()
                    viewModelEpisodeInfoGetValue = viewModelEpisodeInfo.getValue();
                }
        }
        // View writes start here. Each block tests the same mask as the read block that fed it, so
        // a view is touched only when its input, the view model or the whole binding was
        // invalidated.
        if ((dirtyFlags & 0x601L) != 0) {
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivAnnouncer, viewModelAnnouncerCoverGetValue, null, null, 0.0f, null, true);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivSpatialType, viewModelSpatialTypeGetValue, null, null, 0.0f, null, null);
            this.vSpatialType.setVisibility(viewModelSpatialTypeGetValueViewGONEViewVISIBLE);
        }
        // The play button's content description and icon are updated together, both from the one
        // unboxed isPlayingCurrent value.
        if ((dirtyFlags & 0x602L) != 0) {
            if (getBuildSdkInt() >= 4) {
                llPlay.setContentDescription(viewModelIsPlayingCurrentContentDescription);
            }
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView15, mboundView15AndroidStringIconPlaybarPausemboundView15AndroidStringIconPlay, null);
        }
        // These icon fonts depend on no view model data, so only a full invalidation (0x400)
        // writes them; setViewModel alone does not.
        if ((dirtyFlags & 0x400L) != 0) {
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView16, mboundView16.getResources().getString(R.string.icon_add), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView6, mboundView6.getResources().getString(R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvAnnouncerMore, tvAnnouncerMore.getResources().getString(R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvCollapse, tvCollapse.getResources().getString(R.string.icon_left), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvPlayCountIcon, tvPlayCountIcon.getResources().getString(R.string.icon_play), null);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayCount, viewModelPlayCountGetValue);
        }
        // Visibility and colour come from one subscribe value, so the add icon and the title
        // colour always change together.
        if ((dirtyFlags & 0x620L) != 0) {
            this.mboundView16.setVisibility(viewModelIsSubscribeViewGONEViewVISIBLE);
            this.tvSubscribeTitle.setTextColor(viewModelIsSubscribeViewTEXTCOLOR1);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnouncer, viewModelAnnouncerTitleGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEpisodeInfo, viewModelEpisodeInfoGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // ivAlbumCover is fed from spatialBackground, and image_cover_placeholder is resolved
            // as a drawable on each pass and passed along with the URL.
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivAlbumCover, viewModelSpatialBackgroundGetValue, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAlbumCover.getContext(), R.drawable.image_cover_placeholder), 0.0f, null, null);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
    }
}
