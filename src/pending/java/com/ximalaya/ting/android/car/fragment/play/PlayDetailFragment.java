/*
 * Shows the cover, title and album of a playing track. The track is chosen by its queue index,
 * passed through newInstance's arguments, when the fragment resumes, and by the player's current
 * track when its hidden state changes. initUi must have bound the three views before either path
 * fills them.
 */
package com.ximalaya.ting.android.car.fragment.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.tools.PlayTools;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * @ClassName: PlayDetailFragment
 * @Function: 播放时的页面
 */
public class PlayDetailFragment extends BaseFragment {

	private TextView mSoundNameTxt;
	private ImageView mCoverImg;
	private TextView mAlbumNameTxt;

	/**
	 * Stores the queue index under the "index" argument key, which onResume reads back.
	 */
	public static PlayDetailFragment newInstance(int currIndex) {
		PlayDetailFragment fra = new PlayDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", currIndex);
		fra.setArguments(bundle);
		return fra;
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
		mCoverImg = (ImageView) findViewById(R.id.cover);
		mSoundNameTxt = (TextView) findViewById(R.id.sound_name);
		mAlbumNameTxt = (TextView) findViewById(R.id.album_name);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Without arguments the views keep their previous content, and a null track at that index
		// also leaves them unchanged.
		if (getArguments() != null) {

			int currIndex = getArguments().getInt("index");
			XmPlayerManager playerManager = XmPlayerManager
					.getInstance(getActivity());
			Track track = playerManager.getTrack(currIndex);
			if (track != null) {
				ImageManager.from(getActivity().getApplicationContext())
						.displayImage(mCoverImg, track.getCoverUrlLarge(),
								R.drawable.bg_player_cover);
				mSoundNameTxt.setText(track.getTrackTitle());
				// Shows the album label followed by the album title, or by an empty title when the
				// track has no album.
				mAlbumNameTxt
						.setText(getResources().getString(R.string.album)
								+ ": "
								+ (track.getAlbum() == null ? "" : track
										.getAlbum().getAlbumTitle()));
			}

		}

	}

	@Override
	protected void loadData() {

	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_playdetail;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Unlike onResume, this path uses the player's current track and its medium-size cover,
		// and it runs for both hiding and showing.
		Track t = PlayTools.getCurTrack(getActivity());
		ImageManager.from(getActivity().getApplicationContext()).displayImage(mCoverImg, t.getCoverUrlMiddle(), R.drawable.bg_player_cover);
		mSoundNameTxt.setText(t.getTrackTitle());
		mAlbumNameTxt.setText(getResources().getString(R.string.album) + ": " + (t.getAlbum() == null ? "" : t.getAlbum().getAlbumTitle()));
		
	}

}
