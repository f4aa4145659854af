/*
 * Binds a seven-slot view array to ItemSearchLiveBinding and sets one resource, the icon_fire
 * string, on the play-count icon. mapBindings places the root at 0, the icon view at 1 and the ids
 * from viewIdIndexes at 2 to 6. The constructor casts these into the base fields, clears the tags
 * on the root and the icon, and calls invalidateAll. executeBindings atomically takes and clears
 * mDirtyFlags, and only when bit 0x1 was set does it resolve the string from the icon view's
 * resources and pass it to TextViewBindingAdapter.loadIconFont.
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

public class ItemSearchLiveBindingImpl extends ItemSearchLiveBinding {

    /**
     * Numbering begins at 2 because slot 1 is reserved for the play-count icon view, which has no
     * id entry here.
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

    public ItemSearchLiveBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdIndexes));
    }
    private ItemSearchLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments: slot 2 fl_cover, 5 tv_announcer, 6 tv_play_count, 1 the icon view, 4
        // tv_title.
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
        // The icon view is untagged after mapping, as the root is; it is the view executeBindings
        // updates.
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
        // The snapshot is taken under the lock, and the resource work runs outside it, so an
        // invalidateAll during the update re-arms 0x1 instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String iconFire = null;
        android.content.res.Resources tvPlayCountIconResources = null;

        // Traced: invalidateAll leaves 0x1, the test 0x1 & 0x1 passes and the icon is set; calling
        // again without invalidating leaves 0 and skips the block.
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
