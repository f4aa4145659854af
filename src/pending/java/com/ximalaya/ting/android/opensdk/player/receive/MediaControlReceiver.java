/*
 * Turns media-button broadcasts into calls on the running player service. Play/pause toggles
 * according to isPlaying, and the pause, play, next, previous and stop keys call the matching
 * service methods.
 */
package com.ximalaya.ting.android.opensdk.player.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

public class MediaControlReceiver extends BroadcastReceiver {
	private static final String logTag = MediaControlReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent)
			return;

		// Logs a full stack trace at verbose level for every broadcast, before any filtering.
		Log.v(logTag, "MediaControlReceiver onReceive"
				+ Log.getStackTraceString(new Throwable()));
		XmPlayerService mPlayerStatusHolder = XmPlayerService
				.getPlayerService();
		// Nothing happens when the service is not running or when it has media buttons disabled.
		if (null == mPlayerStatusHolder)
			return;

		if (mPlayerStatusHolder.mediaButtonDisabled) {
			return;
		}

		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
			return;

		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (null == event)
			return;
		Log.i(logTag, "MediaControlReceiver/onReceive: event = " + event.getKeyCode());

		// 只处理按下事件，抬起事件忽略
		boolean isActionUp = event.getAction() == KeyEvent.ACTION_UP;
		// Only ACTION_UP returns here, so a single press acts once, on its down event.
		if (isActionUp)
			return;

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			if (mPlayerStatusHolder.isPlaying()) {
				mPlayerStatusHolder.pausePlay();
			} else {
				mPlayerStatusHolder.startPlay();
			}
			break;
			
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			mPlayerStatusHolder.pausePlay();
			break;
			
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			mPlayerStatusHolder.startPlay();
			break;
			
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			mPlayerStatusHolder.playNext();
			break;

		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			mPlayerStatusHolder.playPrevious();
			break;
			
		case KeyEvent.KEYCODE_MEDIA_STOP:
			mPlayerStatusHolder.stopPlay();
			break;
			
		default:
			break;
		}
	}
}
