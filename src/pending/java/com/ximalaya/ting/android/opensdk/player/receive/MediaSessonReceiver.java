/*
 * Routes hardware media-button presses to a MediaControlReceiver, with the mechanism chosen by
 * platform level. On API 21 and up, registerMediaButtonEvent creates and activates a MediaSession
 * whose callback hands each button intent to the receiver. Below 21 it registers the receiver for
 * ACTION_MEDIA_BUTTON broadcasts instead. unRegisterMediaButtonEvent undoes whichever path ran, so
 * the two calls are meant to be paired on the same Context.
 */
package com.ximalaya.ting.android.opensdk.player.receive;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.MediaSession;
import android.os.Build;
import android.util.Log;

public class MediaSessonReceiver {

    /**
     * Created on first registration and reused after that; it is cleared only after
     * unregisterReceiver succeeds.
     */
    private MediaControlReceiver mMediaControlReceiver;
    private MediaSession mSession;

    public void registerMediaButtonEvent(final Context context) {
        if (context == null) {
            return;
        }
        if (mMediaControlReceiver == null) {
            mMediaControlReceiver = new MediaControlReceiver();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Log.v("YuCollecMMM", "MediaSession init");
            mSession = new MediaSession(context, "MediaControlService");
            // The flags request media button and transport control events for this session.
            mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mSession.setCallback(new MediaSession.Callback() {

                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                    Log.v("YuCollecMMM", "MediaSessonReceiver onReceive");
                    if (mediaButtonIntent != null) {
                        mMediaControlReceiver.onReceive(context, mediaButtonIntent);
                    }
                    // Forwarding to the receiver does not consume the event: the base
                    // implementation still runs, so its default handling and return value apply.
                    return super.onMediaButtonEvent(mediaButtonIntent);
                }

                @Override
                public void onPlay() {
                    Log.v("YuCollecMMM", "MediaSessonReceiver onPlay");
                    super.onPlay();
                }

                @Override
                public void onPause() {
                    Log.v("YuCollecMMM", "MediaSessonReceiver onPause");
                    super.onPause();
                }
            });
            // The session receives no button events until it is active.
            mSession.setActive(true);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
            context.registerReceiver(mMediaControlReceiver, intentFilter);
        }
    }

    public void unRegisterMediaButtonEvent(final Context context) {
        if (mSession != null && Build.VERSION.SDK_INT >= 21) {
            mSession.setCallback(null);
            mSession.setActive(false);
            mSession.release();
        }
        if (mMediaControlReceiver != null && context != null) {
            try {
                context.unregisterReceiver(mMediaControlReceiver);
                mMediaControlReceiver = null;
            } catch (Exception e) {
            }
        }
    }
}
