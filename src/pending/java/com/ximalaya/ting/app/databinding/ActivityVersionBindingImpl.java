/*
 * Concrete binding for activity_version. It finds the ComposeView by id and stores the two
 * variables, but binds no expression to any view. The setters only assign fields, with no dirty
 * bit and no rebind, and executeBindings only clears the flags, so setting a variable never
 * changes a view. mDirtyFlags is declared last, but field initializers run before the constructor
 * body, so invalidateAll sees the field already set.
 */
package com.ximalaya.ting.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.manager.update.VersionUpdateManager;
import com.ximalaya.ting.app.ui.settings.VersionViewModel;

public class ActivityVersionBindingImpl extends ActivityVersionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ComposeView sits at slot 1 and the root at slot 0, which is why the constructor asks
    // mapBindings for 2 slots.
    sViewsWithIds.put(R.id.compose_view, 1);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityVersionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityVersionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes zero local fields because nothing observable is registered, which is also why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (ComposeView) bindings[1]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 marks a full invalidation; its only visible effect is that hasPendingBindings returns
      // true until the next pass.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((VersionViewModel) variable);
    }
    else if (BR.updateInfo == variableId) {
      setUpdateInfo((VersionUpdateManager) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable VersionViewModel viewModel) {
    // With no notify and no requestRebind here, observers of the binding see no change event.
    this.mViewModel = viewModel;
  }

  @Override
  public void setUpdateInfo(@Nullable VersionUpdateManager updateInfo) {
    this.mUpdateInfo = updateInfo;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears every bit at once, since there is no expression to recompute.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
