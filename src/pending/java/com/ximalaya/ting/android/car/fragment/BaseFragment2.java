/*
 * Base screen that wires shared header controls once the activity exists: an optional back button
 * that finishes the host activity, an optional play button that opens PlayActivity, and an
 * optional title view. Each control is looked up by id and skipped when absent, so subclass
 * layouts need not contain all three. onResume keeps the play button's frame animation in step
 * with the player. The loading, empty and network-error views are inflated from shared layouts.
 */
package com.ximalaya.ting.android.car.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlayActivity;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public abstract class BaseFragment2 extends BaseFragment {

	private ImageButton mPlayBtn;
	private TextView mTitleTV;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Every lookup is null-checked, because subclass layouts may leave out any of these
		// controls.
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
		
		View titleView = findViewById(R.id.title_tv);
		if (titleView != null) {
			mTitleTV = (TextView) titleView;
		}
		
		// The base class's onActivityCreated runs only after the listeners are attached, so
		// anything it triggers finds them in place.
		super.onActivityCreated(savedInstanceState);
	}

	public void startPlayActivity() {
		Intent intent = new Intent(getActivity(), PlayActivity.class);
		// REORDER_TO_FRONT brings an existing PlayActivity forward instead of stacking a new copy
		// on each tap.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	/**
	 * Does nothing until onActivityCreated has found title_tv, and a null title leaves the current
	 * text in place.
	 */
	public void setTitle(String title) {
		if (mTitleTV != null && title != null) {
			mTitleTV.setText(title);
		}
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
		if (mPlayBtn != null) {
			Drawable drawable = mPlayBtn.getDrawable();
			// Only an AnimationDrawable can be started or stopped; any other drawable is left
			// alone.
			if (drawable != null && drawable instanceof AnimationDrawable) {
				AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
				if (XmPlayerManager.getInstance(getActivity()).isPlaying()) {
					animationDrawable.start();
				} else {
					animationDrawable.stop();
				}
			}
		}
	}
}
