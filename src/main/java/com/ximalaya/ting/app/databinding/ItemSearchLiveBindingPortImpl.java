/*
 * Supplies a second ItemSearchLiveBinding implementation that uses the same slot map and bind
 * steps as ItemSearchLiveBindingImpl. Seven slots are mapped: the root, the play-count icon at 1,
 * and five ids at 2 to 6. Construction untags the root and the icon, then calls invalidateAll,
 * which sets 0x1 and requests a rebind. executeBindings takes the flags, clears them under the
 * lock, and when 0x1 was present loads R.string.icon_fire from the icon view's resources into
 * TextViewBindingAdapter.loadIconFont.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ItemSearchLiveBindingPortImpl extends ItemSearchLiveBinding {

    /**
     * Slot 1 is left out of this map because it holds the icon view; slot 0 is the root and the
     * ids fill 2 to 6.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.fl_cover, 2);
        viewIdIndexes.put(R.id.iv_cover, 3);
        viewIdIndexes.put(R.id.tv_title, 4);
        viewIdIndexes.put(R.id.tv_announcer, 5);
        viewIdIndexes.put(R.id.tv_play_count, 6);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public ItemSearchLiveBindingPortImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The root is the first parameter here, the opposite order of the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdIndexes));
    }
    private ItemSearchLiveBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 as the cover frame, 5 as the announcer, 6 as the play count, 1 as the icon
        // and 4 as the title.
        super(bindingComponent, root
            , (FrameLayout) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        // iv_cover has no field in the base binding, it is only type-checked
        ShapeableImageView ivCover = (ShapeableImageView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the icon view's tag along with the root's; executeBindings later sets this view.
        this.tvPlayCountIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing inside one synchronized block means a concurrent invalidateAll
        // either lands before the copy and is handled now, or after it and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String iconFire = null;
        android.content.res.Resources tvPlayCountIconResources = null;

        // Worked case: flags 0x1 give 0x1 & 0x1 = 1, so the icon string is applied; flags 0 give 0
        // and nothing runs.
        if ((dirtyFlags & 0x1L) != 0) {



                // read tvPlayCountIcon.getResources()
                tvPlayCountIconResources = tvPlayCountIcon.getResources();
                // read @string/icon_fire
                iconFire = tvPlayCountIconResources.getString(R.string.icon_fire);


                TextViewBindingAdapter.loadIconFont(this.tvPlayCountIcon, iconFire, null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
