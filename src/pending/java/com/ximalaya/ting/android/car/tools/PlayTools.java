/*
 * Static helpers that start playback through XmPlayerManager and then usually open PlayActivity.
 * goPlayAlbum fetches page 1 of an album's tracks asynchronously, and plays and navigates only
 * inside the success callback. The other helpers hand an existing track list straight to the
 * player. isAlbumPlaying and getCurTrack read the player's current sound and accept it only when
 * it is a Track.
 */
package com.ximalaya.ting.android.car.tools;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlayActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayTools {
    private final static String TAG = "PlayTools";

    /**
     * Wraps a bare id in an Album so the overload below can do the request.
     */
    public static void goPlayAlbum(final Context ctx, long album_id, final int startIndex) {
        Album album = new Album();
        album.setId(album_id);
        goPlayAlbum(ctx, album, startIndex);
    }

    public static void goPlayAlbum(final Context ctx, Album album, final int startIndex) {
        // A null album or an id of 0 or below sends no request and triggers no callback.
        if (album != null && album.getId() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("album_id", album.getId() + "");
            params.put("page", 1 + "");

            CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {

                @Override
                public void onSuccess(TrackList trackList) {
                    // A null or empty first page counts as a deleted or unlisted album and shows a
                    // toast instead of playing.
                    if (trackList == null || trackList.getTracks() == null
                            || trackList.getTracks().size() == 0) {
                        Logger.e(TAG, "doPlayAlbum Get null Album");
                        Toast.makeText(ctx, R.string.album_delete_or_unshelve, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int index = startIndex;
                    // An out-of-range start falls back to the first track. Example: startIndex 25
                    // with a 20-track page plays index 0, and so does -1.
                    if (index < 0 || index >= trackList.getTracks().size()) {
                        index = 0;
                    }
                    XmPlayerManager.getInstance(ctx.getApplicationContext()).playList(trackList, index);
                    ctx.startActivity(new Intent(ctx, PlayActivity.class));
                }

                @Override
                public void onError(int code, String message) {
                    Logger.e(TAG, "doPlayAlbum Get Album Error code:" + code + ", message:" + message);
                }

            });
        }
    }

    public static void playTrack(Context ctx, Track track) {
        if (track != null) {
            // Wraps the single track in a one-element list, so index 0 is always valid.
            XmPlayerManager.getInstance(ctx.getApplicationContext()).playList(Arrays.asList(track), 0);
            ctx.startActivity(new Intent(ctx, PlayActivity.class));
        }
    }

    public static void playTrack(Context ctx, List<Track> trackList, int startIndex) {
        playTrack(ctx, trackList, startIndex, true);
    }

    /**
     * Unlike goPlayAlbum, the index is passed to the player unchecked. A null or empty list does
     * nothing, and autoActivity false plays without opening PlayActivity.
     */
    public static void playTrack(Context ctx, List<Track> tracks, int index, boolean autoActivity) {
        if (tracks != null && !tracks.isEmpty()) {
            XmPlayerManager.getInstance(ctx.getApplicationContext()).playList(tracks, index);
            if (autoActivity) {
                ctx.startActivity(new Intent(ctx, PlayActivity.class));
            }
        }
    }


    public static boolean isAlbumPlaying(Context ctx, long albumId) {
        PlayableModel model = XmPlayerManager.getInstance(ctx).getCurrSound();
        Track curTrack = null;
        if (model != null && model instanceof Track) {
            curTrack = (Track) model;
            // True only while playback is active and the current Track's album id equals albumId.
            // A paused album or a non-Track sound gives false.
            if (XmPlayerManager.getInstance(ctx).isPlaying() && curTrack.getAlbum() != null && curTrack.getAlbum().getAlbumId() == albumId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the current sound cast to Track, or null when nothing is loaded or the sound is
     * another PlayableModel type.
     */
    public static Track getCurTrack(Context context) {
        PlayableModel model = XmPlayerManager.getInstance(context).getCurrSound();
        Track curTrack = null;

        if (model == null) {
            curTrack = null;
        } else {
            if (model != null && model instanceof Track) {
                curTrack = (Track) model;
            } else {
                curTrack = null;
            }
        }
        return curTrack;
    }
}
