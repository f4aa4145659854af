package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel;
import android.widget.TextView;

/**
 * What the data-binding compiler generates for dialog_login_agree_agreement: its views with ids and its variables.
 */
public abstract class DialogLoginAgreeAgreementBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvFirstButton;

  @NonNull
  public final TextView tvSecondButton;

  @Bindable
  protected LoginViewModel mViewModel;

  protected DialogLoginAgreeAgreementBinding(Object _bindingComponent, View _root,
      TextView tvAgreement,
      TextView tvFirstButton,
      TextView tvSecondButton) {
    super(_bindingComponent, _root, 0);
    this.tvAgreement = tvAgreement;
    this.tvFirstButton = tvFirstButton;
    this.tvSecondButton = tvSecondButton;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogLoginAgreeAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogLoginAgreeAgreementBinding>inflateInternal(inflater, R.layout.dialog_login_agree_agreement, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginAgreeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogLoginAgreeAgreementBinding>inflateInternal(inflater, R.layout.dialog_login_agree_agreement, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginAgreeAgreementBinding bind(@NonNull View view) {
    return (DialogLoginAgreeAgreementBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_login_agree_agreement);
  }
}
