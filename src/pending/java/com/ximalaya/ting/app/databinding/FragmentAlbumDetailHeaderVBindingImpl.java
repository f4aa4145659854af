/*
 * Data binding for an album header layout that writes nothing to its views. invalidateAll sets bit
 * 2 and requests a pass, and executeBindings only clears the flags. setVariable accepts an
 * AlbumDetailViewModel under id 2 without keeping it. The six TextViews come in through the
 * constructor and go straight to the superclass.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;

public class FragmentAlbumDetailHeaderVBindingImpl extends FragmentAlbumDetailHeaderVBinding {

    /**
     * Assigns sixteen layout ids to slots 1 through 16 of a mapBindings array, in the order
     * listed.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at zero, since the constructor sets no bit; only invalidateAll sets one, and
     * executeBindings clears it.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.iv_album_cover, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.ll_announcer, 3);
        viewIdMap.put(R.id.iv_announcer, 4);
        viewIdMap.put(R.id.tv_announcer, 5);
        viewIdMap.put(R.id.ll_play_count, 6);
        viewIdMap.put(R.id.tv_play_count_icon, 7);
        viewIdMap.put(R.id.tv_play_count, 8);
        viewIdMap.put(R.id.tv_episode_info, 9);
        viewIdMap.put(R.id.ll_play, 10);
        viewIdMap.put(R.id.tv_play_status_icon, 11);
        viewIdMap.put(R.id.tv_play_status_btn, 12);
        viewIdMap.put(R.id.ll_subscribe, 13);
        viewIdMap.put(R.id.tv_subscribe_icon, 14);
        viewIdMap.put(R.id.tv_subscribe_title, 15);
        viewIdMap.put(R.id.ll_find_similar, 16);
    }

    /**
     * Passes the six TextViews to the superclass in the order received. It neither tags the root
     * nor sets a dirty bit, so hasPendingBindings stays false until invalidateAll is called.
     */
    public FragmentAlbumDetailHeaderVBindingImpl(DataBindingComponent component, View root,
                                                 TextView announcerView, TextView episodeInfoView,
                                                 TextView findSimilarView, TextView playCountView,
                                                 TextView titleView, TextView trackInfoView) {
        super(component, root, announcerView, episodeInfoView, findSimilarView, playCountView, titleView, trackInfoView);
    }

    /**
     * Clears pending bits under the lock; no view is written, so a pass only ends the pending
     * state.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * True only between an invalidateAll and the next executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 2 and requests a pass that will just clear it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable is ever registered, so every notification is ignored.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }


    /**
     * Accepts only id 2, and a value of another type throws ClassCastException. Other ids return
     * false so the caller can tell the variable is unknown.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Only type-checked; nothing in this layout is bound to it.
            AlbumDetailViewModel viewModel = (AlbumDetailViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
