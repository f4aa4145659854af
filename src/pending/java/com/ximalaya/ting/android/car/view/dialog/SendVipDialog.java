/*
 * Shows a fixed-size, non-cancelable promotion dialog with a close button and two tap targets, the
 * background and the award button. Either tap target opens the user's home page, logs a dialogOk
 * trace event on the mainReceiveVipDialog page and hides the dialog. The close button tells the
 * global state holder that the dialog was closed, hides it and logs dialogCancel. close() drops
 * the Dialog, after which show() does nothing.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.global.GlobalStateHolder;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;

public class SendVipDialog implements View.OnClickListener {

    private Dialog mDialog;

    public SendVipDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cp_dialog_send_vip, null);
        // Listeners are wired on the inflated view before the Dialog exists, and clicks can only
        // arrive once it is shown.
        initListener(view);
        mDialog = new Dialog(context, R.style.TranslucentDialog);
        // The back key and outside touches are ignored, so only the three listeners or close() end
        // it.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.cp_dialog_send_vip_width);
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.cp_dialog_send_vip_height);
        window.setAttributes(lp);
    }

    private void initListener(View view) {
        view.findViewById(R.id.c_p_bt_close).setOnClickListener(this);
        view.findViewById(R.id.c_p_cons_bg).setOnClickListener(this);
        view.findViewById(R.id.c_p_bt_go_award).setOnClickListener(this);

        TextView tagText = view.findViewById(R.id.c_p_text_phone);
        SpannableStringBuilder temSpanned = new SpannableStringBuilder(tagText.getText().toString());
        // Colors the characters at indexes 1 to 4 of the text the layout supplies. That text must
        // hold at least five characters or setSpan throws IndexOutOfBoundsException.
        temSpanned.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cp_color_text_vip)), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagText.setText(temSpanned);
    }

    /**
     * Unlike a plain dismiss, this drops the Dialog, so the instance cannot be shown again.
     */
    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_p_bt_go_award:
            case R.id.c_p_cons_bg: {
                FragmentUtils.showMineHome();
                TraceBuilder trace = TraceEventFactory.create();
                trace.setPage("mainReceiveVipDialog");
                trace.setItem("dialogOk");
                trace.send();
                mDialog.dismiss();
                break;
            }
            case R.id.c_p_bt_close: {
                // Only the close button reports to the global state and the award path does not,
                // so the two exits can be told apart.
                GlobalStateHolder.getInstance().onSendVipDialogClosed();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                TraceBuilder trace = TraceEventFactory.create();
                trace.setPage("mainReceiveVipDialog");
                trace.setItem("dialogCancel");
                trace.send();
                break;
            }
            default:
                break;
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

}
