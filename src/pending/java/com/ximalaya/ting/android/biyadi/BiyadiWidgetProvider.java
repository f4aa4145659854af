/*
 * Widget provider that shows the current sound's title and content text, a circular cover and a
 * rounded bar whose gradient fill marks play or purchase progress. Both update callbacks call
 * updateViews, which fills the shared RemoteViews from the player state and inherited progress
 * fields and then pushes them. onBitmapReady produces the cover circle and holds it in a static
 * field until onReset or clearCircleBitmap clears it. The bar is a gradient strip blended with
 * multiply onto a white rounded container.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RemoteViews;

import com.ximalaya.ting.android.car.base.utils.AppContext;
import com.ximalaya.ting.android.car.base.utils.ResUtils;
import com.ximalaya.ting.android.car.business.model.PlayBean;
import com.ximalaya.ting.android.car.business.module.home.purchase.helper.PurchaseProgressHelper;
import com.ximalaya.ting.android.car.tools.PlayBeanUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class BiyadiWidgetProvider extends BaseWidgetProvider {
    private static final String tag = BiyadiWidgetProvider.class.getSimpleName();


    /**
     * Shared across instances; null selects the default cover drawable.
     */
    private static Bitmap circleBitmap;

    /**
     * The shader is unscaled, so only the top-left 100 by 100 pixels of the source appear inside
     * the circle; CLAMP stretches the edge pixels of a smaller source.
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

    private void updateViews() {
        RemoteViews remoteView = getRemoteViews();
        PlayableModel curSound = XmPlayerManager.getInstance(AppContext.getContext()).c();
        // With nothing playing, the app name and slogan stand in for the title and content.
        if (curSound == null) {
            remoteView.setTextViewText(R.id.title, ResUtils.getString(R.string.app_name));
            remoteView.setTextViewText(R.id.tv_content, ResUtils.getString(R.string.widget_slogan));
        } else {
            PlayBean playBean = PlayBeanUtils.toPlayBean(curSound);
            remoteView.setTextViewText(R.id.title, playBean.getTitle());
            remoteView.setTextViewText(R.id.tv_content, playBean.getContent());

        }
        if (curSound == null) {
            // 无数据
            remoteView.setImageViewBitmap(R.id.widget_cover, createRingBitmap(0, 0));
        } else {
            if (isProgressFull) {
                remoteView.setImageViewBitmap(R.id.widget_cover, createRingBitmap(100, 100));
            } else if (inPurchaseMode) {
                if (purchaseProgressFull) {
                    remoteView.setImageViewBitmap(R.id.widget_cover, createRingBitmap(100, 100));
                } else {
                    int purchaseProgress = PurchaseProgressHelper.getCurrentProgress(purchaseInfo);
                    // Arguments go total first, then progress, which matches createRingBitmap's
                    // parameter order.
                    remoteView.setImageViewBitmap(R.id.widget_cover, createRingBitmap(purchaseTotal, purchaseProgress));
                }
            } else {
                // The stored duration and position are used as they stand; nothing is fetched when
                // they are 0, and a 0 position yields a null image.
                remoteView.setImageViewBitmap(R.id.widget_cover, createRingBitmap(totalDuration, currentPosition));
            }
        }
        if (circleBitmap == null) {
            remoteView.setImageViewResource(R.id.custom_view_cover, R.drawable.biyadi_cover_default);
        } else {
            remoteView.setImageViewBitmap(R.id.custom_view_cover, circleBitmap);
        }
        // play
        remoteView.setImageViewResource(R.id.widget_play, isPlaying() ? R.drawable.biyadi_widget_pause : R.drawable.biyadi_widget_play);
        // The named package's icon becomes the logo only when it is a BitmapDrawable; a missing
        // package or any other drawable type falls back to a bundled logo.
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
            remoteView.setImageViewResource(R.id.widget_logo, R.drawable.logo_muti_purpose_16);
        }
        pushUpdate(remoteView);
    }

    @Override
    public void onBitmapReady(Bitmap mCover) {
        makeCircleBitmap(mCover);
    }

    @Override
    public void clearCircleBitmap() {
        circleBitmap = null;
    }

    @Override
    public void onInit() {
        Log.d(tag, "onInit");
    }

    @Override
    public void onReset() {
        circleBitmap = null;
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
    }

    @Override
    public int getLayoutId(boolean isSeniorAuto) {
        // The senior-auto flag is ignored, and one layout is used for both cases.
        return R.layout.app_widget;
    }

    @Override
    public void onUpdateAll() {
        Log.d(tag, "updateWidgetAll");
        updateViews();
    }

    @Override
    public void onUpdateProgress() {
        Log.d(tag, "updateWidgetWhenPlayProgress");
        updateViews();
    }

    //绘制进度
    private static Bitmap createRingBitmap(int totalProgress, int curProgress) {
        return createProgressBitmap(
                AppContext.getContext(),
                totalProgress,
                curProgress,
                AppContext.getResources().getDimensionPixelSize(R.dimen.biyadi_ting_widget_cover_container_radius),
                AppContext.getResources().getDimensionPixelSize(R.dimen.biyadi_ting_widget_cover_container_height),
                AppContext.getResources().getDimensionPixelSize(R.dimen.biyadi_ting_widget_cover_progress_radius),
                AppContext.getResources().getDimensionPixelSize(R.dimen.biyadi_ting_widget_cover_progress_width),
                AppContext.getResources().getColor(R.color.cls_player_cover_progress_gradient_left),
                AppContext.getResources().getColor(R.color.cls_player_cover_progress_gradient_right),
                AppContext.getResources().getColor(R.color.cls_player_cover_progress_line_left),
                AppContext.getResources().getColor(R.color.cls_player_cover_progress_line_right)
        );
    }

    /**
     * 创建进度Bitmap
     */
    public static Bitmap createProgressBitmap(Context context, int totalProgress, int curProgress, int width, int height, int radius, int progressHeight, int gradientLeftColor, int gradientRightColor, int lineLeftColor, int lineRightColor) {
        // Non-positive progress yields null. Otherwise the filled width is width × cur / total;
        // for example, a 200 px bar at 45000 of 180000 fills 50 px.
        if (curProgress <= 0) {
            return null;
        }
        // 创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 画布
        Canvas canvas = new Canvas(bitmap);
        // 画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 底部容器
        Bitmap roundRectBitmap = createRoundRectBitmap(width, height, radius);
        // 进度
        Bitmap progressBitmap = createGradientBarBitmap(width, height, (int) (width * (curProgress / (totalProgress * 1.0))), progressHeight, gradientLeftColor, gradientRightColor, lineLeftColor, lineRightColor);
        // 画底部容器
        canvas.drawBitmap(roundRectBitmap, 0, 0, paint);

        // The destination rectangle matches the strip's size, so the strip is drawn unscaled.
        RectF rectF = new RectF(0, 0, width, height);
        // Multiply takes the product of source and destination alpha and color, so over white the
        // strip keeps its colors, while pixels outside the rounded container stay transparent and
        // the strip is clipped to the container's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // 进度
        canvas.drawBitmap(progressBitmap, null, rectF, paint);
        return bitmap;
    }

    /**
     * 创建进度容器，圆角栏样式
     */
    private static Bitmap createRoundRectBitmap(int width, int height, float radius) {
        // 创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 画布
        Canvas canvas = new Canvas(bitmap);
        // 画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The container is white so the multiply step that follows leaves the strip's colors
        // unchanged.
        paint.setColor(Color.WHITE);
        //画圆角容器
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);

        // Only the bottom corners stay rounded: after the rounded rectangle, two radius-sized
        // squares fill in the top-left and top-right corners.
        RectF rectF = new RectF(0, 0, radius, radius);
        canvas.drawRect(rectF, paint);
        rectF.set(width - radius, 0, width, radius);
        canvas.drawRect(rectF, paint);
        return bitmap;
    }

    /**
     * 创建渐变进度进度容器，渐变栏样式
     */
    private static Bitmap createGradientBarBitmap(int width, int height, int progressWidth, int progressHeight, int gradientLeftColor, int gradientRightColor, int lineLeftColor, int lineRightColor) {
        // 创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 渐变进度
        paint.setShader(new LinearGradient(0, height, 0, 0, gradientRightColor, gradientLeftColor, Shader.TileMode.CLAMP));
        // The strip fills the full height up to progressWidth, with a vertical gradient from the
        // right color at the bottom to the left color at the top.
        canvas.drawRect(0, 0, progressWidth, height, paint);
        // 底部线
        paint.setStrokeWidth(progressHeight);
        // The line gradient spans the full width, so a short bar shows only the left-hand part of
        // it.
        paint.setShader(new LinearGradient(0, 0, width, 0, lineLeftColor, lineRightColor, Shader.TileMode.CLAMP));
        // Centering the stroke at height minus half its thickness keeps the line flush with the
        // bottom edge.
        canvas.drawLine(0, height - progressHeight / 2f, progressWidth, height - progressHeight / 2f, paint);
        return bitmap;
    }
}
