/*
 * Drives a home-screen widget that mirrors the player service's current item: a title, a subtitle,
 * a rounded cover thumbnail and the play/pause icon. It also has play/pause, previous and next
 * buttons that send broadcasts, and an area that opens the app. Each refresh path builds a fresh
 * RemoteViews from the layout resource and fills it. Each path ends in bindControls, which
 * attaches the click intents and pushes the views to every instance of this widget. Covers are
 * fetched by loadCover, whose callback fills the thumbnail and pushes the views a second time.
 * Every view, layout and drawable is looked up by name at runtime.
 */
package com.ximalaya.ting.android.opensdk.player.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.LiveAnnouncer;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;

public class NewAppWidget extends BaseAppWidget {
	/**
	 * 跳转app
	 */
	private Intent buildOpenIntent(Context context) {

		// The URI set is the same whichever package the context belongs to, so the resulting
		// intent does not depend on the host package.
		String defPackageName = "com.ximalaya.ting.android";
		Intent intent = new Intent("android.intent.action.VIEW");
		if (context.getPackageName().equals(defPackageName)) {
			intent.setData(Uri.parse("itingwelcom://open"));
		} else {
			intent.setData(Uri.parse("itingwelcom://open"));
		}

		return intent;
	}

	private RemoteViews createRemoteViews(Context context) {
		// A RemoteViews only describes the layout for the host process to apply, so each refresh
		// starts from a new one and must set everything it wants shown before pushing.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				getResourceId(context, "appwidget_layout_new", "layout"));
		return remoteViews;
	}

	/**
	 * 用当前播放内容刷新widget
	 */
	private void refreshPlayInfo(Context context) {

		// Returns without touching the widget when the context is null or the player service is
		// not running; with no current item only the icon is set and nothing is pushed.
		RemoteViews views = null;
		if (context != null) {
			views = createRemoteViews(context);
		}

		if (views != null) {
			// Shows the icon matching the current player state; updateTrackView and
			// resetPlayButton also set it later.
			XmPlayerService playerService = XmPlayerService.getPlayerService();
			views.setImageViewResource(getResourceId(context,
					"appwidget_playOrPause", "id"), getResourceId(context,
					playerService != null && playerService.isPlaying()
							? "track_btn_pause" : "track_btn_play", "drawable"));
		} else {
			return;
		}

		XmPlayerService mPlayerStatusHolder = XmPlayerService
				.getPlayerService();
		if (mPlayerStatusHolder == null) {
			return;
		}
		PlayableModel curSound = mPlayerStatusHolder.getCurrentPlayable();

		String title = null, name = null, playUrl = null;
		if (curSound != null) {
			if (curSound instanceof Track) {
				Track track = (Track) curSound;
				title = track.getTrackTitle();
				name = track.getAnnouncer() == null ? "" : track.getAnnouncer()
						.getNickname();
				// The cover falls back from large to middle to small: with empty large and middle
				// URLs, the small one is used.
				playUrl = (!TextUtils.isEmpty(track.getCoverUrlLarge()) ? track
						.getCoverUrlLarge() : track.getCoverUrlMiddle());
				if (TextUtils.isEmpty(playUrl)) {
					playUrl = track.getCoverUrlSmall();
				}
			} else if (curSound instanceof Radio) {
				Radio radio = (Radio) curSound;
				title = radio.getRadioName();
				// For a radio the description fills the subtitle slot, and the cover falls back
				// from large to small only.
				name = radio.getRadioDesc();
				playUrl = radio.getCoverUrlLarge();
				if (TextUtils.isEmpty(playUrl)) {
					playUrl = radio.getCoverUrlSmall();
				}
			} else if (curSound instanceof Schedule) {
				// A schedule takes its title, first announcer nickname and background picture from
				// the related program; with no program the title and name are empty and playUrl
				// stays null.
				Schedule radioSchedule = (Schedule) curSound;
				title = radioSchedule.getRelatedProgram() == null ? ""
						: radioSchedule.getRelatedProgram().getProgramName();
				name = "";
				if (radioSchedule.getRelatedProgram() != null
						&& radioSchedule.getRelatedProgram().getAnnouncerList() != null
						&& radioSchedule.getRelatedProgram().getAnnouncerList()
								.size() > 0) {
					name = ((LiveAnnouncer) radioSchedule.getRelatedProgram()
							.getAnnouncerList().get(0)).getNickName();
				}
				if (radioSchedule.getRelatedProgram() != null) {
					playUrl = radioSchedule.getRelatedProgram().getBackPicUrl();
				}
			}

			// Item types other than the three above reach here with title, name and playUrl still
			// null.
			views.setTextViewText(getResourceId(context, "appwidget_title", "id"),
					title);
			views.setTextViewText(getResourceId(context, "appwidget_name", "id"),
					name);
			loadCover(context, playUrl, views);

			// bindControls is what hands the views to the widget manager; the cover callback sends
			// them again once a bitmap arrives.
			bindControls(context, views);
		}

	}

	@Override
	public void refreshWidget(Context context) {
		refreshPlayInfo(context);
	}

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

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// 每一个widget都需要都遍历到
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			// 拿到布局
			RemoteViews views = createRemoteViews(context);
			if (views != null) {
				// All four PendingIntents use request code 0 but differ by action, so they stay
				// separate; play/pause and open-app pass no flags, while previous and next pass
				// FLAG_UPDATE_CURRENT.
				PendingIntent controlStartPause = PendingIntent.getBroadcast(
						context, 0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE"),
						0);
				views.setOnClickPendingIntent(getResourceId(context,
						"appwidget_playOrPause", "id"), controlStartPause);
				PendingIntent controlPre = PendingIntent.getBroadcast(context,
						0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_PRE"),
						PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(getResourceId(context,
						"appwidget_pre", "id"), controlPre);
				PendingIntent controlNext = PendingIntent.getBroadcast(context,
						0, new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_NEXT"),
						PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(getResourceId(context,
						"appwidget_next", "id"), controlNext);

				PendingIntent openTTs_app = PendingIntent.getActivity(context,
						0, buildOpenIntent(context), 0);
				views.setOnClickPendingIntent(getResourceId(context,
						"rl_open_app", "id"), openTTs_app);
			}

			// 让Widget管理者更新
			appWidgetManager.updateAppWidget(appWidgetId, views);

			refreshPlayInfo(context);
		}
	}

	private void updateTrackView(Context context, Track model) {
		RemoteViews views = null;
		if (context != null) {
			views = createRemoteViews(context);
		}
		if (views != null) {
			// A null track returns before anything is pushed, leaving the widget as it was.
			if (model == null) {
				return;
			}
			views.setViewVisibility(getResourceId(context,
					"appwidget_playOrPause", "id"), View.VISIBLE);

			// 根据播放状态切换按钮
			if (XmPlayerService.getPlayerService() != null) {
				if (XmPlayerService.getPlayerService().isPlaying()) {
					views.setImageViewResource(getResourceId(context,
							"appwidget_playOrPause", "id"), getResourceId(
							context, "track_btn_pause", "drawable"));
					if (Build.VERSION.SDK_INT >= 15) {
						views.setContentDescription(getResourceId(context,
								"appwidget_playOrPause", "id"), "暂停");
					}

				} else {
					views.setImageViewResource(getResourceId(context,
							"appwidget_playOrPause", "id"), getResourceId(
							context, "track_btn_play", "drawable"));
					if (Build.VERSION.SDK_INT >= 15) {
						views.setContentDescription(getResourceId(context,
								"appwidget_playOrPause", "id"), "开始播放");
					}
				}
			}

			String title = model.getTrackTitle();
			String name = model.getAnnouncer() == null ? ""
					: model.getAnnouncer().getNickname();
			// Unlike refreshPlayInfo, this takes the track passed in rather than the service's
			// current item, and uses only the large cover with no fallback.
			String playUrl = model.getCoverUrlLarge();

			views.setTextViewText(getResourceId(context, "appwidget_title",
					"id"), title);
			views.setTextViewText(getResourceId(context, "appwidget_name",
					"id"), name);

			loadCover(context, playUrl, views);

			bindControls(context, views);
		}
	}

	@Override
	public void resetPlayButton(Context context) {
		RemoteViews views = null;
		// Sets the play icon whatever the service state, then rebinds and pushes; no text or cover
		// is set on these fresh views.
		if (context != null) {
			views = createRemoteViews(context);
		}
		if (views != null) {
			views.setImageViewResource(getResourceId(context,
					"appwidget_playOrPause", "id"), getResourceId(context,
					"track_btn_play", "drawable"));
			bindControls(context, views);
		}
	}

	public int getResourceId(Context context, String name, String type) {
		// Resources.getIdentifier returns 0 when no resource has that name and type in this
		// package, so a missing name gives 0 rather than an exception.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	private void bindControls(Context context, RemoteViews views) {
		// Attaches the same click intents as onUpdate, then pushes through the component name, so
		// every caller's changes reach every placed instance of this widget.
		if (views != null) {
			PendingIntent controlStartPause = PendingIntent.getBroadcast(
					context, 0,
					new Intent("com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE"), 0);
			views.setOnClickPendingIntent(
					getResourceId(context, "appwidget_playOrPause", "id"),
					controlStartPause);
			PendingIntent controlPre = PendingIntent.getBroadcast(context, 0,
					new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_PRE"),
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(
					getResourceId(context, "appwidget_pre", "id"), controlPre);
			PendingIntent controlNext = PendingIntent.getBroadcast(context, 0,
					new Intent("com.ximalaya.ting.android.ACTION_CONTROL_PLAY_NEXT"),
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(
					getResourceId(context, "appwidget_next", "id"), controlNext);

			PendingIntent openTTs_app = PendingIntent.getActivity(context, 0,
					buildOpenIntent(context), 0);
			views.setOnClickPendingIntent(getResourceId(context,
					"rl_open_app", "id"), openTTs_app);
		}

		ComponentName localComponentName = new ComponentName(context,
				NewAppWidget.class);
		AppWidgetManager.getInstance(context).updateAppWidget(
				localComponentName, views);
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// Draws into a transparent ARGB_8888 bitmap the same size as the source, keeping only a
		// square of side min(width, height) with 2-pixel rounded corners.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int left, top;
		// The square sits at the bottom of tall images and at the right of wide ones: 100x150
		// gives rect (0,50,100,150), and 150x100 gives left 50 and rect (50,0,150,100).
		if (width <= height) {
			top = height - width;
			left = 0;
		} else {
			left = width - height;
			width = height;
			top = 0;
		}

		final Rect rect = new Rect(left, top, left + width, top + width);
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);

		// Painting the rounded shape first and then drawing with SRC_IN keeps source pixels only
		// where the shape is opaque; using rect as both source and destination keeps their
		// positions.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, 2, 2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 55dp at density 1.5 is 82.5, plus 0.5
		// gives 83.
		return (int) (dp * scale + 0.5f);
	}

	public boolean isJellyBeanOrLater() {
		return (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN);
	}

	@Override
	public void updateTrack(Context context, Track sound) {
		updateTrackView(context, sound);
	}

	private void loadCover(final Context context, String playUrl,
			final RemoteViews views) {
		// The thumbnail is 55dp square on API 16 and later and 30dp before that; at density 2
		// those are 110 and 60 pixels.
		int cacheDimen = dpToPx(context, 55);
		int thumbnailSize = (isJellyBeanOrLater() ? cacheDimen : dpToPx(
				context, 30));
		// The downloader takes a Track, so the URL is wrapped in a throwaway Track with all three
		// cover fields set to it, making the choice among them irrelevant.
		Track track = new Track();
		track.setCoverUrlLarge(playUrl);
		track.setCoverUrlMiddle(playUrl);
		track.setCoverUrlSmall(playUrl);
		FileUtilBase.downloadBitmap(context, track, thumbnailSize, thumbnailSize,
				new FileUtilBase.IBitmapDownOkCallBack() {

					@Override
					public void onSuccess(Bitmap dstBitmap) {
						// The views captured here are the same object that was filled with text,
						// so the push from the callback carries the text too.
						applyCoverBitmap(dstBitmap, views,context);
					}

				});
	}

	private void applyCoverBitmap(Bitmap dstBitmap, RemoteViews views,Context context) {
		// A null bitmap shows the placeholder drawable through a setImageResource call made by
		// name. Either way, the views are then rebound and pushed.
		if (dstBitmap != null) {
			if (views != null) {
				views.setImageViewBitmap(getResourceId(context,
						"appwidget_icon_small", "id"),
						toRoundBitmap(dstBitmap));
			}
		} else {
			if (views != null) {
				views.setInt(getResourceId(context, "appwidget_icon_small",
						"id"), "setImageResource", getResourceId(context,
						"pic_place_holder_default", "drawable"));
			}
		}
		bindControls(context, views);
	}
}
