/*
 * Gives typed, non-null access to fragment_play_bar_square's LinearLayout root and its 19
 * id-bearing views. They include playback buttons, title, album and time labels, a cover image, a
 * ProgressBar and a LinearProgressIndicator, a detail area and a Lottie animation view. bind
 * searches for each id beneath the root in a set sequence. It constructs the binding only when all
 * are present, and otherwise throws with the resource name of the first absent id. Both inflate
 * overloads reduce to inflating the layout and calling bind.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ximalaya.ting.app.R;

public final class FragmentPlayBarSquareBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMediaList;

  @NonNull
  public final ImageView ivMediaRewind;

  @NonNull
  public final ImageView ivMediaPre;

  @NonNull
  public final ImageView ivMediaPlayPause;

  @NonNull
  public final ImageView ivMediaNext;

  @NonNull
  public final ImageView ivMediaForward;

  @NonNull
  public final TextView tvMediaTitle;

  @NonNull
  public final TextView tvMediaAlbum;

  @NonNull
  public final TextView tvMediaPosition;

  @NonNull
  public final TextView tvMediaDuration;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvMediaSeek;

  @NonNull
  public final ImageView ivMediaCover;

  /**
   * A plain ProgressBar, while progressBarMediaV is a LinearProgressIndicator; bind requires both
   * in this layout.
   */
  @NonNull
  public final ProgressBar progressBarMediaH;

  @NonNull
  public final LinearProgressIndicator progressBarMediaV;

  /**
   * Typed as View, so whatever class carries this id passes the lookup.
   */
  @NonNull
  public final View viewMediaDetail;

  @NonNull
  public final LinearLayout llMediaControl;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * Declared as LottieAnimationView, so a plain ImageView with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivMediaAiAnimation;

  /**
   * Private: only bind constructs, and only after each lookup returned a view.
   */
  private FragmentPlayBarSquareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMediaList, @NonNull ImageView ivMediaRewind, @NonNull ImageView ivMediaPre, @NonNull ImageView ivMediaPlayPause, @NonNull ImageView ivMediaNext, @NonNull ImageView ivMediaForward, @NonNull TextView tvMediaTitle, @NonNull TextView tvMediaAlbum, @NonNull TextView tvMediaPosition, @NonNull TextView tvMediaDuration, @NonNull TextView tvDivider, @NonNull TextView tvMediaSeek, @NonNull ImageView ivMediaCover, @NonNull ProgressBar progressBarMediaH, @NonNull LinearProgressIndicator progressBarMediaV, @NonNull View viewMediaDetail, @NonNull LinearLayout llMediaControl, @NonNull LinearLayout llProgress, @NonNull LottieAnimationView ivMediaAiAnimation) {
    this.rootView = rootView;
    this.tvMediaList = tvMediaList;
    this.ivMediaRewind = ivMediaRewind;
    this.ivMediaPre = ivMediaPre;
    this.ivMediaPlayPause = ivMediaPlayPause;
    this.ivMediaNext = ivMediaNext;
    this.ivMediaForward = ivMediaForward;
    this.tvMediaTitle = tvMediaTitle;
    this.tvMediaAlbum = tvMediaAlbum;
    this.tvMediaPosition = tvMediaPosition;
    this.tvMediaDuration = tvMediaDuration;
    this.tvDivider = tvDivider;
    this.tvMediaSeek = tvMediaSeek;
    this.ivMediaCover = ivMediaCover;
    this.progressBarMediaH = progressBarMediaH;
    this.progressBarMediaV = progressBarMediaV;
    this.viewMediaDetail = viewMediaDetail;
    this.llMediaControl = llMediaControl;
    this.llProgress = llProgress;
    this.ivMediaAiAnimation = ivMediaAiAnimation;
  }

  /**
   * Returns the same LinearLayout that bind was passed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so no container layout params are applied to the root.
   */
  @NonNull
  public static FragmentPlayBarSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to build layout params and never attaches. addView attaches
   * afterwards when asked, so bind still gets the layout root. A null parent with attachToParent
   * true throws NullPointerException.
   */
  @NonNull
  public static FragmentPlayBarSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_bar_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the lookup under way, so after a break it names the view that could not be found.
   * When several are absent, the earliest in this order is the one reported. Only descendants of
   * rootView are searched.
   */
  @NonNull
  public static FragmentPlayBarSquareBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The labelled block is the jump target for the failure path; success returns from inside it.
    missingId: {
      id = R.id.tv_media_list;
      TextView tvMediaList = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaList == null) {
        break missingId;
      }
      id = R.id.iv_media_rewind;
      ImageView ivMediaRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaRewind == null) {
        break missingId;
      }
      id = R.id.iv_media_pre;
      ImageView ivMediaPre = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPre == null) {
        break missingId;
      }
      id = R.id.iv_media_play_pause;
      ImageView ivMediaPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlayPause == null) {
        break missingId;
      }
      id = R.id.iv_media_next;
      ImageView ivMediaNext = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaNext == null) {
        break missingId;
      }
      id = R.id.iv_media_forward;
      ImageView ivMediaForward = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaForward == null) {
        break missingId;
      }
      id = R.id.tv_media_title;
      TextView tvMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTitle == null) {
        break missingId;
      }
      id = R.id.tv_media_album;
      TextView tvMediaAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaAlbum == null) {
        break missingId;
      }
      id = R.id.tv_media_position;
      TextView tvMediaPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaPosition == null) {
        break missingId;
      }
      id = R.id.tv_media_duration;
      TextView tvMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaDuration == null) {
        break missingId;
      }
      id = R.id.tv_divider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }
      id = R.id.tv_media_seek;
      TextView tvMediaSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaSeek == null) {
        break missingId;
      }
      id = R.id.iv_media_cover;
      ImageView ivMediaCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaCover == null) {
        break missingId;
      }
      id = R.id.progress_bar_media_h;
      // A view with this id of another class throws ClassCastException here, before any missing-id
      // check.
      ProgressBar progressBarMediaH = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMediaH == null) {
        break missingId;
      }
      id = R.id.progress_bar_media_v;
      LinearProgressIndicator progressBarMediaV = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMediaV == null) {
        break missingId;
      }
      id = R.id.view_media_detail;
      View viewMediaDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewMediaDetail == null) {
        break missingId;
      }
      id = R.id.ll_media_control;
      LinearLayout llMediaControl = ViewBindings.findChildViewById(rootView, id);
      if (llMediaControl == null) {
        break missingId;
      }
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }
      id = R.id.iv_media_ai_animation;
      LottieAnimationView ivMediaAiAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaAiAnimation == null) {
        break missingId;
      }
      // Reached once all 19 were found. The cast throws ClassCastException if the root is another
      // class.
      return new FragmentPlayBarSquareBinding((LinearLayout) rootView, tvMediaList, ivMediaRewind, ivMediaPre, ivMediaPlayPause, ivMediaNext, ivMediaForward, tvMediaTitle, tvMediaAlbum, tvMediaPosition, tvMediaDuration, tvDivider, tvMediaSeek, ivMediaCover, progressBarMediaH, progressBarMediaV, viewMediaDetail, llMediaControl, llProgress, ivMediaAiAnimation);
    }
    // Gives package:type/name for the message; an id these resources do not define throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, matching the @NonNull guarantee.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
