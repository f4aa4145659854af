/*
 * Wraps the stub_trans_loading layout, whose root is itself a LoadingTransView, so bind needs no
 * id lookups. bind casts the supplied view and keeps it in two fields, the private root returned
 * by getRoot and the public viewTransLoading.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ximalaya.ting.base.R;
import com.ximalaya.ting.base.widget.LoadingTransView;

public final class StubTransLoadingBinding implements ViewBinding {
    @NonNull
    private final LoadingTransView rootView;

    /**
     * The identical object to rootView, kept public so callers need not go through getRoot.
     */
    @NonNull
    public final LoadingTransView viewTransLoading;

    private StubTransLoadingBinding(@NonNull LoadingTransView rootView, @NonNull LoadingTransView viewTransLoading) {
        this.rootView = rootView;
        this.viewTransLoading = viewTransLoading;
    }

    @Override
    @NonNull
    public LoadingTransView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubTransLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubTransLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stub_trans_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubTransLoadingBinding bind(@NonNull View rootView) {
        // A null argument stops here with a NullPointerException named rootView instead of
        // reaching the casts.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both casts throw a ClassCastException if rootView is not a LoadingTransView.
        return new StubTransLoadingBinding((LoadingTransView) rootView, (LoadingTransView) rootView);
    }
}
