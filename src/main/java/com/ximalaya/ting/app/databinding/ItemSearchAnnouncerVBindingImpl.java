/*
 * Builds the search announcer V binding. mapBindings gathers five slots by viewIds, three
 * TextViews go to the base class, and slot 0 is kept as rootLayout. After clearing the root tag
 * the constructor calls invalidateAll, which sets pendingFlags to 1 and requests a rebind.
 * executeBindings then only resets the flag, since no view values depend on variables.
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

public class ItemSearchAnnouncerVBindingImpl extends ItemSearchAnnouncerVBinding {
  @Nullable
  public static final SparseIntArray viewIds;
  public long pendingFlags;
  @NonNull
  public final FrameLayout rootLayout;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    // Four ids take slots 1 to 4, and mapBindings below is sized 5 so that slot 0 is left for the
    // root FrameLayout.
    sparseIntArray.put(R.id.iv_cover, 1);
    viewIds.put(R.id.tv_title, 2);
    viewIds.put(R.id.tv_play_count_icon, 3);
    viewIds.put(R.id.tv_play_count, 4);
  }

  public ItemSearchAnnouncerVBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIds));
  }

  private ItemSearchAnnouncerVBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slots 4, 3 and 2, that is tv_play_count, tv_play_count_icon and tv_title, go to
    // playCountView, playCountIconView and titleView in that order.
    super(component, view, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
    // The cover image is only type-checked, it is not bound
    ShapeableImageView coverImage = (ShapeableImageView) bindings[1];
    // Replaced by 1 when invalidateAll runs at the end of this constructor.
    this.pendingFlags = -1L;
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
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
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, as no observable field was registered with the base class.
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
