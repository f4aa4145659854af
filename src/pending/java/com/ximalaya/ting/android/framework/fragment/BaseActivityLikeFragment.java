/*
 * Fragments that behave like stand-alone pages. Each one records when its activity was created and
 * maps the slide-to-close gesture to finish(). On finish, if the host's class name contains
 * "MainActivity", the host is asked to remove it from its managed stack, and that request always
 * runs on the main thread. getAnimationLeftTime and doAfterAnimation use the creation time to hold
 * a callback until the 450 ms open animation would have ended.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.opensdk.util.Logger;

/**
 * 基类fragment
 */
public abstract class BaseActivityLikeFragment extends BaseFragment {
	/**
	 * Assumed length in milliseconds of the open or close animation, used only by
	 * getAnimationLeftTime.
	 */
	private final int totalTime = 450;
	public long createTime;
	
	public BaseActivityLikeFragment() {
		super();
	}

	public BaseActivityLikeFragment(boolean canSiled,
			SlideView.IOnFinishListener onFinishListener) {
		super(canSiled, onFinishListener);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Stamped before the super call so getAnimationLeftTime measures from this point.
		createTime =  System.currentTimeMillis();
		super.onActivityCreated(savedInstanceState);
		this.setOnFinishListener(new SlideView.IOnFinishListener() {
			
			@Override
			public boolean onFinish() {
				finish();
				return true;
			}
		});
	}

	public void finish(){
		if(isAdded() && getActivity() != null){
			Runnable runn = new Runnable() {
				@Override
				public void run() {
					if(getActivity() != null && 
							getActivity().getClass().getName().contains("MainActivity")){
						((BaseFragmentActivity)getActivity()).removeFramentFromManageFragment(BaseActivityLikeFragment.this);
					}
				}
			};
			// Fragment removal has to run on the UI thread; from any other thread the same work is
			// posted through the activity.
			if(android.os.Looper.myLooper() == android.os.Looper.getMainLooper()){
				runn.run();
			}else{
				if(getActivity() != null){
					getActivity().runOnUiThread(runn);
				}
			}
		}
	}

	/**
	 * 获取页面关闭或者打开的动画剩余的时间
	 */
	public long getAnimationLeftTime(){
		// Example: created 100 ms ago gives 450 - 100 = 350; once 450 ms have passed the result is
		// zero or negative.
		return totalTime + createTime - System.currentTimeMillis();
	}
	
	protected void finishFragment() {
		Logger.d("backPress", getClass().getSimpleName());
		boolean fflag = this.isAdded();
		try {
		if (fflag) {
			if (getActivity().getClass().getName().contains("MainActivity")) {
				getActivity().onBackPressed();
			} else {
				getActivity().finish();
			}
		}
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	 /**
     * 处理返回键
     */
	@Override
	public boolean onBackPressed() {
		// Returning false lets ManageFragment.onBackPressed pop this page; a subclass returning
		// true keeps it on screen.
		return false;
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			if(getActivity()!=null){
				// Started from the activity, so the result arrives in the activity's
				// onActivityResult rather than this fragment's.
				getActivity().startActivityForResult(intent, requestCode);
			}
		}catch (Exception e){
		}

	}

	protected void doAfterAnimation(final IHandleOk callback) {
		if (callback != null) {
			long leftTime = getAnimationLeftTime();
			// Example: with 350 ms left the callback is posted 350 ms later, and it runs then only
			// if canUpdateUi still holds.
			if (leftTime > 0 && mContainerView != null) {
				mContainerView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (canUpdateUi()) {
							callback.onReady();
						}
					}
				}, leftTime);
			} else if (canUpdateUi()) {
				if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
					callback.onReady();
				} else {
					mContainerView.post(new Runnable() {
						
						@Override
						public void run() {
							callback.onReady();
						}
					});
				}
			}
		}
	}

}
