/*
 * Holds typed references to the views of the activity_root_mode_player layout, rooted at a
 * ConstraintLayout. The inflate overloads inflate that root and hand it to bind, which can also be
 * given a root inflated elsewhere. bind looks up eight required children by id in a fixed sequence
 * and builds the binding only when each is present; otherwise it throws with the name of the id
 * that was missing. All fields are final and set once in the private constructor.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ActivityRootModePlayerBinding implements ViewBinding {
    /**
     * Returned from getRoot; bind supplies the same object for viewRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root view, filled straight from the cast rootView with no lookup.
     */
    @NonNull
    public final ConstraintLayout viewRoot;

    @NonNull
    public final View viewPlayBarBg;

    @NonNull
    public final FrameLayout flSearchContainer;

    @NonNull
    public final FrameLayout flPlayerContainer;

    /**
     * Stays pointed at the ViewStub, including after the stub has been inflated and taken out of
     * the hierarchy, because the field is final.
     */
    @NonNull
    public final ViewStub viewStubTitleBar;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final FrameLayout flAudioTransferContainer;

    @NonNull
    public final View voiceSearchView;

    @NonNull
    public final TextView tvLayoutMode;

    private ActivityRootModePlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout viewRoot, @NonNull View viewPlayBarBg, @NonNull FrameLayout flSearchContainer, @NonNull FrameLayout flPlayerContainer, @NonNull ViewStub viewStubTitleBar, @NonNull FrameLayout layoutContent, @NonNull FrameLayout flAudioTransferContainer, @NonNull View voiceSearchView, @NonNull TextView tvLayoutMode) {
        this.rootView = rootView;
        this.viewRoot = viewRoot;
        this.viewPlayBarBg = viewPlayBarBg;
        this.flSearchContainer = flSearchContainer;
        this.flPlayerContainer = flPlayerContainer;
        this.viewStubTitleBar = viewStubTitleBar;
        this.layoutContent = layoutContent;
        this.flAudioTransferContainer = flAudioTransferContainer;
        this.voiceSearchView = voiceSearchView;
        this.tvLayoutMode = tvLayoutMode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRootModePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRootModePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; a non-null parent only supplies layout params.
        // When attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_root_mode_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to ConstraintLayout before any lookup, so another root type throws a
     * ClassCastException first.
     */
    @NonNull
    public static ActivityRootModePlayerBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block leaves id holding the id of the failed lookup, and
        // that id is what the code after the block reports.
        missingId: {
            ConstraintLayout viewRoot = (ConstraintLayout) rootView;
            id = R.id.view_play_bar_bg;
            // Searches only below rootView and returns null on no match.
            View viewPlayBarBg = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayBarBg == null) {
                break missingId;
            }
            id = R.id.fl_search_container;
            FrameLayout flSearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (flSearchContainer == null) {
                break missingId;
            }
            id = R.id.fl_player_container;
            FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flPlayerContainer == null) {
                break missingId;
            }
            id = R.id.view_stub_title_bar;
            ViewStub viewStubTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewStubTitleBar == null) {
                break missingId;
            }
            id = R.id.layout_content;
            FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.fl_audio_transfer_container;
            FrameLayout flAudioTransferContainer = ViewBindings.findChildViewById(rootView, id);
            if (flAudioTransferContainer == null) {
                break missingId;
            }
            id = R.id.voice_search_view;
            View voiceSearchView = ViewBindings.findChildViewById(rootView, id);
            if (voiceSearchView == null) {
                break missingId;
            }
            id = R.id.tv_layout_mode;
            TextView tvLayoutMode = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutMode == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed.
            return new ActivityRootModePlayerBinding((ConstraintLayout) rootView, viewRoot, viewPlayBarBg, flSearchContainer, flPlayerContainer, viewStubTitleBar, layoutContent, flAudioTransferContainer, voiceSearchView, tvLayoutMode);
        }
        // Example: if layout_content is missing, the first four lookups pass, the fifth breaks out
        // with id on layout_content, and the message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
