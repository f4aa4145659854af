/*
 * Binds a search radio row whose only bound work is drawing the play icon font on iconView. The
 * constructor fills seven view slots from the inflated root, marks the binding dirty and requests
 * a rebind. executeBindings then clears the flags under the lock and applies the icon.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ItemSearchChosenRadioBindingImpl extends ItemSearchChosenRadioBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps layout ids to the slots that mapBindings fills. Slot 0 is the root, and slot 1 is
        // passed on as iconView, so neither appears in this table.
        sViewsWithIds.put(R.id.cl_cover, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_program_name, 5);
        sViewsWithIds.put(R.id.tv_play_count, 6);
    }

    public ItemSearchChosenRadioBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private ItemSearchChosenRadioBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[1]);
        // Views without bindings; cast only to check the inflated layout.
        ConstraintLayout coverLayout = (ConstraintLayout) bindings[2];
        ShapeableImageView coverImage = (ShapeableImageView) bindings[3];
        TextView playCountView = (TextView) bindings[6];
        TextView programNameView = (TextView) bindings[5];
        TextView titleView = (TextView) bindings[4];
        // Any non-zero value counts as pending, and the invalidateAll call below replaces it with
        // 1.
        this.mDirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means an invalidateAll that arrives
        // during this pass stays set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 is the only flag invalidateAll sets, so the icon is redrawn after each
        // invalidation.
        if ((dirtyFlags & 1) != 0) {
            TextView textView = this.iconView;
            TextViewBindingAdapter.loadIconFont(textView, textView.getResources().getString(R.string.icon_play), null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id but stores nothing; executeBindings reads no variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the base constructor passed a
        // count of zero.
        return false;
    }
}
