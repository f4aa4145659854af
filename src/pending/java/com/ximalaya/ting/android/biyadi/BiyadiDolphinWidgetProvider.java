/*
 * App widget provider that shows the current sound's title, a circular cover and a gradient ring
 * for play or purchase progress. Both update callbacks go through updateWidget, which fills the
 * shared RemoteViews and pushes them. onBitmapReady builds the cover circle and stores it in a
 * static field, and onReset or clearCircleBitmap drops it. The ring reads progress fields
 * inherited from the base provider and can write fetched values back into currentPosition and
 * totalDuration.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ximalaya.ting.android.car.base.utils.AppContext;
import com.ximalaya.ting.android.car.base.utils.ResUtils;
import com.ximalaya.ting.android.car.business.module.home.purchase.helper.PurchaseProgressHelper;
import com.ximalaya.ting.android.car.tools.PlayBeanUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class BiyadiDolphinWidgetProvider extends BaseWidgetProvider {
    private final String tag = BiyadiDolphinWidgetProvider.class.getSimpleName();

    @Override
    public void bindViews(RemoteViews remoteViews) {

    }

    /**
     * Shared by every instance of this provider; while it is null the default player icon fills
     * the cover slot.
     */
    private static Bitmap circleBitmap;

    /**
     * The shader has no matrix, so it maps the source at its own scale and only the top-left 100
     * by 100 pixels of the cover fill the circle; a smaller source has its edge pixels stretched
     * by CLAMP.
     */
    private void makeCircleBitmap(Bitmap bitmap) {
        Bitmap roundConcerImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);//图像抖动处理
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(50, 50, 50, paint);
        circleBitmap = roundConcerImage;
    }

    /**
     * Picks the ring's values in this order: a full flag gives 100 of 100; purchase mode gives 100
     * of 100 when complete, otherwise the helper's progress against purchaseTotal; otherwise
     * currentPosition against totalDuration. updateWidget calls this only when a current sound
     * exists.
     */
    private Bitmap createProgressBitmap() {
        if (isProgressFull) {
            return drawProgressRing(100, 100);
        }
        if (inPurchaseMode) {
            if (purchaseProgressFull) {
                return drawProgressRing(100, 100);
            } else {
                int purchaseProgress = PurchaseProgressHelper.getCurrentProgress(purchaseInfo);
                return drawProgressRing(purchaseProgress, purchaseTotal);
            }
        } else {
            // A position of 0 is refilled from the player manager, using the current sound's data
            // id, before drawing.
            if (currentPosition == 0) {
                PlayableModel curSound = XmPlayerManager.getInstance(AppContext.getContext()).c();
                currentPosition = XmPlayerManager.getInstance(AppContext.getContext()).a(curSound.getDataId());
            }
            return drawProgressRing(currentPosition, totalDuration);
        }
    }

    @Override
    public void onBitmapReady(Bitmap mCover) {
        makeCircleBitmap(mCover);
    }

    @Override
    public void onInit() {
        Log.d(tag, "onInit");
    }

    @Override
    public void onReset() {
        circleBitmap = null;
    }


    /**
     * The senior-auto flag is ignored, and the same layout is returned in both cases.
     */
    @Override
    public int getLayoutId(boolean isSeniorAuto) {
        return R.layout.app_widget_l9;
    }

    @Override
    public void onUpdateAll() {
        Log.d(tag, "updateWidgetAll");
        updateWidget();
    }

    @Override
    public void onUpdateProgress() {
        Log.d(tag, "updateWidgetWhenPlayProgress");
        updateWidget();
    }

    /**
     * Sets every view on each call from the player state and the static cover, then pushes the
     * whole RemoteViews.
     */
    private void updateWidget() {
        RemoteViews remoteView = getRemoteViews();
        PlayableModel curSound = XmPlayerManager.getInstance(AppContext.getContext()).c();
        // With no current sound the ring is hidden and the title blanked, so no progress is
        // computed.
        if (curSound == null) {
            remoteView.setInt(R.id.widget_cover, "setVisibility", View.INVISIBLE);
            remoteView.setTextViewText(R.id.title, "");
        } else {
            remoteView.setInt(R.id.widget_cover, "setVisibility", View.VISIBLE);
            remoteView.setImageViewBitmap(R.id.widget_cover, createProgressBitmap());
            remoteView.setTextViewText(R.id.title, PlayBeanUtils.toPlayBean(curSound).getTitle());
        }
        if (circleBitmap == null) {
            remoteView.setImageViewResource(R.id.custom_view_cover, R.drawable.iv_player_icon);
        } else {
            remoteView.setImageViewBitmap(R.id.custom_view_cover, circleBitmap);
        }
        // play
        remoteView.setImageViewResource(R.id.widget_play, isPlaying() ? R.drawable.selector_widget_pause : R.drawable.selector_widget_play);
        // The named package's icon becomes the logo when it is a BitmapDrawable; if the package is
        // not found or its icon is any other drawable type, a fixed drawable resource is used.
        Drawable drawableIcon = null;
        try {
            drawableIcon = AppContext.getContext().getPackageManager().getApplicationIcon("com.ximalaya.ting.android.car");
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.d(tag, "getApplicationIcon fail->" + nameNotFoundException.getMessage());
            nameNotFoundException.printStackTrace();
        }
        if (drawableIcon instanceof BitmapDrawable) {
            remoteView.setImageViewBitmap(R.id.widget_logo, ((BitmapDrawable) drawableIcon).getBitmap());
        } else {
            remoteView.setImageViewResource(R.id.widget_logo, 2131165448);
        }
        pushUpdate(remoteView);
    }

    @Override
    public void clearCircleBitmap() {
        circleBitmap = null;
    }

    //绘制进度
    private Bitmap drawProgressRing(int curProgress, int totalProgress) {
        PlayableModel curSound = XmPlayerManager.getInstance(AppContext.getContext()).c();

        // A non-positive progress is replaced by a value read from the player manager and cached
        // in currentPosition for later calls.
        if (curProgress <= 0) {
            curProgress = XmPlayerManager.getInstance(AppContext.getContext()).f();
            currentPosition = curProgress;
        }
        // A non-positive total is taken from the track's duration times 1000 (180 becomes 180000)
        // and cached in totalDuration; a sound that is not a Track keeps the given total.
        if (totalProgress <= 0 && curSound instanceof Track) {
            Track track = (Track) curSound;
            totalProgress = track.getDuration() * 1000;
            totalDuration = totalProgress;

        }
        float sweepAngle = (curProgress / (totalProgress * 1.0f)) * 360f;
        if (sweepAngle < 0) {
            sweepAngle = 0;
        }
        if (sweepAngle > 360) {
            sweepAngle = 360;
        }
        float strokeWidth = ResUtils.getDimensionPixelSize(R.dimen.x_30);//画笔宽度
        Bitmap bmp = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_4444);
        bmp.setHasAlpha(true);

        Canvas cas = new Canvas(bmp);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        RectF mArcRect = new RectF();
        // The arc bounds are inset by half the stroke on each side, so the whole stroke stays
        // inside the 800 by 800 bitmap; the bottom uses the width because the bitmap is square.
        mArcRect.left = strokeWidth / 2;
        mArcRect.top = strokeWidth / 2;
        mArcRect.right = cas.getWidth() - strokeWidth / 2;
        mArcRect.bottom = cas.getWidth() - strokeWidth / 2;
        SweepGradient shader = new SweepGradient(cas.getWidth() / 2.0f, cas.getWidth() / 2.0f,
                new int[]{ResUtils.getColor(R.color.color_ff7200), ResUtils.getColor(R.color.color_EA2859)},
                null);
        mPaint.setShader(shader);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        Matrix mGradientMatrix = new Matrix();
        // A sweep gradient starts at 3 o'clock; rotating it by -92 degrees puts its start just
        // behind 12 o'clock, so the colors run clockwise from where the arc begins.
        mGradientMatrix.setRotate(-92, cas.getWidth() / 2.0f, cas.getWidth() / 2.0f);
        mPaint.getShader().setLocalMatrix(mGradientMatrix);
        // The arc starts at 12 o'clock and runs clockwise; useCenter is false, so only the stroke
        // is drawn, with no wedge to the centre.
        cas.drawArc(mArcRect, -90, sweepAngle, false, mPaint);
        return bmp;
    }
}
