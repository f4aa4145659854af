/*
 * Binds an album header layout in which only one view, the right icon text view, receives a value;
 * the others are located by id and checked by type. The constructor maps 20 slots, clears the tags
 * of the root and the icon view, and calls invalidateAll, which sets bit 0x2. executeBindings
 * loads the icon font into that view only when bit 0x2 is set. Because setVariable sets no bit,
 * the icon is applied once per invalidateAll.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

public class FragmentAlbumDetailHeaderHBindingImpl extends FragmentAlbumDetailHeaderHBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The id table fills slots 2 through 19. Slots 0 and 1 are not listed here; they hold the
        // root and the view passed to the superclass.
        sViewsWithIds.put(R.id.iv_album_cover, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_announcer, 4);
        sViewsWithIds.put(R.id.iv_announcer, 5);
        sViewsWithIds.put(R.id.tv_announcer, 6);
        sViewsWithIds.put(R.id.tv_description, 7);
        sViewsWithIds.put(R.id.ll_open_description, 8);
        sViewsWithIds.put(R.id.ll_play_count, 9);
        sViewsWithIds.put(R.id.tv_play_count_icon, 10);
        sViewsWithIds.put(R.id.tv_play_count, 11);
        sViewsWithIds.put(R.id.tv_episode_info, 12);
        sViewsWithIds.put(R.id.ll_play, 13);
        sViewsWithIds.put(R.id.tv_play_status_icon, 14);
        sViewsWithIds.put(R.id.tv_play_status_btn, 15);
        sViewsWithIds.put(R.id.ll_subscribe, 16);
        sViewsWithIds.put(R.id.tv_subscribe_icon, 17);
        sViewsWithIds.put(R.id.tv_subscribe_title, 18);
        sViewsWithIds.put(R.id.ll_find_similar, 19);
    }

    public FragmentAlbumDetailHeaderHBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The slot count 20 is one past the highest index, 19, in the id table.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumDetailHeaderHBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 1 goes to the superclass and is used as this.tvRightIcon below. Because super must
        // come first, the mapped array arrives as a constructor argument.
        super(bindingComponent, root, (TextView) bindings[1]);
        // type checks of the id-mapped views; the views themselves are not kept
        MultipleShapeableImageView ivAlbumCover = (MultipleShapeableImageView) bindings[2];
        ImageView ivAnnouncer = (ImageView) bindings[5];
        LinearLayout llAnnouncer = (LinearLayout) bindings[4];
        LinearLayout llFindSimilar = (LinearLayout) bindings[19];
        LinearLayout llOpenDescription = (LinearLayout) bindings[8];
        LinearLayout llPlay = (LinearLayout) bindings[13];
        LinearLayout llPlayCount = (LinearLayout) bindings[9];
        LinearLayout llSubscribe = (LinearLayout) bindings[16];
        TextView tvAnnouncer = (TextView) bindings[6];
        TextView tvDescription = (TextView) bindings[7];
        TextView tvEpisodeInfo = (TextView) bindings[12];
        TextView tvPlayCount = (TextView) bindings[11];
        IconFontTextView tvPlayCountIcon = (IconFontTextView) bindings[10];
        TextView tvPlayStatusBtn = (TextView) bindings[15];
        TextView tvPlayStatusIcon = (TextView) bindings[14];
        IconFontTextView tvSubscribeIcon = (IconFontTextView) bindings[17];
        TextView tvSubscribeTitle = (TextView) bindings[18];
        TextView tvTitle = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Only the root and this view have their tags cleared; the id-mapped views are left as
        // they are.
        this.tvRightIcon.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so a full invalidation is what
                // triggers the icon load.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3 is accepted; a value of another class under that id throws ClassCastException,
        // and any other id returns false.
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
        // Zero local fields were registered in the constructor, so no observable field change
        // reaches here, and returning false requests no rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a later invalidateAll sets a bit for
            // the next pass rather than having it wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Looks up the icon string from resources at bind time and hands it, with a null third
            // argument, to the app's loadIconFont adapter.
            TextViewBindingAdapter.loadIconFont(this.tvRightIcon, this.tvRightIcon.getResources().getString(R.string.icon_right), null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
