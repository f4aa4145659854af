/*
 * Binds layout dialog_sound_effect_list: a LinearLayout root and ten required children, namely six
 * TextViews, a RecyclerView, two ConstraintLayouts and a LinearLayout. inflate creates the tree
 * and calls bind. bind looks the ten children up in field order and throws a NullPointerException
 * naming the first absent id. Otherwise it returns a binding whose final fields keep those views.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class DialogSoundEffectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final RecyclerView rvEffectList;

  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final ConstraintLayout clBuyTips;

  @NonNull
  public final TextView tvBuyTips;

  @NonNull
  public final TextView tvSpatialEffectInfo;

  /**
   * A LinearLayout bound separately from tvPanoramicEffect and tvNormalEffect; the binding does
   * not record how those views are nested.
   */
  @NonNull
  public final LinearLayout llEffectTab;

  @NonNull
  public final TextView tvPanoramicEffect;

  @NonNull
  public final TextView tvNormalEffect;

  /**
   * Typed as TextView, so a Button in the layout also fits, Button being a TextView subclass.
   */
  @NonNull
  public final TextView tvBuyBtn;

  private DialogSoundEffectListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRefresh, @NonNull RecyclerView rvEffectList, @NonNull ConstraintLayout clNoData, @NonNull ConstraintLayout clBuyTips, @NonNull TextView tvBuyTips, @NonNull TextView tvSpatialEffectInfo, @NonNull LinearLayout llEffectTab, @NonNull TextView tvPanoramicEffect, @NonNull TextView tvNormalEffect, @NonNull TextView tvBuyBtn) {
    this.rootView = rootView;
    this.tvRefresh = tvRefresh;
    this.rvEffectList = rvEffectList;
    this.clNoData = clNoData;
    this.clBuyTips = clBuyTips;
    this.tvBuyTips = tvBuyTips;
    this.tvSpatialEffectInfo = tvSpatialEffectInfo;
    this.llEffectTab = llEffectTab;
    this.tvPanoramicEffect = tvPanoramicEffect;
    this.tvNormalEffect = tvNormalEffect;
    this.tvBuyBtn = tvBuyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundEffectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundEffectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. The addView below attaches
    // the tree and dereferences parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sound_effect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundEffectListBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups run in field order, refresh first and buy button last; the error names the earliest
    // missing view.
    missingId: {
      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }
      id = R.id.rv_effect_list;
      // The generic lookup casts to RecyclerView here, so a wrong view type throws
      // ClassCastException rather than reaching the break.
      RecyclerView rvEffectList = ViewBindings.findChildViewById(rootView, id);
      if (rvEffectList == null) {
        break missingId;
      }
      id = R.id.cl_no_data;
      // Both ConstraintLayout lookups accept any ConstraintLayout subclass but no other view type.
      ConstraintLayout clNoData = ViewBindings.findChildViewById(rootView, id);
      if (clNoData == null) {
        break missingId;
      }
      id = R.id.cl_buy_tips;
      ConstraintLayout clBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (clBuyTips == null) {
        break missingId;
      }
      id = R.id.tv_buy_tips;
      TextView tvBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTips == null) {
        break missingId;
      }
      id = R.id.tv_spatial_effect_info;
      TextView tvSpatialEffectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSpatialEffectInfo == null) {
        break missingId;
      }
      id = R.id.ll_effect_tab;
      // Must be a LinearLayout; the field's type leaves no room for another ViewGroup.
      LinearLayout llEffectTab = ViewBindings.findChildViewById(rootView, id);
      if (llEffectTab == null) {
        break missingId;
      }
      id = R.id.tv_panoramic_effect;
      TextView tvPanoramicEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvPanoramicEffect == null) {
        break missingId;
      }
      id = R.id.tv_normal_effect;
      TextView tvNormalEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalEffect == null) {
        break missingId;
      }
      id = R.id.tv_buy_btn;
      TextView tvBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBtn == null) {
        break missingId;
      }
      // Eleven arguments with the root first. Several share TextView, so the order must match the
      // constructor exactly or views bind to the wrong fields.
      return new DialogSoundEffectListBinding((LinearLayout) rootView, tvRefresh, rvEffectList, clNoData, clBuyTips, tvBuyTips, tvSpatialEffectInfo, llEffectTab, tvPanoramicEffect, tvNormalEffect, tvBuyBtn);
    }
    // Reached only through a break; getResourceName resolves id to its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block and a layout missing any of the ten views fails at
    // bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
