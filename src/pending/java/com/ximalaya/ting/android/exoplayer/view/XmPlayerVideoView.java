/*
 * A frame layout that holds one TextureRenderView, centred and wrap-sized, and passes that view's
 * surface events on to a single SurfaceCallback. The listener registered in createRenderView
 * checks that each event comes from its own render view, records the surface or its size, and then
 * notifies the callback if one is set. Calls for aspect ratio, rotation and surface ownership are
 * forwarded to the render view. getSurface returns the surface from the latest creation event.
 */
package com.ximalaya.ting.android.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.exoplayer.view.inner.RenderHost;
import com.ximalaya.ting.android.exoplayer.view.inner.TextureRenderView;
import com.ximalaya.ting.android.xmutil.XmLog;

public class XmPlayerVideoView extends FrameLayout implements PlayerView {

    private Context context;

    private TextureRenderView renderView;

    private SurfaceCallback surfaceCallback;

    private RenderHost.RenderSurface renderSurface;
    /**
     * Set on each onSurfaceCreated and read by getSurface.
     */
    private Surface surface;

    /**
     * Latest size reported by onSurfaceChanged.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    public XmPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public View getRenderView() {
        return renderView;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setAspectRatio(int aspectRatio) {
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }
    }

    public void setOwnSurface(boolean isOwnSurface) {
        if (renderView != null) {
            renderView.setOwnSurface(isOwnSurface);
        }

    }

    /**
     * A callback set after the surface already exists gets no replayed onSurfaceCreated; it can
     * read getSurface instead.
     */
    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    public void setVideoRotation(int degree) {
        if (renderView != null) {
            renderView.setVideoRotation(degree);
        }
    }

    public XmPlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Both constructors run init, so renderView exists once construction finishes and the null
        // checks in the setters pass.
        createRenderView();
    }

    private void createRenderView() {
        renderView = new TextureRenderView(context);
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        // The render view is sized by its own measuring and centred inside this layout.
        LayoutParams params = new LayoutParams(width, height, Gravity.CENTER);
        addView(renderView, params);
        // The listener is attached after the view is added; each event it gets is filtered by the
        // identity checks below.
        renderView.addSurfaceListener(surfaceListener);
    }



    /**
     * Implemented by the owner to receive surface events after this view has filtered and recorded
     * them.
     */
    public interface SurfaceCallback{
        void onSurfaceCreated(final Surface surface);
        void onSurfaceChanged(int width, int height);
        void onSurfaceDestroyed();
    }

    private RenderHost.SurfaceListener surfaceListener = new RenderHost.SurfaceListener() {
        @Override
        public void onSurfaceChanged(RenderHost.RenderSurface renderSurface, int format, int width, int height) {
            // Events from any render view other than the current one are logged and dropped, so
            // they cannot overwrite this view's size or surface.
            if (renderSurface.getRenderView() != renderView) {
                XmLog.w("XmPlayerVideoView", "onSurfaceChanged: unmatched render callback");
                return;
            }

            XmLog.i("XmPlayerVideoView","XmPlayerVideoView onSurfaceChanged width: " + width + ", height: " + height);

            surfaceWidth = width;
            surfaceHeight = height;
            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceChanged(surfaceWidth, surfaceHeight);
            }

        }

        @Override
        public void onSurfaceCreated(RenderHost.RenderSurface renderSurface, int width, int height) {
            if (renderSurface.getRenderView() != renderView) {
                XmLog.w("XmPlayerVideoView", "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            XmLog.i("XmPlayerVideoView","XmPlayerVideoView onSurfaceCreated width: " + width + ", height: " + height);

            // Stored before the callback runs, so getSurface already returns the new surface
            // inside onSurfaceCreated.
            XmPlayerVideoView.this.renderSurface = renderSurface;

            surface = renderSurface.getSurface();

            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceCreated(surface);
            }

        }

        @Override
        public void onSurfaceDestroyed(RenderHost.RenderSurface renderSurface) {
            if (renderSurface.getRenderView() != renderView) {
                XmLog.w("XmPlayerVideoView", "onSurfaceDestroyed: unmatched render callback");
                return;
            }
            XmLog.i("XmPlayerVideoView", "XmPlayerVideoView onSurfaceDestroyed");

            // The render surface reference is cleared before the callback runs, so it is not held
            // after destruction.
            XmPlayerVideoView.this.renderSurface = null;

            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceDestroyed();
            }

        }
    };
}
