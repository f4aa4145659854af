/*
 * Connects a player screen layout to a PlayerViewModel by watching ten LiveData values on the view
 * model and keeping the views in step with them. A change to any watched value sets one bit in the
 * shared mDirtyFlags mask and asks for a rebind. executeBindings later reads and clears that mask,
 * recomputes only the texts, icons, colors, listeners and cover image whose bits are set, and then
 * writes them to the views. Views are taken once, in the constructor, from the array that
 * mapBindings fills. The mask is only read or written inside synchronized(this), so change
 * callbacks, setViewModel and the binding pass never see half-updated flags.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel;
import com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

/**
 * Holds the views and click listeners for one inflated player layout. Every view update goes
 * through executeBindings, driven by the dirty mask.
 */
public class FragmentPlayerBindingImpl extends FragmentPlayerBinding {

    /**
     * Null because the layout has no included binding layouts, so mapBindings receives no include
     * information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that get a reference but have no binding expressions, each mapped to its slot in the
     * bindings array, from 23 to 39. The static block fills it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Root container, taken from slot 0 of the bindings array. Its tag is cleared in the
     * constructor and nothing else writes to it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Cover image from slot 1. executeBindings loads the view model's albumCover value into it
     * with a placeholder drawable.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Icon text from slot 12. It shows the pause icon while isPlaying holds true, and the play
     * icon when it holds false or null.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Play-order icon from slot 18. playInOrder switches it between the in-order and the
     * reverse-order icon.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Play-order label from slot 19. It follows the same playInOrder switch as the icon beside it.
     */
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Shuffle icon from slot 21, chosen by isRandom.
     */
    @NonNull
    private final android.widget.TextView mboundView21;
    /**
     * Shuffle label from slot 22, chosen by isRandom in the same way as the icon.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * Icon text from slot 4. It is set from the icon_add string only when the constant-bindings
     * bit is set.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Cached listener for play/pause. It is created the first time a non-null view model is bound,
     * then reused and pointed at each later view model through setValue. The four fields below
     * follow the same rule for previous, rewind, next and forward.
     */
    @Nullable
    private OnClickListenerImpl mViewModelPlayPauseAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelPreviousAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewModelSeekRewind15AndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mViewModelNextAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mViewModelSeekForward15AndroidViewViewOnClickListener;
    /* dirty flag mapping
        flag 0 (0x1L): viewModel.durationText
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.positionText
        flag 3 (0x8L): viewModel.hasPrevious
        flag 4 (0x10L): viewModel.isPlaying
        flag 5 (0x20L): viewModel.playInOrder
        flag 6 (0x40L): viewModel.isRandom
        flag 7 (0x80L): viewModel.albumTitle
        flag 8 (0x100L): viewModel.albumCover
        flag 9 (0x200L): viewModel.hasNext
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): constant bindings
    */
    private long mDirtyFlags = -1L;
    static {
        // There are no included layouts, so null is what mapBindings gets for them.
        sIncludes = null;
        // The id-only slots 23 to 39 come after the 23 bound views at 0 to 22, which is why the
        // constructor asks mapBindings for 40 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 23);
        sViewsWithIds.put(R.id.cl_track_info_container, 24);
        sViewsWithIds.put(R.id.iv_album_cover, 25);
        sViewsWithIds.put(R.id.ll_subscribe, 26);
        sViewsWithIds.put(R.id.tv_subscribe_title, 27);
        sViewsWithIds.put(R.id.ll_subscribed, 28);
        sViewsWithIds.put(R.id.b_subscribe, 29);
        sViewsWithIds.put(R.id.cl_console_and_vip_tips_container, 30);
        sViewsWithIds.put(R.id.cl_buy_tips, 31);
        sViewsWithIds.put(R.id.iv_vip_icon, 32);
        sViewsWithIds.put(R.id.tv_buy_tips, 33);
        sViewsWithIds.put(R.id.tv_buy_btn, 34);
        sViewsWithIds.put(R.id.sb_progress, 35);
        sViewsWithIds.put(R.id.tv_new_effect, 36);
        sViewsWithIds.put(R.id.gl_list, 37);
        sViewsWithIds.put(R.id.ll_orders_container, 38);
        sViewsWithIds.put(R.id.rv_play_list, 39);
    }

    /**
     * Public entry point. mapBindings walks the root view tree once and fills a 40-slot array:
     * slots 0 to 22 for views that take part in bindings, and 23 to 39 for the id-only views in
     * sViewsWithIds.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observed fields. It matches local field ids 0 to 9 used by
        // updateLiveDataRegistration and onFieldChange. Each null fills a base-class view slot
        // that gets no view from this layout.
        super(bindingComponent, root, 10
            , (androidx.constraintlayout.widget.Barrier) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (com.ximalaya.ting.app.widget.MultipleShapeableImageView) bindings[25]
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[32]
            , null
            , (android.widget.LinearLayout) bindings[38]
            , null
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[35]
            , null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[36]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , null
            , null
            , null
            , null
            , null
            );
        // Clears the tag on each bound view once it has been mapped, leaving the tag unused. The
        // id-only views are not touched.
        this.clPlayPause.setTag(null);
        this.llPlayOrder.setTag(null);
        this.llPlayRandom.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAlbumTitle.setTag(null);
        this.tvAlbumTitleArrow.setTag(null);
        this.tvCollapse.setTag(null);
        this.tvDuration.setTag(null);
        this.tvFastforward15.setTag(null);
        this.tvPosition.setTag(null);
        this.tvRewind15.setTag(null);
        this.tvSkipNext.setTag(null);
        this.tvSkipPrevious.setTag(null);
        this.tvSoundEffect.setTag(null);
        this.tvSpeed.setTag(null);
        this.tvTrackTitle.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Schedules the first full pass. No view model data reaches the views until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constant-bindings bit alone is enough for a full pass, because every section
                // mask in executeBindings (0xc01, 0xc00, 0xd00, 0xe00 and the rest) includes
                // 0x800. The assignment also overwrites the -1 starting value.
                mDirtyFlags = 0x800L;
        }
        // Only posts the rebind. The actual work happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. executeBindings resets the mask to zero at its start,
            // so this turns false once a pass has begun.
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
            setViewModel((com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel ViewModel) {
        // The model is stored before the flag is set, so the pass that the flag triggers reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every section mask. A new view model therefore re-reads all ten LiveData
            // values, rebuilds the click listeners and re-registers each LiveData slot on the new
            // model's objects.
            mDirtyFlags |= 0x400L;
        }
        // Notifies this binding's own property observers that viewModel changed, then requests the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDurationText((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPositionText((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHasPrevious((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelPlayInOrder((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsRandom((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelAlbumTitle((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelAlbumCover((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelHasNext((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 so the next pass re-reads durationText and rewrites tvDuration.
     */
    private boolean onChangeViewModelDurationText(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelDurationText, int fieldId) {
        // Only a whole-value change, BR._all, sets the bit. Any other field id returns false and
        // leaves the mask alone; the nine handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which leads to tvTrackTitle being rewritten from title.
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
     * Sets bit 0x4, which leads to tvPosition being rewritten from positionText.
     */
    private boolean onChangeViewModelPositionText(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelPositionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which recomputes the text color of tvSkipPrevious.
     */
    private boolean onChangeViewModelHasPrevious(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasPrevious, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which reselects the play/pause icon.
     */
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which recomputes the play-order icon, label and content description.
     */
    private boolean onChangeViewModelPlayInOrder(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelPlayInOrder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The observed object is typed as plain LiveData rather than MediatorLiveData. Sets bit 0x40,
     * which recomputes the three shuffle values.
     */
    private boolean onChangeViewModelIsRandom(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRandom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80, which leads to tvAlbumTitle being rewritten.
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
     * Sets bit 0x100, which reloads the cover image.
     */
    private boolean onChangeViewModelAlbumCover(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelAlbumCover, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200, which recomputes the text color of tvSkipNext.
     */
    private boolean onChangeViewModelHasNext(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasNext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and reset under one lock. A change that arrives after the reset
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelDurationText = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        OnClickListenerImpl viewModelPlayPauseOnClickListener = null;
        OnClickListenerImpl1 viewModelPreviousOnClickListener = null;
        OnClickListenerImpl2 viewModelSeekRewind15OnClickListener = null;
        OnClickListenerImpl3 viewModelNextOnClickListener = null;
        OnClickListenerImpl4 viewModelSeekForward15OnClickListener = null;
        java.lang.String viewModelAlbumTitleGetValue = null;
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // during it.
        com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPlayInOrderGetValue = null;
        boolean playInOrderValue = false;
        java.lang.String playOrderContentDescription = null;
        java.lang.String playOrderText = null;
        java.lang.String playOrderIcon = null;
        java.lang.String viewModelAlbumCoverGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsPlaying = null;
        boolean isPlayingValue = false;
        java.lang.String playPauseIcon = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRandom = null;
        boolean isRandomValue = false;
        java.lang.String playRandomIcon = null;
        java.lang.String playRandomContentDescription = null;
        java.lang.String playRandomText = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelPlayInOrder = null;
        java.lang.String viewModelPositionTextGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelAlbumCover = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelAlbumTitle = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelPositionText = null;
        boolean hasPreviousValue = false;
        int viewModelHasPreviousViewModelTvSkipPreviousAndroidColorWhiteInt = 0;
        java.lang.String durationTextGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelHasPrevious = null;
        boolean hasNextValue = false;
        int viewModelHasNextViewModelTvSkipNextAndroidColorWhiteInt = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelHasNext = null;

        // 0xfff covers bits 0 to 11. With none of them set, every compute section is skipped.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Runs for a durationText change (0x1), a new view model (0x400) or a full pass
            // (0x800).
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.durationText
                        viewModelDurationText = viewModel.getDurationText();
                    }
                    // This runs even when the LiveData is null. It registers on the current
                    // durationText under id 0, or drops the old registration when null, so later
                    // changes reach case 0 of onFieldChange.
                    updateLiveDataRegistration(0, viewModelDurationText);


                    // A null LiveData or a null value leaves the text null, which then clears
                    // tvDuration.
                    if (viewModelDurationText != null) {
                        // read viewModel.durationText.getValue()
                        durationTextGetValue = viewModelDurationText.getValue();
                    }
            }
            // Only a new view model or a full pass rebuilds the listeners; LiveData changes never
            // touch them.
            if ((dirtyFlags & 0xc00L) != 0) {


                    // With a null view model all five locals stay null, so the apply phase sets
                    // null listeners and the buttons stop forwarding clicks.
                    if (viewModel != null) {
                        // read viewModel::playPause
                        viewModelPlayPauseOnClickListener = (((mViewModelPlayPauseAndroidViewViewOnClickListener == null) ? (mViewModelPlayPauseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelPlayPauseAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::previous
                        viewModelPreviousOnClickListener = (((mViewModelPreviousAndroidViewViewOnClickListener == null) ? (mViewModelPreviousAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelPreviousAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::seekRewind15
                        viewModelSeekRewind15OnClickListener = (((mViewModelSeekRewind15AndroidViewViewOnClickListener == null) ? (mViewModelSeekRewind15AndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelSeekRewind15AndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::next
                        viewModelNextOnClickListener = (((mViewModelNextAndroidViewViewOnClickListener == null) ? (mViewModelNextAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelNextAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::seekForward15
                        viewModelSeekForward15OnClickListener = (((mViewModelSeekForward15AndroidViewViewOnClickListener == null) ? (mViewModelSeekForward15AndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelSeekForward15AndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Same registration pattern as durationText, under local field id 1.
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // The button color is computed here and applied later through setTextColor on
            // tvSkipPrevious.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPrevious
                        viewModelHasPrevious = viewModel.getHasPrevious();
                    }
                    // Registers hasPrevious under id 3, the id that case 3 of onFieldChange
                    // dispatches on.
                    updateLiveDataRegistration(3, viewModelHasPrevious);


                    if (viewModelHasPrevious != null) {
                        // read viewModel.hasPrevious.getValue()
                        hasPreviousValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPrevious.getValue());
                    }
                if((dirtyFlags & 0xc08L) != 0) {
                    if(hasPreviousValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.hasPrevious.getValue() ? @color/white : @color/white_a40
                    viewModelHasPreviousViewModelTvSkipPreviousAndroidColorWhiteInt = androidx.databinding.ViewDataBinding.getColorFromResource(tvSkipPrevious, hasPreviousValue ? R.color.white : R.color.white_a40);
            }
            // positionText goes through the same read-register-unwrap steps, under id 2.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positionText
                        viewModelPositionText = viewModel.getPositionText();
                    }
                    updateLiveDataRegistration(2, viewModelPositionText);


                    if (viewModelPositionText != null) {
                        // read viewModel.positionText.getValue()
                        viewModelPositionTextGetValue = viewModelPositionText.getValue();
                    }
            }
            // isPlaying is registered under id 4. Example: true selects icon_playbar_pause, while
            // false or null selects icon_play.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    updateLiveDataRegistration(4, viewModelIsPlaying);


                    if (viewModelIsPlaying != null) {
                        // read viewModel.isPlaying.getValue()
                        isPlayingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlaying.getValue());
                    }
                if((dirtyFlags & 0xc10L) != 0) {
                    if(isPlayingValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.isPlaying.getValue() ? @string/icon_playbar_pause : @string/icon_play
                    playPauseIcon = mboundView12.getResources().getString(isPlayingValue ? R.string.icon_playbar_pause : R.string.icon_play);
            }
            // true selects player_play_in_order and icon_order; false or a null value selects
            // player_play_in_reverse and icon_reverse_order. The content description of
            // llPlayOrder follows the same choice.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playInOrder
                        viewModelPlayInOrder = viewModel.getPlayInOrder();
                    }
                    // Registered under id 5, the id case 5 of onFieldChange expects.
                    updateLiveDataRegistration(5, viewModelPlayInOrder);


                    if (viewModelPlayInOrder != null) {
                        // read viewModel.playInOrder.getValue()
                        viewModelPlayInOrderGetValue = viewModelPlayInOrder.getValue();
                    }


                    // read viewModel.playInOrder.getValue()
                    playInOrderValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayInOrderGetValue);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(playInOrderValue) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read viewModel.playInOrder.getValue() ? @string/player_play_in_order : @string/player_play_in_reverse
                    playOrderContentDescription = llPlayOrder.getResources().getString(playInOrderValue ? R.string.player_play_in_order : R.string.player_play_in_reverse);
                // read viewModel.playInOrder.getValue() ? @string/player_play_in_order : @string/player_play_in_reverse
                playOrderText = (playInOrderValue) ? (mboundView19.getResources().getString(R.string.player_play_in_order)) : (mboundView19.getResources().getString(R.string.player_play_in_reverse));
                // read viewModel.playInOrder.getValue() ? @string/icon_order : @string/icon_reverse_order
                playOrderIcon = mboundView18.getResources().getString(playInOrderValue ? R.string.icon_order : R.string.icon_reverse_order);
            }
            // true selects icon_shuffle and player_random_play; false or null selects
            // icon_order_playback and player_sequential_play, for the icon, the label and the
            // content description of llPlayRandom alike.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRandom
                        viewModelIsRandom = viewModel.isRandom();
                    }
                    // Registered under id 6, which is why onFieldChange casts case 6 to plain
                    // LiveData.
                    updateLiveDataRegistration(6, viewModelIsRandom);


                    if (viewModelIsRandom != null) {
                        // read viewModel.isRandom.getValue()
                        isRandomValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRandom.getValue());
                    }
                if((dirtyFlags & 0xc40L) != 0) {
                    if(isRandomValue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read viewModel.isRandom.getValue() ? @string/icon_shuffle : @string/icon_order_playback
                    playRandomIcon = (isRandomValue) ? (mboundView21.getResources().getString(R.string.icon_shuffle)) : (mboundView21.getResources().getString(R.string.icon_order_playback));
                // read viewModel.isRandom.getValue() ? @string/player_random_play : @string/player_sequential_play
                playRandomContentDescription = llPlayRandom.getResources().getString(isRandomValue ? R.string.player_random_play : R.string.player_sequential_play);
                // read viewModel.isRandom.getValue() ? @string/player_random_play : @string/player_sequential_play
                playRandomText = (isRandomValue) ? (mboundView22.getResources().getString(R.string.player_random_play)) : (mboundView22.getResources().getString(R.string.player_sequential_play));
            }
            // albumTitle is read under id 7. A null value ends up clearing tvAlbumTitle.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.albumTitle
                        viewModelAlbumTitle = viewModel.getAlbumTitle();
                    }
                    updateLiveDataRegistration(7, viewModelAlbumTitle);


                    if (viewModelAlbumTitle != null) {
                        // read viewModel.albumTitle.getValue()
                        viewModelAlbumTitleGetValue = viewModelAlbumTitle.getValue();
                    }
            }
            // 0xd00 is 0x800, 0x400 and 0x100 together: full pass, new view model, or albumCover
            // change.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.albumCover
                        viewModelAlbumCover = viewModel.getAlbumCover();
                    }
                    // Registered under id 8, the id case 8 of onFieldChange dispatches on.
                    updateLiveDataRegistration(8, viewModelAlbumCover);


                    if (viewModelAlbumCover != null) {
                        // read viewModel.albumCover.getValue()
                        viewModelAlbumCoverGetValue = viewModelAlbumCover.getValue();
                    }
            }
            // 0xe00 is 0x800, 0x400 and 0x200 together: full pass, new view model, or hasNext
            // change.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasNext
                        viewModelHasNext = viewModel.getHasNext();
                    }
                    updateLiveDataRegistration(9, viewModelHasNext);


                    if (viewModelHasNext != null) {
                        // read viewModel.hasNext.getValue()
                        hasNextValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNext.getValue());
                    }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(hasNextValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.hasNext.getValue() ? @color/white : @color/white_a40
                    viewModelHasNextViewModelTvSkipNextAndroidColorWhiteInt = androidx.databinding.ViewDataBinding.getColorFromResource(tvSkipNext, hasNextValue ? R.color.white : R.color.white_a40);
            }
        }
        // Apply phase. Each write is guarded by the same mask as its compute section, so a local
        // still at its null or zero default is never written unless its section ran.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.clPlayPause.setOnClickListener(viewModelPlayPauseOnClickListener);
            this.tvFastforward15.setOnClickListener(viewModelSeekForward15OnClickListener);
            this.tvRewind15.setOnClickListener(viewModelSeekRewind15OnClickListener);
            this.tvSkipNext.setOnClickListener(viewModelNextOnClickListener);
            this.tvSkipPrevious.setOnClickListener(viewModelPreviousOnClickListener);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // The content description is set only when the build SDK level reported by
            // getBuildSdkInt is at least 4.
            if (getBuildSdkInt() >= 4) {
                    this.llPlayOrder.setContentDescription(playOrderContentDescription);
            }
            // The icon goes through the project's loadIconFont adapter, with null as its third
            // argument. The label goes through the standard TextViewBindingAdapter.setText.
            TextViewBindingAdapter.loadIconFont(this.mboundView18, playOrderIcon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, playOrderText);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            if (getBuildSdkInt() >= 4) {
                    this.llPlayRandom.setContentDescription(playRandomContentDescription);
            }
            TextViewBindingAdapter.loadIconFont(this.mboundView21, playRandomIcon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, playRandomText);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Passes the cover string together with the image_cover_placeholder drawable, loaded
            // through AppCompatResources. The remaining arguments are fixed values handed through
            // unchanged.
            ImageViewBindingAdapter.loadImage(this.mboundView1, viewModelAlbumCoverGetValue, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.image_cover_placeholder), 0.0f, 25, null);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.loadIconFont(this.mboundView12, playPauseIcon, null);
        }
        // Only invalidateAll sets 0x800; setViewModel does not. These nine icons are therefore
        // written on full passes only. The speed and sound-effect icons are fixed strings here,
        // and nothing else in this class changes them.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.loadIconFont(this.mboundView4, this.mboundView4.getResources().getString(R.string.icon_add), null);
            TextViewBindingAdapter.loadIconFont(this.tvAlbumTitleArrow, this.tvAlbumTitleArrow.getResources().getString(R.string.icon_right), null);
            TextViewBindingAdapter.loadIconFont(this.tvCollapse, this.tvCollapse.getResources().getString(R.string.icon_left), null);
            TextViewBindingAdapter.loadIconFont(this.tvFastforward15, this.tvFastforward15.getResources().getString(R.string.icon_playbar_forward15), null);
            TextViewBindingAdapter.loadIconFont(this.tvRewind15, this.tvRewind15.getResources().getString(R.string.icon_playbar_retreat15), null);
            TextViewBindingAdapter.loadIconFont(this.tvSkipNext, this.tvSkipNext.getResources().getString(R.string.icon_playbar_next), null);
            TextViewBindingAdapter.loadIconFont(this.tvSkipPrevious, this.tvSkipPrevious.getResources().getString(R.string.icon_playbar_back), null);
            TextViewBindingAdapter.loadIconFont(this.tvSoundEffect, this.tvSoundEffect.getResources().getString(R.string.icon_playbar_sound_effects_off), null);
            TextViewBindingAdapter.loadIconFont(this.tvSpeed, this.tvSpeed.getResources().getString(R.string.icon_playbar_speed_1_0), null);
        }
        // A null title from the compute phase clears the text.
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumTitle, viewModelAlbumTitleGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, durationTextGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, viewModelPositionTextGetValue);
        }
        // The color int was resolved from the white or white_a40 resource during the compute
        // phase.
        if ((dirtyFlags & 0xe00L) != 0) {

            this.tvSkipNext.setTextColor(viewModelHasNextViewModelTvSkipNextAndroidColorWhiteInt);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.tvSkipPrevious.setTextColor(viewModelHasPreviousViewModelTvSkipPreviousAndroidColorWhiteInt);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackTitle, viewModelTitleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to. It is replaced on each rebind that supplies
         * a view model.
         */
        private PlayerViewModel value;
        /**
         * Returns this for a non-null model and null otherwise. The caller hands the result
         * straight to setOnClickListener, so a null model clears the view's listener.
         */
        public OnClickListenerImpl setValue(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // There is no null check here. A listener is only attached after setValue has returned
            // it, which happens only for a non-null model.
            this.value.playPause(view) ; 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to previous.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PlayerViewModel value;
        public OnClickListenerImpl1 setValue(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.previous(view) ; 
        }
    }
    /**
     * Forwards clicks to seekRewind15, on tvRewind15.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PlayerViewModel value;
        public OnClickListenerImpl2 setValue(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.seekRewind15(view) ; 
        }
    }
    /**
     * Forwards clicks to next, on tvSkipNext.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private PlayerViewModel value;
        public OnClickListenerImpl3 setValue(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.next(view) ; 
        }
    }
    /**
     * Forwards clicks to seekForward15, on tvFastforward15.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private PlayerViewModel value;
        public OnClickListenerImpl4 setValue(PlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.seekForward15(view) ; 
        }
    }
}
