package com.ximalaya.ting.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the load-more views. Each field is final and set once in the constructor, so it
 * cannot be rebound later.
 */
public final class ViewLoadMoreCompatBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView loadMoreText;

  @NonNull
  public final TextView noMoreText;

  /**
   * Each view is stored exactly as passed in; the rootFrame argument is the one getRoot later
   * returns.
   */
  public ViewLoadMoreCompatBinding(@NonNull FrameLayout rootFrame,
      @NonNull FrameLayout loadingFrame, @NonNull FrameLayout errorFrame,
      @NonNull LinearLayout moreLayout, @NonNull TextView loadMoreText,
      @NonNull TextView noMoreText) {
    this.rootFrame = rootFrame;
    this.loadingFrame = loadingFrame;
    this.errorFrame = errorFrame;
    this.moreLayout = moreLayout;
    this.loadMoreText = loadMoreText;
    this.noMoreText = noMoreText;
  }

  /**
   * The ViewBinding root is rootFrame; the other five views are held only for direct access.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }
}
