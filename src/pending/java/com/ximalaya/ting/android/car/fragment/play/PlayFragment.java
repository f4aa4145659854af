/*
 * Runs the full-screen player screen: buttons, a seek bar and a swipeable pager of per-track pages
 * all talk to the shared XmPlayerManager, and the screen redraws itself from the player's status
 * and ad callbacks. initUi finds the views, builds the pager adapter from a copy of the play list,
 * registers every listener and moves the pager to the current index; loadData then draws the play
 * state and duration. Player callbacks update progress, buffering and the play/pause artwork, and
 * onSoundSwitch refreshes the track copy and realigns the pager. The mSkipStartPlay counter links
 * the prev/next buttons to onPageSelected so a pager move that follows a player switch does not
 * start playback again.
 */
package com.ximalaya.ting.android.car.fragment.play;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlaylistActivity;
import com.ximalaya.ting.android.car.constants.PhoneConstants;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.ProgressButton;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.player.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlayFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IXmPlayerStatusListener {

	private ImageView mCloseBtn;// 关闭按钮
	private ImageView mPlaylistBtn;// 播放列表按钮

	private ImageButton mPreBtn;
	private ImageButton mNextBtn;
	private ProgressButton mPlayOrPauseBtn;

	private TextView mPlayedTimeTxt;// 已播放时长
	private TextView mPlayedTimeTxt_1;
	private TextView mTotalTimeTxt;// 总时长
	private TextView mTotalTimeTxt_1;
	private SeekBar mSeekBar;// 进度条
	private ProgressBar mWaittingProgressBar;
	
	private RelativeLayout mProgress;
	private ViewPager mPager;

	private PlayDetailPagerAdapter mAdapter;
	/**
	 * Text put into the time labels while an ad plays, in place of real times.
	 */
	private String mAdDes = "00:00";
	
	// 调用上一首/下一首后，跳过由此引起的onPageSelected回调，避免重复播放
	private volatile int mSkipStartPlay = 0;
	
	/**
	 * Local copy of the player's play list; its size sets the pager's page count. It is filled in
	 * the adapter constructor and replaced in onSoundSwitch.
	 */
	private List<Track> mTracks = new ArrayList<>();
	/**
	 * Kept in a field so onDestroy can remove the same instance it registered.
	 */
	private IXmAdsStatusListener mAdsStatusListener;
	
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected View getLoadingView() {
		return null;
	}
	
	@Override
	protected View getNetworkErrorView() {
		return null;
	}
	
	@Override
	protected View getNoContentView() {
		return null;
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		mCloseBtn = (ImageView) findViewById(R.id.hide);
		mPlaylistBtn = (ImageView) findViewById(R.id.playlist);

		mPreBtn = (ImageButton) findViewById(R.id.pre_btn);
		mNextBtn = (ImageButton) findViewById(R.id.next_btn);
		mPlayOrPauseBtn = (ProgressButton) findViewById(R.id.play_btn);

		mProgress = (RelativeLayout) findViewById(R.id.progress);
		mPlayedTimeTxt = (TextView) findViewById(R.id.played_time);// 已播放时长
		mPlayedTimeTxt_1 = (TextView) findViewById(R.id.played_time_1);
		mTotalTimeTxt = (TextView) findViewById(R.id.total_time);// 总时长
		mTotalTimeTxt_1 = (TextView) findViewById(R.id.total_time_1);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);// 进度条
		mWaittingProgressBar = (ProgressBar) findViewById(R.id.waitting_progressbar);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		// Only the default variant shows the progress row, the seek bar and the primary time
		// labels, and hides the _1 labels; other variants keep the layout's own visibility.
		if(PhoneConstants.isDEFAULT){
			mProgress.setVisibility(View.VISIBLE);
			mPlayedTimeTxt.setVisibility(View.VISIBLE);
			mTotalTimeTxt.setVisibility(View.VISIBLE);
			mPlayedTimeTxt_1.setVisibility(View.GONE);
			mTotalTimeTxt_1.setVisibility(View.GONE);
			mSeekBar.setVisibility(View.VISIBLE);
		}
		
		// Child fragment manager, because the detail pages are nested inside this fragment.
		mAdapter = new PlayDetailPagerAdapter(getChildFragmentManager());
		mPager.setAdapter(mAdapter);

		// Must run after the views are found, since it dereferences them, and before
		// setCurrentItem so the page listener is attached when the pager moves.
		initListener();
		
		int index = XmPlayerManager.getInstance(getActivity()).getCurrentIndex();
		mPager.setCurrentItem(index);
	}

	@Override
	protected void loadData() {
		updateUI();
	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_play;
	}

	private void initListener() {

		mCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each handler acts only when OneClickHelper.onClick returns true for the view.
				if (OneClickHelper.getInstance().onClick(v)) {
					getActivity().finish();
				}
			}
		});

		mPlaylistBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (OneClickHelper.getInstance().onClick(v)) {
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "play_sound_list");
					startActivityClass(PlaylistActivity.class);
				}
			}
		});

		mPreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (OneClickHelper.getInstance().onClick(v)) {
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_play_previous_sound");

					if (XmPlayerManager.getInstance(getActivity()).hasPreSound()) {
						// Counted before playPre so that the pager move made by onSoundSwitch is
						// consumed: the counter goes 0 to 1, onPageSelected sees 1, drops it back
						// to 0 and does not call play again.
						mSkipStartPlay++;
						XmPlayerManager.getInstance(getActivity()).playPre();
					} else {
						showToastLong(R.string.first_track);
					}
				}
			}
		});

		mNextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (OneClickHelper.getInstance().onClick(v)) {
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_play_next_sound");
					if (XmPlayerManager.getInstance(getActivity()).hasNextSound()) {
						mSkipStartPlay++;
						XmPlayerManager.getInstance(getActivity()).playNext();
					} else {
						showToastLong(R.string.last_track);
					}
				}
			}
		});

		mPlayOrPauseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (OneClickHelper.getInstance().onClick(v)) {
					XmPlayerManager xpm = XmPlayerManager.getInstance(getActivity());
					// Only asks the player to change state; the button artwork is redrawn later by
					// onPlayStart or onPlayPause.
					if (xpm.isPlaying()) {
						xpm.pause();
					} else {
						XmPlayerManager.getInstance(getActivity()).play();
					}
				}
			}
		});

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks only when the finger is lifted. The bar's range comes from onPlayProgress,
				// so the value is in the same units as that duration.
				XmPlayerManager.getInstance(getActivity()).seekTo(seekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
		
		mPager.setOnPageChangeListener(this);
		
		XmPlayerManager.getInstance(getActivity()).addPlayerStatusListener(this);
		
		// While an ad plays the seek bar is disabled and the time labels show mAdDes; when it
		// completes the bar is re-enabled and the total labels read 00:00 until onPlayProgress
		// fills them.
		mAdsStatusListener = new IXmAdsStatusListener() {
			
			@Override
			public void onStartPlayAds(Advertis ad, int position) {
				// onBufferingStop re-enables the seek bar, so the bar must be disabled after this
				// call, not before.
				onBufferingStop();
				refreshPlaying(true);
				
				mSeekBar.setEnabled(false);
				mTotalTimeTxt.setText(mAdDes);
				mPlayedTimeTxt.setText(mAdDes);
				mPlayedTimeTxt_1.setText(mAdDes);
				mTotalTimeTxt_1.setText(mAdDes);
			}
			
			@Override
			public void onStartGetAdsInfo() {
				// Shows loading and clears both progress layers before the ad is fetched.
				onBufferingStart();
				mSeekBar.setProgress(0);
				mSeekBar.setSecondaryProgress(0);
				mSeekBar.setEnabled(false);
			}
			
			@Override
			public void onGetAdsInfo(AdvertisList ads) {
			}
			
			@Override
			public void onError(int what, int extra) {
			}
			
			@Override
			public void onCompletePlayAds() {
				onBufferingStop();
				refreshPlaying(false);
				
				mSeekBar.setEnabled(true);
				mTotalTimeTxt.setText("00:00");
				mTotalTimeTxt_1.setText("00:00");
			}
			
			public void onAdsStopBuffering() {
				onBufferingStop();
			}
			public void onAdsStartBuffering() {
			}
		};
		XmPlayerManager.getInstance(getActivity()).addAdsStatusListener(mAdsStatusListener);
		
		// Sets the initial enabled state of prev/next from the current index.
		updateControlButtons();
	}

	/**
	 * Sets pause artwork when playing, but never resets it to play; that is left to the pause,
	 * stop and complete callbacks.
	 */
	private void updateUI() {
		XmPlayerManager xpm = XmPlayerManager.getInstance(getActivity());
		if (xpm.isPlaying()) {
			refreshPlaying(true);
		}
		
		// During an ad the duration is hidden behind mAdDes; otherwise the total time comes from
		// the current Track, and a non-Track sound leaves the labels as they are.
		if (xpm.isAdsActive()) {
			mPlayedTimeTxt.setText(mAdDes);
			mTotalTimeTxt.setText(mAdDes);
			mTotalTimeTxt_1.setText(mAdDes);
			mSeekBar.setEnabled(false);
		} else {
			Track curTrack = null;
			PlayableModel model = XmPlayerManager.getInstance(getActivity().getApplicationContext()).getCurrSound();
			if (model instanceof Track) {
				curTrack = (Track) model;
			}
			if (null != curTrack) {
				mTotalTimeTxt.setText(StringUtil.toTime(curTrack.getDuration()));
				mTotalTimeTxt_1.setText(StringUtil.toTime(curTrack.getDuration()));
			}
		}
	}
	
	/**
	 * Unregisters from the singleton player so it stops calling into this fragment, and detaches
	 * the pager listener.
	 */
	public void onDestroy() {
		super.onDestroy();
		XmPlayerManager.getInstance(getActivity()).removePlayerStatusListener(this);
		XmPlayerManager.getInstance(getActivity()).removeAdsStatusListener(mAdsStatusListener);
		
		mPager.setOnPageChangeListener(null);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A user swipe with no pending skip plays the selected position; each pending skip absorbs one
	 * selection instead.
	 */
	@Override
	public void onPageSelected(int position) {
		Logger.d("PlayFragment",  ""+position);
		if (mSkipStartPlay <= 0) {
			Logger.d("PlayFragment",  "play"+position);
			XmPlayerManager.getInstance(getActivity()).play(position);
		} else {
			mSkipStartPlay--;
		}
	}

	/**
	 * Serves one page per track in mTracks, or a single placeholder page when the copy is empty.
	 */
	class PlayDetailPagerAdapter extends FragmentStatePagerAdapter {

		public PlayDetailPagerAdapter(FragmentManager fm) {
			super(fm);

			List<Track> tracks = XmPlayerManager.getInstance(getActivity().getApplicationContext())
					.getPlayList();
			if (tracks != null) {
				mTracks.addAll(tracks);
			}
		}
		
		/**
		 * POSITION_NONE makes notifyDataSetChanged in onSoundSwitch rebuild every page rather than
		 * reuse them.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Checks the player's list size rather than mTracks; with an empty list the lone
			// placeholder is a PlayDetailFragment built without a position.
			int tracksSize = XmPlayerManager.getInstance(getActivity().getApplicationContext()).getPlayListSize();
			return tracksSize > 0 ? PlayDetailFragment.newInstance(position) : new PlayDetailFragment();
		}
		
		@Override
		public int getCount() {
			return mTracks.size() == 0 ? 1 : mTracks.size();
		}
	}
	
	private void refreshPlaying(boolean playing) {
		if (playing) {
			mPlayOrPauseBtn.setBackgroundResource(R.drawable.btn_pause_selector_big);
		} else {
			mPlayOrPauseBtn.setBackgroundResource(R.drawable.btn_play_selector_big);
		}
	}
	
	@Override
	public void onPlayStart() {
		updateUI();
	}
	
	public void onPlayPause() {
		refreshPlaying(false);
	}
	
	public void onPlayStop() {
		refreshPlaying(false);
	}
	
	public void onSoundPlayComplete() {
		mPlayedTimeTxt.setText("00:00");
		refreshPlaying(false);
	}
	
	public void onSoundPrepared() {
	}
	
	/**
	 * The copy is replaced and the adapter notified before setCurrentItem, so the target index
	 * exists in the pager. A null list leaves the pager and buttons unchanged.
	 */
	public void onSoundSwitch(PlayableModel curModel, PlayableModel lastModel) {
		List<Track> tracks = XmPlayerManager.getInstance(getActivity().getApplicationContext()).getPlayList();
		if (tracks != null) {
			mTracks.clear();
			mTracks.addAll(tracks);
			mAdapter.notifyDataSetChanged();
			mPager.setCurrentItem(XmPlayerManager.getInstance(getActivity().getApplicationContext()).getCurrentIndex());
			
			updateControlButtons();
		}
	}
	
	/**
	 * The spinner is shown for the default variant and hidden for the ALI variant. In every
	 * variant the seek bar is disabled and the button animates until onBufferingStop.
	 */
	public void onBufferingStart() {
		if(PhoneConstants.isDEFAULT){
			mWaittingProgressBar.setVisibility(View.VISIBLE);
		}
		if(PhoneConstants.isALI){
			mWaittingProgressBar.setVisibility(View.GONE);
		}
		
		mSeekBar.setEnabled(false);
		mPlayOrPauseBtn.startLoadingAnimation();
	}
	
	public void onBufferingStop() {
		mWaittingProgressBar.setVisibility(View.GONE);
		mSeekBar.setEnabled(true);
		mPlayOrPauseBtn.stopLoadingAnimation();
	}
	
	/**
	 * Buffer progress is drawn only for online sources. Track duration is in seconds, so it is
	 * scaled to the bar's millisecond range: 300 s at 40 percent gives 300*40*1000/100 = 120000.
	 */
	public void onBufferProgress(int percent) {
		if (updateBuffering()) {
			Track curTrack = null;
			PlayableModel model = XmPlayerManager.getInstance(getActivity().getApplicationContext()).getCurrSound();
			if (model instanceof Track) {
				curTrack = (Track) model;
			}
			if (null != curTrack) {
				mSeekBar.setSecondaryProgress(curTrack.getDuration() * percent * 1000/100);
			}
		}
	}
	
	/**
	 * For local sources the secondary progress is filled to the bar's max and false is returned,
	 * which stops onBufferProgress drawing it.
	 */
	private boolean updateBuffering() {
		boolean f = true;
		if (!XmPlayerManager.getInstance(getActivity()).isOnlineSource()) {
			// 本地资源不显示缓冲
			mSeekBar.setSecondaryProgress(mSeekBar.getMax());
			f = false;
		}
		return f;
	}
	
	/**
	 * The bar's max is the raw duration, so progress and secondary progress share its units; the
	 * labels divide by 1000 to get seconds.
	 */
	private void updateProgress(int currPos, int duration) {
		mSeekBar.setMax(duration);
		mSeekBar.setProgress(currPos);

		mPlayedTimeTxt.setText(StringUtil.toTime(currPos/1000));
		mTotalTimeTxt.setText(StringUtil.toTime(duration/1000));
		mTotalTimeTxt_1.setText(StringUtil.toTime(duration/1000));
	}
	
	/**
	 * With a list of 5: index 0 disables prev only, index 4 disables next only, index 2 enables
	 * both. A one-item list at index 0, or a null or empty list, disables both.
	 */
	private void updateControlButtons() {
		int curIndex = XmPlayerManager.getInstance(getActivity()).getCurrentIndex();
		List<Track> list = XmPlayerManager.getInstance(getActivity()).getPlayList();
		if (null == list || list.isEmpty()) {
			mPreBtn.setEnabled(false);
			mNextBtn.setEnabled(false);
		}else{
			int totalSize = XmPlayerManager.getInstance(getActivity()).getPlayList().size();
			if (curIndex == 0) {
				mPreBtn.setEnabled(false);
				if (totalSize == 1) {
					mNextBtn.setEnabled(false);
				} else {
					mNextBtn.setEnabled(true);
				}
			} else if (curIndex == totalSize-1){
				mPreBtn.setEnabled(true);
				mNextBtn.setEnabled(false);
			} else {
				mPreBtn.setEnabled(true);
				mNextBtn.setEnabled(true);
			}
		}
	}
	
	public void onPlayProgress(int currPos, int duration) {
		updateProgress(currPos, duration);
		// Runs after updateProgress so that, for local sources, the secondary progress is filled
		// to the new max.
		updateBuffering();
	}

	public boolean onError(XmPlayerException  exception) {
		// Clears pending skips so that a switch which never happened cannot swallow a later swipe.
		mSkipStartPlay = 0;
		mWaittingProgressBar.setVisibility(View.GONE);
		refreshPlaying(false);
		mPlayOrPauseBtn.stopLoadingAnimation();
		return true;
	}
}
