/*
 * Binds an album-detail header layout to an AlbumDetailViewModel. It observes six LiveData values
 * (cover, playing state, title, announcer title, subscribe state, play count) and pushes them into
 * the views. Each source owns one bit in mDirtyFlags: bits 0x1 to 0x20 are the six LiveData
 * values, 0x40 is the view model itself, and 0x80 is a full refresh. Value changes and
 * setViewModel set bits under a lock and request a rebind. executeBindings then takes and clears
 * the bits, reads only the dirty sources, and updates only the views that depend on them.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;

/**
 * Holds the views the base binding does not expose as fields, plus the dirty-bit bookkeeping that
 * decides which views a bind pass touches.
 */
public class FragmentAlbumDetailHeaderBindingImpl extends FragmentAlbumDetailHeaderBinding {

    /**
     * Stays null because the layout is bound without included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 20 of the bindings array, so mapBindings can also collect views
     * that carry no binding expression; slots 0 to 12 are found by the data-binding tags placed on
     * the layout views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_album_cover, 13);
        sViewsWithIds.put(R.id.tv_limit_free, 14);
        sViewsWithIds.put(R.id.ll_play_count, 15);
        sViewsWithIds.put(R.id.tv_line, 16);
        sViewsWithIds.put(R.id.tv_play_status_btn, 17);
        sViewsWithIds.put(R.id.ll_find_similar, 18);
        sViewsWithIds.put(R.id.tv_description, 19);
        sViewsWithIds.put(R.id.ll_open_description, 20);
    }
    /**
     * Root and text views that take a binding expression but have no field in the base class are
     * kept here, indexed by their slot in the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    public FragmentAlbumDetailHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, one entry for each slot 0 to 20 used below and in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observer slots, matching local field ids 0 to 5 in onFieldChange
        // and updateLiveDataRegistration; each null stands for a base-class field with no view in
        // this layout.
        super(bindingComponent, root, 6
            , null
            , (com.ximalaya.ting.app.widget.MultipleShapeableImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , null
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , null
            , (android.widget.TextView) bindings[19]
            , null
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , null
            );
        // Clears the data-binding tags that mapBindings used to locate these views, so the tag
        // slot is free once the views are resolved.
        this.ivAnnouncer.setTag(null);
        this.llPlay.setTag(null);
        this.llSubscribe.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAnnouncer.setTag(null);
        this.tvPlayCount.setTag(null);
        this.tvPlayCountIcon.setTag(null);
        this.tvSubscribeTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views show view-model data
        // even before any LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x80 is part of every mask tested in
                // executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0 and 0x80 itself), so a full
                // refresh already covers any pending bits.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; for any other id the value is ignored and false tells the
        // caller this layout has no such variable.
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
    public void setViewModel(@Nullable AlbumDetailViewModel ViewModel) {
        // The field is written before the bit is set, so a rebind triggered by the bit always sees
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in each per-value mask, so swapping the model re-reads all six LiveData
            // and re-registers observers on the new instances, but skips the 0x80-only icon block.
            mDirtyFlags |= 0x40L;
        }
        // Lets anyone observing this binding's own properties hear that the view-model variable
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the local field ids passed to updateLiveDataRegistration in
        // executeBindings; for example, a new value on the title LiveData arrives as id 2 and sets
        // bit 0x4.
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
                return onChangeViewModelIsSubscribe((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelPlayCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 5 belong to no observed value here, so nothing is marked dirty and no
        // rebind is asked for.
        return false;
    }
    private boolean onChangeViewModelAnnouncerCover(androidx.lifecycle.LiveData<java.lang.String> ViewModelAnnouncerCover, int fieldId) {
        // LiveData changes arrive with BR._all; only that id marks the value dirty, and returning
        // true tells the caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlayingCurrent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlayingCurrent, int fieldId) {
        // Sets the playing-state bit 0x2, which is picked up by the 0xc2 masks in the read and
        // apply phases.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        // Sets 0x4, tested by the 0xc4 masks that refresh tvTitle.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnnouncerTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelAnnouncerTitle, int fieldId) {
        // Sets 0x8, tested by the 0xc8 masks that refresh tvAnnouncer.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubscribe(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSubscribe, int fieldId) {
        // Sets 0x10, tested by the 0xd0 masks that restyle the subscribe button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPlayCount, int fieldId) {
        // Sets 0x20, tested by the 0xe0 masks that refresh tvPlayCount.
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
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every read result starts as null, false or 0, and these are the values bound when
        // mViewModel or a LiveData is null.
        java.lang.String ViewModelPlayCountGetValue = null;
        android.graphics.drawable.Drawable llSubscribeAndroidDrawableAppCompatResourcesGetDrawableViewGetContextViewModelIsSubscribeValueTrueLlSubscribeContextGetResourcesGetDrawableRDrawableShapeBgAlbumDetailSubscribedLlSubscribeContextGetResourcesGetDrawableRDrawableShapeBgAlbumDetailSubscribe = null;
        int tvSubscribeTitleAndroidColorColorTextSecondaryViewModelIsSubscribeValueTrueTvSubscribeTitleGetContextGetColorRColorTextSecondaryRColorMainStyle = 0;
        androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle = null;
        java.lang.CharSequence ViewModelTitleGetValue = null;
        java.lang.String ViewModelAnnouncerCoverGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelPlayCount = null;
        boolean ViewModelIsSubscribeValueTrue = false;
        int llSubscribeAndroidViewGoneLlSubscribeAndroidViewVisible = 0;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelAnnouncerCover = null;
        java.lang.String ViewModelIsPlayingCurrentValueTrueMboundView7GetResourcesGetStringRStringIconPlaybarPauseMboundView7GetResourcesGetStringRStringIconPlay = null;
        java.lang.String llPlayAndroidStringPlayAll = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSubscribe = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelAnnouncerTitle = null;
        java.lang.CharSequence ViewModelAnnouncerTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlayingCurrent = null;
        boolean ViewModelIsPlayingCurrentValueTrue = false;

        // 0xff covers bits 0 to 7, so the read phase is skipped only when none of the tracked
        // sources is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs when the cover value, the model or a full refresh is dirty; for a lone title
            // change (0x4), 0xc1 & 0x4 is 0, so the cover is not re-read.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.announcerCover
                        ViewModelAnnouncerCover = mViewModel.getAnnouncerCover();
                    }
                    // Moves observer slot 0 onto the current LiveData, or drops it when that is
                    // null, so later cover changes call onFieldChange with id 0.
                    updateLiveDataRegistration(0, ViewModelAnnouncerCover);


                    if (ViewModelAnnouncerCover != null) {
                        // read ViewModel.announcerCover.getValue()
                        ViewModelAnnouncerCoverGetValue = ViewModelAnnouncerCover.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.isPlayingCurrent
                        ViewModelIsPlayingCurrent = mViewModel.isPlayingCurrent();
                    }
                    updateLiveDataRegistration(1, ViewModelIsPlayingCurrent);


                    if (ViewModelIsPlayingCurrent != null) {
                        // read ViewModel.isPlayingCurrent.getValue()
                        ViewModelIsPlayingCurrentValueTrue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsPlayingCurrent.getValue());
                    }
                // Records the chosen branch in bits above 0x800 on the local copy only; these bits
                // are cleared along with the snapshot when the method returns.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(ViewModelIsPlayingCurrentValueTrue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewModel.isPlayingCurrent.getValue() ? @string/icon_playbar_pause : @string/icon_play
                    ViewModelIsPlayingCurrentValueTrueMboundView7GetResourcesGetStringRStringIconPlaybarPauseMboundView7GetResourcesGetStringRStringIconPlay = ((ViewModelIsPlayingCurrentValueTrue) ? (mboundView7.getResources().getString(R.string.icon_playbar_pause)) : (mboundView7.getResources().getString(R.string.icon_play)));
                    // read ViewModel.isPlayingCurrent.getValue() ? "暂停播放" : "立即播放"
                    llPlayAndroidStringPlayAll = ((ViewModelIsPlayingCurrentValueTrue) ? ("暂停播放") : ("立即播放"));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.title
                        ViewModelTitle = mViewModel.getTitle();
                    }
                    // Observer slot 2 follows the title LiveData in the same way as slot 0 follows
                    // the cover.
                    updateLiveDataRegistration(2, ViewModelTitle);


                    if (ViewModelTitle != null) {
                        // read ViewModel.title.getValue()
                        ViewModelTitleGetValue = ViewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.announcerTitle
                        ViewModelAnnouncerTitle = mViewModel.getAnnouncerTitle();
                    }
                    // Observer slot 3 follows the announcer title; a null model leaves the local
                    // null, which unregisters the slot.
                    updateLiveDataRegistration(3, ViewModelAnnouncerTitle);


                    if (ViewModelAnnouncerTitle != null) {
                        // read ViewModel.announcerTitle.getValue()
                        ViewModelAnnouncerTitleGetValue = ViewModelAnnouncerTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.isSubscribe
                        ViewModelIsSubscribe = mViewModel.isSubscribe();
                    }
                    // Observer slot 4 follows the subscribe state; with a null value safeUnbox
                    // yields false, the unsubscribed look.
                    updateLiveDataRegistration(4, ViewModelIsSubscribe);


                    if (ViewModelIsSubscribe != null) {
                        // read ViewModel.isSubscribe.getValue()
                        ViewModelIsSubscribeValueTrue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsSubscribe.getValue());
                    }
                // As with the playing state, branch bits go to the local copy only: 0x2000, 0x8000
                // and 0x20000 when subscribed, 0x1000, 0x4000 and 0x10000 otherwise.
                if((dirtyFlags & 0xd0L) != 0) {
                    if(ViewModelIsSubscribeValueTrue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read ViewModel.isSubscribe.getValue() ? View.GONE : View.VISIBLE
                    llSubscribeAndroidViewGoneLlSubscribeAndroidViewVisible = ((ViewModelIsSubscribeValueTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ViewModel.isSubscribe.getValue() ? @color/text_secondary : @color/main_style
                    tvSubscribeTitleAndroidColorColorTextSecondaryViewModelIsSubscribeValueTrueTvSubscribeTitleGetContextGetColorRColorTextSecondaryRColorMainStyle = ((ViewModelIsSubscribeValueTrue) ? (getColorFromResource(tvSubscribeTitle, R.color.text_secondary)) : (getColorFromResource(tvSubscribeTitle, R.color.main_style)));
                    // read AppCompatResources.getDrawable(llSubscribe.getContext(), ViewModel.isSubscribe.getValue() ? @drawable/shape_bg_album_detail_subscribed : @drawable/shape_bg_album_detail_subscribe)
                    llSubscribeAndroidDrawableAppCompatResourcesGetDrawableViewGetContextViewModelIsSubscribeValueTrueLlSubscribeContextGetResourcesGetDrawableRDrawableShapeBgAlbumDetailSubscribedLlSubscribeContextGetResourcesGetDrawableRDrawableShapeBgAlbumDetailSubscribe = androidx.appcompat.content.res.AppCompatResources.getDrawable(llSubscribe.getContext(), ((ViewModelIsSubscribeValueTrue) ? (R.drawable.shape_bg_album_detail_subscribed) : (R.drawable.shape_bg_album_detail_subscribe)));
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.playCount
                        ViewModelPlayCount = mViewModel.getPlayCount();
                    }
                    // Observer slot 5 follows the play count, which is bound as a String straight
                    // into tvPlayCount.
                    updateLiveDataRegistration(5, ViewModelPlayCount);


                    if (ViewModelPlayCount != null) {
                        // read ViewModel.playCount.getValue()
                        ViewModelPlayCountGetValue = ViewModelPlayCount.getValue();
                    }
            }
        }
        // Apply phase: each block reuses the mask from its read block, so a view is written only
        // when its source was read in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            // Hands the possibly-null cover string to the shared image adapter with fixed values
            // for its other arguments.
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivAnnouncer, ViewModelAnnouncerCoverGetValue, null, null, 0, null, true);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // setContentDescription is used only from API level 4 on, so older platforms skip it.
            if (getBuildSdkInt() >= 4) {
                this.llPlay.setContentDescription(llPlayAndroidStringPlayAll);
            }
            // Shows the play or pause glyph chosen above in mboundView7 through the icon-font
            // adapter.
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView7, ViewModelIsPlayingCurrentValueTrueMboundView7GetResourcesGetStringRStringIconPlaybarPauseMboundView7GetResourcesGetStringRStringIconPlay, null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Background, plus-icon visibility and title color change together, so the subscribe
            // button never shows a mix of the two states.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llSubscribe, llSubscribeAndroidDrawableAppCompatResourcesGetDrawableViewGetContextViewModelIsSubscribeValueTrueLlSubscribeContextGetResourcesGetDrawableRDrawableShapeBgAlbumDetailSubscribedLlSubscribeContextGetResourcesGetDrawableRDrawableShapeBgAlbumDetailSubscribe);
            this.mboundView9.setVisibility(llSubscribeAndroidViewGoneLlSubscribeAndroidViewVisible);
            this.tvSubscribeTitle.setTextColor(tvSubscribeTitleAndroidColorColorTextSecondaryViewModelIsSubscribeValueTrueTvSubscribeTitleGetContextGetColorRColorTextSecondaryRColorMainStyle);
        }
        // Runs only on a full refresh, such as the one from the constructor, because these four
        // icon glyphs depend on no view-model value.
        if ((dirtyFlags & 0x80L) != 0) {

            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView11, this.mboundView11.getResources().getString(R.string.icon_file_search), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView12, this.mboundView12.getResources().getString(R.string.icon_right), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.mboundView9, this.mboundView9.getResources().getString(R.string.icon_add), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvPlayCountIcon, this.tvPlayCountIcon.getResources().getString(R.string.icon_play), null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // A null announcer title, from a missing model or an empty LiveData, is passed
            // through, leaving tvAnnouncer with no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnouncer, ViewModelAnnouncerTitleGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // A play-count string is shown as given; null clears the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayCount, ViewModelPlayCountGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The title is a CharSequence, so styled text from the view model keeps its spans in
            // tvTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ViewModelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.announcerCover
        flag 1 (0x2L): viewModel.isPlayingCurrent
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.announcerTitle
        flag 4 (0x10L): viewModel.isSubscribe
        flag 5 (0x20L): viewModel.playCount
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.isPlayingCurrent.getValue() ? @string/icon_playbar_pause : @string/icon_play
        flag 9 (0x200L): viewModel.isPlayingCurrent.getValue() ? @string/icon_playbar_pause : @string/icon_play
        flag 10 (0x400L): viewModel.isPlayingCurrent.getValue() ? "暂停播放" : "立即播放"
        flag 11 (0x800L): viewModel.isPlayingCurrent.getValue() ? "暂停播放" : "立即播放"
        flag 12 (0x1000L): viewModel.isSubscribe.getValue() ? @color/text_secondary : @color/main_style
        flag 13 (0x2000L): viewModel.isSubscribe.getValue() ? @color/text_secondary : @color/main_style
        flag 14 (0x4000L): AppCompatResources.getDrawable(llSubscribe.getContext(), viewModel.isSubscribe.getValue() ? @drawable/shape_bg_album_detail_subscribed : @drawable/shape_bg_album_detail_subscribe)
        flag 15 (0x8000L): AppCompatResources.getDrawable(llSubscribe.getContext(), viewModel.isSubscribe.getValue() ? @drawable/shape_bg_album_detail_subscribed : @drawable/shape_bg_album_detail_subscribe)
        flag 16 (0x10000L): viewModel.isSubscribe.getValue() ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): viewModel.isSubscribe.getValue() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
