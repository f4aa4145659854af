/*
 * A virtual-view image element that shows a Lottie animation through a native ILottieImageView.
 * Two parsed attributes hold a normal and a dark-mode animation URL; once parsing finishes, one is
 * picked and loaded from assets, from a cached file, or after a download, and then played in a
 * loop. Measuring, layout and sizes are handed to the native view, with an optional fixed aspect
 * ratio applied to the measure specs first.
 */
package com.tmall.wireless.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.view.ViewProvider;
import com.ximalaya.ting.android.lottie.download.LottieDownloadProvider;

import java.io.File;
import java.io.InputStream;

/**
 * application层的自定义view示例，需要注册到VafContext
 */
public class NativeLottieImage extends ImageBase {

    private static final String TAG = "NativeLottieImage";
    /**
     * Animation source for normal mode; empty means no animation is loaded.
     */
    private String mLottieUrl;
    /**
     * Used only in dark mode and only when not empty, otherwise mLottieUrl applies.
     */
    private String mDarkLottieUrl;

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeLottieImage(context, viewCache);
        }
    }

    /**
     * Receives all drawing, measuring and layout calls; set once in the constructor.
     */
    protected ILottieImageView mNative;

    public NativeLottieImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The cast throws if the provider returns a view that does not implement ILottieImageView.
        mNative = (ILottieImageView) ViewProvider.getNativeView(this, context.forViewConstruction());
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        // The two numeric keys store the raw strings; each returns true so the base class does not
        // process them further.
        switch (key) {
            //设置属性
            case 468458703:
                mLottieUrl = value;
                return true;
            case 2032295224:
                mDarkLottieUrl = value;
                return true;
            default:
                // Any other key, such as scale type, is left to ImageBase.
                return super.setAttribute(key, value);
        }
    }


    @Override
    public void setBitmap(final Bitmap bitmap, boolean sizeFixed) {
        mNative.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(final Drawable drawable, final boolean sizeFitted) {
        mNative.setImageDrawable(drawable);
    }

    @Override
    public View getNativeView() {
        return mNative.getView();
    }

    /**
     * Besides the base reset, asks the image loader to bind null sources to this view at its
     * current measured size.
     */
    @Override
    public void reset() {
        super.reset();
        mContext.getImageLoader().bindBitmap(
                null,
                null, this,
                getComMeasuredWidth(),
                getComMeasuredHeight());
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Scale type is applied before the animation loads, so the first frame already uses it.
        mNative.setScaleType(IMAGE_SCALE_TYPE.get(mScaleType));
        String lottieUrl = mLottieUrl;
        // Dark mode switches to the dark URL only if one was given; otherwise the normal URL is
        // kept.
        if (mContext.isDarkMode() && !TextUtils.isEmpty(mDarkLottieUrl)) {
            lottieUrl = mDarkLottieUrl;
        }
        if (TextUtils.isEmpty(lottieUrl)) {
            return;
        }
        if (lottieUrl.startsWith("file://")) {
            String assetFileName = lottieUrl.substring(7);
            InputStream assetInputStream = mNative.getAssetFile(assetFileName);
            mNative.setAnimationFromAssets(assetInputStream, lottieUrl);
            playAnimation();
        } else {
            // Any other URL is looked up in the download cache; an existing file plays at once
            // without downloading.
            final File saveFile = LottieDownloadProvider.getInstance(mContext.forViewConstruction()).getLottieSaveFile(lottieUrl);
            if (saveFile != null && saveFile.exists()) {
                mNative.setAnimationFromFile(saveFile.getAbsolutePath());
                playAnimation();
            } else {
                // On a cache miss the animation downloads first; onSuccess rechecks the same
                // saveFile before playing, so a null or still-missing file plays nothing.
                LottieDownloadProvider.getInstance(mContext.forViewConstruction()).downloadLottie(lottieUrl, new LottieDownloadProvider.IDownloadCallback() {
                    @Override
                    public void onSuccess() {
                        if (saveFile != null && saveFile.exists()) {
                            mNative.setAnimationFromFile(saveFile.getAbsolutePath());
                            playAnimation();
                        }
                    }
                });
            }
        }
    }

    /**
     * All three load paths call this, starting playback with repeat enabled.
     */
    private void playAnimation() {
        if (mNative != null) {
            mNative.startPlay(true);
        }
    }


    @Override
    public void measureComponent(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Direction 1 derives height from an exact width: width 300 with mAutoDimX 3 and mAutoDimY
        // 2 gives an exact height of 300 * 2 / 3 = 200.
        if (mAutoDimDirection > 0) {
            switch (mAutoDimDirection) {
                case 1:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(parentWidthMeasureSpec)) {
                        parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec
                                        .getSize(parentWidthMeasureSpec) * mAutoDimY / mAutoDimX),
                                View.MeasureSpec.EXACTLY);
                    }
                    break;
                // Direction 2 derives width from an exact height: height 200 with mAutoDimX 3 and
                // mAutoDimY 2 gives 300.
                case 2:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(parentHeightMeasureSpec)) {
                        parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec
                                        .getSize(parentHeightMeasureSpec) * mAutoDimX / mAutoDimY),
                                View.MeasureSpec.EXACTLY);
                    }
                    break;
            }
        }
        mNative.measureComponent(parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /**
     * Applies the same aspect-ratio rule as measureComponent before handing the specs to the
     * native view.
     */
    @Override
    public void onComMeasure(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (mAutoDimDirection > 0) {
            switch (mAutoDimDirection) {
                case 1:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(parentWidthMeasureSpec)) {
                        parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec
                                        .getSize(parentWidthMeasureSpec) * mAutoDimY / mAutoDimX),
                                View.MeasureSpec.EXACTLY);
                    }
                    break;
                case 2:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(parentHeightMeasureSpec)) {
                        parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec
                                        .getSize(parentHeightMeasureSpec) * mAutoDimX / mAutoDimY),
                                View.MeasureSpec.EXACTLY);
                    }
                    break;
            }
        }

        mNative.onComMeasure(parentWidthMeasureSpec, parentHeightMeasureSpec);
    }


    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        // Layout and measured sizes come from the native view, so reset and the base class see the
        // native view's size.
        mNative.onComLayout(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return mNative.getComMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return mNative.getComMeasuredHeight();
    }

    /**
     * Updates this element's own bounds and then the native view's.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        super.comLayout(l, t, r, b);
        mNative.comLayout(l, t, r, b);
    }

    /**
     * Marks the element as backed by a native container view rather than drawn directly.
     */
    @Override
    public boolean isContainer() {
        return true;
    }
}
