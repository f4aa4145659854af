/*
 * Builds the chosen announcer V search binding. mapBindings fills seven slots, five go to the base
 * class, and slot 0 becomes rootLayout. The constructor clears the tags on the root and
 * fansIconView and ends with invalidateAll. Each later rebind with bit 1 set writes the icon_fans
 * string to fansIconView through TextViewBindingAdapter.loadIconFont.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.common.databinding.adapter.TextViewBindingAdapter;

public class ItemSearchChosenAnnouncerVBindingImpl extends ItemSearchChosenAnnouncerVBinding {
  @Nullable
  public static final SparseIntArray viewIds;
  public long pendingFlags;
  @NonNull
  public final FrameLayout rootLayout;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    // Id slots begin at 2; slot 1 is left for a view found by its binding tag, and slot 0 for the
    // root.
    sparseIntArray.put(R.id.fl_cover, 2);
    viewIds.put(R.id.iv_cover, 3);
    viewIds.put(R.id.tv_title, 4);
    viewIds.put(R.id.tv_auth_name, 5);
    viewIds.put(R.id.tv_play_count, 6);
  }

  public ItemSearchChosenAnnouncerVBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIds));
  }

  private ItemSearchChosenAnnouncerVBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slots map as 2 fl_cover, 5 tv_auth_name, 6 tv_play_count, 1 the tag-mapped TextView, 4
    // tv_title; iv_cover in slot 3 reaches no field.
    super(component, view, (FrameLayout) bindings[2], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[4]);
    // The cover image is only type-checked, it is not bound
    ShapeableImageView coverImage = (ShapeableImageView) bindings[3];
    // invalidateAll at the end of this constructor overwrites this with 1.
    this.pendingFlags = -1L;
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.fansIconView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking the flags and zeroing them in one locked step means each invalidateAll leads to at
      // most one icon load, even if executeBindings is called twice.
      dirtyFlags = this.pendingFlags;
      this.pendingFlags = 0;
    }
    if ((dirtyFlags & 1) != 0) {
      // The icon text is read from the R.string.icon_fans resource through fansIconView's own
      // Resources every time bit 1 is set.
      TextViewBindingAdapter.loadIconFont(this.fansIconView, this.fansIconView.getResources().getString(R.string.icon_fans), null);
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
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
