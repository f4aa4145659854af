/*
 * Wraps the stub_init_loading layout, whose root is itself a LoadingInitView, so no child lookups
 * are needed. bind casts the given view and stores it twice: as the private root that getRoot
 * returns and as the public viewInitLoading field.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ximalaya.ting.base.R;
import com.ximalaya.ting.base.widget.LoadingInitView;

public final class StubInitLoadingBinding implements ViewBinding {
    @NonNull
    private final LoadingInitView rootView;

    /**
     * The same object as rootView, exposed as a field so callers can reach the widget without
     * getRoot.
     */
    @NonNull
    public final LoadingInitView viewInitLoading;

    private StubInitLoadingBinding(@NonNull LoadingInitView rootView, @NonNull LoadingInitView viewInitLoading) {
        this.rootView = rootView;
        this.viewInitLoading = viewInitLoading;
    }

    @Override
    @NonNull
    public LoadingInitView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubInitLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubInitLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stub_init_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubInitLoadingBinding bind(@NonNull View rootView) {
        // A null argument fails here with a NullPointerException labelled rootView, before any
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both casts throw a ClassCastException when rootView is not a LoadingInitView.
        return new StubInitLoadingBinding((LoadingInitView) rootView, (LoadingInitView) rootView);
    }
}
