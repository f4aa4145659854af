/*
 * Concrete binding for the search track item, built on ItemSearchTrackBinding and the data binding
 * library. The constructor maps the layout's views into a nine-slot array, passes them to the
 * superclass and schedules a first bind. executeBindings later sets the play-count icon text from
 * a string resource through TextViewBindingAdapter.loadIconFont; no variable or observed field
 * feeds it, so a single dirty bit is the only state.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.app.R;

public class ItemSearchTrackBindingPortImpl extends ItemSearchTrackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slots 0 and 1 have no id entry
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_cover, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.tv_playing, 4);
        sViewsWithIds.put(R.id.tv_paused, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_album_name, 7);
        sViewsWithIds.put(R.id.tv_play_count, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemSearchTrackBindingPortImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View view) {
        // 9 is the slot count: indices 0 through 8, matching the highest index in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ItemSearchTrackBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                           View view, Object[] bindings) {
        // 0 local fields, so no observable is tracked; the view arguments follow the superclass's
        // parameter order, not the slot order.
        super(bindingComponent, view, 0
                , (android.widget.FrameLayout) bindings[2]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlayCountIcon.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the icon text is applied on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones initial value with the single bit executeBindings checks.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or invalidateAll until executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock so an invalidation arriving during this
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvPlayCountIconAndroidStringIconPlay = null;

        if ((dirtyFlags & 0x1L) != 0) {


            // The string is read from the view's own resources, then passed with a null third
            // argument to loadIconFont.
            tvPlayCountIconAndroidStringIconPlay = tvPlayCountIcon.getResources().getString(R.string.icon_play);

            com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter.loadIconFont(this.tvPlayCountIcon, tvPlayCountIconAndroidStringIconPlay, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
