/*
 * Binds a login dialog's views to a LoginViewModel and a ViewClickHandler. The dialog holds a
 * phone-plus-SMS-code form and a QR scan panel, and a tab flag picks which one is visible. Seven
 * observable fields of the view model are watched. Each change to one of them, and each call to
 * setVm or setHandler, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the object's lock, reads only the inputs whose bits are set, and
 * writes the derived enabled states, alpha and visibilities to the views. In the other direction,
 * text watchers copy edits in the two EditTexts back into the view model, and six click listeners
 * forward taps to the handler.
 */
package com.ximalaya.ting.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ximalaya.ting.app.BR;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.generated.callback.OnClickListener;
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel;
import com.ximalaya.ting.base.utils.RegexUtil;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

/**
 * Also acts as the target of its own OnClickListener instances, which call back into
 * _internalCallbackOnClick with the source id they were created with.
 */
public class DialogLoginBindingImpl extends DialogLoginBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array.
     * Slots 16 to 26 follow the bound views in slots 0 to 15, which gives the 27 slots passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must agree with the casts in the private constructor. For example,
        // slot 19 is cast to the CheckBox and slot 21 to an ImageView, so changing one side alone
        // gives a ClassCastException or a wrong view.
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
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback55;
    /**
     * Each listener field holds a source id from 1 to 6 assigned in the constructor. The number in
     * the field name is not that id; this one gets 4.
     */
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;

        /**
         * mapBindings walks the root view tree and fills an array of 27 views. It places them by
         * the layout's binding tags and by the slots in sViewsWithIds.
         */
        public DialogLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the mapped views to the superclass in its field order. The 7 is the number of
     * observable slots this binding can register, matching localFieldId 0 to 6 in onFieldChange.
     */
    private DialogLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.CheckBox) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[20]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[22]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[25]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            );
        // The bound views were located through their tags during mapping; clearing each tag here
        // frees it once mapping is done.
        this.clScanCode.setTag(null);
        this.clSmsCode.setTag(null);
        this.etPhone.setTag(null);
        this.etSmsCode.setTag(null);
        this.groupQrCodeLoadFailureUi.setTag(null);
        this.groupScanCodeAgreeAgreementUi.setTag(null);
        this.groupScanCodeDisagreeAgreementUi.setTag(null);
        this.ivClose.setTag(null);
        // The root ConstraintLayout has no field in the superclass, so it is kept in this class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAgreement.setTag(null);
        this.tvLogin.setTag(null);
        this.tvRefreshQrCode.setTag(null);
        this.tvScanQrCodeAgreeAgreement.setTag(null);
        this.tvScanQrCodeAgreeAgreementTip.setTag(null);
        this.tvSendSmsCode.setTag(null);
        this.viewCbAgreementClickArea.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 3);
        // Source ids tie each listener to one view in executeBindings: 1 is the close icon, 2 the
        // send-SMS text, 3 the agreement click area, 4 login, 5 refresh QR code and 6 the
        // agree-agreement text.
        mCallback56 = new OnClickListener(this, 4);
        mCallback57 = new OnClickListener(this, 5);
        mCallback58 = new OnClickListener(this, 6);
        mCallback54 = new OnClickListener(this, 2);
        mCallback53 = new OnClickListener(this, 1);
        // Must come after the listeners are built, because the first executeBindings pass is the
        // one that attaches them to the views.
        invalidateAll();
    }

    /**
     * Assigning 0x200 rather than OR-ing replaces any pending bits. Every mask tested in
     * executeBindings includes 0x200, so a full pass rewrites all views. It also runs the setup
     * block that needs 0x200 alone, which attaches the text watchers and click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports whether any change bit is still waiting for executeBindings. It reads the bits under
     * the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id. An unknown id changes nothing and returns false, telling the
     * caller this layout has no such variable. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.ximalaya.ting.common.databinding.click.ViewClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 marks the view model as replaced. Every group mask in executeBindings includes
     * 0x80, so a new view model causes all fields to be read again and re-registered against its
     * observables. notifyPropertyChanged informs observers of this binding before a rebind is
     * scheduled.
     */
    @Override
    public void setVm(@Nullable com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x100 appears in none of the masks used by executeBindings, so a new handler updates no
     * view. The click listeners read mHandler at click time instead.
     */
    @Override
    public void setHandler(@Nullable com.ximalaya.ting.common.databinding.click.ViewClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires; localFieldId is the slot passed to
     * updateRegistration in executeBindings. Returning true means a change bit was set and a
     * rebind is wanted. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSendSmsCodeCountDowning((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmQrCodeLoadSuccessful((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmScanCodeAgreementAgreed((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSendSmsCodeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmScanCodeTabSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets the bit 1 << slot, so slot 0 sets 0x1 and slot 6 sets 0x40. Only
     * BR._all counts, which is the id an ObservableField reports when its value is set. Any other
     * field id is ignored and returns false.
     */
    private boolean onChangeVmSendSmsCodeCountDowning(androidx.databinding.ObservableField<java.lang.Boolean> VmSendSmsCodeCountDowning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQrCodeLoadSuccessful(androidx.databinding.ObservableField<java.lang.Boolean> VmQrCodeLoadSuccessful, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScanCodeAgreementAgreed(androidx.databinding.ObservableField<java.lang.Boolean> VmScanCodeAgreementAgreed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(androidx.databinding.ObservableField<java.lang.String> VmPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSmsCode(androidx.databinding.ObservableField<java.lang.String> VmSmsCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSendSmsCodeText(androidx.databinding.ObservableField<java.lang.String> VmSendSmsCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScanCodeTabSelected(androidx.databinding.ObservableField<java.lang.Boolean> VmScanCodeTabSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * In mDirtyFlags, bits 0x1 to 0x40 are the seven observed fields in slot order: countdown, QR
     * loaded, agreement agreed, phone, SMS code, send text and scan tab selected. 0x80 is the view
     * model, 0x100 the handler and 0x200 a full rebind. Higher bits are added during this pass to
     * record which branch a condition took, so that inputs needed on only one branch are read
     * further down.
     */
    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock. A change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel vm = mVm;
        ViewClickHandler handler = mHandler;
        boolean vmScanCodeAgreementAgreedGet = false;
        int vmScanCodeAgreementAgreedVisible = 0;
        int vmScanCodeAgreementAgreedGone = 0;
        java.lang.CharSequence vmScanCodeAgreementText = null;
        java.lang.CharSequence vmSmsCodeAgreementText = null;
        java.lang.String vmPhoneGet = null;
        boolean vmPhoneValid = false;
        ObservableField<java.lang.String> vmSmsCode = null;
        java.lang.String vmSmsCodeGet = null;
        java.lang.String vmSendSmsCodeTextGet = null;
        int vmScanCodeTabSelectedVisible = 0;
        int vmScanCodeTabSelectedGone = 0;

        // 0x2ffL covers every input bit except the handler bit 0x100, which no view depends on.
        if ((dirtyFlags & 0x2ffL) != 0) {
            // 0x286 matches a change to the agreement flag, the QR-loaded flag, the view model, or
            // a full rebind. The agreement value feeds both the two agreement groups and the QR
            // failure group.
            if ((dirtyFlags & 0x286L) != 0) {
                ObservableField<java.lang.Boolean> vmScanCodeAgreementAgreed = null;
                if (vm != null) {
                    // read vm.scanCodeAgreementAgreed
                    vmScanCodeAgreementAgreed = vm.getScanCodeAgreementAgreed();
                }
                // Registering in slot 2 routes later changes of this observable to
                // onChangeVmScanCodeAgreementAgreed. Passing null when vm is null drops any
                // earlier registration in that slot.
                updateRegistration(2, vmScanCodeAgreementAgreed);
                // safeUnbox turns a null Boolean, or a missing observable, into false, so with no
                // view model the scan panel shows the not-agreed state.
                vmScanCodeAgreementAgreedGet = ViewDataBinding.safeUnbox(vmScanCodeAgreementAgreed != null ? vmScanCodeAgreementAgreed.get() : null);

                if ((dirtyFlags & 0x284L) != 0) {
                    if (vmScanCodeAgreementAgreedGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                // When agreed, bit 0x8000000 asks for the QR-loaded flag to be read below. When
                // not agreed, that read is skipped because the failure group stays hidden anyway.
                if ((dirtyFlags & 0x286L) != 0) {
                    if (vmScanCodeAgreementAgreedGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. For example, agreed true gives the agree
                // group 0 and the disagree group 8, so exactly one of the two shows.
                if ((dirtyFlags & 0x284L) != 0) {
                    // read vm.scanCodeAgreementAgreed ? 0 : 8
                    vmScanCodeAgreementAgreedVisible = vmScanCodeAgreementAgreedGet ? 0 : 8;
                    // read vm.scanCodeAgreementAgreed ? 8 : 0
                    vmScanCodeAgreementAgreedGone = vmScanCodeAgreementAgreedGet ? 8 : 0;
                }
            }
            // The two agreement texts come from plain getters, not observables. They refresh only
            // when the view model changes or on a full rebind, which is what mask 0x280 matches.
            if ((dirtyFlags & 0x280L) != 0 && vm != null) {
                vmScanCodeAgreementText = vm.getScanCodeAgreementText();
                vmSmsCodeAgreementText = vm.getSmsCodeAgreementText();
            }
            // 0x299 includes the phone, SMS code and countdown bits, because the phone's validity
            // gates both the login button and the send-SMS button.
            if ((dirtyFlags & 0x299L) != 0) {
                ObservableField<java.lang.String> vmPhone = null;
                if (vm != null) {
                    // read vm.phone
                    vmPhone = vm.getPhone();
                }
                // vmPhoneGet stays null when there is no observable, and that null is still passed
                // to isValidPhone.
                updateRegistration(3, vmPhone);
                if (vmPhone != null) {
                    vmPhoneGet = vmPhone.get();
                }
                // read RegexUtil.isValidPhone(vm.phone)
                vmPhoneValid = RegexUtil.isValidPhone(vmPhoneGet);

                // For a valid phone, bit 0x2000 asks for the SMS code to be read for the login
                // state. For an invalid phone the login button is off whatever the code is.
                if ((dirtyFlags & 0x298L) != 0) {
                    if (vmPhoneValid) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Likewise, bit 0x200000 asks for the countdown flag only when a valid phone could
                // enable the send-SMS button.
                if ((dirtyFlags & 0x289L) != 0) {
                    if (vmPhoneValid) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // This read of the SMS code serves the EditText's text. The code is read again below
            // when bit 0x2000 is set, because that path is reached without 0x290, for example by a
            // phone change alone (0x8).
            if ((dirtyFlags & 0x290L) != 0) {
                if (vm != null) {
                    // read vm.smsCode
                    vmSmsCode = vm.getSmsCode();
                }
                updateRegistration(4, vmSmsCode);
                if (vmSmsCode != null) {
                    vmSmsCodeGet = vmSmsCode.get();
                }
            }
            // The send-SMS button text is observed in slot 5 and written to the view at the end
            // whenever 0x2a0 matches.
            if ((dirtyFlags & 0x2a0L) != 0) {
                ObservableField<java.lang.String> vmSendSmsCodeText = null;
                if (vm != null) {
                    // read vm.sendSmsCodeText
                    vmSendSmsCodeText = vm.getSendSmsCodeText();
                }
                updateRegistration(5, vmSendSmsCodeText);
                if (vmSendSmsCodeText != null) {
                    vmSendSmsCodeTextGet = vmSendSmsCodeText.get();
                }
            }
            // The tab flag picks between the panels. True shows the scan panel (0) and hides the
            // SMS panel (8); false, or a null value, does the reverse.
            if ((dirtyFlags & 0x2c0L) != 0) {
                ObservableField<java.lang.Boolean> vmScanCodeTabSelected = null;
                if (vm != null) {
                    // read vm.scanCodeTabSelected
                    vmScanCodeTabSelected = vm.getScanCodeTabSelected();
                }
                updateRegistration(6, vmScanCodeTabSelected);
                boolean vmScanCodeTabSelectedGet = ViewDataBinding.safeUnbox(vmScanCodeTabSelected != null ? vmScanCodeTabSelected.get() : null);

                if (vmScanCodeTabSelectedGet) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                // read vm.scanCodeTabSelected ? 0 : 8
                vmScanCodeTabSelectedVisible = vmScanCodeTabSelectedGet ? 0 : 8;
                // read vm.scanCodeTabSelected ? 8 : 0
                vmScanCodeTabSelectedGone = vmScanCodeTabSelectedGet ? 8 : 0;
            }
        }

        // read !vm.sendSmsCodeCountDowning, only needed when the phone is valid
        boolean vmSendSmsCodeCountDowningNot = false;
        // Reached only through bit 0x200000, which is set above for a valid phone. Slot 0 is
        // therefore registered only once a pass has seen a valid phone, and before that countdown
        // changes cause no rebind.
        if ((dirtyFlags & 0x200000L) != 0) {
            ObservableField<java.lang.Boolean> vmSendSmsCodeCountDowning = null;
            if (vm != null) {
                vmSendSmsCodeCountDowning = vm.getSendSmsCodeCountDowning();
            }
            updateRegistration(0, vmSendSmsCodeCountDowning);
            // Holds the negation: no countdown running, or no observable at all, gives true.
            vmSendSmsCodeCountDowningNot = !ViewDataBinding.safeUnbox(vmSendSmsCodeCountDowning != null ? vmSendSmsCodeCountDowning.get() : null);
        }
        // read !vm.qrCodeLoadSuccessful, only needed when the agreement is agreed
        boolean vmQrCodeLoadSuccessfulNot = false;
        // Reached only when the agreement flag is true. A null or false QR-loaded value yields
        // true here, which means the load failed.
        if ((dirtyFlags & 0x8000000L) != 0) {
            ObservableField<java.lang.Boolean> vmQrCodeLoadSuccessful = null;
            if (vm != null) {
                vmQrCodeLoadSuccessful = vm.getQrCodeLoadSuccessful();
            }
            updateRegistration(1, vmQrCodeLoadSuccessful);
            vmQrCodeLoadSuccessfulNot = !ViewDataBinding.safeUnbox(vmQrCodeLoadSuccessful != null ? vmQrCodeLoadSuccessful.get() : null);
        }
        // read !TextUtils.isEmpty(vm.smsCode), only needed when the phone is valid
        boolean vmSmsCodeNotEmpty = false;
        // Reached only for a valid phone. An empty or null code leaves vmSmsCodeNotEmpty false,
        // and with it the login button.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (vm != null) {
                vmSmsCode = vm.getSmsCode();
            }
            updateRegistration(4, vmSmsCode);
            if (vmSmsCode != null) {
                vmSmsCodeGet = vmSmsCode.get();
            }
            vmSmsCodeNotEmpty = !TextUtils.isEmpty(vmSmsCodeGet);
        }

        boolean loginEnabled = false;
        float loginAlpha = 0.0f;
        // With isValidPhone true and a code of "1234", login is enabled at alpha 1.0. With
        // isValidPhone false it is disabled at alpha 0.4 whatever the code, since the ternary
        // yields false without using vmSmsCodeNotEmpty.
        if ((dirtyFlags & 0x298L) != 0) {
            // read RegexUtil.isValidPhone(vm.phone) && !TextUtils.isEmpty(vm.smsCode)
            loginEnabled = vmPhoneValid ? vmSmsCodeNotEmpty : false;
            if (loginEnabled) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
            loginAlpha = loginEnabled ? 1.0f : 0.4f;
        }
        // read RegexUtil.isValidPhone(vm.phone) && !vm.sendSmsCodeCountDowning
        boolean sendSmsCodeEnabled = false;
        // With a valid phone, the send button is enabled only while no countdown runs. With an
        // invalid phone the ternary gives false and the button is disabled.
        if ((dirtyFlags & 0x289L) != 0) {
            sendSmsCodeEnabled = vmPhoneValid ? vmSendSmsCodeCountDowningNot : false;
        }
        int qrCodeLoadFailureVisibility = 0;
        // The failure group shows (0) only when the agreement is agreed and the QR code did not
        // load. For example, agreed true with loaded false gives 0, while agreed false gives 8
        // regardless.
        if ((dirtyFlags & 0x286L) != 0) {
            // read vm.scanCodeAgreementAgreed && !vm.qrCodeLoadSuccessful
            boolean qrCodeLoadFailed = vmScanCodeAgreementAgreedGet ? vmQrCodeLoadSuccessfulNot : false;
            if (qrCodeLoadFailed) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            qrCodeLoadFailureVisibility = qrCodeLoadFailed ? 0 : 8;
        }

        // Each view write below uses the same mask as the values it depends on, so a pass touches
        // only views whose inputs changed.
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.clScanCode.setVisibility(vmScanCodeTabSelectedVisible);
            this.clSmsCode.setVisibility(vmScanCodeTabSelectedGone);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            // The phone text written here is often the one just typed. The library's setText
            // returns early when the new text equals the current content, so an edit does not loop
            // back into the field.
            TextViewBindingAdapter.setText(this.etPhone, vmPhoneGet);
        }
        // Runs on a full rebind only. The watchers and listeners are fields that never change, so
        // attaching them in that pass is enough.
        if ((dirtyFlags & 0x200L) != 0) {
            // The last argument is the inverse listener that pushes each edit into the view model.
            // The three nulls add no extra before, on or after text callbacks.
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextInverseBindingAdapter);
            TextViewBindingAdapter.setTextWatcher(this.etSmsCode, null, null, null, etSmsCodeandroidTextInverseBindingAdapter);
            this.ivClose.setOnClickListener(mCallback53);
            this.tvLogin.setOnClickListener(mCallback56);
            this.tvRefreshQrCode.setOnClickListener(mCallback57);
            this.tvScanQrCodeAgreeAgreement.setOnClickListener(mCallback58);
            this.tvSendSmsCode.setOnClickListener(mCallback54);
            this.viewCbAgreementClickArea.setOnClickListener(mCallback55);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            TextViewBindingAdapter.setText(this.etSmsCode, vmSmsCodeGet);
        }
        if ((dirtyFlags & 0x286L) != 0) {
            // Visibility set on a ConstraintLayout Group applies to all views that group
            // references.
            this.groupQrCodeLoadFailureUi.setVisibility(qrCodeLoadFailureVisibility);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            this.groupScanCodeAgreeAgreementUi.setVisibility(vmScanCodeAgreementAgreedVisible);
            this.groupScanCodeDisagreeAgreementUi.setVisibility(vmScanCodeAgreementAgreedGone);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.tvAgreement, vmSmsCodeAgreementText);
            TextViewBindingAdapter.setText(this.tvScanQrCodeAgreeAgreementTip, vmScanCodeAgreementText);
        }
        if ((dirtyFlags & 0x298L) != 0) {
            // setAlpha needs API 11, hence the guard. The enabled state is set on every API level.
            if(getBuildSdkInt() >= 11) { this.tvLogin.setAlpha(loginAlpha);
            }
            this.tvLogin.setEnabled(loginEnabled);
        }
        if ((dirtyFlags & 0x289L) != 0) {
            this.tvSendSmsCode.setEnabled(sendSmsCodeEnabled);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            TextViewBindingAdapter.setText(this.tvSendSmsCode, vmSendSmsCodeTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.ximalaya.ting.common.databinding.click.ViewClickHandler handler = mHandler;



        // Every source id does the same thing: if a handler is set, it receives the clicked view,
        // so the handler must tell the buttons apart by that view. With no handler, the tap is
        // dropped. Reading mHandler once into a local keeps a single value for the whole call.
        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextInverseBindingAdapter = new androidx.databinding.InverseBindingListener() {
        // Called by the phone field's text watcher after each edit. It reads the current text and
        // stores it in vm.phone, which fires slot 3 and leads to a rebind that recomputes phone
        // validity and both button states.
        @Override
        public void onChange() {
            // Inverse of vm.phone
            //         is vm.phone.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel vm = mVm;
            // vm.phone != null
            boolean vmPhoneJavaLangObjectNull = false;
            // vm.phone
            androidx.databinding.ObservableField<java.lang.String> vmPhone = null;
            // vm.phone.set(((java.lang.String) callbackArg_0))
            java.lang.String vmPhoneSetCallbackArg0 = null;



            // With no view model or no phone observable, the edit stays only in the view.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhone = vm.getPhone();

                vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {



                    vmPhoneSetCallbackArg0 = callbackArg0;
                    vmPhone.set(vmPhoneSetCallbackArg0);
                }
            }
        }
    };
    /**
     * Does the same for the SMS code field, writing into vm.smsCode (slot 4). That in turn drives
     * the login button's enabled state and alpha when the phone is valid.
     */
    private androidx.databinding.InverseBindingListener etSmsCodeandroidTextInverseBindingAdapter = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.smsCode
            //         is vm.smsCode.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSmsCode);
            // localize variables for thread safety
            // vm
            com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.smsCode != null
            boolean vmSmsCodeJavaLangObjectNull1 = false;
            // vm.smsCode
            androidx.databinding.ObservableField<java.lang.String> vmSmsCode = null;
            // vm.smsCode.set(((java.lang.String) callbackArg_0))
            java.lang.String vmSmsCodeSetCallbackArg0 = null;


            // vm != null
            vmJavaLangObjectNull = (vm) != (null);

            // A null view model or a null observable leaves the model unchanged.
            if (vmJavaLangObjectNull) {


                // vm.smsCode
                vmSmsCode = vm.getSmsCode();

                vmSmsCodeJavaLangObjectNull1 = (vmSmsCode) != (null);
                if (vmSmsCodeJavaLangObjectNull1) {





                    vmSmsCodeSetCallbackArg0 = callbackArg0;
                    vmSmsCode.set(vmSmsCodeSetCallbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
