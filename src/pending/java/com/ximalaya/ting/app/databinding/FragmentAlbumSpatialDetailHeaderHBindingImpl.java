/*
 * Binds an album header layout whose slots hold the root, a FrameLayout container passed to the
 * superclass, an included buy tips layout and 25 views found by id. The constructor maps 28 slots,
 * binds the include, clears the tags of the root and container, and calls invalidateAll. That sets
 * bit 0x2 and requests a rebind. executeBindings only clears the bits, as no view takes a value
 * from a variable, so hasPendingBindings is true from invalidateAll until the next pass runs.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

public class FragmentAlbumSpatialDetailHeaderHBindingImpl extends FragmentAlbumSpatialDetailHeaderHBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 2 is the include and indexes 3 to 27 are the plain views. Slot 0, the root, and
        // slot 1, the container, have no entry here.
        sViewsWithIds.put(R.id.ic_buy_tips, 2);
        sViewsWithIds.put(R.id.iv_album_cover, 3);
        sViewsWithIds.put(R.id.v_spatial_up_shadow, 4);
        sViewsWithIds.put(R.id.v_spatial_down_shadow, 5);
        sViewsWithIds.put(R.id.tv_collapse, 6);
        sViewsWithIds.put(R.id.v_spatial_type, 7);
        sViewsWithIds.put(R.id.iv_spatial_type, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_description, 10);
        sViewsWithIds.put(R.id.ll_open_description, 11);
        sViewsWithIds.put(R.id.ll_play_count, 12);
        sViewsWithIds.put(R.id.tv_play_count_icon, 13);
        sViewsWithIds.put(R.id.tv_play_count, 14);
        sViewsWithIds.put(R.id.tv_episode_info, 15);
        sViewsWithIds.put(R.id.ll_announcer, 16);
        sViewsWithIds.put(R.id.iv_announcer, 17);
        sViewsWithIds.put(R.id.tv_announcer, 18);
        sViewsWithIds.put(R.id.tv_announcer_more, 19);
        sViewsWithIds.put(R.id.tv_limit_free, 20);
        sViewsWithIds.put(R.id.ll_play, 21);
        sViewsWithIds.put(R.id.tv_play_status_icon, 22);
        sViewsWithIds.put(R.id.tv_play_status_btn, 23);
        sViewsWithIds.put(R.id.ll_subscribe, 24);
        sViewsWithIds.put(R.id.tv_subscribe_icon, 25);
        sViewsWithIds.put(R.id.tv_subscribe_title, 26);
        sViewsWithIds.put(R.id.ll_find_similar, 27);
    }

    public FragmentAlbumSpatialDetailHeaderHBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 28 slots, one past the highest table index, 27.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumSpatialDetailHeaderHBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 1 becomes flContainer in the superclass. Java requires this call first, which is
        // why the mapped array is passed in through the private constructor.
        super(bindingComponent, root, (FrameLayout) bindings[1]);
        // binds the included buy tips layout when present
        Object buyTips = bindings[2];
        if (buyTips != null) {
            IncludeAlbumBuyTipsBinding.bind((View) buyTips);
        }
        // type checks of the id-mapped views; the views themselves are not kept
        ImageView ivAlbumCover = (ImageView) bindings[3];
        ImageView ivAnnouncer = (ImageView) bindings[17];
        ImageView ivSpatialType = (ImageView) bindings[8];
        LinearLayout llAnnouncer = (LinearLayout) bindings[16];
        LinearLayout llFindSimilar = (LinearLayout) bindings[27];
        LinearLayout llOpenDescription = (LinearLayout) bindings[11];
        LinearLayout llPlay = (LinearLayout) bindings[21];
        LinearLayout llPlayCount = (LinearLayout) bindings[12];
        LinearLayout llSubscribe = (LinearLayout) bindings[24];
        TextView tvAnnouncer = (TextView) bindings[18];
        IconFontTextView tvAnnouncerMore = (IconFontTextView) bindings[19];
        IconFontTextView tvCollapse = (IconFontTextView) bindings[6];
        TextView tvDescription = (TextView) bindings[10];
        TextView tvEpisodeInfo = (TextView) bindings[15];
        TextView tvLimitFree = (TextView) bindings[20];
        TextView tvPlayCount = (TextView) bindings[14];
        IconFontTextView tvPlayCountIcon = (IconFontTextView) bindings[13];
        TextView tvPlayStatusBtn = (TextView) bindings[23];
        TextView tvPlayStatusIcon = (TextView) bindings[22];
        IconFontTextView tvSubscribeIcon = (IconFontTextView) bindings[25];
        TextView tvSubscribeTitle = (TextView) bindings[26];
        TextView tvTitle = (TextView) bindings[9];
        View vSpatialDownShadow = (View) bindings[5];
        View vSpatialType = (View) bindings[7];
        View vSpatialUpShadow = (View) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Only the root and the container have their tags cleared; the id-mapped views are not
        // touched.
        this.flContainer.setTag(null);

        // Tags the root with this binding before invalidateAll, so the binding can be looked up
        // from its root view once the first pass is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Field initializers set every bit before this body ran; this reduces them to 0x2,
                // the single flag this binding uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts, so the all-ones initial value would also report pending
                // work.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3 is handled and any other id returns false. A value of the wrong class under id
        // 3 throws ClassCastException.
        boolean variableSet = true;
        // 3 is the id of the view model variable
        if (3 == variableId) {
            AlbumDetailViewModel viewModel = (AlbumDetailViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass got zero local fields, so no observable field is watched and none can ask
        // for a rebind here.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is read or written to the views; clearing the bits under the lock ends the
            // pending state that invalidateAll started.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
