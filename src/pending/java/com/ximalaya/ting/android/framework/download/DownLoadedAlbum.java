/*
 * Holds one album, the number of its tracks that have been downloaded, and whether it is paid;
 * Util.checkAlbumCount searches lists of these by album id.
 */
package com.ximalaya.ting.android.framework.download;

import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class DownLoadedAlbum {
	private SubordinatedAlbum mAlbum;
	private int mDownloadTrackCount;
	private boolean isPaid;

	public SubordinatedAlbum getAlbum() {
		return mAlbum;
	}

	public void setAlbum(SubordinatedAlbum mAlbum) {
		this.mAlbum = mAlbum;
	}

	public int getDownloadTrackCount() {
		return mDownloadTrackCount;
	}

	public void setDownloadTrackCount(int mDownloadTrackCount) {
		this.mDownloadTrackCount = mDownloadTrackCount;
	}

	/**
	 * isPaid is left out of this text.
	 */
	@Override
	public String toString() {
		return "DownLoadedAlbum [mAlbum=" + mAlbum + ", mDownloadTrackCount="
				+ mDownloadTrackCount + "]";
	}

	public boolean isPaid() {
		return isPaid;
	}

	public void setPaid(boolean paid) {
		isPaid = paid;
	}
}
