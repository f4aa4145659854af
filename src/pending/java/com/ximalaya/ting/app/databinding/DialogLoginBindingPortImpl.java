/*
 * Binds the login dialog layout to a LoginViewModel and a click handler. Observable fields of the
 * view model decide which of the SMS and QR-code panels and agreement groups are visible, what the
 * edit texts and send-code label show, and whether the login and send-code buttons are enabled.
 * Text typed into the phone and SMS code fields is written back to the view model. Setters and
 * field-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, reads only the view-model values whose bits are set,
 * and pushes the results to the views.
 */
package com.ximalaya.ting.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.generated.callback.OnClickListener;
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel;
import com.ximalaya.ting.base.utils.RegexUtil;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

public class DialogLoginBindingPortImpl extends DialogLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These eleven views have no bindings but are still found by id, at array slots 16 to 26.
        // The slots must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_line_divider, 16);
        sViewsWithIds.put(R.id.iv_login_pic, 17);
        sViewsWithIds.put(R.id.tab_layout_login, 18);
        sViewsWithIds.put(R.id.cb_agreement, 19);
        sViewsWithIds.put(R.id.iv_qr_code_bg, 20);
        sViewsWithIds.put(R.id.iv_qr_code, 21);
        sViewsWithIds.put(R.id.iv_qr_code_load_error, 22);
        sViewsWithIds.put(R.id.tv_qr_code_load_error_tip, 23);
        sViewsWithIds.put(R.id.tv_scan_qr_code_tip, 24);
        sViewsWithIds.put(R.id.iv_qr_code_mask, 25);
        sViewsWithIds.put(R.id.tv_qr_code_mask_tip, 26);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Each callback wraps a source id: 1 ivClose, 2 tvSendSmsCode, 3 viewCbAgreementClickArea, 4
     * tvLogin, 5 tvRefreshQrCode, 6 tvScanQrCodeAgreeAgreement, as wired in the constructor and
     * executeBindings.
     */
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback3;

    /**
     * Writes the typed phone text back into vm.phone. With no view model or a null phone field,
     * the edit stays only in the view. Setting vm.phone reaches onChangeVmPhone, which marks bit
     * 0x8 and so refreshes the phone validity, the login button and the send-code button.
     */
    @NonNull
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phone.get()
            //         is vm.phone.set((java.lang.String) callbackArg_0)
            String callbackArg = TextViewBindingAdapter.getTextString(etPhone);
            LoginViewModel viewModel = mVm;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPhoneGetJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> vmPhone = viewModel.getPhone();

                viewModelPhoneGetJavaLangObjectNull = (vmPhone) != (null);
                if (viewModelPhoneGetJavaLangObjectNull) {
                    vmPhone.set(callbackArg);
                }
            }
        }
    };
    /**
     * Same write-back for the SMS code field into vm.smsCode. It marks bit 0x10, which
     * re-evaluates the login button.
     */
    @NonNull
    private InverseBindingListener etSmsCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.smsCode.get()
            //         is vm.smsCode.set((java.lang.String) callbackArg_0)
            String callbackArg = TextViewBindingAdapter.getTextString(etSmsCode);
            LoginViewModel viewModel = mVm;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelSmsCodeGetJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> vmSmsCode = viewModel.getSmsCode();

                viewModelSmsCodeGetJavaLangObjectNull = (vmSmsCode) != (null);
                if (viewModelSmsCodeGetJavaLangObjectNull) {
                    vmSmsCode.set(callbackArg);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x40 match local field ids 0 to 6 in onFieldChange, 0x80 marks a new view model,
     * 0x100 a new handler and 0x200 a full rebind. Higher bits are only ever set on the local copy
     * inside executeBindings. All bits start set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogLoginBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 views in all: 16 located by layout position (slots 0 to 15) and 11 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private DialogLoginBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable fields tracked through updateRegistration, ids 0 to 6.
        // The cast order must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 7
                , ((CheckBox) bindings[19])
                , ((ConstraintLayout) bindings[9])
                , ((ConstraintLayout) bindings[2])
                , ((EditText) bindings[3])
                , ((EditText) bindings[4])
                , ((Group) bindings[15])
                , ((Group) bindings[14])
                , ((Group) bindings[13])
                , ((Guideline) bindings[16])
                , ((ImageView) bindings[1])
                , ((ShapeableImageView) bindings[17])
                , ((ImageView) bindings[21])
                , ((ShapeableImageView) bindings[20])
                , ((ShapeableImageView) bindings[22])
                , ((ShapeableImageView) bindings[25])
                , ((TabLayout) bindings[18])
                , ((TextView) bindings[6])
                , ((TextView) bindings[8])
                , ((TextView) bindings[23])
                , ((TextView) bindings[26])
                , ((TextView) bindings[10])
                , ((TextView) bindings[12])
                , ((TextView) bindings[11])
                , ((TextView) bindings[24])
                , ((TextView) bindings[5])
                , ((View) bindings[7])
                );
        this.clScanCode.setTag(null);
        this.clSmsCode.setTag(null);
        this.etPhone.setTag(null);
        this.etSmsCode.setTag(null);
        this.groupQrCodeLoadFailureUi.setTag(null);
        this.groupScanCodeAgreeAgreementUi.setTag(null);
        this.groupScanCodeDisagreeAgreementUi.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAgreement.setTag(null);
        this.tvLogin.setTag(null);
        this.tvRefreshQrCode.setTag(null);
        this.tvScanQrCodeAgreeAgreement.setTag(null);
        this.tvScanQrCodeAgreeAgreementTip.setTag(null);
        this.tvSendSmsCode.setTag(null);
        this.viewCbAgreementClickArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 3);
        mCallback8 = new OnClickListener(this, 6);
        mCallback4 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 alone is enough: every mask tested in executeBindings either includes
                // it or is a branch bit derived under one that does. A full pass therefore
                // recomputes every view and attaches the listeners and text watchers.
                mDirtyFlags = 0x200L;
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
        // Returns true only for vm and handler; any other id reports false.
        if (BR.vm == variableId) {
            setVm((LoginViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((ViewClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 appears in every mask that reads from the view model, so a new view model
            // recomputes all views and re-registers its observable fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable ViewClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x100 appears in no mask in executeBindings. The handler is read when a click
            // happens, so this rebind changes no view.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the first argument of each updateRegistration call. An unknown id
        // returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSendSmsCodeCountDowning((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmQrCodeLoadSuccessful((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeVmScanCodeAgreementAgreed((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeVmPhone((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmSmsCode((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVmSendSmsCodeText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeVmScanCodeTabSelected((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSendSmsCodeCountDowning(ObservableField<Boolean> VmSendSmsCodeCountDowning, int fieldId) {
        // Only a change to the whole field, reported as BR._all as ObservableField.set does, marks
        // the bit. Returning true asks for a rebind; the other handlers below follow the same
        // pattern with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQrCodeLoadSuccessful(ObservableField<Boolean> VmQrCodeLoadSuccessful, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScanCodeAgreementAgreed(ObservableField<Boolean> VmScanCodeAgreementAgreed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds phone validity, which in turn drives both the login and the send-code buttons.
     */
    private boolean onChangeVmPhone(ObservableField<String> VmPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSmsCode(ObservableField<String> VmSmsCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSendSmsCodeText(ObservableField<String> VmSendSmsCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScanCodeTabSelected(ObservableField<Boolean> VmScanCodeTabSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. Changes that arrive during this pass set
            // fresh bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel vm = mVm;
        ViewClickHandler handler = mHandler;
        // Each local keeps its false, 0 or null default unless its guarding mask matched. Views
        // are written only under those same masks, so a default is never pushed to a view by
        // accident.
        boolean androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet = false;
        int groupScanCodeAgreeAgreementUiVISIBLEGROUPSCANCODEAGREEAGREEMENTUI = 0;
        int groupScanCodeDisagreeAgreementUiVISIBLEGROUPSCANCODEDISAGREEAGREEMENTUI = 0;
        int groupQrCodeLoadFailureUiVISIBLEGROUPQRCODELOADFAILUREUI = 0;
        int clScanCodeVISIBLECLSCANCODEVISIBILITY = 0;
        int clSmsCodeVISIBLECLSMSCODEVISIBILITY = 0;
        CharSequence vmScanCodeAgreementTextGet = null;
        CharSequence vmSmsCodeAgreementText = null;
        ObservableField<Boolean> vmScanCodeAgreementAgreed = null;
        ObservableField<String> vmPhoneGet = null;
        String vmPhoneGetSafeUnbox = null;
        boolean regexUtilIsValidPhoneVmPhoneGet = false;
        ObservableField<String> vmSmsCodeGet = null;
        String vmSmsCodeGetSafeUnbox = null;
        ObservableField<String> vmSendSmsCodeText = null;
        String vmSendSmsCodeTextGet = null;
        ObservableField<Boolean> vmScanCodeTabSelected = null;
        boolean vmScanCodeTabSelectedSafeUnboxBooleanTrue = false;
        ObservableField<Boolean> vmSendSmsCodeCountDowning1 = null;
        boolean vmSendSmsCodeCountDowningSafeUnboxBooleanTrue = false;
        ObservableField<Boolean> vmQrCodeLoadSuccessful = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmQrCodeLoadSuccessfulGet = false;
        boolean textUtilsIsEmptyVmSmsCodeGet = false;

        // 0x2ff covers any field bit, the view-model bit or the full-rebind bit. A pending handler
        // bit 0x100 on its own skips every read.
        if ((dirtyFlags & 0x2ffL) != 0) {

            // 0x286: the agreement flag is needed both for the agree and disagree groups (0x284)
            // and for the QR failure group, which also depends on qrCodeLoadSuccessful (0x2).
            if ((dirtyFlags & 0x286L) != 0) {

                    // read vm.scanCodeAgreementAgreed
                    vmScanCodeAgreementAgreed = ((vm != null) ? vm.getScanCodeAgreementAgreed() : null);
                    updateRegistration(2, vmScanCodeAgreementAgreed);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.scanCodeAgreementAgreed.get())
                    androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet = ViewDataBinding.safeUnbox((vmScanCodeAgreementAgreed != null) ? vmScanCodeAgreementAgreed.get() : null);
                // Branch bits record in the local flag copy which side of each ternary was chosen.
                // Of the ones set in this block, only 0x8000000 is tested later.
                if((dirtyFlags & 0x284L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x286L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet) {
                            // Setting 0x8000000 only when agreement is given means
                            // qrCodeLoadSuccessful is read only then. Without agreement, the
                            // failure group is hidden without consulting it.
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // Example: agreed true gives the agree group VISIBLE and the disagree group GONE;
                // false or null gives the reverse.
                if ((dirtyFlags & 0x284L) != 0) {
                    // read androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet ? View.VISIBLE : View.GONE
                    groupScanCodeAgreeAgreementUiVISIBLEGROUPSCANCODEAGREEAGREEMENTUI = ((androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet) ? (View.VISIBLE) : (View.GONE));
                    // read androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet ? View.GONE : View.VISIBLE
                    groupScanCodeDisagreeAgreementUiVISIBLEGROUPSCANCODEDISAGREEAGREEMENTUI = ((androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet) ? (View.GONE) : (View.VISIBLE));
                }
            }
            // The agreement texts come from plain getters and are not observed. They refresh only
            // when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x280L) != 0) {

                    // read vm.scanCodeAgreementText
                    vmScanCodeAgreementTextGet = ((vm != null) ? vm.getScanCodeAgreementText() : null);
                    // read vm.smsCodeAgreementText
                    vmSmsCodeAgreementText = ((vm != null) ? vm.getSmsCodeAgreementText() : null);
            }
            // 0x299: phone validity is needed for the login button (phone 0x8, smsCode 0x10) and
            // for the send-code button (phone 0x8, countdown 0x1).
            if ((dirtyFlags & 0x299L) != 0) {

                    // read vm.phone
                    vmPhoneGet = ((vm != null) ? vm.getPhone() : null);
                    updateRegistration(3, vmPhoneGet);

                    // read vm.phone.get()
                    vmPhoneGetSafeUnbox = ((vmPhoneGet != null) ? vmPhoneGet.get() : null);
                    // read com.ximalaya.ting.base.utils.RegexUtil.isValidPhone(vm.phone.get())
                    regexUtilIsValidPhoneVmPhoneGet = RegexUtil.isValidPhone(vmPhoneGetSafeUnbox);
                if((dirtyFlags & 0x298L) != 0) {
                    if(regexUtilIsValidPhoneVmPhoneGet) {
                            // A valid phone sets 0x2000 so the smsCode emptiness check runs below.
                            // With an invalid phone, the login button is disabled without reading
                            // the code.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x289L) != 0) {
                    if(regexUtilIsValidPhoneVmPhoneGet) {
                            // A valid phone sets 0x200000 so the countdown field is read below.
                            // Otherwise the send-code button is disabled without reading it.
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // Reads smsCode here for the edit-text content. The 0x2000 block may read it again for
            // the login check when only the phone changed.
            if ((dirtyFlags & 0x290L) != 0) {

                    // read vm.smsCode
                    vmSmsCodeGet = ((vm != null) ? vm.getSmsCode() : null);
                    updateRegistration(4, vmSmsCodeGet);

                    // read vm.smsCode.get()
                    vmSmsCodeGetSafeUnbox = ((vmSmsCodeGet != null) ? vmSmsCodeGet.get() : null);
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    // read vm.sendSmsCodeText
                    vmSendSmsCodeText = ((vm != null) ? vm.getSendSmsCodeText() : null);
                    updateRegistration(5, vmSendSmsCodeText);

                    // read vm.sendSmsCodeText.get()
                    vmSendSmsCodeTextGet = ((vmSendSmsCodeText != null) ? vmSendSmsCodeText.get() : null);
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                    // read vm.scanCodeTabSelected
                    vmScanCodeTabSelected = ((vm != null) ? vm.getScanCodeTabSelected() : null);
                    updateRegistration(6, vmScanCodeTabSelected);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.scanCodeTabSelected.get())
                    vmScanCodeTabSelectedSafeUnboxBooleanTrue = ViewDataBinding.safeUnbox((vmScanCodeTabSelected != null) ? vmScanCodeTabSelected.get() : null);
                // Example: true shows clScanCode and hides clSmsCode; false or null shows the SMS
                // panel instead.
                if((dirtyFlags & 0x2c0L) != 0) {
                    if(vmScanCodeTabSelectedSafeUnboxBooleanTrue) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.scanCodeTabSelected.get()) ? View.VISIBLE : View.GONE
                    clScanCodeVISIBLECLSCANCODEVISIBILITY = ((vmScanCodeTabSelectedSafeUnboxBooleanTrue) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.scanCodeTabSelected.get()) ? View.GONE : View.VISIBLE
                    clSmsCodeVISIBLECLSMSCODEVISIBILITY = ((vmScanCodeTabSelectedSafeUnboxBooleanTrue) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Reached only through the valid-phone branch. The value is negated, so true means no
        // countdown is running and sending is allowed.
        if ((dirtyFlags & 0x200000L) != 0) {

                // read vm.sendSmsCodeCountDowning
                vmSendSmsCodeCountDowning1 = ((vm != null) ? vm.getSendSmsCodeCountDowning() : null);
                updateRegistration(0, vmSendSmsCodeCountDowning1);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.sendSmsCodeCountDowning.get())
                vmSendSmsCodeCountDowningSafeUnboxBooleanTrue = !ViewDataBinding.safeUnbox((vmSendSmsCodeCountDowning1 != null) ? vmSendSmsCodeCountDowning1.get() : null);
        }
        // Reached only when agreement is given. The value is negated, so true means the QR code
        // did not load.
        if ((dirtyFlags & 0x8000000L) != 0) {

                // read vm.qrCodeLoadSuccessful
                vmQrCodeLoadSuccessful = ((vm != null) ? vm.getQrCodeLoadSuccessful() : null);
                updateRegistration(1, vmQrCodeLoadSuccessful);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.qrCodeLoadSuccessful.get())
                androidDatabindingViewDataBindingSafeUnboxVmQrCodeLoadSuccessfulGet = !ViewDataBinding.safeUnbox((vmQrCodeLoadSuccessful != null) ? vmQrCodeLoadSuccessful.get() : null);
        }
        // Covers a phone change with no smsCode change, where the 0x290 block skipped the read.
        // The null checks keep any value already read.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read vm.smsCode
                if (vm != null) {
                    vmSmsCodeGet = vm.getSmsCode();
                }
                updateRegistration(4, vmSmsCodeGet);

                // read vm.smsCode.get()
                if (vmSmsCodeGet != null) {
                    vmSmsCodeGetSafeUnbox = vmSmsCodeGet.get();
                }
                // read !TextUtils.isEmpty(vm.smsCode.get())
                textUtilsIsEmptyVmSmsCodeGet = !TextUtils.isEmpty(vmSmsCodeGetSafeUnbox);
        }
        boolean regexUtilIsValidPhoneVmPhoneGetTextUtilsIsEmptyVmSmsCodeGetBooleanFalse = false;
        float tvLoginAndroidAlpha = 0f;
        if ((dirtyFlags & 0x298L) != 0) {

                // read com.ximalaya.ting.base.utils.RegexUtil.isValidPhone(vm.phone.get()) ? !TextUtils.isEmpty(vm.smsCode.get()) : false
                regexUtilIsValidPhoneVmPhoneGetTextUtilsIsEmptyVmSmsCodeGetBooleanFalse = ((regexUtilIsValidPhoneVmPhoneGet) ? (textUtilsIsEmptyVmSmsCodeGet) : (false));
            if((dirtyFlags & 0x298L) != 0) {
                if(regexUtilIsValidPhoneVmPhoneGetTextUtilsIsEmptyVmSmsCodeGetBooleanFalse) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // read the login enabled state ? 1f : 0.4f
                tvLoginAndroidAlpha = ((regexUtilIsValidPhoneVmPhoneGetTextUtilsIsEmptyVmSmsCodeGetBooleanFalse) ? (1f) : (0.4f));
        }
        boolean regexUtilIsValidPhoneVmPhoneGetVmSendSmsCodeCountDowningBooleanFalse = false;
        if ((dirtyFlags & 0x289L) != 0) {

                // read com.ximalaya.ting.base.utils.RegexUtil.isValidPhone(vm.phone.get()) ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.sendSmsCodeCountDowning.get()) : false
                regexUtilIsValidPhoneVmPhoneGetVmSendSmsCodeCountDowningBooleanFalse = ((regexUtilIsValidPhoneVmPhoneGet) ? (vmSendSmsCodeCountDowningSafeUnboxBooleanTrue) : (false));
        }
        boolean vmScanCodeAgreementAgreedVmQrCodeLoadSuccessfulBooleanFalse = false;
        if ((dirtyFlags & 0x286L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.scanCodeAgreementAgreed.get()) ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.qrCodeLoadSuccessful.get()) : false
                vmScanCodeAgreementAgreedVmQrCodeLoadSuccessfulBooleanFalse = ((androidDatabindingViewDataBindingSafeUnboxVmScanCodeAgreementAgreedGet) ? (androidDatabindingViewDataBindingSafeUnboxVmQrCodeLoadSuccessfulGet) : (false));
            if((dirtyFlags & 0x286L) != 0) {
                if(vmScanCodeAgreementAgreedVmQrCodeLoadSuccessfulBooleanFalse) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                groupQrCodeLoadFailureUiVISIBLEGROUPQRCODELOADFAILUREUI = ((vmScanCodeAgreementAgreedVmQrCodeLoadSuccessfulBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.clScanCode.setVisibility(clScanCodeVISIBLECLSCANCODEVISIBILITY);
            this.clSmsCode.setVisibility(clSmsCodeVISIBLECLSMSCODEVISIBILITY);
        }
        // 0x288: the phone text is pushed back into the edit text whenever vm.phone changes,
        // including changes made by the watcher on this same view.
        if ((dirtyFlags & 0x288L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, vmPhoneGetSafeUnbox);
        }
        // Watchers and click listeners are attached only on the full rebind that the constructor
        // requests. They read mVm and mHandler when they fire, so later setters need not reattach
        // them.
        if ((dirtyFlags & 0x200L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSmsCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etSmsCodeandroidTextAttrChanged);
            this.ivClose.setOnClickListener(mCallback3);
            this.tvLogin.setOnClickListener(mCallback6);
            this.tvRefreshQrCode.setOnClickListener(mCallback7);
            this.tvScanQrCodeAgreeAgreement.setOnClickListener(mCallback8);
            this.tvSendSmsCode.setOnClickListener(mCallback4);
            this.viewCbAgreementClickArea.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            TextViewBindingAdapter.setText(this.etSmsCode, vmSmsCodeGetSafeUnbox);
        }
        if ((dirtyFlags & 0x286L) != 0) {
            this.groupQrCodeLoadFailureUi.setVisibility(groupQrCodeLoadFailureUiVISIBLEGROUPQRCODELOADFAILUREUI);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            this.groupScanCodeAgreeAgreementUi.setVisibility(groupScanCodeAgreeAgreementUiVISIBLEGROUPSCANCODEAGREEAGREEMENTUI);
            this.groupScanCodeDisagreeAgreementUi.setVisibility(groupScanCodeDisagreeAgreementUiVISIBLEGROUPSCANCODEDISAGREEAGREEMENTUI);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.tvAgreement, vmSmsCodeAgreementText);
            TextViewBindingAdapter.setText(this.tvScanQrCodeAgreeAgreementTip, vmScanCodeAgreementTextGet);
        }
        if ((dirtyFlags & 0x298L) != 0) {
            // setAlpha is guarded by the API 11 level it requires; setEnabled is applied
            // unconditionally.
            if (getBuildSdkInt() >= 11) { this.tvLogin.setAlpha(tvLoginAndroidAlpha); }
            this.tvLogin.setEnabled(regexUtilIsValidPhoneVmPhoneGetTextUtilsIsEmptyVmSmsCodeGetBooleanFalse);
        }
        if ((dirtyFlags & 0x289L) != 0) {
            this.tvSendSmsCode.setEnabled(regexUtilIsValidPhoneVmPhoneGetVmSendSmsCodeCountDowningBooleanFalse);
        }
        // 0x2a0: the send-code label follows vm.sendSmsCodeText alone, independent of the button's
        // enabled state.
        if ((dirtyFlags & 0x2a0L) != 0) {
            TextViewBindingAdapter.setText(this.tvSendSmsCode, vmSendSmsCodeTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // handler
        ViewClickHandler handler = mHandler;

        // All six ids pass the clicked view to the same handler.onClick, so the handler tells the
        // controls apart by the view. A null handler or an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
