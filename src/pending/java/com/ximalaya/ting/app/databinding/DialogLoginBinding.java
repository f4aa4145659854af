/*
 * Declares the binding for the dialog_login layout: final references to its views, including the
 * clSmsCode and clScanCode containers, the tab layout and the agreement checkbox, plus two
 * bindable variables, a ViewClickHandler and a LoginViewModel. A concrete subclass supplied by the
 * data binding runtime passes the views into the protected constructor and implements setHandler
 * and setVm. Callers get an instance from the static inflate or bind factories, then set the
 * variables, and can read them back through the getters.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

public abstract class DialogLoginBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so the references stay fixed
   * for the binding's lifetime.
   */
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout clScanCode;

  @NonNull
  public final ConstraintLayout clSmsCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSmsCode;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so changing
   * the group's visibility overrides the visibility set on those views one by one.
   */
  @NonNull
  public final Group groupQrCodeLoadFailureUi;

  @NonNull
  public final Group groupScanCodeAgreeAgreementUi;

  @NonNull
  public final Group groupScanCodeDisagreeAgreementUi;

  @NonNull
  public final Guideline guideLineDivider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivLoginPic;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ShapeableImageView ivQrCodeBg;

  @NonNull
  public final ShapeableImageView ivQrCodeLoadError;

  @NonNull
  public final ShapeableImageView ivQrCodeMask;

  @NonNull
  public final TabLayout tabLayoutLogin;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvQrCodeLoadErrorTip;

  @NonNull
  public final TextView tvQrCodeMaskTip;

  @NonNull
  public final TextView tvRefreshQrCode;

  @NonNull
  public final TextView tvScanQrCodeAgreeAgreement;

  @NonNull
  public final TextView tvScanQrCodeAgreeAgreementTip;

  @NonNull
  public final TextView tvScanQrCodeTip;

  @NonNull
  public final TextView tvSendSmsCode;

  @NonNull
  public final View viewCbAgreementClickArea;

  /**
   * Stored only by the subclass's setHandler; getHandler returns the last value stored, or null
   * before any call.
   */
  @Bindable
  protected ViewClickHandler mHandler;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * The view arguments must come in exactly this order, which is alphabetical by field name,
   * because the subclass passes them positionally. _localFieldCount tells the base class how many
   * observables the subclass will register.
   */
  protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgreement, ConstraintLayout clScanCode, ConstraintLayout clSmsCode,
      EditText etPhone, EditText etSmsCode, Group groupQrCodeLoadFailureUi,
      Group groupScanCodeAgreeAgreementUi, Group groupScanCodeDisagreeAgreementUi,
      Guideline guideLineDivider, ImageView ivClose, ShapeableImageView ivLoginPic,
      ImageView ivQrCode, ShapeableImageView ivQrCodeBg, ShapeableImageView ivQrCodeLoadError,
      ShapeableImageView ivQrCodeMask, TabLayout tabLayoutLogin, TextView tvAgreement,
      TextView tvLogin, TextView tvQrCodeLoadErrorTip, TextView tvQrCodeMaskTip,
      TextView tvRefreshQrCode, TextView tvScanQrCodeAgreeAgreement,
      TextView tvScanQrCodeAgreeAgreementTip, TextView tvScanQrCodeTip, TextView tvSendSmsCode,
      View viewCbAgreementClickArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.clScanCode = clScanCode;
    this.clSmsCode = clSmsCode;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.groupQrCodeLoadFailureUi = groupQrCodeLoadFailureUi;
    this.groupScanCodeAgreeAgreementUi = groupScanCodeAgreeAgreementUi;
    this.groupScanCodeDisagreeAgreementUi = groupScanCodeDisagreeAgreementUi;
    this.guideLineDivider = guideLineDivider;
    this.ivClose = ivClose;
    this.ivLoginPic = ivLoginPic;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeBg = ivQrCodeBg;
    this.ivQrCodeLoadError = ivQrCodeLoadError;
    this.ivQrCodeMask = ivQrCodeMask;
    this.tabLayoutLogin = tabLayoutLogin;
    this.tvAgreement = tvAgreement;
    this.tvLogin = tvLogin;
    this.tvQrCodeLoadErrorTip = tvQrCodeLoadErrorTip;
    this.tvQrCodeMaskTip = tvQrCodeMaskTip;
    this.tvRefreshQrCode = tvRefreshQrCode;
    this.tvScanQrCodeAgreeAgreement = tvScanQrCodeAgreeAgreement;
    this.tvScanQrCodeAgreeAgreementTip = tvScanQrCodeAgreeAgreementTip;
    this.tvScanQrCodeTip = tvScanQrCodeTip;
    this.tvSendSmsCode = tvSendSmsCode;
    this.viewCbAgreementClickArea = viewCbAgreementClickArea;
  }

  /**
   * Abstract, so the concrete binding decides how storing mHandler affects its views.
   */
  public abstract void setHandler(@Nullable ViewClickHandler handler);

  @Nullable
  public ViewClickHandler getHandler() {
    return mHandler;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  /**
   * Delegates to the component overload, passing DataBindingUtil's default component.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_login and returns the binding the runtime creates
    // for it, typed as DialogLoginBinding.
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root with attachToRoot false, so the layout root comes back detached and the
    // caller must attach it.
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, null, false, component);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from dialog_login; the cast
    // assumes the view comes from that layout.
    return (DialogLoginBinding)bind(component, view, R.layout.dialog_login);
  }
}
