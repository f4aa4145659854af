/*
 * Groups a combined search result into album, radio and track lists. With no constructor or
 * setters, the fields stay null unless a reflective mapper fills them by field name.
 */
package com.ximalaya.ting.android.opensdk.model.search;

import com.ximalaya.ting.android.opensdk.d.g;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public class SearchAllResult extends g {

	private AlbumList album_list;
	private RadioList radio_list;
	private TrackList track_list;

	public AlbumList getAlbum_list() {
		return album_list;
	}

	public RadioList getRadio_list() {
		return radio_list;
	}

	public TrackList getTrack_list() {
		return track_list;
	}
}
