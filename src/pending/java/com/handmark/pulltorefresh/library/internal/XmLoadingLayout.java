/*
 * Loading header for the pull-to-refresh list that shows either a Lottie animation or a drawable
 * supplied through a(). Animation steps act only when c is a LottieAnimationView. The animation
 * file and its SRC_IN tint are attached once, lazily, and the tint is reapplied whenever
 * setAllViewColor runs after that. b(float) seeks the animation to the fractional part of its
 * argument, f() loops playback unless n is set and a drawable was supplied, j() stops playback,
 * and d() chooses between the drawable and the animation. Only the vertical layout resource is
 * provided.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

import refresh.RefreshPullProportion;

/**
 * <pre>
 *     desc   : 自定义 loading 控件
 * </pre>
 */
public class XmLoadingLayout extends LoadingLayout {
    /**
     * Becomes true the first time setAnimationSource gets a view, so the asset load and its
     * listener are attached only once. setAllViewColor recolors the animation only after this is
     * true.
     */
    public boolean animationSourceSet;
    /**
     * Stays 0 until setAllViewColor runs. The composition-loaded listeners read this field when
     * they fire, not when they are registered, so they use the latest color.
     */
    public int tintColor;
    /**
     * When non-null, d() and f() make b visible and hide the animation.
     */
    public Drawable customDrawable;

    public void setIRefreshPullProportion(RefreshPullProportion pullProportion) {
    }

    public XmLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public int getDefaultDrawableResId() {
        return 0;
    }

    @Override
    public final void a(Drawable drawable) {
        // The drawable is kept even when b is null, so the later visibility checks in d() and f()
        // still see it.
        customDrawable = drawable;
        if (b != null) b.setImageDrawable(drawable);
    }

    private LottieAnimationView getAnimationView() {
        // Returns null whenever c is not a LottieAnimationView, which makes each animation step
        // below do nothing.
        return c instanceof LottieAnimationView ? (LottieAnimationView) c : null;
    }

    @Override
    public final void b(float scaleOfLayout) {
        LottieAnimationView animationView = getAnimationView();
        if (animationView != null) {
            setAnimationSource(animationView);
            // Playback started by f() is stopped so it does not override the progress set by hand.
            animationView.cancelAnimation();
            // 取小数部分作为动画进度
            float percent = scaleOfLayout - (int) (scaleOfLayout);
            animationView.setProgress(percent);
        }
    }

    @Override
    public final void f() {
        if (n && customDrawable != null) { // 正在刷新并且有外部设置的图片
            if (getAnimationView() != null) {
                getAnimationView().setVisibility(GONE);
            }
            if (b != null) {
                b.setVisibility(VISIBLE);
            }
        } else if (getAnimationView() != null) {
            getAnimationView().setVisibility(VISIBLE);
            // The source is loaded before playAnimation, so the first playback has a composition
            // even if b(float) never ran.
            setAnimationSource(getAnimationView());
            if (b != null) {
                b.setVisibility(GONE);
            }
            getAnimationView().loop(true);
            getAnimationView().playAnimation();
        }
    }

    @Override
    public final void h() {

    }

    @Override
    public final void j() {
        // Hides b and stops looping; the animation view's visibility is left unchanged.
        if (b != null) b.setVisibility(GONE);
        if (getAnimationView() != null) {
            getAnimationView().loop(false);
            getAnimationView().cancelAnimation();
        }
    }

    @Override
    public final void d() {
        // Nothing changes when c is not a LottieAnimationView, even if a drawable was set.
        if (getAnimationView() != null) {
            if (customDrawable != null) {
                if (b != null) b.setVisibility(VISIBLE);
                getAnimationView().setVisibility(GONE);
            } else {
                if (b != null) b.setVisibility(GONE);
                getAnimationView().setVisibility(VISIBLE);
            }
        }

    }



    /**
     * Loads loading.json with images from the refreshing/ asset folder and tints every layer,
     * matched by KeyPath "**", with tintColor. SRC_IN keeps each layer's alpha and replaces its
     * color. The tint is set both directly and in a listener that runs when the composition loads,
     * and the flag makes later calls return without doing anything.
     */
    private void setAnimationSource(LottieAnimationView animationView) {
        if (!this.animationSourceSet && animationView != null) {
            this.animationSourceSet = true;

            animationView.setImageAssetsFolder("refreshing/");
            animationView.setAnimation("refreshing/loading.json");
            animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public final void onCompositionLoaded(LottieComposition composition) {
                    PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(XmLoadingLayout.this.tintColor, PorterDuff.Mode.SRC_IN);
                    animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback) null);
                    KeyPath path = new KeyPath("**");
                    Object colorFilterProperty = LottieProperty.COLOR_FILTER;
                    animationView.addValueCallback(path, colorFilterProperty, new LottieValueCallback(tintFilter));
                    animationView.invalidate();
                }
            });

            PorterDuffColorFilter filter = new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
            animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback) null);
            animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback(filter));
            animationView.invalidate();
        }

    }


    @Override
    public void setAllViewColor(int color) {

        // The color is stored first, so listeners already registered use it when they fire. Before
        // setAnimationSource has run, only the stored value changes, and setAnimationSource picks
        // it up later. The text color is updated in every case.
        this.tintColor = color;
        if (c instanceof LottieAnimationView && this.animationSourceSet) {
            ((LottieAnimationView) c).addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public final void onCompositionLoaded(LottieComposition it) {
                    PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(XmLoadingLayout.this.tintColor, PorterDuff.Mode.SRC_IN);
                    ((LottieAnimationView) c).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback)null);
                    ((LottieAnimationView) c).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback(tintFilter));
                    c.invalidate();
                }
            });

            PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
            ((LottieAnimationView) c).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback)null);
            ((LottieAnimationView) c).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback(tintFilter));
            c.invalidate();
        }

        setTextColor(color);
    }

    @Override
    public int getHorizontalLayoutId() {
        // Returns 0, so no horizontal layout resource is supplied.
        return 0;
    }

    @Override
    public int getVerticalLayoutId() {
        return R.layout.ptr_refresh_header_lay;
    }
}
