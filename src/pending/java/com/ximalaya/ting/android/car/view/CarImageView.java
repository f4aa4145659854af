/*
 * Extends the platform image view with a chained builder. One of the load methods sets the image
 * source, styling calls set corners, a circle shape or a color shader, and build starts an
 * asynchronous load through ImageLoader and ImageRequest with Glide options. convertTag turns the
 * current settings into a string. After a successful load that string is stored as a view tag, and
 * a later load with equal settings is skipped and reported as aborted. onDraw scales the current
 * drawable into a BitmapShader and paints it as a circle, or as a rounded rectangle that can
 * square off chosen corners. Load outcomes are reported through ILoadCallback.
 */
package com.ximalaya.ting.android.car.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.image.ImageRequest;
import com.ximalaya.ting.android.car.image.transformation.ColorTransform;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CarImageView extends AppCompatImageView {
    private static final String TAG = CarImageView.class.getSimpleName();
    private Bitmap mBitmap;
    private String mNetUrl;
    private int mRadius = 0;
    private boolean mIsCircle;
    private boolean mRoundBottomLeft;
    private boolean mRoundBottomRight;
    private boolean mRoundTopLeft;
    private boolean mRoundTopRight;
    /**
     * Holds the radius passed to drawCircle, computed in onMeasure in circle mode.
     */
    private int mCircleCenter;
    /**
     * Side of the square that onMeasure sets in circle mode; onDraw uses half of it as the circle
     * centre.
     */
    private int width;
    /**
     * Drawing bounds for the rounded rectangle, updated from onMeasure and onSizeChanged.
     */
    private RectF roundRect = new RectF(0, 0, 0, 0);
    private int mLocalRes = 0;
    /**
     * reset does not restore this, so a placeHolder call survives later load calls; 0 or less
     * disables the placeholder.
     */
    private int mPlaceHolder = R.drawable.car_home_daliy_unregistered_default;
    private int mShaderColor = 0;
    /**
     * When set, loadImage ignores a matching stored tag and always starts a new request.
     */
    private boolean mNotCheckTag = false;
    private String mFileRes;
    private BitmapShader bitmapShader;
    private ILoadCallback mLoadCallback = null;
    /**
     * Lets onSizeChanged force one reload, on the first widening only.
     */
    private AtomicBoolean sizeChangeOnce = new AtomicBoolean(true);
    private Matrix matrix = new Matrix();
    private Paint bitmapPaint = new Paint();

    public CarImageView(Context context) {
        super(context);
        bitmapPaint.setAntiAlias(true);
    }

    public CarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint.setAntiAlias(true);
    }

    public CarImageView circle() {
        mIsCircle = true;
        return this;
    }

    public CarImageView radius(int radius) {
        mRadius = radius;
        return this;
    }

    public CarImageView placeHolder(int localRes) {
        mPlaceHolder = localRes;
        return this;
    }

    public CarImageView shader(int color) {
        mShaderColor = color;
        return this;
    }

    public CarImageView skipCheckTag() {
        mNotCheckTag = true;
        return this;
    }

    /**
     * Each load method calls reset, which clears radius, shape, corners and shader.
     * loadNetRes(url).radius(7) keeps radius 7, but radius(7).loadNetRes(url) loses it.
     */
    public CarImageView loadLocalRes(int localRes) {
        reset();
        mLocalRes = localRes;
        return this;
    }

    public CarImageView loadFileRes(String fileRes) {
        reset();
        mFileRes = fileRes;
        return this;
    }

    public CarImageView loadNetRes(String netRes) {
        reset();
        mNetUrl = netRes;
        return this;
    }

    public CarImageView loadCallback(ILoadCallback callback) {
        mLoadCallback = callback;
        return this;
    }

    public CarImageView loadBitmap(Bitmap bitmap) {
        reset();
        mBitmap = bitmap;
        return this;
    }

    public CarImageView roundTop() {
        mRoundTopLeft = true;
        mRoundTopRight = true;
        return this;
    }

    public CarImageView roundTopLeft() {
        mRoundTopLeft = true;
        return this;
    }

    public CarImageView roundTopRight() {
        mRoundTopRight = true;
        return this;
    }

    public CarImageView roundBottom() {
        mRoundBottomLeft = true;
        mRoundBottomRight = true;
        return this;
    }

    public CarImageView roundBottomLeft() {
        mRoundBottomLeft = true;
        return this;
    }

    public CarImageView roundBottomRight() {
        mRoundBottomRight = true;
        return this;
    }

    public CarImageView roundRight() {
        mRoundTopRight = true;
        mRoundBottomRight = true;
        return this;
    }

    public CarImageView roundLeft() {
        mRoundBottomLeft = true;
        mRoundTopLeft = true;
        return this;
    }

    /**
     * Placeholder, callback and the skip-check flag are not cleared, so they carry over to the
     * next load.
     */
    public CarImageView reset() {
        mLocalRes = 0;
        mNetUrl = null;
        mFileRes = null;
        mRadius = 0;
        mIsCircle = false;
        mBitmap = null;
        mRoundBottomLeft = false;
        mRoundTopLeft = false;
        mRoundBottomRight = false;
        mRoundTopRight = false;
        mShaderColor = 0;
        return this;
    }

    /**
     * Covers source, placeholder and styling but not mFileRes, so two file loads that differ only
     * in path give equal strings. mBitmap contributes its toString text.
     */
    public String convertTag() {
        return new StringBuilder()
                .append("mLocalRes:")
                .append(mLocalRes)
                .append("\n,mNetUrl:")
                .append(mNetUrl)
                .append("\n,mBitmap:")
                .append(mBitmap)
                .append("\n,mPlaceHolder:")
                .append(mPlaceHolder)
                .append("\n,mRadius:")
                .append(mRadius)
                .append("\n,mIsCircle:")
                .append(mIsCircle)
                .append("\n,mRoundTopLeft:")
                .append(mRoundTopLeft)
                .append("\n,mRoundTopRight:")
                .append(mRoundTopRight)
                .append("\n,mRoundBottomLeft:")
                .append(mRoundBottomLeft)
                .append("\n,mRoundBottomRight:")
                .append(mRoundBottomRight)
                .append("\n,mShaderColor:")
                .append(mShaderColor)
                .toString();
    }

    @SuppressLint("CheckResult")
    private void loadImage() {
        loadImage(false);
    }

    private void loadImage(boolean isSizeChangeInvoke) {
        String currentTag = (String) getTag(R.id.car_img_tag_id);
        // A matching tag means the same settings already loaded successfully, so the request is
        // skipped and the callback gets loadAbort.
        if (TextUtils.equals(currentTag, convertTag()) && !mNotCheckTag && !isSizeChangeInvoke) {
            if (mLoadCallback != null) {
                mLoadCallback.loadAbort();
            }
            return;
        }
        // Glide-backed loads are tied to an Activity, so a finishing or destroyed one ends the
        // load early with loadAbort.
        Activity activity = findActivity(getContext());
        // isDestroyed exists only from API 17, hence the version guard.
        if (activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            Log.e(TAG, "CarImageView/loadImage: activity is null or activity isDestroyed");
            if (mLoadCallback != null) {
                mLoadCallback.loadAbort();
            }
            return;
        }
        // 加载图片
        if (mPlaceHolder > 0) {
            // Shows the placeholder at once so the previous image does not stay visible while the
            // request runs.
            setImageResource(mPlaceHolder);
        }
        ImageRequest imageRequest = ImageLoader.with(activity).asRequest();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        imageRequest.setFormat(DecodeFormat.PREFER_RGB_565);
        imageRequest.setSkipMemoryCache(true);
        imageRequest.setDiskCacheStrategy(DiskCacheStrategy.c);
        imageRequest.prepare();
        // Source priority is net URL, then local resource, bitmap and file; load methods reset the
        // others, so normally only one is set.
        if (!TextUtils.isEmpty(mNetUrl)) {
            imageRequest.load(mNetUrl);
        } else if (mLocalRes != 0) {
            imageRequest.loadRes(mLocalRes);
        } else if (mBitmap != null) {
            imageRequest.loadBitmap(mBitmap);
        } else if (mFileRes != null) {
            // The file name is resolved against the external storage root.
            imageRequest.loadFile(new File(Environment.getExternalStorageDirectory(), mFileRes));
        } else {
            if (mPlaceHolder > 0) {
                imageRequest.loadRes(mPlaceHolder);
            }
        }
        RequestOptions options = new RequestOptions().b();
        // A nonzero shader color adds a ColorTransform on top of the base options.
        if (mShaderColor != 0) {
            imageRequest.apply(options.a(new ColorTransform(mShaderColor)));
        } else {
            imageRequest.apply(options);
        }
        if (mPlaceHolder > 0) {
            imageRequest.placeholder(mPlaceHolder);
        }
        imageRequest.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object target, Target target1, boolean isFirstResource) {
                        // Clearing the tag makes the next build retry instead of being skipped.
                        setTag(R.id.car_img_tag_id, null);
                        setImageResource(R.drawable.car_common_unregistered);
                        if (mLoadCallback != null) {
                            mLoadCallback.loadFail();
                        }
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // its own error drawable over this resource.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The tag records the settings actually loaded, which later loadImage and
                        // CarCoverView.replaceView calls compare against.
                        setTag(R.id.car_img_tag_id, convertTag());
                        if (mLoadCallback != null) {
                            mLoadCallback.loadSuccess();
                        }
                        // Returning false lets Glide set the loaded resource on this view as
                        // usual.
                        return false;
                    }
                })
                .into(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing bounds in step with the final size.
        roundRect.right = w;
        roundRect.bottom = h;
        // The size-change reload bypasses the tag check once, so an image already loaded at the
        // narrower size is requested again.
        if (w > oldw && oldw != 0 && sizeChangeOnce.get()) {
            loadImage(true);
            sizeChangeOnce.set(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIsCircle) {
            // e.g. measured 100×80 with horizontal padding 20 and vertical padding 8 gives width
            // 80 and radius (80 - 8) / 2 = 36.
            width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            int padding = Math.min(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
            mCircleCenter = (width - padding) / 2;
            setMeasuredDimension(width, width);
        }
        // roundRect takes the sizes from the measure specs, not the measured dimensions set above.
        roundRect.right = View.MeasureSpec.getSize(widthMeasureSpec);
        roundRect.bottom = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable there is nothing to shade, so the default drawing runs.
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // The shader is rebuilt on every draw so it matches the current drawable and size.
        setUpShader();
        if (mIsCircle) {
            canvas.drawCircle(width / 2, width / 2, mCircleCenter, bitmapPaint);
        } else {
            canvas.drawRoundRect(roundRect, mRadius, mRadius, bitmapPaint);
            // drawRoundRect rounds all four corners. If any corner flag is set, each corner
            // without a flag is filled with an mRadius square. The badge in CarCoverView (top-left
            // and bottom-right) therefore has square top-right and bottom-left corners.
            if (mRoundBottomRight || mRoundBottomLeft || mRoundTopRight || mRoundTopLeft) {
                // 左上
                if (!mRoundTopLeft) {
                    canvas.drawRect(paddingLeft, paddingTop, mRadius, mRadius, bitmapPaint);
                }
                // 右上
                if (!mRoundTopRight) {
                    canvas.drawRect(roundRect.right - mRadius, paddingTop, roundRect.right, mRadius, bitmapPaint);
                }
                // 左下
                if (!mRoundBottomLeft) {
                    canvas.drawRect(paddingLeft, roundRect.bottom - mRadius, mRadius, roundRect.bottom, bitmapPaint);
                }
                // 右下
                if (!mRoundBottomRight) {
                    canvas.drawRect(roundRect.right - mRadius, roundRect.bottom - mRadius, roundRect.right, roundRect.bottom, bitmapPaint);
                }
            }
        }
    }

    private void setUpShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Drawables with no intrinsic size, such as plain colors, cannot be rendered to a bitmap
        // here, so the previous shader stays.
        if (drawable.getIntrinsicHeight() <= 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Target size is the content box inside the padding.
        int bitmapWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int bitmapHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }
        Bitmap bmp = zoomDrawable(getDrawable(), bitmapWidth, bitmapHeight);
        bitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Offsets the shader by the padding so the bitmap lines up with the content area.
        matrix.setTranslate(getPaddingLeft(), getPaddingTop());
        bitmapShader.setLocalMatrix(matrix);
        bitmapPaint.setShader(bitmapShader);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // ARGB_8888 keeps the alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Each axis is scaled on its own, so aspect ratio is not kept: a 200×100 drawable into 100×100
     * scales by 0.5 and 1.0.
     */
    private Bitmap zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
    }

    /**
     * Walks the ContextWrapper chain through base contexts until it finds an Activity, or returns
     * null.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private boolean checkParams() {
        // A net URL, local resource, bitmap or file counts as a source. With none, the
        // placeholder is shown and nothing loads.
        if (TextUtils.isEmpty(mNetUrl) && mLocalRes == 0 && mBitmap == null && mFileRes == null) {
            setImageResource(mPlaceHolder);
            return false;
        }
        return true;
    }

    /**
     * Call after all chained setters. With no source, only the placeholder is set, and no callback
     * method runs.
     */
    public void build() {
        if (!checkParams()) {
            return;
        }
        loadImage();
    }

    /**
     * loadAbort is reported for a skipped repeat or when no live Activity exists; loadFail and
     * loadSuccess come from the Glide listener.
     */
    public interface ILoadCallback {
        void loadSuccess();

        void loadFail();

        void loadAbort();
    }
}
