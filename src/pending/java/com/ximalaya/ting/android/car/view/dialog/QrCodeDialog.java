/*
 * Shows a square, image-only dialog that usually holds a QR code built from a URL. show(String)
 * renders the code on a background thread and shows the dialog only once the bitmap is back on the
 * UI thread, while the Bitmap and Drawable overloads show it at once. A click anywhere on the
 * content hides it. close() only hides it, so it can be reused. release() drops the Dialog, after
 * which every show is ignored, including one whose bitmap is still being made.
 */
package com.ximalaya.ting.android.car.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.carbusiness.qrcode.QrCodeGenerator;
import com.ximalaya.ting.android.car.carbusiness.task.BackgroundTask;
import com.ximalaya.ting.android.car.carbusiness.task.BackgroundTaskRunner;

public class QrCodeDialog implements View.OnClickListener {

    private Dialog mDialog;
    private Context mContext;
    private ImageView mImageView;

    public QrCodeDialog(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cp_dialog_qr_code, null);
        mImageView = view.findViewById(R.id.c_p_image_qr_code);
        mDialog = new Dialog(context, R.style.TranslucentDialog);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        // On the Android Dialog, turning this on also makes the dialog cancelable again, so both
        // an outside touch and the back key close it.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.cp_dialog_qr_code_width);
        // Height copies width, which keeps the window square.
        lp.height = lp.width;
        window.setAttributes(lp);
        // The listener is on the root view, so a tap on the image also dismisses the dialog.
        view.setOnClickListener(this);
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Does not dismiss a dialog that is showing, so call close() first if it may be visible.
     */
    public void release() {
        if (mDialog != null) {
            mDialog = null;
        }
    }

    public void show(final String qrCodeUrl) {
        if (mDialog == null) {
            return;
        }

        // Build the QR code image off the UI thread, then show the dialog with it.
        BackgroundTaskRunner.execute(new BackgroundTask<Bitmap>() {
            @Override
            public Bitmap doInIOThread() {
                // The image is rendered square, and one resource gives both its width and its
                // height.
                return QrCodeGenerator.createQrCode(qrCodeUrl,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.cp_dialog_qr_code_image_width),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.cp_dialog_qr_code_image_width));
            }

            @Override
            public void doInUIThread(Bitmap result) {
                // Also covers release() being called while the bitmap was being built. A failed
                // render leaves the dialog hidden.
                if (result == null || mImageView == null || mDialog == null) {
                    return;
                }
                mImageView.setImageBitmap(result);
                mDialog.show();
            }
        });
    }

    public void show(Bitmap map) {
        if (mDialog == null) {
            return;
        }
        mImageView.setImageBitmap(map);
        mDialog.show();
    }

    public void show(Drawable drawable) {
        if (mDialog == null) {
            return;
        }
        mImageView.setImageDrawable(drawable);
        mDialog.show();
    }

}
