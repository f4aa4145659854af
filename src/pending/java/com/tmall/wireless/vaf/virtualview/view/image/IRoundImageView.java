/*
 * Declares what a native view must provide to show an image with rounded corners, joining the view
 * and container contracts with image setters, scale type and corner radius.
 */
package com.tmall.wireless.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;

/**
 * 真正显示网络图片的View的接口
 */
public interface IRoundImageView extends IView, IContainer {

    void setImageBitmap(Bitmap bm);

    void setImageDrawable(Drawable drawable);

    void setScaleType(ImageView.ScaleType scaleType);

    View getView();

    void setCornerRadius(int cornerRadius);
}
