/*
 * Shows a cover image as child 0 and an optional badge image as child 1, both CarImageView
 * instances. Construction adds a placeholder as child 0. Each bind method stores the cover URL
 * and, for some inputs, the type and isDuJia values, then calls refreshView. refreshView posts
 * runnables that build fresh child views and hand them to replaceView, which keeps an existing
 * child when its stored image tag already equals the new view's convertTag string. The first time
 * the view grows from a nonzero width, a refresh runs that replaces children even when their tags
 * match.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchItem;

import java.util.concurrent.atomic.AtomicBoolean;

public class CarCoverView extends RelativeLayout {
    private static final String TAG = CarCoverView.class.getSimpleName();
    /**
     * Taken from the car_5dp dimension; the icon corners use this value plus 2, while the badge
     * corners use it unchanged.
     */
    private int mRadius = 0;
    /**
     * Starts true and is cleared after the first growth-driven refresh, so later size changes do
     * not force another rebuild.
     */
    private AtomicBoolean sizeChangeOnce = new AtomicBoolean(true);
    private Context mContext;
    private String imageUrl;
    /**
     * isDuJia and type keep whatever the last album, search item or bindData call set; bindRadio
     * and bindDataWithOutTag leave them alone, so the badge still reflects that earlier bind.
     */
    private boolean isDuJia;
    private int type;

    public CarCoverView(Context context) {
        super(context);
        init(context);
    }

    public CarCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The placeholder is child 0 from the start, so the first refreshView normally takes the
     * single-child branch.
     */
    private void init(Context context) {
        mContext = context;
        mRadius = ResourceUtils.getDimen(R.dimen.car_5dp);
        CarImageView iconViewPlaceHolder = getIconViewPlaceHolder();
        iconViewPlaceHolder.build();
        addView(iconViewPlaceHolder);
    }

    public void bindAlbum(IOTAlbumFull albumFull) {
        // A null album is ignored and the cover already on screen stays.
        if (albumFull == null) {
            return;
        }
        imageUrl = CoverResolver.resolve(albumFull);
        isDuJia = albumFull.isDuJia();
        type = albumFull.getType();
        refreshView();
    }

    public void bindRadio(IOTRadio radio) {
        if (radio == null) {
            return;
        }
        imageUrl = CoverResolver.resolve(radio);
        refreshView();
    }

    /**
     * Only the URL changes here; an empty string is ignored, like a null item in the other bind
     * methods.
     */
    public void bindDataWithOutTag(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        this.imageUrl = coverUrl;
        refreshView();
    }

    public void bindData(String coverUrl, int type, boolean isDuJia) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        this.imageUrl = coverUrl;
        this.type = type;
        this.isDuJia = isDuJia;
        refreshView();
    }

    public void bindSearchItem(IOTSearchItem item) {
        if (item == null) {
            return;
        }
        this.isDuJia = item.isDuJia();
        this.type = item.getType();
        this.imageUrl = CoverResolver.resolve(item);
        refreshView();
    }

    private CarImageView getIconView(String cover) {
        CarImageView iconView = getIconViewInner(cover);
        iconView.build();
        return iconView;
    }

    /**
     * Configures the view but never calls build, so nothing loads yet; getIconView calls build to
     * start the load, and getIconViewTag reuses this setup only to get a comparison string.
     */
    private CarImageView getIconViewInner(String cover) {
        CarImageView iconView = new CarImageView(mContext);
        iconView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView.loadNetRes(cover)
                .radius(mRadius + 2);
        return iconView;
    }


    private CarImageView getIconViewPlaceHolder() {
        CarImageView placeHolder = new CarImageView(mContext);
        placeHolder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        placeHolder.loadLocalRes(R.drawable.car_home_daliy_unregistered_default)
                .radius(mRadius + 2);
        return placeHolder;
    }

    /**
     * The view built here is discarded after convertTag, so it loads nothing; its string equals
     * the tag that a loaded icon with the same URL stores on success.
     */
    private String getIconViewTag(String cover) {
        return getIconViewInner(cover).convertTag();
    }

    private CarImageView getTagView(boolean isDuJia, int type) {
        CarImageView view = getTagViewInner(isDuJia, type);
        if (view != null) {
            view.build();
        }
        return view;
    }

    private CarImageView getTagViewInner(boolean isDuJia, int type) {
        // The badge height follows the current measured height, e.g. 200 px gives 24 px, and a
        // view not yet measured gives 0.
        int tagHeight = (int) (getMeasuredHeight() * 0.12);
        int localRes = -1;
        float width = 2;
        // Each known type picks one of two local resources depending on isDuJia, and the isDuJia
        // variant is twice as wide.
        switch (type) {
            case 1:
                if (isDuJia) {
                    localRes = 2131165288;
                    width = 4;
                } else {
                    localRes = 2131165287;
                }
                break;
            case 2:
                if (isDuJia) {
                    localRes = 2131165286;
                    width = 4;
                } else {
                    localRes = 2131165285;
                }
                break;
            case 3:
                if (isDuJia) {
                    localRes = 2131165284;
                    width = 4;
                } else {
                    localRes = 2131165283;
                }
                break;
            case 6:
                if (isDuJia) {
                    localRes = 2131165282;
                    width = 4;
                } else {
                    localRes = 2131165281;
                }
                break;
            // Unknown types get a badge only when isDuJia is set, and then the width factor stays
            // at 2.
            default:
                if (isDuJia) {
                    localRes = 2131165280;
                }
                break;
        }
        // No resource means no badge; callers treat a null view as a request to remove child 1.
        if (localRes == -1) {
            return null;
        }
        CarImageView tagView = new CarImageView(mContext);
        tagView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width is height times the factor, e.g. a 24 px tag is 48 px wide, or 96 px for an
        // isDuJia variant of types 1, 2, 3 or 6.
        tagView.setLayoutParams(new LayoutParams((int) (tagHeight * width), tagHeight));
        tagView.loadLocalRes(localRes)
                .radius(mRadius)
                .placeHolder(0)
                .roundTopLeft()
                .roundBottomRight();
        return tagView;
    }

    /**
     * Returns null when there is no badge. replaceView then skips its tag check, removes child 1
     * and adds nothing.
     */
    private String getTagViewTag(boolean isDuJia, int type) {
        CarImageView carImageView = getTagViewInner(isDuJia, type);
        if (carImageView != null) {
            return carImageView.convertTag();
        }
        return null;
    }

    private void refreshView() {
        refreshView(false);
    }

    private void replaceView(int childIndex, CarImageView image, String imgTag, boolean isSizeChangeInvoke) {
        // getChildAt returns null for an index past the end, and in that case nothing changes.
        CarImageView targetChild = (CarImageView) getChildAt(childIndex);
        if (targetChild == null) {
            return;
        }
        String currentTag = (String) targetChild.getTag(R.id.car_img_tag_id);
        // The child carries this tag only after a successful load, so a failed or still-loading
        // child is always replaced. A size-change call also replaces it, even when the tags match.
        if (!TextUtils.isEmpty(imgTag) && TextUtils.equals(imgTag, currentTag) && !isSizeChangeInvoke) {
            return;
        }
        // Removing the old child before adding the new one at the same index keeps the icon at 0
        // and the badge at 1.
        removeViewAt(childIndex);
        if (image == null) {
            return;
        }
        addView(image, childIndex);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 on the first layout, so only a later widening triggers the one forced refresh.
        if (w > oldw && oldw != 0 && sizeChangeOnce.get()) {
            refreshView(true);
            sizeChangeOnce.set(false);
        }
    }

    /**
     * childCount is read now, but the posted runnables run later on the view's message queue and
     * build views from the field values at that time.
     */
    private void refreshView(boolean isSizeChangeLoad) {
        int childCount = getChildCount();
        if (childCount >= 2) {
            final Runnable iconUpdateRunnable = () -> {
                CarImageView newIconView = getIconView(imageUrl);
                replaceView(0, newIconView, getIconViewTag(imageUrl), isSizeChangeLoad);
            };
            final Runnable tagUpdateRunnable = () -> {
                CarImageView newTagView = getTagView(isDuJia, type);
                replaceView(1, newTagView, getTagViewTag(isDuJia, type), isSizeChangeLoad);
            };
            // Icon and badge are posted separately, and the icon runnable is posted first.
            post(iconUpdateRunnable);
            post(tagUpdateRunnable);
        }
        if (childCount == 1) {
            // Usually only the placeholder is present. The icon replaces it, and the badge is
            // either appended or used to replace child 1.
            post(() -> {
                CarImageView newIconView = getIconView(imageUrl);
                replaceView(0, newIconView, getIconViewTag(imageUrl), isSizeChangeLoad);
                CarImageView carImageView = getTagView(isDuJia, type);
                // Child count is checked again because an earlier posted runnable may already have
                // added a badge.
                if (getChildCount() >= 2) {
                    replaceView(1, carImageView, getTagViewTag(isDuJia, type), isSizeChangeLoad);
                    return;
                }
                if (carImageView == null) {
                    return;
                }
                addView(carImageView);
            });
        }
        if (childCount == 0) {
            // With no children, both views are appended in order, so the icon still ends up at
            // index 0.
            post(() -> {
                CarImageView newIconView = getIconView(imageUrl);
                addView(newIconView);
                CarImageView carImageView = getTagView(isDuJia, type);
                if (carImageView == null) {
                    return;
                }
                addView(carImageView);
            });
        }
    }

}
