/*
 * Drives a home-screen widget that mirrors the media player: the base provider delivers playback
 * callbacks, and each one builds a fresh RemoteViews from the layout, fills in text, progress or
 * button state, and pushes it through AppWidgetManager. Pause and progress changes use partial
 * updates that patch the views already shown, while refreshes and track switches use full updates
 * that set the click intents again, because a full update replaces the widget's previous views.
 * Cover art is loaded through BitmapLoader, cut to a circle on a background task in car mode, then
 * given rounded corners and pushed in a second full update. Views and drawables are found by
 * resource name at runtime.
 */
package com.ximalaya.ting.android.car.tools;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ximalaya.ting.android.car.constants.CarMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.LiveAnnouncer;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appwidget.BaseAppWidgetProvider;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.BitmapLoader;

import java.util.List;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends BaseAppWidgetProvider {
    /**
     * Switches only the button image to the play drawable and sends it as a partial update, so the
     * title, cover and click intents already on the widget stay in place.
     */
    @Override
    public void onPlayPause(Context context) {
        RemoteViews remoteViews = null;
        if (context != null) {
            remoteViews = createRemoteViews(context);
        }
        if (remoteViews != null) {
            remoteViews.setImageViewResource(getResourceId(context, "appwidget_playOrPause", "id"),
                    getResourceId(context, "widget_btn_play_1", "drawable"));
            partiallyUpdateWidget(context, remoteViews);
        }
    }

    @Override
    public void onPlayStart(Context context) {
        // Ignores any playback data passed in and rebuilds button, text and cover from the player
        // service's current item.
        refreshPlayingInfo(context);
    }

    @Override
    protected void onPlayProgress(Context context, int currentPosition, int duration) {
        RemoteViews remoteViews = null;
        if (context != null) {
            remoteViews = createRemoteViews(context);
        }
        if (remoteViews != null) {
            // Both labels use formatTime, so a position of 65000 ms shows as 1:05.
            remoteViews.setTextViewText(getResourceId(context, "appwidget_position", "id"), formatTime(currentPosition));
            remoteViews.setTextViewText(getResourceId(context, "appwidget_duration", "id"), formatTime(duration));
            // The duration is the bar's maximum and the position its progress, so 30000 of 120000
            // fills a quarter of the bar.
            remoteViews.setProgressBar(getResourceId(context, "appwidget_progress", "id"), duration, currentPosition, false);
            partiallyUpdateWidget(context, remoteViews);
        }
    }

    /**
     * Integer division drops milliseconds and then splits the seconds: 125999 ms gives 125 s, so 2
     * minutes and 5 seconds, shown as 2:05; minutes are not wrapped into hours, so 3725000 ms
     * shows as 62:05.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        // A fixed locale keeps the digit format the same whatever the device language is.
        return String.format(Locale.CHINA, "%d:%02d", minutes, seconds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each widget id gets its own fresh views with the three controls and the open-app target
        // bound before it is pushed.
        for (int id : appWidgetIds) {
            RemoteViews remoteViews = createRemoteViews(context);
            if (remoteViews != null) {
                // 设置点击播放暂停事件
                PendingIntent pendingStart = PendingIntent.getBroadcast(context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE"), 0);
                remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_playOrPause", "id"), pendingStart);
                // 设置点击上一首
                PendingIntent pendingPlayPre = PendingIntent.getBroadcast(context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_PRE"), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_pre", "id"), pendingPlayPre);
                // 设置点击下一首
                PendingIntent pendingPlayNext = PendingIntent.getBroadcast(context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_next", "id"), pendingPlayNext);
                // 打开app
                Intent pendingOpenApp = new Intent(Intent.ACTION_VIEW);

                // The host package decides which view opens the app: the small icon in one
                // package, the open-app container otherwise, where the URI also depends on the
                // car-mode flag.
                if (context.getPackageName().equals("com.ximalaya.ting.android")) {
                    pendingOpenApp.setData(Uri.parse("itingwelcom://open"));
                    PendingIntent pendingApp = PendingIntent.getActivity(context, 0, pendingOpenApp, 0);
                    remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_icon_small", "id"), pendingApp);
                } else {
                    if (CarMode.isCarMode) {
                        pendingOpenApp.setData(Uri.parse("itingwelcom://open"));
                    } else {
                        pendingOpenApp.setData(Uri.parse("tingcar://open"));
                    }
                    PendingIntent pendingApp = PendingIntent.getActivity(context, 0, pendingOpenApp, 0);
                    remoteViews.setOnClickPendingIntent(getResourceId(context, "rl_open_app", "id"), pendingApp);

                }
                appWidgetManager.updateAppWidget(id, remoteViews);//更新到控件
                // This call pushes a full update to every instance of this provider, not only to
                // the current id, and it runs once for each id in the loop.
                refreshPlayingInfo(context);
            }
        }
    }

    public int getResourceId(Context context, String name, String token) {
        // Lookup is by name in the context's own package; getIdentifier returns 0 when no resource
        // of that name and type exists.
        return context.getResources().getIdentifier(name, token, context.getPackageName());
    }

    /**
     * Binds the same click intents as onUpdate before a full update, since a full update replaces
     * the widget's views and would otherwise drop the handlers; the update goes to every instance
     * of this provider through its ComponentName.
     */
    private void updateWidget(Context context, RemoteViews remoteViews) {
        if (remoteViews != null) {
            // 设置点击播放暂停事件
            PendingIntent pendingStart = PendingIntent.getBroadcast(context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE"), 0);
            remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_playOrPause", "id"), pendingStart);
            // 设置点击上一首
            PendingIntent pendingPlayPre = PendingIntent.getBroadcast(context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_PRE"), PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_pre", "id"), pendingPlayPre);
            // 设置点击下一首
            PendingIntent pendingPlayNext = PendingIntent.getBroadcast(context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_next", "id"), pendingPlayNext);
            // 打开app
            Intent pendingOpenApp = new Intent(Intent.ACTION_VIEW);
            if (context.getPackageName().equals("com.ximalaya.ting.android")) {
                pendingOpenApp.setData(Uri.parse("itingwelcom://open"));
                PendingIntent pendingApp = PendingIntent.getActivity(context, 0, pendingOpenApp, 0);
                remoteViews.setOnClickPendingIntent(getResourceId(context, "appwidget_icon_small", "id"), pendingApp);
            } else {
                if (CarMode.isCarMode) {
                    pendingOpenApp.setData(Uri.parse("itingwelcom://open"));
                } else {
                    pendingOpenApp.setData(Uri.parse("tingcar://open"));
                }
                PendingIntent pendingApp = PendingIntent.getActivity(context, 0, pendingOpenApp, 0);
                remoteViews.setOnClickPendingIntent(getResourceId(context, "rl_open_app", "id"), pendingApp);
            }
        }
        // Instruct the widget manager to update the widget
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, this.getClass()), remoteViews);
    }

    private void partiallyUpdateWidget(Context context, RemoteViews remoteViews) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A partial update applies only the actions recorded on these views and keeps everything
        // else the widget already shows, which is why callers can send just an icon or progress
        // change.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, this.getClass())), remoteViews);
    }

    /**
     * Returns a bitmap of the same size as the input in which only one square region, with corners
     * rounded by a radius of 2 pixels, keeps its pixels; everything else stays transparent.
     */
    public static Bitmap toRoundedSquare(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int clipSize;

        int deltaX = 0;
        int deltaY = 0;
        // The square takes the shorter side and is offset by the full difference, so a 100x60
        // bitmap gives deltaX 40 and the rect (40, 0, 100, 60), and a 60x100 bitmap gives (0, 40,
        // 60, 100).
        if (width <= height) {
            deltaY = height - width;
            clipSize = width;
        } else {
            deltaX = width - height;
            clipSize = height;
        }
        final Rect rect = new Rect(deltaX, deltaY, deltaX + clipSize, deltaY + clipSize);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, 2, 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was already drawn,
        // which acts as the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same rect as source and destination keeps the pixels at their original
        // positions in the output.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * These lifecycle hooks only forward to the base provider.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * 刷新界面数据
     *
     * @param context
     */
    private void refreshPlayingInfo(Context context) {
        // Fills the widget from whatever the player service reports as current; nothing is pushed
        // when there is no service instance or no current item.
        RemoteViews remoteViews = null;
        if (context != null) {
            remoteViews = createRemoteViews(context);
        }
        if (remoteViews != null) {
            // This shows the pause icon unless the player service reports that it is not playing,
            // so a refresh while paused offers play.
            XmPlayerService service = XmPlayerService.getInstance();
            remoteViews.setImageViewResource(getResourceId(context, "appwidget_playOrPause", "id"),
                    getResourceId(context, service != null && !service.isPlaying() ? "widget_btn_play_1" : "widget_btn_pause_1", "drawable"));

            String coverUrl = null;
            String name = null;
            String title = null;
            PlayableModel playingSound;
            // The assignment inside the condition fetches the current item only after the service
            // null check passes.
            if (service != null && (playingSound = service.getCurrentPlayableModel()) != null) {
                if (playingSound instanceof Track) {
                    Track currentTrack = (Track) playingSound;
                    title = currentTrack.getTrackTitle();
                    name = currentTrack.getAnnouncer() == null ? "" : currentTrack.getAnnouncer().getNickname();
                    coverUrl = currentTrack.getCoverUrlLarge();
                    // Cover URLs fall back from large to middle to small, using the first that is
                    // non-empty.
                    if (TextUtils.isEmpty(coverUrl)) {
                        coverUrl = currentTrack.getCoverUrlMiddle();
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = currentTrack.getCoverUrlSmall();
                        }
                    }
                } else if (playingSound instanceof Radio) {
                    Radio currentRadio = (Radio) playingSound;
                    title = currentRadio.getRadioName();
                    name = currentRadio.getRadioDesc();
                    coverUrl = currentRadio.getCoverUrlLarge();
                    if (TextUtils.isEmpty(coverUrl)) {
                        coverUrl = currentRadio.getCoverUrlSmall();
                    }
                } else if (playingSound instanceof Schedule) {
                    Schedule schedule = (Schedule) playingSound;
                    title = schedule.getRelatedProgram() == null ? "" : schedule.getRelatedProgram().getProgramName();
                    List<LiveAnnouncer> announcerList = null;
                    // The announcer is the first entry of the program's list; a missing program, a
                    // null list or an empty list gives an empty name.
                    name = (schedule.getRelatedProgram() == null || (announcerList = schedule.getRelatedProgram().getAnnouncerList()) == null || announcerList.size() <= 0) ? "" : announcerList.get(0).getNickName();
                    coverUrl = schedule.getRelatedProgram() == null ? null : schedule.getRelatedProgram().getBackPicUrl();
                }

                // When the item is none of the three handled types, title, name and cover stay
                // null and are sent as they are.
                remoteViews.setTextViewText(getResourceId(context, "appwidget_title", "id"), title);
                remoteViews.setTextViewText(getResourceId(context, "appwidget_name", "id"), name);
                loadCover(context, coverUrl, remoteViews);
                updateWidget(context, remoteViews);
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.0, 55 dp gives
        // 110.5 and so 110 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public boolean isJellyBeanOrLater() {
        // True on API level 16 and above.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    @Override
    public void onSoundSwitch(Context context, final Track track) {
        updateTrackInfo(context, track);
    }

    /**
     * Works from the track handed in rather than from the service's current item, and does nothing
     * when the track is null.
     */
    private void updateTrackInfo(Context context, final Track track) {
        RemoteViews remoteViews = null;
        if (context != null) {
            remoteViews = createRemoteViews(context);
        }
        if (remoteViews != null && track != null) {

            // In car mode the play/pause button is removed from the layout, yet its image and
            // description below are still set.
            if (CarMode.isCarMode) {
                remoteViews.setViewVisibility(getResourceId(context, "appwidget_playOrPause", "id"), View.GONE);
            } else {
                remoteViews.setViewVisibility(getResourceId(context, "appwidget_playOrPause", "id"), View.VISIBLE);
            }
            // When there is no service instance, the button keeps the image from the layout
            // instead of the one last shown, because the views are built fresh.
            if (XmPlayerService.getInstance() != null) {
                if (XmPlayerService.getInstance().isPlaying()) {
                    remoteViews.setImageViewResource(getResourceId(context, "appwidget_playOrPause", "id"),
                            getResourceId(context, "widget_btn_pause_1", "drawable"));
                    // RemoteViews gained setContentDescription at API level 15, so older devices
                    // skip the accessibility label.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        remoteViews.setContentDescription(getResourceId(context, "appwidget_playOrPause", "id"), "暂停");
                    }
                    if (CarMode.isCarMode) {
                        // 控制play按钮 状态：显示
                        remoteViews.setViewVisibility(getResourceId(context, "iv_highlight", "id"), View.VISIBLE);
                    }
                } else {
                    remoteViews.setImageViewResource(getResourceId(context, "appwidget_playOrPause", "id"),
                            getResourceId(context, "widget_btn_play_1", "drawable"));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        remoteViews.setContentDescription(getResourceId(context, "appwidget_playOrPause", "id"), "开始播放");
                    }
                    if (CarMode.isCarMode) {
                        // 控制play按钮 状态：隐藏
                        remoteViews.setViewVisibility(getResourceId(context, "iv_highlight", "id"), View.INVISIBLE);
                    }
                }
            }


            String coverUrl = null;
            String name = null;
            String title = null;
            title = track.getTrackTitle();
            name = track.getAnnouncer() == null ? "" : track.getAnnouncer().getNickname();
            // Only the large cover URL is used here, with no fallback as in refreshPlayingInfo.
            coverUrl = track.getCoverUrlLarge();

            remoteViews.setTextViewText(getResourceId(context, "appwidget_title", "id"), title);
            remoteViews.setTextViewText(getResourceId(context, "appwidget_name", "id"), name);
            loadCover(context, coverUrl, remoteViews);
            updateWidget(context, remoteViews);
        }
    }

    @NonNull
    private RemoteViews createRemoteViews(Context context) {
        // A new object on every call means each update carries only the actions set on it since
        // then.
        return new RemoteViews(context.getPackageName(),
                // Get the layout for the App Widget
                getResourceId(context, "appwidget_layout", "layout"));
    }

    private void loadCover(final Context context, String coverUrl, final RemoteViews remoteViews) {
        // The requested cover size is 55 dp, dropping to 30 dp before API level 16.
        int notificationIconSize = dpToPx(context, 55f);
        if (!isJellyBeanOrLater()) {
            notificationIconSize = dpToPx(context, 30f);
        }
        BitmapLoader.loadBitmap(context, coverUrl, notificationIconSize, notificationIconSize, new BitmapLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                // The cover is pushed twice in effect: the text update goes out first through the
                // caller, and this callback sends a second full update once the image is ready.
                if (CarMode.isCarMode) {
                    new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... voids) {
                            // 居中裁剪为正方形后绘制成圆形
                            Bitmap circleBitmap = null;
                            if (bitmap != null) {
                                // The largest centred square is cut out: an 80x60 image gives size
                                // 60, left 10 and top 0.
                                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                                int left = (bitmap.getWidth() - size) / 2;
                                int top = (bitmap.getHeight() - size) / 2;
                                // createBitmap can return the source itself when the region covers
                                // the whole image, so the recycle below is skipped in that case to
                                // keep the loaded bitmap usable.
                                Bitmap squareBitmap = Bitmap.createBitmap(bitmap, left, top, size, size);
                                try {
                                    circleBitmap = Bitmap.createBitmap(size, size, bitmap.getConfig());
                                    Canvas canvas = new Canvas(circleBitmap);
                                    Paint paint = new Paint();
                                    // CLAMP with a circle drawn inside the square means only
                                    // pixels inside the radius are painted; a size of 60 gives a
                                    // circle of radius 30 centred at (30, 30).
                                    paint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP,
                                            Shader.TileMode.CLAMP));
                                    paint.setAntiAlias(true);
                                    float radius = size / 2.0f;
                                    canvas.drawCircle(radius, radius, radius, paint);
                                    if (squareBitmap != bitmap) {
                                        squareBitmap.recycle();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returns null when no bitmap was loaded or drawing threw, and
                            // setIconBitmap then shows the default drawable.
                            return circleBitmap;
                        }

                        @Override
                        //解码完成后回调
                        protected void onPostExecute(Bitmap bitmap) {
                            // Runs on the main thread after the background drawing, so the widget
                            // update happens there.
                            setIconBitmap(bitmap, remoteViews, context);
                        }
                    }.execute();
                } else {
                    setIconBitmap(bitmap, remoteViews, context);
                }
            }
        });
    }

    /**
     * A non-null bitmap also goes through toRoundedSquare, so in car mode the circle is masked a
     * second time; a null bitmap sets the default drawable by calling setImageResource on the icon
     * view.
     */
    private void setIconBitmap(Bitmap bitmap, RemoteViews remoteViews, Context context) {
        if (bitmap != null) {
            if (remoteViews != null)
                remoteViews.setImageViewBitmap(getResourceId(context, "appwidget_icon_small", "id"), toRoundedSquare(bitmap));
        } else {
            if (remoteViews != null)
                remoteViews.setInt(getResourceId(context, "appwidget_icon_small", "id"), "setImageResource",
                        getResourceId(context, "notification_default", "drawable"));
        }
        // Uses a full update so the click intents are bound again together with the new image.
        updateWidget(context, remoteViews);
    }

}
