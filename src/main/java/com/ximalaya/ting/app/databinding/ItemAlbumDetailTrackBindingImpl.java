/*
 * Concrete data binding for an album-detail track row. The constructor maps an eleven-slot array
 * from the root into the superclass's ten views, clears tags and registers the binding. Its one
 * bound effect is in executeBindings, which loads an icon-font glyph into tvAudioIcon whenever bit
 * 0 of mDirtyFlags was set, as invalidateAll does.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

public class ItemAlbumDetailTrackBindingImpl extends ItemAlbumDetailTrackBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Slots 2 to 10 are resolved by id. Slots 0 and 1 have no entry in this table.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_playing_index, 2);
        sViewsWithIds.put(R.id.tv_history_listen, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_tag, 5);
        sViewsWithIds.put(R.id.iv_tag_spatial, 6);
        sViewsWithIds.put(R.id.tv_duration, 7);
        sViewsWithIds.put(R.id.tv_update_time, 8);
        sViewsWithIds.put(R.id.tv_play_progress, 9);
        sViewsWithIds.put(R.id.tv_play_count, 10);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // The read and the clear happen under one lock, so a flag set by invalidateAll just
        // afterwards survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: after invalidateAll, dirtyFlags is 1 and 1 & 1 = 1, so the glyph is loaded. A
        // later pass with flags 0 skips it.
        if ((dirtyFlags & 1) != 0) {
            // The glyph text comes from the icon_audio string in the view's own Resources.
            TextViewBindingAdapter.loadIconFont(this.tvAudioIcon, this.tvAudioIcon.getResources().getString(R.string.icon_audio), null);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId without storing anything.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Queues executeBindings through ViewDataBinding.
        requestRebind();
    }

    public ItemAlbumDetailTrackBindingImpl(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, TextView textView, IconFontTextView iconFontTextView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        super(dataBindingComponent, view, imageView, imageView2, textView, iconFontTextView, textView2, textView3, textView4, textView5, textView6, textView7);
    }

    public ItemAlbumDetailTrackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, indices 0 to 10, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemAlbumDetailTrackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-parameter mapping is not sequential. For example, slot 3 (tv_history_listen)
        // becomes the IconFontTextView and slot 10 (tv_play_count) the fifth view argument.
        // Changing sViewsWithIds means updating these indices too.
        this(bindingComponent, root, (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (IconFontTextView) bindings[3], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[8]);
        ((LinearLayout) bindings[0]).setTag(null);
        // tvAudioIcon, a superclass field set by the call above, also has its tag cleared.
        tvAudioIcon.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings, which loads the audio icon.
        invalidateAll();
    }
}
