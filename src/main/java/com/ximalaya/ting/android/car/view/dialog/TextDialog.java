/*
 * Shows a fixed-width, non-cancelable dialog with an optional title and a body text, and its only
 * button hides it. The constructor inflates the layout and fills it once, and show(title, content)
 * can refill the same views before each showing. After close() the wrapped Dialog is dropped, so
 * every later show call does nothing.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;

public class TextDialog implements View.OnClickListener {

    /**
     * Null after close(), and every public method checks it before use.
     */
    private Dialog mDialog;

    public TextDialog(Context context, String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cp_dialog_text, null);
        mDialog = new Dialog(context, R.style.TranslucentDialog);
        // The back key does not dismiss it, so the no button or close() are the only ways to end
        // it.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.cp_dialog_text_width);
        window.setAttributes(lp);
        view.findViewById(R.id.c_p_bt_no).setOnClickListener(this);
        // A null title hides the title view instead of showing empty text.
        if (title != null) {
            TextView textView = view.findViewById(R.id.c_p_title);
            textView.setText(title);
        } else {
            view.findViewById(R.id.c_p_title).setVisibility(View.GONE);
        }
        TextView textView = view.findViewById(R.id.c_p_text_content);
        textView.setText(content);
    }

    /**
     * Hides the dialog but keeps it, so it can be shown again, unlike close().
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_p_bt_no:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void show(String title, String content) {
        if (mDialog == null) {
            return;
        }
        if (title != null) {
            TextView textView = mDialog.findViewById(R.id.c_p_title);
            textView.setText(title);
            // Made visible again because an earlier null title may have left it GONE.
            textView.setVisibility(View.VISIBLE);
        } else {
            mDialog.findViewById(R.id.c_p_title).setVisibility(View.GONE);
        }
        TextView textView = mDialog.findViewById(R.id.c_p_text_content);
        textView.setText(content);
        mDialog.show();
    }
}
