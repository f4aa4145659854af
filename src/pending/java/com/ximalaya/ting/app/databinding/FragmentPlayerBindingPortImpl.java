/*
 * Binds a player screen layout's views to a PlayerViewModel. Its views are looked up once, and
 * each rebind reads the view model's LiveData values and pushes text, text colours, icon-font
 * glyphs, images, visibilities and click listeners into them. All state lives in one 64-bit mask,
 * mDirtyFlags: setViewModel, invalidateAll and the onChange handlers OR bits into it under the
 * object lock, and executeBindings takes and clears it, then runs only the blocks whose bits are
 * set. updateLiveDataRegistration ties eleven LiveData properties to local ids 0 to 10, so a later
 * value change comes back through onFieldChange, marks that id's bit and leads to another pass.
 * Five small listener classes hold the view model and forward clicks to its playback methods.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;

/**
 * Concrete binding for FragmentPlayerBinding. The superclass holds the public view fields and
 * mViewModel, and this class fills them from the bindings array and keeps them in step with the
 * view model.
 */
public class FragmentPlayerBindingPortImpl extends FragmentPlayerBinding {

    /**
     * Null because this layout has no included layouts with their own bindings, so mapBindings has
     * no nested binding to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 28 to 42 of the bindings array, for views that carry an id but no
     * binding expression; slots 0 to 27 are found through the binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen entries; each value is the array index the constructor casts from, e.g.
        // R.id.sb_progress lands in bindings[38] and is passed to the superclass as the seek bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 28);
        sViewsWithIds.put(R.id.iv_album_cover, 29);
        sViewsWithIds.put(R.id.ll_play_count, 30);
        sViewsWithIds.put(R.id.ll_album, 31);
        sViewsWithIds.put(R.id.ll_subscribe, 32);
        sViewsWithIds.put(R.id.tv_subscribe_title, 33);
        sViewsWithIds.put(R.id.cl_console_and_vip_tips_container, 34);
        sViewsWithIds.put(R.id.cl_control_console, 35);
        sViewsWithIds.put(R.id.iv_soundEffect, 36);
        sViewsWithIds.put(R.id.tv_new_effect, 37);
        sViewsWithIds.put(R.id.sb_progress, 38);
        sViewsWithIds.put(R.id.cl_buy_tips, 39);
        sViewsWithIds.put(R.id.iv_vip_icon, 40);
        sViewsWithIds.put(R.id.tv_buy_tips, 41);
        sViewsWithIds.put(R.id.tv_buy_btn, 42);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    /**
     * Root of the layout (bindings[0]); it only has its binding tag cleared and receives no bound
     * value.
     */
    @NonNull
    private final android.widget.ImageView boundView1;
    /**
     * The album cover image in slot 1; it gets the cover URL through loadImage and shares
     * normalVisibility with the track-info container.
     */
    @NonNull
    private final android.widget.ImageView boundView10;
    /**
     * Slot 10, shown or hidden by the mHasSpatial value together with the two spatial shadow
     * views.
     */
    @NonNull
    private final android.widget.TextView boundView18;
    /**
     * Slot 18 carries the play/pause glyph, switched on isPlaying at each rebind.
     */
    @Nullable
    private com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl1 mViewModelPreviousAndroidViewViewOnClickListener;
    /**
     * The five listener fields are created lazily on the first rebind with a non-null view model
     * and reused after that, so a view model change only swaps the object they point at instead of
     * allocating new listeners.
     */
    @Nullable
    private com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl mViewModelPlayPauseAndroidViewViewOnClickListener;
    @Nullable
    private com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl2 mViewModelSeekRewind15AndroidViewViewOnClickListener;
    @Nullable
    private com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl3 mViewModelNextAndroidViewViewOnClickListener;
    @Nullable
    private com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl4 mViewModelSeekForward15AndroidViewViewOnClickListener;

    /**
     * Public entry point: mapBindings walks the inflated tree from root and returns an array of 43
     * views indexed by binding tag or by sViewsWithIds.
     */
    public FragmentPlayerBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is one more than the highest slot used, 42 for the buy button; a smaller count would
        // lose the id-mapped views at the top of the range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks the view for one superclass field from a fixed slot, and the argument order
     * must match the superclass constructor exactly, since a shifted slot would cast the wrong
     * view or throw ClassCastException.
     */
    private FragmentPlayerBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of local observable ids, matching cases 0 to 10 in onFieldChange.
        // Null is passed where this layout gives no view for a superclass field.
        super(bindingComponent, root, 11
            , null, (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , null
            , (com.ximalaya.ting.app.widget.MultipleShapeableImageView) bindings[29]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , null
            , null
            , (android.widget.LinearLayout) bindings[32]
            , null
            , null
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[38]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , null
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Clearing the tags that mapBindings used to find the views keeps them from being read as
        // binding tags again and frees the tag for other uses.
        this.clPlayPause.setTag(null);
        this.clTrackInfoContainer.setTag(null);
        this.ivAlbumSpatialCover.setTag(null);
        this.ivSpatialType.setTag(null);
        // The unnamed views are taken from the same array after the super call, since fields can
        // be assigned only once the superclass is built.
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.ImageView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView10 = (android.widget.ImageView) bindings[10];
        this.boundView10.setTag(null);
        this.boundView18 = (android.widget.TextView) bindings[18];
        this.boundView18.setTag(null);
        this.subscribeIcon.setTag(null);
        this.tvAlbumTitle.setTag(null);
        this.tvCollapse.setTag(null);
        this.tvDuration.setTag(null);
        this.tvFastforward15.setTag(null);
        this.tvPlayCount.setTag(null);
        this.tvPlayCountIcon.setTag(null);
        this.tvPlayList.setTag(null);
        this.tvPosition.setTag(null);
        this.tvRewind15.setTag(null);
        this.tvSkipNext.setTag(null);
        this.tvSkipPrevious.setTag(null);
        this.tvSoundEffect.setTag(null);
        this.tvSpeed.setTag(null);
        this.tvTrackTitle.setTag(null);
        this.vSpatialDownShadow.setTag(null);
        this.vSpatialType.setTag(null);
        this.vSpatialUpShadow.setTag(null);
        this.viewBackground.setTag(null);
        this.viewNormal.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(root);
        // Runs last so that every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x1000 alone is enough, because every top-level
                // mask in executeBindings (0x1fff, 0x1800, 0x1814, 0x1c00 and the rest) contains
                // it, so all blocks run, including the constant icon-font setup under 0x1000.
                mDirtyFlags = 0x1000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change, a new view model or invalidateAll,
            // means executeBindings has work left. The read is under the same lock the writers
            // use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Assumes success and clears it only for unknown ids, so callers that try several bindings
        // can tell which one took the variable.
        boolean variableSet = true;
        // viewModel is the only variable this layout declares; any other id returns false and
        // stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel ViewModel) {
        // Stored before the dirty bit is set so a pass started by the bit sees the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is in every view-model-dependent mask (0x1801 through 0x1c00), so the next
            // pass re-reads every LiveData from the new model and moves each registration off the
            // old one.
            mDirtyFlags |= 0x800L;
        }
        // Lets outer bindings that observe this binding's viewModel property see the change.
        notifyPropertyChanged(BR.viewModel);
        // Asks for a pass rather than binding at once; several setter calls before the frame share
        // one executeBindings run.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration for that LiveData, e.g. 6 for
        // isPlaying, so the switch and the registration calls must keep the same numbering.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDurationText((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMHasSpatial((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPositionText((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSpatialBackground((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHasPrevious((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelAlbumTitle((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPlayCount((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAlbumCover((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelHasNext((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Ids outside 0 to 10 are not registered here, so they report no change and set no bit.
        return false;
    }
    /**
     * Each onChange handler follows one pattern: only a whole-object notice (BR._all) sets that
     * property's single bit and returns true, which makes the base class schedule a rebind. Other
     * field ids return false and leave the flags as they are.
     */
    private boolean onChangeViewModelDurationText(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelDurationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is tested only by the 0x1802 masks, so a title change re-reads and sets tvTrackTitle
     * and touches nothing else.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in both 0x1804 and 0x1814, so one mHasSpatial change recomputes the spatial-type
     * and shadow visibility and also the cover/normal visibility split.
     */
    private boolean onChangeViewModelMHasSpatial(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMHasSpatial, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only the positionText read and the tvPosition text update.
     */
    private boolean onChangeViewModelPositionText(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelPositionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in 0x1810 (reload the spatial cover image) and in 0x1814 (recompute which of the
     * spatial and normal layouts shows), since both depend on the background value.
     */
    private boolean onChangeViewModelSpatialBackground(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelSpatialBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives only tvSkipPrevious's text colour.
     */
    private boolean onChangeViewModelHasPrevious(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasPrevious, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives only the play/pause glyph on the slot-18 text view.
     */
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives only tvAlbumTitle's text.
     */
    private boolean onChangeViewModelAlbumTitle(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelAlbumTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives only tvPlayCount's text.
     */
    private boolean onChangeViewModelPlayCount(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelPlayCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives only the album cover image load into the slot-1 image view.
     */
    private boolean onChangeViewModelAlbumCover(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelAlbumCover, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives only tvSkipNext's text colour.
     */
    private boolean onChangeViewModelHasNext(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasNext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads each dirty view-model property once into locals, derives colours, glyphs and
     * visibilities, then writes to the views in a second phase. Every write is gated by the same
     * mask as its read, so locals left at their defaults are never applied.
     */
    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing it under the lock means a LiveData change that arrives
        // mid-pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are what the views get when viewModel or one of its
        // LiveData is null. A null Boolean LiveData value also ends up false through safeUnbox.
        java.lang.String viewModelDurationTextGetValue = null;
        int viewModelMSpatialType = 0;
        // A local copy, so a concurrent setViewModel cannot swap the model halfway through one
        // pass.
        com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel viewModel = mViewModel;
        boolean viewModelMSpatialTypeInt1 = false;
        boolean viewModelMSpatialTypeInt0 = false;
        int viewModelMSpatialTypeVisibility = 0;
        java.lang.String viewModelTitleGetValue = null;
        boolean viewModelMHasSpatialGetValue = false;
        boolean viewModelMHasSpatialGetValueNot = false;
        int viewModelMHasSpatialVisibility = 0;
        int spatialTypeVisibility = 0;
        int spatialCoverVisibility = 0;
        int normalVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMHasSpatial = null;
        java.lang.String viewModelPositionTextGetValue = null;
        android.graphics.drawable.Drawable spatialTypeDrawable = null;
        com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl1 viewModelPreviousAndroidViewViewOnClickListenerSetValueViewModel = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelSpatialBackground = null;
        java.lang.String viewModelSpatialBackgroundGetValue = null;
        int spatialBackgroundNotNullVisibility = 0;
        int spatialBackgroundNullVisibility = 0;
        boolean viewModelHasPreviousGetValue = false;
        int tvSkipPreviousTextColor = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelHasPrevious = null;
        boolean viewModelIsPlayingGetValue = false;
        java.lang.String boundView18PlayPauseIcon = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsPlaying = null;
        com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl viewModelPlayPauseAndroidViewViewOnClickListenerSetValueViewModel = null;
        com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl2 viewModelSeekRewind15AndroidViewViewOnClickListenerSetValueViewModel = null;
        com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl3 viewModelNextAndroidViewViewOnClickListenerSetValueViewModel = null;
        com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl4 viewModelSeekForward15AndroidViewViewOnClickListenerSetValueViewModel = null;
        java.lang.String viewModelAlbumTitleGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelDurationText = null;
        java.lang.String viewModelPlayCountGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelAlbumCover = null;
        java.lang.String viewModelAlbumCoverGetValue = null;
        boolean viewModelHasNextGetValue = false;
        int tvSkipNextTextColor = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelHasNext = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelPositionText = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelPlayCount = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelAlbumTitle = null;

        // 0x1fff covers bits 0 to 12, every source flag, so the whole read phase is skipped when
        // only derived or no bits are set.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Example: with dirty = 0x1 (duration text changed), this block and the tvDuration
            // write are the only ones that run.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.durationText
                        viewModelDurationText = viewModel.getDurationText();
                    }
                    // Observes the LiveData under id 0 and drops any earlier LiveData on that id.
                    // Passing null, with no view model, just removes the old observer.
                    updateLiveDataRegistration(0, viewModelDurationText);


                    if (viewModelDurationText != null) {
                        // read viewModel.durationText.getValue()
                        viewModelDurationTextGetValue = viewModelDurationText.getValue();
                    }
            }
            // 0x1800 means the first pass or a new view model. Listeners and mSpatialType are read
            // only here, as plain calls and not LiveData, so they refresh only on those events.
            if ((dirtyFlags & 0x1800L) != 0) {


                    // read viewModel.playPause(View)
                        if (viewModel != null) {
                        // Created once and reused; setValue then points it at the current view
                        // model.
                        if (mViewModelPlayPauseAndroidViewViewOnClickListener == null) {
                            mViewModelPlayPauseAndroidViewViewOnClickListener = new com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl();
                        }
                        // setValue returns null for a null model, so the view would get no click
                        // listener instead of one that forwards to nothing.
                        viewModelPlayPauseAndroidViewViewOnClickListenerSetValueViewModel = mViewModelPlayPauseAndroidViewViewOnClickListener.setValue(viewModel);
                    }
                    // A plain getter; a later change to mSpatialType is not observed and shows
                    // only after a new view model, invalidateAll, or (for visibility) an
                    // mHasSpatial change.
                    if (viewModel != null) {
                        // read viewModel.mSpatialType
                        viewModelMSpatialType = viewModel.getMSpatialType();
                    }


                    // read viewModel.previous(View)
                        if (viewModel != null) {
                        if (mViewModelPreviousAndroidViewViewOnClickListener == null) {
                            mViewModelPreviousAndroidViewViewOnClickListener = new com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl1();
                        }
                        viewModelPreviousAndroidViewViewOnClickListenerSetValueViewModel = mViewModelPreviousAndroidViewViewOnClickListener.setValue(viewModel);
                    }

                    // read viewModel.seekRewind15(View)
                        if (viewModel != null) {
                        if (mViewModelSeekRewind15AndroidViewViewOnClickListener == null) {
                            mViewModelSeekRewind15AndroidViewViewOnClickListener = new com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl2();
                        }
                        viewModelSeekRewind15AndroidViewViewOnClickListenerSetValueViewModel = mViewModelSeekRewind15AndroidViewViewOnClickListener.setValue(viewModel);
                    }

                    // read viewModel.next(View)
                        if (viewModel != null) {
                        if (mViewModelNextAndroidViewViewOnClickListener == null) {
                            mViewModelNextAndroidViewViewOnClickListener = new com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl3();
                        }
                        viewModelNextAndroidViewViewOnClickListenerSetValueViewModel = mViewModelNextAndroidViewViewOnClickListener.setValue(viewModel);
                    }

                    // read viewModel.seekForward15(View)
                        if (viewModel != null) {
                        if (mViewModelSeekForward15AndroidViewViewOnClickListener == null) {
                            mViewModelSeekForward15AndroidViewViewOnClickListener = new com.ximalaya.ting.app.databinding.FragmentPlayerBindingPortImpl.OnClickListenerImpl4();
                        }
                        viewModelSeekForward15AndroidViewViewOnClickListenerSetValueViewModel = mViewModelSeekForward15AndroidViewViewOnClickListener.setValue(viewModel);
                    }
                // read ((viewModel.mSpatialType) == (1))
                viewModelMSpatialTypeInt1 = (viewModelMSpatialType) == (1);
                // Bits 33 and 34 record which branch of the drawable choice was taken, in the
                // local copy only.
                if((dirtyFlags & 0x1800L) != 0) {
                    if(viewModelMSpatialTypeInt1) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                // read ((viewModel.mSpatialType) == (1)) ? @drawable/img_spatial_dolby : @drawable/img_spatial_wanos
                spatialTypeDrawable = ((viewModelMSpatialTypeInt1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivSpatialType.getContext(), R.drawable.img_spatial_dolby)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivSpatialType.getContext(), R.drawable.img_spatial_wanos)));
            }
            // Same pattern as duration: re-register id 1 on the current title LiveData and read
            // its value.
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // The mask holds both 0x4 (mHasSpatial) and 0x10 (spatialBackground) because the
            // cover/normal split below depends on both values.
            if ((dirtyFlags & 0x1814L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mHasSpatial
                        viewModelMHasSpatial = viewModel.getMHasSpatial();
                    }
                    // Re-registered on each entry, even when only the background bit brought us
                    // here, so the registration always follows the current view model.
                    updateLiveDataRegistration(2, viewModelMHasSpatial);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue())
                    viewModelMHasSpatialGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMHasSpatial != null ? viewModelMHasSpatial.getValue() : null);
                // Bit 26 set means a later block must compute mSpatialType > 0 visibility; bit 25
                // marks the GONE branch where that value is not needed.
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelMHasSpatialGetValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // Bit 20 (hasSpatial true) is the only case where spatialCoverVisibility needs the
                // background-not-null check, so it gates that read further down.
                if((dirtyFlags & 0x1814L) != 0) {
                    if(viewModelMHasSpatialGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Example: mHasSpatial true gives VISIBLE for the slot-10 view and both shadows;
                // false or a null value gives GONE.
                if((dirtyFlags & 0x1804L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelMHasSpatialVisibility = ((viewModelMHasSpatialGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue())
                viewModelMHasSpatialGetValueNot = !viewModelMHasSpatialGetValue;
                // Bit 29 is set when the negation is false, i.e. mHasSpatial is true; only then
                // does normalVisibility depend on whether the background is null.
                if((dirtyFlags & 0x1814L) != 0) {
                    if(viewModelMHasSpatialGetValueNot) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            // Position text follows the duration pattern on id 3.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positionText
                        viewModelPositionText = viewModel.getPositionText();
                    }
                    // Id 3 must match case 3 in onFieldChange, or position updates would mark the
                    // wrong bit.
                    updateLiveDataRegistration(3, viewModelPositionText);


                    if (viewModelPositionText != null) {
                        // read viewModel.positionText.getValue()
                        viewModelPositionTextGetValue = viewModelPositionText.getValue();
                    }
            }
            // Reads the background URL for the spatial cover image; the visibility blocks further
            // down may read it again when only mHasSpatial changed.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spatialBackground
                        viewModelSpatialBackground = viewModel.getSpatialBackground();
                    }
                    // Id 4 is also registered in the later 0x20100000 block; both calls pass the
                    // same LiveData from the same view model, so the observer stays on one object.
                    updateLiveDataRegistration(4, viewModelSpatialBackground);


                    if (viewModelSpatialBackground != null) {
                        // read viewModel.spatialBackground.getValue()
                        viewModelSpatialBackgroundGetValue = viewModelSpatialBackground.getValue();
                    }
            }
            // Previous-track availability only sets a colour here; the click listener for previous
            // is installed regardless of it.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPrevious
                        viewModelHasPrevious = viewModel.getHasPrevious();
                    }
                    // Id 5 here matches case 5 in onFieldChange; a different id would mark the
                    // wrong bit when hasPrevious changes.
                    updateLiveDataRegistration(5, viewModelHasPrevious);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPrevious.getValue())
                    viewModelHasPreviousGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPrevious != null ? viewModelHasPrevious.getValue() : null);
                // Bits 21 and 22 record the chosen colour branch in the local copy.
                if((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelHasPreviousGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPrevious.getValue()) ? @color/white : @color/white_a40
                tvSkipPreviousTextColor = getColorFromResource(this.tvSkipPrevious, (viewModelHasPreviousGetValue) ? (R.color.white) : (R.color.white_a40));
            }
            // Play state picks which icon-font string goes to the slot-18 view.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    // Example: when isPlaying posts true, onFieldChange sets 0x40, and the next
                    // pass runs only this block and the loadIconFont call for slot 18.
                    updateLiveDataRegistration(6, viewModelIsPlaying);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue())
                    viewModelIsPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlaying != null ? viewModelIsPlaying.getValue() : null);
                // Bits 23 and 24 record the glyph branch; true selects icon_playbar_pause, false
                // or null selects icon_play.
                if((dirtyFlags & 0x1840L) != 0) {
                    if(viewModelIsPlayingGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue()) ? @string/icon_playbar_pause : @string/icon_play
                boundView18PlayPauseIcon = ((viewModelIsPlayingGetValue) ? (this.boundView18.getResources().getString(R.string.icon_playbar_pause)) : (this.boundView18.getResources().getString(R.string.icon_play)));
            }
            // Album title uses id 7 and bit 0x80.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.albumTitle
                        viewModelAlbumTitle = viewModel.getAlbumTitle();
                    }
                    // Id 7 here must match case 7 in onFieldChange, or album title updates would
                    // mark the wrong bit.
                    updateLiveDataRegistration(7, viewModelAlbumTitle);


                    if (viewModelAlbumTitle != null) {
                        // read viewModel.albumTitle.getValue()
                        viewModelAlbumTitleGetValue = viewModelAlbumTitle.getValue();
                    }
            }
            // Play count text uses id 8 and bit 0x100.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playCount
                        viewModelPlayCount = viewModel.getPlayCount();
                    }
                    // Id 8 here must match case 8 in onFieldChange, or play count updates would
                    // mark the wrong bit.
                    updateLiveDataRegistration(8, viewModelPlayCount);


                    if (viewModelPlayCount != null) {
                        // read viewModel.playCount.getValue()
                        viewModelPlayCountGetValue = viewModelPlayCount.getValue();
                    }
            }
            // Album cover URL uses id 9 and bit 0x200; the value is passed to loadImage as is,
            // null included.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.albumCover
                        viewModelAlbumCover = viewModel.getAlbumCover();
                    }
                    // Id 9 here must match case 9 in onFieldChange, or cover updates would mark
                    // the wrong bit.
                    updateLiveDataRegistration(9, viewModelAlbumCover);


                    if (viewModelAlbumCover != null) {
                        // read viewModel.albumCover.getValue()
                        viewModelAlbumCoverGetValue = viewModelAlbumCover.getValue();
                    }
            }
            // Next-track availability uses id 10 and bit 0x400 and, like previous, affects only
            // the text colour.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasNext
                        viewModelHasNext = viewModel.getHasNext();
                    }
                    // Id 10 here must match case 10 in onFieldChange, or hasNext updates would
                    // mark the wrong bit.
                    updateLiveDataRegistration(10, viewModelHasNext);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNext.getValue())
                    viewModelHasNextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNext != null ? viewModelHasNext.getValue() : null);
                // Example: hasNext true gives R.color.white; false, a null value or no view model
                // gives R.color.white_a40.
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(viewModelHasNextGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNext.getValue()) ? @color/white : @color/white_a40
                tvSkipNextTextColor = getColorFromResource(this.tvSkipNext, (viewModelHasNextGetValue) ? (R.color.white) : (R.color.white_a40));
            }
        }

        // Runs only when mHasSpatial was true in this pass (bit 26). Otherwise
        // viewModelMSpatialTypeVisibility keeps its default 0, which equals View.VISIBLE, but that
        // value is never used, because spatialTypeVisibility takes GONE when mHasSpatial is false.
        if ((dirtyFlags & 0x4000000L) != 0) {

                // Read again because this block can run without the 0x1800 block, e.g. dirty = 0x4
                // after mHasSpatial flips to true with the same view model.
                if (viewModel != null) {
                    // read viewModel.mSpatialType
                    viewModelMSpatialType = viewModel.getMSpatialType();
                }


                // read (viewModel.mSpatialType) > (0)
                viewModelMSpatialTypeInt0 = (viewModelMSpatialType) > (0);
            // Bits 31 and 32 record the branch of the mSpatialType > 0 test.
            if((dirtyFlags & 0x4000000L) != 0) {
                if(viewModelMSpatialTypeInt0) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }


            // read (viewModel.mSpatialType) > (0) ? android.view.View.VISIBLE : android.view.View.GONE
            viewModelMSpatialTypeVisibility = ((viewModelMSpatialTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Reached when mHasSpatial is true (bits 20 or 29). The background is read here because
        // the 0x1810 block may have been skipped; with dirty = 0x4 alone, only this read supplies
        // the value.
        if ((dirtyFlags & 0x20100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.spatialBackground
                    viewModelSpatialBackground = viewModel.getSpatialBackground();
                }
                // Re-registering id 4 with the same LiveData keeps one observer; passing null with
                // no view model drops it.
                updateLiveDataRegistration(4, viewModelSpatialBackground);


                if (viewModelSpatialBackground != null) {
                    // read viewModel.spatialBackground.getValue()
                    viewModelSpatialBackgroundGetValue = viewModelSpatialBackground.getValue();
                }
            // Bit 20 means hasSpatial is true, the only case where spatialCoverVisibility uses
            // this value, so the default 0 (VISIBLE) is never applied unchecked.
            if ((dirtyFlags & 0x100000L) != 0) {

                    // Example: background "x" gives VISIBLE, so the spatial cover and background
                    // views show; null gives GONE.
                    boolean viewModelSpatialBackgroundNotNull = viewModelSpatialBackgroundGetValue != null;
                if((dirtyFlags & 0x100000L) != 0) {
                    if(viewModelSpatialBackgroundNotNull) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read viewModel.spatialBackground.getValue() != null ? android.view.View.VISIBLE : android.view.View.GONE
                spatialBackgroundNotNullVisibility = ((viewModelSpatialBackgroundNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 29 also means hasSpatial is true, the only case where normalVisibility falls
            // through to this value.
            if ((dirtyFlags & 0x20000000L) != 0) {

                    // Example: background null with spatial audio gives VISIBLE, so the normal
                    // layout shows as a fallback; non-null gives GONE.
                    boolean viewModelSpatialBackgroundNull = viewModelSpatialBackgroundGetValue == null;
                if((dirtyFlags & 0x20000000L) != 0) {
                    if(viewModelSpatialBackgroundNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.spatialBackground.getValue() == null ? android.view.View.VISIBLE : android.view.View.GONE
                spatialBackgroundNullVisibility = ((viewModelSpatialBackgroundNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // The two visibilities are complementary only when the background branches ran: hasSpatial
        // true with background "x" gives cover VISIBLE and normal GONE, and hasSpatial false gives
        // cover GONE and normal VISIBLE.
        if ((dirtyFlags & 0x1814L) != 0) {

            // spatial cover and background show only with spatial audio and a background image
            spatialCoverVisibility = ((viewModelMHasSpatialGetValue) ? (spatialBackgroundNotNullVisibility) : (android.view.View.GONE));
            // the normal layout shows without spatial audio or without a background image
            normalVisibility = ((viewModelMHasSpatialGetValueNot) ? (android.view.View.VISIBLE) : (spatialBackgroundNullVisibility));
        }
        // Example: hasSpatial true and mSpatialType 2 give VISIBLE; mSpatialType 0 gives GONE;
        // hasSpatial false gives GONE whatever the type.
        if ((dirtyFlags & 0x1804L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? ((viewModel.mSpatialType) > (0) ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.GONE
            spatialTypeVisibility = ((viewModelMHasSpatialGetValue) ? (viewModelMSpatialTypeVisibility) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x1800L) != 0) {

            // A null listener here, when there is no view model, removes click handling from the
            // play/pause container.
            this.clPlayPause.setOnClickListener(viewModelPlayPauseAndroidViewViewOnClickListenerSetValueViewModel);
            // The drawable is chosen at 0x1800 only: mSpatialType 1 picks one image and any other
            // value, 0 included, picks the other.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSpatialType, spatialTypeDrawable);
            this.tvFastforward15.setOnClickListener(viewModelSeekForward15AndroidViewViewOnClickListenerSetValueViewModel);
            this.tvRewind15.setOnClickListener(viewModelSeekRewind15AndroidViewViewOnClickListenerSetValueViewModel);
            this.tvSkipNext.setOnClickListener(viewModelNextAndroidViewViewOnClickListenerSetValueViewModel);
            this.tvSkipPrevious.setOnClickListener(viewModelPreviousAndroidViewViewOnClickListenerSetValueViewModel);
        }
        // The same normalVisibility goes to three views, so the track info, cover image and normal
        // background always show or hide together.
        if ((dirtyFlags & 0x1814L) != 0) {

            // Applied here alongside the other two normal-layout views so the three never get
            // different values.
            this.clTrackInfoContainer.setVisibility(normalVisibility);
            // The spatial cover image and viewBackground take spatialCoverVisibility, the
            // complement of the three normal-layout views.
            this.ivAlbumSpatialCover.setVisibility(spatialCoverVisibility);
            this.boundView1.setVisibility(normalVisibility);
            this.viewBackground.setVisibility(spatialCoverVisibility);
            this.viewNormal.setVisibility(normalVisibility);
        }
        // Runs on a background change even when visibility is unchanged, so the cover image always
        // tracks the current URL.
        if ((dirtyFlags & 0x1810L) != 0) {

            // A null URL is passed to loadImage as is; the placeholder drawable is built from the
            // view's own context on each call.
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.ivAlbumSpatialCover, viewModelSpatialBackgroundGetValue, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivAlbumSpatialCover.getContext(), com.ximalaya.ting.app.R.drawable.image_cover_placeholder), 0f, null, null);
        }
        // Bit 0x4 alone (an mHasSpatial change) reaches here, so spatial-type and shadow
        // visibility refresh without a new view model.
        if ((dirtyFlags & 0x1804L) != 0) {

            // ivSpatialType and vSpatialType share spatialTypeVisibility and always match.
            this.ivSpatialType.setVisibility(spatialTypeVisibility);
            this.boundView10.setVisibility(viewModelMHasSpatialVisibility);
            this.vSpatialDownShadow.setVisibility(viewModelMHasSpatialVisibility);
            this.vSpatialType.setVisibility(spatialTypeVisibility);
            this.vSpatialUpShadow.setVisibility(viewModelMHasSpatialVisibility);
        }
        // The album cover uses the same placeholder but passes 25 where the spatial cover passes
        // null.
        if ((dirtyFlags & 0x1a00L) != 0) {

            // The URL is whatever albumCover held when read, null included when there is no view
            // model.
            com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter.loadImage(this.boundView1, viewModelAlbumCoverGetValue, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.boundView1.getContext(), com.ximalaya.ting.app.R.drawable.image_cover_placeholder), 0f, 25, null);
        }
        // Only runs when isPlaying or the view model changed, so the glyph is not reloaded on
        // unrelated updates.
        if ((dirtyFlags & 0x1840L) != 0) {

            // The glyph string comes from the view's resources, resolved during the read phase.
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.boundView18, boundView18PlayPauseIcon, null);
        }
        // 0x1000 is set only by invalidateAll, so these constant glyphs are loaded on the first
        // pass and after any full invalidation, never on single-property changes.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Each glyph is resolved from the target view's own resources at bind time, so a
            // configuration change that rebinds picks up the current resources.
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.subscribeIcon, subscribeIcon.getResources().getString(R.string.icon_add), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvCollapse, tvCollapse.getResources().getString(R.string.icon_left), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvFastforward15, tvFastforward15.getResources().getString(R.string.icon_playbar_forward15), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvPlayCountIcon, tvPlayCountIcon.getResources().getString(R.string.icon_play), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvPlayList, tvPlayList.getResources().getString(R.string.icon_playbar_list), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvRewind15, tvRewind15.getResources().getString(R.string.icon_playbar_retreat15), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvSkipNext, tvSkipNext.getResources().getString(R.string.icon_playbar_next), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvSkipPrevious, tvSkipPrevious.getResources().getString(R.string.icon_playbar_back), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvSoundEffect, tvSoundEffect.getResources().getString(R.string.icon_playbar_sound_effects_off), null);
            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvSpeed, tvSpeed.getResources().getString(R.string.icon_playbar_speed_1_0), null);
        }
        // Text writes are each gated by their own source bit plus 0x1800, so a title change does
        // not rewrite the duration, position or play count.
        if ((dirtyFlags & 0x1880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumTitle, viewModelAlbumTitleGetValue);
        }
        // Duration uses bit 0x1; a null value passed to setText gives an empty field.
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, viewModelDurationTextGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayCount, viewModelPlayCountGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, viewModelPositionTextGetValue);
        }
        // The colour comes from getColorFromResource against tvSkipNext, so it follows that view's
        // context and theme.
        if ((dirtyFlags & 0x1c00L) != 0) {

            // Applied only with bit 0x400 or 0x1800, so the colour is not reset when other
            // properties change.
            this.tvSkipNext.setTextColor(tvSkipNextTextColor);
        }
        // The previous-track colour mirrors the next-track one and uses bit 0x20.
        if ((dirtyFlags & 0x1820L) != 0) {

            this.tvSkipPrevious.setTextColor(tvSkipPreviousTextColor);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Last write of the pass; by now every local used by a gated write has been computed
            // under the same mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackTitle, viewModelTitleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to, replaced at each rebind through setValue.
         */
        private com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value;
        /**
         * Returns this for a non-null model and null otherwise, so callers can pass the result
         * straight to setOnClickListener.
         */
        public OnClickListenerImpl1 setValue(com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value) {
            this.value = value;
            // Because of this null result, the listener is installed on a view only while it holds
            // a non-null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to previous; the same forwarding shape is used by all five
            // listener classes.
            this.value.previous(arg0);
        }
    }
    /**
     * Forwards play/pause taps from clPlayPause to playPause.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value;
        public OnClickListenerImpl setValue(com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.playPause(arg0);
        }
    }
    /**
     * Forwards taps on tvRewind15 to seekRewind15.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value;
        public OnClickListenerImpl2 setValue(com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.seekRewind15(arg0);
        }
    }
    /**
     * Forwards taps on tvSkipNext to next, whatever colour hasNext gave the view.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value;
        public OnClickListenerImpl3 setValue(com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.next(arg0);
        }
    }
    /**
     * Forwards taps on tvFastforward15 to seekForward15.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value;
        public OnClickListenerImpl4 setValue(com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.seekForward15(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.durationText
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.mHasSpatial
        flag 3 (0x8L): viewModel.positionText
        flag 4 (0x10L): viewModel.spatialBackground
        flag 5 (0x20L): viewModel.hasPrevious
        flag 6 (0x40L): viewModel.isPlaying
        flag 7 (0x80L): viewModel.albumTitle
        flag 8 (0x100L): viewModel.playCount
        flag 9 (0x200L): viewModel.albumCover
        flag 10 (0x400L): viewModel.hasNext
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNext.getValue()) ? @color/white : @color/white_a40
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNext.getValue()) ? @color/white : @color/white_a40
        flag 15 (0x8000L): viewModel.spatialBackground.getValue() == null ? android.view.View.VISIBLE : android.view.View.GONE
        flag 16 (0x10000L): viewModel.spatialBackground.getValue() == null ? android.view.View.VISIBLE : android.view.View.GONE
        flag 17 (0x20000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 18 (0x40000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 19 (0x80000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? (viewModel.spatialBackground.getValue() != null ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.GONE
        flag 20 (0x100000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? (viewModel.spatialBackground.getValue() != null ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.GONE
        flag 21 (0x200000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPrevious.getValue()) ? @color/white : @color/white_a40
        flag 22 (0x400000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPrevious.getValue()) ? @color/white : @color/white_a40
        flag 23 (0x800000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue()) ? @string/icon_playbar_pause : @string/icon_play
        flag 24 (0x1000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue()) ? @string/icon_playbar_pause : @string/icon_play
        flag 25 (0x2000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? (viewModel.mSpatialType > 0 ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.GONE
        flag 26 (0x4000000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? (viewModel.mSpatialType > 0 ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.GONE
        flag 27 (0x8000000L): viewModel.spatialBackground.getValue() != null ? android.view.View.VISIBLE : android.view.View.GONE
        flag 28 (0x10000000L): viewModel.spatialBackground.getValue() != null ? android.view.View.VISIBLE : android.view.View.GONE
        flag 29 (0x20000000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? android.view.View.VISIBLE : (viewModel.spatialBackground.getValue() == null ? android.view.View.VISIBLE : android.view.View.GONE)
        flag 30 (0x40000000L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mHasSpatial.getValue()) ? android.view.View.VISIBLE : (viewModel.spatialBackground.getValue() == null ? android.view.View.VISIBLE : android.view.View.GONE)
        flag 31 (0x80000000L): viewModel.mSpatialType > 0 ? android.view.View.VISIBLE : android.view.View.GONE
        flag 32 (0x100000000L): viewModel.mSpatialType > 0 ? android.view.View.VISIBLE : android.view.View.GONE
        flag 33 (0x200000000L): viewModel.mSpatialType == 1 ? @drawable/img_spatial_dolby : @drawable/img_spatial_wanos
        flag 34 (0x400000000L): viewModel.mSpatialType == 1 ? @drawable/img_spatial_dolby : @drawable/img_spatial_wanos
    flag mapping end*/
}
