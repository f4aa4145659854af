/*
 * Shows a non-cancelable VIP-expiry dialog with cancel and confirm buttons, sending its layout
 * inflation, show and click handling through AspectJ join points so aspects can run around them.
 * The constructor inflates the layout through LayoutInflateAspect, puts restNum into the message
 * text and builds the Dialog. show displays it and then notifies PluginAgent, and onClick hands
 * the click to AspectManager, whose closure ends in onClickAroundBody. Cancel and confirm only
 * hide the dialog, while close dismisses it and drops it so later show calls do nothing.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.global.GlobalStateHolder;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import aop.view.inflate.LayoutInflateAspect;
import aspects.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * VIP过期弹窗
 */
public class VipExpireDialog implements View.OnClickListener {
    /**
     * Set once by the static initializer and passed to Factory.makeJP, so they are ready before
     * any constructor, show or onClick call.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;
    private static JoinPoint.StaticPart showStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Null after close, which turns show into a no-op.
     */
    private Dialog mDialog;

    static {
        initStaticParts();
    }

    public VipExpireDialog(Context context, long restNum) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    Conversions.intObject(R.layout.dialog_vip_expire), null);
            LayoutInflateAspect aspect = LayoutInflateAspect.aspectOf();
            // Slot order here must match the casts in VipExpireDialog$InflateClosure.run.
            Object[] state = {this, inflater, Conversions.intObject(R.layout.dialog_vip_expire), null, joinPoint};
            View view = (View) aspect.aroundInflate(
                    new VipExpireDialog$InflateClosure(state).linkClosureAndJoinPoint(4112));

            initListener(view, restNum);
            mDialog = new Dialog(context, R.style.MainDialogStyle);
            // Not cancelable, so the back key cannot close it and only the buttons or close hide
            // it.
            mDialog.setCancelable(false);
            mDialog.setContentView(view);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Static join point descriptions used by the woven aspects
    private static void initStaticParts() {
        Factory factory = new Factory("VipExpireDialog.java", VipExpireDialog.class);
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 22);
        showStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 52);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.view.dialog.VipExpireDialog",
                        "android.view.View", "v", "", "void"), 65);
    }

    static final View inflateAroundBody(VipExpireDialog dialog, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint joinPoint) {
        // With a null root this returns the inflated layout's own root view, not attached to any
        // parent.
        return inflater.inflate(resource, root);
    }

    private void initListener(View view, long restNum) {
        view.findViewById(R.id.tv_expire_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_expire_dialog_confirm).setOnClickListener(this);
        TextView tv = view.findViewById(R.id.tv_expire_dialog_test);
        // Every "3" in the resource text is replaced, so with restNum 12 each "3" becomes "12".
        String content = tv.getText().toString().replace("3", String.valueOf(restNum));
        tv.setText(content);
    }

    public void show() {
        Dialog dialog = mDialog;
        if (dialog != null) {
            JoinPoint joinPoint = Factory.makeJP(showStaticPart, this, dialog);
            try {
                dialog.show();
            } finally {
                // In finally so PluginAgent is notified even when show throws.
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
        }
    }

    public void close() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void dismiss() {
        // Only hides the window; mDialog is kept, so a later show can display it again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // PluginAgent sees the click before AspectManager's around advice runs.
        PluginAgent.aspectOf().onClick(joinPoint);
        AspectManager aspect = AspectManager.aspectOf();
        Object[] state = {this, v, joinPoint};
        // The button logic in onClickAroundBody is reached only through this closure's run.
        aspect.aroundOnClick(new VipExpireDialog$OnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onClickAroundBody(VipExpireDialog dialog, View v, JoinPoint joinPoint) {
        // Clicks from any other view id fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_expire_dialog_cancel:
                GlobalStateHolder.getInstance().onVipExpireDialogCancelled();
                dialog.dismiss();
                break;
            case R.id.tv_expire_dialog_confirm:
                FragmentUtils.showDefaultPayDialog();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
