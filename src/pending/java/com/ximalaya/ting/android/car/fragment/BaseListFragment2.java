/*
 * List-screen counterpart of BaseFragment2: it wires the optional back and play buttons, supplies
 * the same loading, empty and network-error views, and passes the slide settings through to
 * BaseListFragment. On each resume it calls startPlayAnim(true), so the play button's animation
 * runs only while the player is playing. Subclasses may call startPlayAnim(false) to start the
 * animation whatever the player state.
 */
package com.ximalaya.ting.android.car.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlayActivity;
import com.ximalaya.ting.android.framework.fragment.BaseListFragment;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public abstract class BaseListFragment2 extends BaseListFragment {

	private ImageButton mPlayBtn;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Unlike BaseFragment2, the superclass runs first here, before the buttons are looked up.
		super.onActivityCreated(savedInstanceState);
		View backBtn = findViewById(R.id.back_btn);
		if (backBtn != null) {
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}

		mPlayBtn = (ImageButton) findViewById(R.id.play_btn);
		if (mPlayBtn != null) {
			mPlayBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startPlayActivity();
				}
			});
		}
	}

	public void startPlayActivity() {
		Intent intent = new Intent(getActivity(), PlayActivity.class);
		// REORDER_TO_FRONT reuses an open PlayActivity rather than creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	@Override
	protected View getLoadingView() {
		View view = View.inflate(getActivity(), R.layout.view_loading, null);
		return view;
	}

	@Override
	protected View getNoContentView() {
		View view = View.inflate(getActivity(), R.layout.view_no_content, null);
		return view;
	}

	@Override
	protected View getNetworkErrorView() {
		View view = View.inflate(getActivity(), R.layout.view_network_error, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passing true ties the animation to the player: stopped when idle, started when playing.
		startPlayAnim(true);
	}

	/**
	 * Both values are handed unchanged to BaseListFragment; the spelling canSiled is kept as
	 * declared.
	 */
	public BaseListFragment2(boolean canSiled,
			SlideView.IOnFinishListener onFinishListener) {
		super(canSiled, onFinishListener);
	}
	
	/**
	 * 播放中的播放按钮需要播放动画 
	 * @param ifCheckIsPlaying 仅在播放状态下播放动画
	 */
	public void startPlayAnim(boolean ifCheckIsPlaying){
		//播放底栏的动画
		if (mPlayBtn != null) {
			Drawable drawable = mPlayBtn.getDrawable();
			if (drawable != null && drawable instanceof AnimationDrawable) {
				AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
				// With ifCheckIsPlaying true and the player idle, the animation stops; with true
				// and playing, it starts; with false, it always starts.
				if (!XmPlayerManager.getInstance(getActivity()).isPlaying()
						&&ifCheckIsPlaying) {
					animationDrawable.stop();
				} else {
					animationDrawable.start();
				}
			}
		}
	}

}
