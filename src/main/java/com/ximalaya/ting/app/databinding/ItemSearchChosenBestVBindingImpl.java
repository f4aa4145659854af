/*
 * Attaches a mapped view tree to ItemSearchChosenBestVBinding, and no variables or observable
 * fields are involved. mapBindings fills 13 slots: the root at 0 and the ids from viewIdIndexes at
 * 1 to 12. The private constructor forwards eight of these slots to the base, untags the root
 * layout, sets the root tag and requests a first bind. All later state lives in mDirtyFlags, read
 * and written under synchronized(this). executeBindings only zeroes it.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemSearchChosenBestVBindingImpl extends ItemSearchChosenBestVBinding {

    /**
     * Ids map to 1 through 12 and slot 0 stays for the root, which is why mapBindings is asked for
     * 13 entries.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.fl_cover, 1);
        viewIdIndexes.put(R.id.iv_cover, 2);
        viewIdIndexes.put(R.id.iv_tag, 3);
        viewIdIndexes.put(R.id.tv_play_count_icon, 4);
        viewIdIndexes.put(R.id.tv_play_count, 5);
        viewIdIndexes.put(R.id.tv_title, 6);
        viewIdIndexes.put(R.id.tv_subtitle, 7);
        viewIdIndexes.put(R.id.fl_play_pause, 8);
        viewIdIndexes.put(R.id.ll_paused, 9);
        viewIdIndexes.put(R.id.tv_search_best_pause, 10);
        viewIdIndexes.put(R.id.ll_playing, 11);
        viewIdIndexes.put(R.id.tv_search_best_play, 12);
    }
    /**
     * Holds 0x1 after invalidateAll and 0 after executeBindings; no other value is written here.
     */
    public long mDirtyFlags;

    public ItemSearchChosenBestVBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
            FrameLayout frameLayout, TextView tvPlayCount, TextView tvPlayCountIcon, TextView tvSearchBestPause,
            TextView tvSearchBestPlay, TextView tvSubtitle, TextView tvTitle) {
        super(bindingComponent, root, rootLayout, frameLayout, tvPlayCount, tvPlayCountIcon, tvSearchBestPause,
                tvSearchBestPlay, tvSubtitle, tvTitle);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Any variable id is accepted and discarded, with true returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as
        // unhandled.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only the flag is reset; the views keep whatever the layout inflated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public ItemSearchChosenBestVBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdIndexes));
    }

    private ItemSearchChosenBestVBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 (fl_play_pause) fills the FrameLayout parameter, 5 and 4 the count and its icon,
        // 10 and 12 the pause and play labels, 7 subtitle and 6 title; slots 1, 2, 3, 9 and 11 go
        // unused.
        this(bindingComponent, root, (ConstraintLayout) bindings[0], (FrameLayout) bindings[8], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[6]);
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }
}
