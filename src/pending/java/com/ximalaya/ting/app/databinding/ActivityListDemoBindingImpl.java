/*
 * Implements the list demo binding by loading fixed images into the cover and label ImageViews
 * whenever a full rebind is pending. dirtyFlags records pending work under synchronized(this).
 * invalidateAll sets the flags and requests a rebind, and executeBindings takes a snapshot, clears
 * the flags, then acts on the snapshot.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R$id;
import com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel;
import com.ximalaya.ting.base.R$dimen;
import com.ximalaya.ting.common.databinding.adapter.ImageViewBindingAdapter;

import top.leefeng.datepicker.SimplePickerView;

public class ActivityListDemoBindingImpl extends ActivityListDemoBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, so hasPendingBindings returns false until invalidateAll stores 2.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R$id.rv_list, 3);
        viewIdMap.put(R$id.spv_pick_view, 4);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and then clearing inside the lock means an invalidateAll that arrives during
            // the image loads sets the flag again, and a later pass handles it.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // bit 2 is set by invalidateAll()
        if ((flags & 2L) != 0L) {
            // getDimension returns pixels for the current display: px_20 for the cover and px_4
            // for the label. Only the cover call passes a value in the sixth argument.
            ImageViewBindingAdapter.loadImage(this.coverImage, "https://seopic.699pic.com/photo/50046/5562.jpg_wh1200.jpg", null, null, this.coverImage.getResources().getDimension(R$dimen.px_20), 5, null);
            ImageViewBindingAdapter.loadImage(this.labelImage, "https://seopic.699pic.com/photo/50046/5562.jpg_wh1200.jpg", null, null, this.labelImage.getResources().getDimension(R$dimen.px_4), null, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is recognized, and any other id returns false. The cast throws for a
        // value that is not a DemoListViewModel.
        if (2 == variableId) {
            DemoListViewModel viewModel = (DemoListViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ActivityListDemoBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ImageView coverImage, ImageView labelImage, SimplePickerView pickerView) {
        super(bindingComponent, root, rootLayout, coverImage, labelImage, pickerView);
    }
}
