/*
 * Replaces the stock progress dialog body with a custom layout inflated at show time, filling its
 * title and message views from text kept in fields, so setTitle and setMessage work both before
 * and after showing. delayShow posts the show 800 ms later, and dismiss raises a flag that stops a
 * show still pending, so short operations never flash the dialog. Both sides lock on the class
 * object, which every instance shares.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.R;

@SuppressLint("NewApi")
public class MyProgressDialog extends ProgressDialog {

	private String message;
	private String title;
	private boolean indeterminate = false;
	private View layout;
	
	public MyProgressDialog(Context activity) {
		super(activity);
	}
	
	public MyProgressDialog(Context activity, int theme) {
		super(activity, theme);
	}
	
	@Override
	public void setMessage(CharSequence message) {
		// Null is stored as the empty string, so show treats it like no message; the view is
		// updated only once show has inflated the layout.
		this.message = (message == null) ? "" : message.toString(); 
		if (layout != null) 
			((TextView)layout.findViewById(R.id.msg_tv)).setText(this.message);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		this.title = (title == null) ? "" : title.toString();
		if (layout != null) 
			((TextView)layout.findViewById(R.id.title_tv)).setText(this.title);
	}
	
	@Override
	public void show() {
		try {
			super.show();
			// Inflated after super.show so the custom view replaces the content the base dialog
			// builds; each show inflates a fresh layout.
			layout = LayoutInflater.from(getContext()).inflate(R.layout.progress_dialog, null);
			getWindow().setContentView(layout);
			getWindow().setGravity(Gravity.CENTER);
			// 设置样式
			if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
				layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.title_border).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.title_tv)).setText((TextUtils.isEmpty(title) ? "温馨提示" : title));
				((TextView) layout.findViewById(R.id.msg_tv)).setText("加载中...");
			} else {
				layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.title_border).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.title_tv)).setText((TextUtils.isEmpty(title) ? "温馨提示" : title));
				((TextView) layout.findViewById(R.id.msg_tv)).setText(message);
			}
			((ProgressBar) layout.findViewById(R.id.progress_bar)).setIndeterminate(indeterminate);
			
			// Dims the screen behind the dialog at half strength on API 14 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setDimAmount(0.5f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private Handler mHandler;
	private Runnable mRunnable;
	private boolean isDismiss = false; 

	public void delayShow() {
		synchronized (MyProgressDialog.class) {
			// Cancels a show still pending from an earlier call, so repeated calls restart the 800
			// ms wait instead of stacking shows.
			removeDelay();
			isDismiss = false;
			mRunnable = new Runnable() {
				@Override
				public void run() {
					if (!isDismiss)
						show();
				}
			};
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, normally the main thread.
			mHandler = new Handler();
			mHandler.postDelayed(mRunnable, 800);
		}
	}
	
	private void removeDelay(){
		if(mHandler!=null && mRunnable!=null){
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
			mRunnable = null;
		}
	}
	
	@Override
	public void dismiss() {
		synchronized (MyProgressDialog.class) {
			// Only the flag stops a pending delayed show; the posted runnable stays queued and
			// checks isDismiss when it runs. Example: delayShow at t=0 and dismiss at t=500 ms, so
			// the runnable at t=800 ms finds the flag set and does nothing.
			isDismiss = true;
			if (isShowing()) 
				super.dismiss();
		}
		
	}
	
}
