/*
 * Builds the chosen album V search binding. mapBindings places views in seven slots by viewIds,
 * and the private constructor forwards five of them and clears the root tag. pendingFlags, guarded
 * by the object's lock, records whether a rebind is due: invalidateAll sets it to 1, and
 * executeBindings resets it to 0 without writing any view.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ximalaya.ting.app.R;

public class ItemSearchChosenAlbumVBindingImpl extends ItemSearchChosenAlbumVBinding {
  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long pendingFlags;

  static {
    // Slot numbers start at 1, leaving slot 0 for the root the constructor casts to FrameLayout.
    viewIds.put(R.id.fl_cover, 1);
    viewIds.put(R.id.iv_cover, 2);
    viewIds.put(R.id.iv_tag, 3);
    viewIds.put(R.id.tv_title, 4);
    viewIds.put(R.id.tv_play_count_icon, 5);
    viewIds.put(R.id.tv_play_count, 6);
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    synchronized (this) {
      this.pendingFlags = 0;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.pendingFlags == 0) {
        return false;
      }
      return true;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      this.pendingFlags = 1;
    }
    // Called outside the lock, after the flag is set, so the rebind request never runs while
    // holding this object's monitor.
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variableId and stores nothing, as this class has no variable fields.
    return true;
  }

  public ItemSearchChosenAlbumVBindingImpl(DataBindingComponent component, View view, FrameLayout coverFrame, FrameLayout tagFrame, TextView titleView, TextView playCountIconView, TextView playCountView) {
    super(component, view, coverFrame, tagFrame, titleView, playCountIconView, playCountView);
  }

    public ItemSearchChosenAlbumVBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private ItemSearchChosenAlbumVBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 (iv_cover, iv_tag) are mapped but dropped; slots 4 to 6 go to the title
        // and play count views.
        this(bindingComponent, root, (FrameLayout) bindings[0], (FrameLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
