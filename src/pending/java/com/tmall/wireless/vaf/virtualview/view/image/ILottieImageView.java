/*
 * Declares what a native view must provide to show a Lottie animation or a plain image inside the
 * virtual-view tree. It joins the view and container contracts with image setters, animation
 * loading from an asset stream or a file path, and playback control.
 */
package com.tmall.wireless.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;

import java.io.InputStream;

/**
 * 真正显示Lottie图片的View的接口
 */
public interface ILottieImageView extends IView, IContainer {

    void setImageBitmap(Bitmap bm);

    void setImageDrawable(Drawable drawable);

    /**
     * NativeLottieImage gets the stream from getAssetFile first and passes the original path along
     * with it.
     */
    void setAnimationFromAssets(InputStream assetInputStream, String lottiePath);

    void setAnimationFromFile(String filePath);

    InputStream getAssetFile(String fileName);

    /**
     * NativeLottieImage always passes true after loading an animation.
     */
    void startPlay(boolean repeat);

    void setScaleType(ImageView.ScaleType scaleType);

    View getView();
}
