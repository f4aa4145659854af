/*
 * Builds and shows an AlertDialog with a custom layout and up to three buttons: ok, neutral and
 * cancel. The constructor creates the dialog and sets window flags from AppConfig. It then
 * inflates the layout through LayoutInflateAspect, falling back to R.layout.custom_dialog if that
 * throws, and caches the title, content and button views. Setters either store text, flags and
 * callbacks in fields, or style the cached views at once, and they return this for chaining. A
 * show method must come last: initMain shows and sizes the dialog and copies the title and message
 * in, then the apply methods fill and wire the buttons through the DialogBuilder$2–$4 listeners,
 * which read the package-private fields.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import aop.layout.inflate.LayoutInflateAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DialogBuilder {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Package-private so the button listener classes can dismiss it. Only the public constructor
     * creates it; the private constructor leaves it null.
     */
    AlertDialog dialog;
    /**
     * These callbacks run after a button click dismisses the dialog; cancelCallback can also run
     * from applyCancel's OnCancelListener. A null callback means nothing runs.
     */
    DialogCallback cancelCallback;
    DialogCallback neutralCallback;
    DialogCallback okCallback;
    private CharSequence message;
    private String title;
    private String okBtnText;
    private String neutralBtnText;
    private String cancelBtnText;
    /**
     * cancelable feeds setCancelable and outsideTouchCancel feeds setCanceledOnTouchOutside.
     * applyCancel installs its OnCancelListener only when outsideTouchCancel and
     * outsideTouchExecCallback are both true.
     */
    private boolean cancelable;
    private boolean outsideTouchCancel;
    private boolean outsideTouchExecCallback;
    /**
     * Root of the inflated view tree; every view lookup in this class searches it.
     */
    private View layout;
    private TextView msgTv;
    private TextView titleTv;
    private TextView okBtn;
    private TextView neutralBtn;
    private TextView cancelBtn;
    /**
     * Assigned only when viewLayout equals R.layout.custom_dialog, and null otherwise.
     * setContentTextColor and setSingleLine then do nothing.
     */
    private TextView mTvContent;
    /**
     * Fraction of the shorter screen side that initMain uses as the dialog width.
     */
    private float mWidthPercent;
    /**
     * No-op listener that initMain attaches once the dialog is shown.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private Context context;

    static {
        preClinit();
    }

    /**
     * Sets the same defaults as the public constructor, but leaves dialog, layout and context
     * null.
     */
    private DialogBuilder() {
        this.title = "\u6e29\u99a8\u63d0\u793a";
        this.message = "\u662f\u5426\u786e\u8ba4\uff1f";
        this.okBtnText = "\u786e\u5b9a";
        this.neutralBtnText = "\u5ffd\u7565";
        this.cancelBtnText = "\u53d6\u6d88";
        this.cancelable = true;
        this.outsideTouchCancel = true;
        this.outsideTouchExecCallback = true;
        this.mWidthPercent = 0.75f;
        this.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
    }

    /**
     * Builds the static join-point descriptors: ajc$tjp_2 for the main inflate call, ajc$tjp_1 for
     * the fallback inflate and ajc$tjp_0 for AlertDialog.show. It runs from the static
     * initializer, so they exist before the constructor or initMain reads them.
     */
    private static void preClinit() {
        Factory factory = new Factory("DialogBuilder.java", DialogBuilder.class);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 100);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 103);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "android.app.AlertDialog", "", "", "", "void"), 441);
    }

    /**
     * widthPercent replaces the 0.75 default, and viewLayout is the layout to inflate. The whole
     * body runs in one try so that any Throwable leaves through rethrow unchanged.
     */
    @SuppressLint("NewApi")
    public DialogBuilder(Context context, int viewLayout, float widthPercent) {
        try {
            this.title = "\u6e29\u99a8\u63d0\u793a";
            this.message = "\u662f\u5426\u786e\u8ba4\uff1f";
            this.okBtnText = "\u786e\u5b9a";
            this.neutralBtnText = "\u5ffd\u7565";
            this.cancelBtnText = "\u53d6\u6d88";
            this.cancelable = true;
            this.outsideTouchCancel = true;
            this.outsideTouchExecCallback = true;
            this.mWidthPercent = 0.75f;
            this.onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };
            this.mWidthPercent = widthPercent;
            this.context = context;
            // From SDK 11 the dialog uses the ting_Dialog_fullscreen_transparent theme; older
            // versions get the default theme.
            if (Build.VERSION.SDK_INT >= 11) {
                this.dialog = new AlertDialog.Builder(context, R.style.ting_Dialog_fullscreen_transparent).create();
            } else {
                this.dialog = new AlertDialog.Builder(context).create();
            }
            // Window flags follow AppConfig. With the status bar hidden, one flag is set.
            // Otherwise, with translucentBars, two other flags are set. In the remaining case that
            // first flag is cleared.
            if (hideStatusBar() && this.dialog.getWindow() != null) {
                this.dialog.getWindow().setFlags(1024, 1024);
            } else if (AppConfig.translucentBars && this.dialog.getWindow() != null) {
                this.dialog.getWindow().setFlags(67108864, 67108864);
                this.dialog.getWindow().setFlags(134217728, 134217728);
            } else {
                this.dialog.getWindow().clearFlags(1024);
            }
            // Inflation goes through LayoutInflateAspect's around advice, using the application
            // context and a null root. The state array holds this, the inflater, the boxed
            // resource id, the root and the join point in the order DialogBuilderInflateClosure
            // unpacks them.
            try {
                LayoutInflater from = LayoutInflater.from(context.getApplicationContext());
                this.layout = (View) LayoutInflateAspect.aspectOf().aroundInflate(new DialogBuilderInflateClosure(new Object[]{this, from, Conversions.intObject(viewLayout), null, Factory.makeJP(ajc$tjp_2, (Object) this, (Object) from, Conversions.intObject(viewLayout), null)}).linkClosureAndJoinPoint(4112));
            } catch (Exception e) {
                LayoutInflater from = LayoutInflater.from(context.getApplicationContext());
                this.layout = (View) LayoutInflateAspect.aspectOf().aroundInflate(new DialogBuilderInflateFallbackClosure(new Object[]{this, from, Conversions.intObject(R.layout.custom_dialog), null, Factory.makeJP(ajc$tjp_1, (Object) this, (Object) from, Conversions.intObject(R.layout.custom_dialog), null)}).linkClosureAndJoinPoint(4112));
            }
            // With a null layout every cached view stays null, and the null-checked setters skip
            // their work.
            if (this.layout != null) {
                // For custom_dialog the content view's height is fixed at a third of the screen
                // height, for example 1080 / 3 = 360 px. The cast requires that view's parent to
                // be a LinearLayout.
                if (viewLayout == R.layout.custom_dialog) {
                    this.mTvContent = (TextView) this.layout.findViewById(R.id.tv_content);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.mTvContent.getLayoutParams();
                    lp.height = DeviceUtils.getScreenHeight() / 3;
                    this.mTvContent.setLayoutParams(lp);
                }
                // msgTv looks up the same id as mTvContent, so with custom_dialog both fields
                // point at one view.
                this.msgTv = (TextView) this.layout.findViewById(R.id.tv_content);
                this.titleTv = (TextView) this.layout.findViewById(R.id.tv_title);
                this.cancelBtn = (TextView) this.layout.findViewById(R.id.cancel_btn);
                this.okBtn = (TextView) this.layout.findViewById(R.id.ok_btn);
                this.neutralBtn = (TextView) this.layout.findViewById(R.id.neutral_btn);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the inflate advice's checked Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Target that the main inflate advice reaches through DialogBuilderInflateClosure. The result
     * depends only on from, viewLayout and root.
     */
    static final View doInflate(DialogBuilder dialogBuilder, LayoutInflater from, int viewLayout, ViewGroup root, JoinPoint ajc$tjp_2) {
        return from.inflate(viewLayout, root);
    }

    /**
     * Same inflate call, reached through DialogBuilderInflateFallbackClosure with
     * R.layout.custom_dialog as the resource.
     */
    static final View doInflateFallback(DialogBuilder dialogBuilder, LayoutInflater from, int viewLayout, ViewGroup root, JoinPoint ajc$tjp_1) {
        return from.inflate(viewLayout, root);
    }

    /**
     * Chooses the first window-flag branch in the constructor when AppConfig.showStatusBar is
     * false.
     */
    private boolean hideStatusBar() {
        return !AppConfig.showStatusBar;
    }

    /**
     * Does nothing unless context is an Activity that is not finishing. In that case the dialog is
     * never shown, though the show methods still go on to configure the buttons on layout.
     */
    @SuppressLint("NewApi")
    private void initMain() {
        if ((this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
            AlertDialog alertDialog = this.dialog;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, (Object) this, (Object) alertDialog);
            // afterDialogShow is reported in finally, so PluginAgent hears of it even when show
            // throws, and the exception still propagates.
            try {
                alertDialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
            this.dialog.setOnDismissListener(this.onDismissListener);
            this.dialog.getWindow().setGravity(17);
            WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
            int screenWidth = DeviceUtils.getScreenWidth();
            int screenHeight = DeviceUtils.getScreenHeight();
            // Width is mWidthPercent of the shorter screen side, and height is 0.5625 of the
            // width. Example: a 1920x1080 landscape screen at 0.75 gives width (int)(1080*0.75) =
            // 810 and height (int)(810*0.5625) = 455.
            if (screenWidth > screenHeight) {
                lp.width = (int) (((float) screenHeight) * this.mWidthPercent);
                lp.height = (int) (0.5625f * ((float) lp.width));
            } else {
                lp.width = (int) (((float) screenWidth) * this.mWidthPercent);
                lp.height = (int) (0.5625f * ((float) lp.width));
            }
            this.dialog.getWindow().setAttributes(lp);
            this.dialog.getWindow().setContentView(this.layout);
            // cancelable, outsideTouchCancel, title and message are read only here. setCancelable,
            // setOutsideTouchCancel, setTitle and setMessage must therefore be called before a
            // show method to take effect.
            this.dialog.setCancelable(this.cancelable);
            this.dialog.setCanceledOnTouchOutside(this.outsideTouchCancel);
            ((TextView) this.layout.findViewById(R.id.tv_title)).setText(this.title);
            ((TextView) this.layout.findViewById(R.id.tv_content)).setText(this.message);
            ((TextView) this.layout.findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * Turning outside-touch cancel off also turns outsideTouchExecCallback off; turning it on
     * leaves that flag as it was.
     */
    private DialogBuilder setOutsideTouchCancel(boolean cancelOutsideTouch) {
        if (!cancelOutsideTouch) {
            this.outsideTouchExecCallback = false;
        }
        this.outsideTouchCancel = cancelOutsideTouch;
        return this;
    }

    private DialogBuilder setOutsideTouchExecCallback(boolean outsideTouchExecCallback) {
        this.outsideTouchExecCallback = outsideTouchExecCallback;
        return this;
    }

    /**
     * Unlike dismiss, cancel fires the dialog's OnCancelListener, so cancelCallback runs here if
     * applyCancel installed that listener.
     */
    public void cancle() {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Styles the cached views right away rather than at show time. msgTv and mTvContent can be one
     * view, which is then colored twice.
     */
    public DialogBuilder setAllTextColor(int colorInt) {
        setTitleTextColor(colorInt);
        setMsgTextColor(colorInt);
        setContentTextColor(colorInt);
        setCancelTextColor(colorInt);
        setOkTextColor(colorInt);
        setNeutralTextColor(colorInt);
        return this;
    }

    public DialogBuilder setBackgroundResource(int res) {
        if (this.layout != null) {
            this.layout.setBackgroundResource(res);
        }
        return this;
    }

    /**
     * The arguments are in the order cancel, neutral, ok, and any button not found in the layout
     * is skipped.
     */
    public DialogBuilder setBtnBackground(int cancelres, int netralres, int okBackground) {
        if (this.cancelBtn != null) {
            this.cancelBtn.setBackgroundResource(cancelres);
        }
        if (this.okBtn != null) {
            this.okBtn.setBackgroundResource(okBackground);
        }
        if (this.neutralBtn != null) {
            this.neutralBtn.setBackgroundResource(netralres);
        }
        return this;
    }

    /**
     * The one-argument setTextSize takes sp units. A value of zero or less is ignored.
     */
    public DialogBuilder setBtnTextSize(float sizeInsp) {
        if (sizeInsp > 0.0f) {
            if (this.cancelBtn != null) {
                this.cancelBtn.setTextSize(sizeInsp);
            }
            if (this.okBtn != null) {
                this.okBtn.setTextSize(sizeInsp);
            }
            if (this.neutralBtn != null) {
                this.neutralBtn.setTextSize(sizeInsp);
            }
        }
        return this;
    }

    /**
     * Resolves sizeRes with getDimensionPixelSize and passes it with unit 0. A non-positive id is
     * ignored, and the lookup uses the dialog's context.
     */
    public DialogBuilder setBtnTextSizeId(int sizeRes) {
        if (sizeRes > 0) {
            int size = this.dialog.getContext().getResources().getDimensionPixelSize(sizeRes);
            if (this.cancelBtn != null) {
                this.cancelBtn.setTextSize(0, (float) size);
            }
            if (this.okBtn != null) {
                this.okBtn.setTextSize(0, (float) size);
            }
            if (this.neutralBtn != null) {
                this.neutralBtn.setTextSize(0, (float) size);
            }
        }
        return this;
    }

    /**
     * Button text is only stored here; applyCancel copies it to the button when a show method
     * runs, so later calls do not change a button already shown.
     */
    public DialogBuilder setCancelBtn(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
        return this;
    }

    public DialogBuilder setCancelBtn(String cancelBtnText, DialogCallback cancelCallback) {
        this.cancelBtnText = cancelBtnText;
        this.cancelCallback = cancelCallback;
        return this;
    }

    /**
     * Resolves the string through the dialog's context, so dialog must exist.
     */
    public DialogBuilder setCancelBtn(int stringRes, DialogCallback cancelCallback) {
        this.cancelBtnText = this.dialog.getContext().getString(stringRes);
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DialogBuilder setCancelBtn(int stringRes) {
        this.cancelBtnText = this.dialog.getContext().getString(stringRes);
        return this;
    }

    public DialogBuilder setCancelBtn(DialogCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DialogBuilder setCancelTextColor(int colorInt) {
        if (this.cancelBtn != null) {
            this.cancelBtn.setTextColor(colorInt);
        }
        return this;
    }

    /**
     * false also clears both outside-touch flags, so applyCancel installs no OnCancelListener.
     * true leaves both outside-touch flags unchanged.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (!cancelable) {
            setOutsideTouchCancel(false);
            setOutsideTouchExecCallback(false);
        }
        return this;
    }

    public DialogBuilder setContentTextColor(int color) {
        if (this.mTvContent != null) {
            this.mTvContent.setTextColor(color);
        }
        return this;
    }

    /**
     * Stored now and written into tv_content by initMain.
     */
    public DialogBuilder setMessage(CharSequence msg) {
        this.message = msg;
        return this;
    }

    public DialogBuilder setMessage(int stringRes) {
        this.message = this.dialog.getContext().getString(stringRes);
        return this;
    }

    /**
     * Acts on msgTv at once, skipping when the layout has no tv_content.
     */
    public DialogBuilder setMsgMinLines(int minLines) {
        if (this.msgTv != null) {
            this.msgTv.setMinLines(minLines);
        }
        return this;
    }

    public DialogBuilder setMsgTextColor(int color) {
        if (this.msgTv != null) {
            this.msgTv.setTextColor(color);
        }
        return this;
    }

    public DialogBuilder setMsgTextSize(float sizeInsps) {
        if (sizeInsps > 0.0f && this.msgTv != null) {
            this.msgTv.setTextSize(sizeInsps);
        }
        return this;
    }

    /**
     * Converts the dimension resource to pixels and applies it with unit 0; a non-positive id or a
     * missing msgTv skips the call.
     */
    public DialogBuilder setMsgTextSizeId(int sizeRes) {
        if (sizeRes > 0 && this.msgTv != null) {
            this.msgTv.setTextSize(0, (float) this.dialog.getContext().getResources().getDimensionPixelSize(sizeRes));
        }
        return this;
    }

    /**
     * Neutral text and callback matter only for showMultiButton, the one show method that displays
     * the neutral button.
     */
    public DialogBuilder setNeutralBtn(String neutralBtnText, DialogCallback neutralCallback) {
        this.neutralBtnText = neutralBtnText;
        this.neutralCallback = neutralCallback;
        return this;
    }

    public DialogBuilder setNeutralBtn(int stringRes, DialogCallback neutralCallback) {
        this.neutralBtnText = this.dialog.getContext().getString(stringRes);
        this.neutralCallback = neutralCallback;
        return this;
    }

    public DialogBuilder setNeutralTextColor(int colorInt) {
        if (this.neutralBtn != null) {
            this.neutralBtn.setTextColor(colorInt);
        }
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText) {
        this.okBtnText = okBtnText;
        return this;
    }

    /**
     * The resource overloads resolve text through the dialog's context.
     */
    public DialogBuilder setOkBtn(int stringRes) {
        this.okBtnText = this.dialog.getContext().getString(stringRes);
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText, DialogCallback okCallback) {
        this.okBtnText = okBtnText;
        this.okCallback = okCallback;
        return this;
    }

    public DialogBuilder setOkBtn(DialogCallback okCallback) {
        this.okCallback = okCallback;
        return this;
    }

    public DialogBuilder setOkBtn(int stringRes, DialogCallback okCallback) {
        this.okBtnText = this.dialog.getContext().getString(stringRes);
        this.okCallback = okCallback;
        return this;
    }

    public DialogBuilder setOkTextColor(int colorInt) {
        if (this.okBtn != null) {
            this.okBtn.setTextColor(colorInt);
        }
        return this;
    }

    /**
     * Acts only on mTvContent, so it does nothing unless the layout is custom_dialog.
     */
    public void setSingleLine() {
        if (this.mTvContent != null) {
            this.mTvContent.setMaxLines(1);
        }
    }

    /**
     * Unlike the int overload, this one also sets titleTv's visibility to 0 and requires titleTv
     * to be non-null.
     */
    public DialogBuilder setTitle(String title) {
        this.title = title;
        this.titleTv.setVisibility(0);
        return this;
    }

    public DialogBuilder setTitle(int stringRes) {
        this.title = this.dialog.getContext().getString(stringRes);
        return this;
    }

    public DialogBuilder setTitleTextColor(int colorInt) {
        if (this.titleTv != null) {
            this.titleTv.setTextColor(colorInt);
        }
        return this;
    }

    public DialogBuilder setTitleTextSize(float sizeInsp) {
        if (sizeInsp > 0.0f && this.titleTv != null) {
            this.titleTv.setTextSize(sizeInsp);
        }
        return this;
    }

    public DialogBuilder setTitleTextSizeId(int sizeRes) {
        if (sizeRes > 0 && this.titleTv != null) {
            this.titleTv.setTextSize(0, (float) this.dialog.getContext().getResources().getDimensionPixelSize(sizeRes));
        }
        return this;
    }

    /**
     * Ok and cancel are filled and wired, and the neutral button is set to GONE. initMain runs
     * first, so sizing and text are applied before the buttons.
     */
    public void showConfirm() {
        initMain();
        applyOk(true);
        applyCancel(true);
        applyNeutral(false);
    }

    /**
     * Fills and wires all three buttons after initMain.
     */
    public void showMultiButton() {
        initMain();
        applyOk(true);
        applyCancel(true);
        applyNeutral(true);
    }

    /**
     * Only the ok button stays. Its background is set twice in order, and the drawable set last
     * replaces the resource set before it. applyCancel(false) can still install the
     * OnCancelListener.
     */
    public void showWarning() {
        initMain();
        applyNeutral(false);
        applyCancel(false);
        applyOk(true);
        TextView okBtn = (TextView) this.layout.findViewById(R.id.ok_btn);
        okBtn.setBackgroundResource(2131165435);
        okBtn.setBackgroundDrawable(this.context.getResources().getDrawable(2131165345));
    }

    /**
     * The OnCancelListener is installed whenever both outside-touch flags are true, even with the
     * cancel button hidden. It fires on cancel paths such as outside touch, back press or cancle,
     * but not on the button, which dismisses.
     */
    private void applyCancel(boolean showCancel) {
        if (showCancel) {
            TextView btnCancel = (TextView) this.layout.findViewById(R.id.cancel_btn);
            btnCancel.setText(this.cancelBtnText);
            btnCancel.setOnClickListener(new DialogBuilder$4(this));
            btnCancel.setVisibility(0);
        } else {
            this.layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        }
        if (this.outsideTouchCancel && this.outsideTouchExecCallback) {
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (DialogBuilder.this.cancelCallback != null) {
                        DialogBuilder.this.cancelCallback.onExecute();
                    }
                }
            });
        }
    }

    /**
     * When shown, the button gets neutralBtnText and a new DialogBuilder$3 listener; otherwise it
     * is set to GONE.
     */
    private void applyNeutral(boolean showNeutral) {
        if (showNeutral) {
            TextView btnNeutral = (TextView) this.layout.findViewById(R.id.neutral_btn);
            btnNeutral.setText(this.neutralBtnText);
            btnNeutral.setOnClickListener(new DialogBuilder$3(this));
            btnNeutral.setVisibility(0);
            return;
        }
        this.layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
    }

    /**
     * When shown, the button gets okBtnText and a new DialogBuilder$2 listener; otherwise it is
     * set to GONE.
     */
    private void applyOk(boolean showOk) {
        if (showOk) {
            TextView btnOk = (TextView) this.layout.findViewById(R.id.ok_btn);
            btnOk.setText(this.okBtnText);
            btnOk.setOnClickListener(new DialogBuilder$2(this));
            btnOk.setVisibility(0);
            return;
        }
        this.layout.findViewById(R.id.ok_btn).setVisibility(View.GONE);
    }

    /**
     * Single no-argument action, run after a button click or by applyCancel's cancel listener.
     */
    public interface DialogCallback {
        void onExecute();
    }
}
