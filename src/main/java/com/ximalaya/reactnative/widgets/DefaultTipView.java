/*
 * Shows loading and error overlays for a React view by inflating each layout on first use and
 * adding it full size inside this frame. Showing one overlay hides the other, and hideLoading
 * hides both. The error overlay's retry button reloads the attached React view, if any, and then
 * notifies the globally configured reload listener.
 */
package com.ximalaya.reactnative.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ximalaya.reactnative.api.R;

import com.ximalaya.reactnative.utils.Logger;

import rnregistry.RNContainerConfig;
import rnregistry.ReloadClickListener;

public class DefaultTipView extends FrameLayout implements LoadingTipView {
    public XMReactView reactView;
    public View loadingView;
    public View errorView;
    public TextView retryView;
    public TextView errorMsgView;

    public DefaultTipView(Context context) {
        super(context);
    }

    @Override
    public View getTipView() {
        // The frame itself is the tip view, so callers add this container and the overlays it
        // holds.
        return this;
    }

    @Override
    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public final void showError(final String message) {
        if (errorView == null) {
            // Inflated and wired only on the first call; later calls reuse the same views and only
            // update the text.
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.xm_rn_tip_error, null, false);
            retryView = (TextView) errorView.findViewById(R.id.xm_rn_retry);
            errorMsgView = (TextView) errorView.findViewById(R.id.xm_rn_error_msg);

            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is created once, so this logs the message from the first
                    // showError call even after later calls change the displayed text.
                    Logger.log("errorListener : showError onClick " + message);
                    if(reactView != null){
                        reactView.reload();
                    }
                    // Read at click time, so a listener set after the error view was built is
                    // still notified.
                    ReloadClickListener listener = RNContainerConfig.reloadListener;
                    if(listener != null){
                        listener.onReloadClicked();
                    }
                }
            });
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(errorView, lp);
        }

        errorMsgView.setText(message);
        errorView.setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public final void showLoading() {
        // Lazily inflated once; repeated calls just toggle visibility.
        if(loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.xm_rn_tip_loading, null, false);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(loadingView, lp);
        }
        loadingView.setVisibility(VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }
}
