/*
 * Gives typed access to layout dialog_login_h: a ConstraintLayout root and 33 child views,
 * covering image views, two EditTexts, a TabLayout, a CheckBox, a Guideline and four Groups.
 * inflate produces the tree, attaches it when asked and delegates to bind. bind resolves each
 * child by id in a fixed order and stops at the first one missing with a NullPointerException
 * naming it. Only a fully resolved tree reaches the private constructor, whose final fields then
 * keep those views for the binding's lifetime.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.app.R;

public final class DialogLoginHBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ShapeableImageView ivLoginPromotion;

  @NonNull
  public final ShapeableImageView ivLoginPic;

  /**
   * This Guideline only serves as a constraint anchor and draws nothing, yet it is a required
   * child in bind.
   */
  @NonNull
  public final Guideline guideLineDivider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabLayout tabLayoutLogin;

  @NonNull
  public final ConstraintLayout clSmsCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final TextView tvSendSmsCode;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Must be a CheckBox in the layout; bind's lookup is typed to match.
   */
  @NonNull
  public final CheckBox cbAgreement;

  /**
   * Plain View type, so no cast can fail for view_cb_agreement_click_area, only a missing id.
   */
  @NonNull
  public final View viewCbAgreementClickArea;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final ConstraintLayout clScanCode;

  @NonNull
  public final ShapeableImageView ivQrCodeBg;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ShapeableImageView ivQrCodeLoadError;

  @NonNull
  public final TextView tvQrCodeLoadErrorTip;

  @NonNull
  public final TextView tvScanQrCodeTip;

  @NonNull
  public final TextView tvRefreshQrCode;

  @NonNull
  public final ShapeableImageView ivQrCodeMask;

  @NonNull
  public final TextView tvQrCodeMaskTip;

  @NonNull
  public final TextView tvScanQrCodeAgreeAgreement;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to all of the group's referenced
   * views.
   */
  @NonNull
  public final Group groupScanCodeDisagreeAgreementUi;

  @NonNull
  public final Group groupScanCodeAgreeAgreementUi;

  @NonNull
  public final Group groupQrCodeLoadFailureUi;

  @NonNull
  public final TextView tvRewardUrl;

  /**
   * A LinearLayout despite the tv prefix; code using it must treat it as a container.
   */
  @NonNull
  public final LinearLayout tvRewardInfo;

  @NonNull
  public final TextView tvRewardInfoText;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final LinearLayout llSafeMode;

  /**
   * Resolved last in bind, so a missing agree_group is reported only when everything else was
   * found.
   */
  @NonNull
  public final Group agreeGroup;

  /**
   * Called only by bind after every lookup succeeded, so all 33 fields hold non-null views.
   */
  private DialogLoginHBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivBackground, @NonNull ShapeableImageView ivLoginPromotion, @NonNull ShapeableImageView ivLoginPic, @NonNull Guideline guideLineDivider, @NonNull ImageView ivClose, @NonNull TabLayout tabLayoutLogin, @NonNull ConstraintLayout clSmsCode, @NonNull EditText etPhone, @NonNull EditText etSmsCode, @NonNull TextView tvSendSmsCode, @NonNull TextView tvAgreement, @NonNull CheckBox cbAgreement, @NonNull View viewCbAgreementClickArea, @NonNull TextView tvLogin, @NonNull ConstraintLayout clScanCode, @NonNull ShapeableImageView ivQrCodeBg, @NonNull ImageView ivQrCode, @NonNull ShapeableImageView ivQrCodeLoadError, @NonNull TextView tvQrCodeLoadErrorTip, @NonNull TextView tvScanQrCodeTip, @NonNull TextView tvRefreshQrCode, @NonNull ShapeableImageView ivQrCodeMask, @NonNull TextView tvQrCodeMaskTip, @NonNull TextView tvScanQrCodeAgreeAgreement, @NonNull Group groupScanCodeDisagreeAgreementUi, @NonNull Group groupScanCodeAgreeAgreementUi, @NonNull Group groupQrCodeLoadFailureUi, @NonNull TextView tvRewardUrl, @NonNull LinearLayout tvRewardInfo, @NonNull TextView tvRewardInfoText, @NonNull TextView tvLoginTitle, @NonNull LinearLayout llSafeMode, @NonNull Group agreeGroup) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivLoginPromotion = ivLoginPromotion;
    this.ivLoginPic = ivLoginPic;
    this.guideLineDivider = guideLineDivider;
    this.ivClose = ivClose;
    this.tabLayoutLogin = tabLayoutLogin;
    this.clSmsCode = clSmsCode;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.tvSendSmsCode = tvSendSmsCode;
    this.tvAgreement = tvAgreement;
    this.cbAgreement = cbAgreement;
    this.viewCbAgreementClickArea = viewCbAgreementClickArea;
    this.tvLogin = tvLogin;
    this.clScanCode = clScanCode;
    this.ivQrCodeBg = ivQrCodeBg;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeLoadError = ivQrCodeLoadError;
    this.tvQrCodeLoadErrorTip = tvQrCodeLoadErrorTip;
    this.tvScanQrCodeTip = tvScanQrCodeTip;
    this.tvRefreshQrCode = tvRefreshQrCode;
    this.ivQrCodeMask = ivQrCodeMask;
    this.tvQrCodeMaskTip = tvQrCodeMaskTip;
    this.tvScanQrCodeAgreeAgreement = tvScanQrCodeAgreeAgreement;
    this.groupScanCodeDisagreeAgreementUi = groupScanCodeDisagreeAgreementUi;
    this.groupScanCodeAgreeAgreementUi = groupScanCodeAgreeAgreementUi;
    this.groupQrCodeLoadFailureUi = groupQrCodeLoadFailureUi;
    this.tvRewardUrl = tvRewardUrl;
    this.tvRewardInfo = tvRewardInfo;
    this.tvRewardInfoText = tvRewardInfoText;
    this.tvLoginTitle = tvLoginTitle;
    this.llSafeMode = llSafeMode;
    this.agreeGroup = agreeGroup;
  }

  /**
   * Covariant override that returns the ConstraintLayout root instead of a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginHBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attaching, which yields a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent provides only layout parameters; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_login_h, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any inflated tree, provided each required id is present with a compatible view type.
   */
  @NonNull
  public static DialogLoginHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // id is assigned before each lookup, so breaking out leaves it set to the first missing view's
    // id.
    missingId: {
      id = R.id.iv_background;
      // The lookup searches below rootView, not rootView itself. Its result is cast to
      // ShapeableImageView at assignment, so a wrong type throws ClassCastException rather than
      // breaking.
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }
      id = R.id.iv_login_promotion;
      ShapeableImageView ivLoginPromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPromotion == null) {
        break missingId;
      }
      id = R.id.iv_login_pic;
      ShapeableImageView ivLoginPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPic == null) {
        break missingId;
      }
      id = R.id.guide_line_divider;
      // Found like any other child, so a layout without this guideline also fails to bind.
      Guideline guideLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (guideLineDivider == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tab_layout_login;
      TabLayout tabLayoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLogin == null) {
        break missingId;
      }
      id = R.id.cl_sms_code;
      ConstraintLayout clSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (clSmsCode == null) {
        break missingId;
      }
      id = R.id.et_phone;
      // etPhone is resolved before etSmsCode, so if both are missing only et_phone is named.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }
      id = R.id.et_sms_code;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }
      id = R.id.tv_send_sms_code;
      TextView tvSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsCode == null) {
        break missingId;
      }
      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }
      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }
      id = R.id.view_cb_agreement_click_area;
      // Typed View, so only absence can make this lookup fail.
      View viewCbAgreementClickArea = ViewBindings.findChildViewById(rootView, id);
      if (viewCbAgreementClickArea == null) {
        break missingId;
      }
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }
      id = R.id.cl_scan_code;
      ConstraintLayout clScanCode = ViewBindings.findChildViewById(rootView, id);
      if (clScanCode == null) {
        break missingId;
      }
      id = R.id.iv_qr_code_bg;
      ShapeableImageView ivQrCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeBg == null) {
        break missingId;
      }
      id = R.id.iv_qr_code;
      // Plain ImageView lookup: a ShapeableImageView here would also pass, being an ImageView
      // subclass.
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }
      id = R.id.iv_qr_code_load_error;
      ShapeableImageView ivQrCodeLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeLoadError == null) {
        break missingId;
      }
      id = R.id.tv_qr_code_load_error_tip;
      TextView tvQrCodeLoadErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeLoadErrorTip == null) {
        break missingId;
      }
      id = R.id.tv_scan_qr_code_tip;
      TextView tvScanQrCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCodeTip == null) {
        break missingId;
      }
      id = R.id.tv_refresh_qr_code;
      TextView tvRefreshQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshQrCode == null) {
        break missingId;
      }
      id = R.id.iv_qr_code_mask;
      ShapeableImageView ivQrCodeMask = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeMask == null) {
        break missingId;
      }
      id = R.id.tv_qr_code_mask_tip;
      TextView tvQrCodeMaskTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeMaskTip == null) {
        break missingId;
      }
      id = R.id.tv_scan_qr_code_agree_agreement;
      TextView tvScanQrCodeAgreeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCodeAgreeAgreement == null) {
        break missingId;
      }
      id = R.id.group_scan_code_disagree_agreement_ui;
      // Groups are real views in the tree, so findChildViewById finds them like any other child.
      Group groupScanCodeDisagreeAgreementUi = ViewBindings.findChildViewById(rootView, id);
      if (groupScanCodeDisagreeAgreementUi == null) {
        break missingId;
      }
      id = R.id.group_scan_code_agree_agreement_ui;
      Group groupScanCodeAgreeAgreementUi = ViewBindings.findChildViewById(rootView, id);
      if (groupScanCodeAgreeAgreementUi == null) {
        break missingId;
      }
      id = R.id.group_qr_code_load_failure_ui;
      Group groupQrCodeLoadFailureUi = ViewBindings.findChildViewById(rootView, id);
      if (groupQrCodeLoadFailureUi == null) {
        break missingId;
      }
      id = R.id.tv_reward_url;
      TextView tvRewardUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardUrl == null) {
        break missingId;
      }
      id = R.id.tv_reward_info;
      // Typed LinearLayout to match the field, so a TextView under this id would throw
      // ClassCastException.
      LinearLayout tvRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardInfo == null) {
        break missingId;
      }
      id = R.id.tv_reward_info_text;
      TextView tvRewardInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardInfoText == null) {
        break missingId;
      }
      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }
      id = R.id.ll_safe_mode;
      // Must be a LinearLayout or a subclass of it for this assignment to succeed.
      LinearLayout llSafeMode = ViewBindings.findChildViewById(rootView, id);
      if (llSafeMode == null) {
        break missingId;
      }
      id = R.id.agree_group;
      // Last check: passing it means all 33 children exist.
      Group agreeGroup = ViewBindings.findChildViewById(rootView, id);
      if (agreeGroup == null) {
        break missingId;
      }
      // Order must match the constructor's parameters exactly. Many parameters share a type, so a
      // swap compiles silently and binds the wrong views.
      return new DialogLoginHBinding((ConstraintLayout) rootView, ivBackground, ivLoginPromotion, ivLoginPic, guideLineDivider, ivClose, tabLayoutLogin, clSmsCode, etPhone, etSmsCode, tvSendSmsCode, tvAgreement, cbAgreement, viewCbAgreementClickArea, tvLogin, clScanCode, ivQrCodeBg, ivQrCode, ivQrCodeLoadError, tvQrCodeLoadErrorTip, tvScanQrCodeTip, tvRefreshQrCode, ivQrCodeMask, tvQrCodeMaskTip, tvScanQrCodeAgreeAgreement, groupScanCodeDisagreeAgreementUi, groupScanCodeAgreeAgreementUi, groupQrCodeLoadFailureUi, tvRewardUrl, tvRewardInfo, tvRewardInfoText, tvLoginTitle, llSafeMode, agreeGroup);
    }
    // getResourceName turns the missing numeric id into its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no handler and an incomplete layout surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
