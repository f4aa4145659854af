/*
 * Wraps the stub_net_error layout, whose root is itself a NetErrorView, so bind performs no id
 * lookups. The given view is cast once for each field, and both rootView and viewNetError end up
 * referring to that same object.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ximalaya.ting.base.R;
import com.ximalaya.ting.base.widget.NetErrorView;

public final class StubNetErrorBinding implements ViewBinding {
    @NonNull
    private final NetErrorView rootView;

    /**
     * The same instance getRoot returns, offered as a public field for direct access.
     */
    @NonNull
    public final NetErrorView viewNetError;

    private StubNetErrorBinding(@NonNull NetErrorView rootView, @NonNull NetErrorView viewNetError) {
        this.rootView = rootView;
        this.viewNetError = viewNetError;
    }

    @Override
    @NonNull
    public NetErrorView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubNetErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stub_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubNetErrorBinding bind(@NonNull View rootView) {
        // A null rootView fails immediately with a NullPointerException carrying the text
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a NetErrorView throws a ClassCastException here.
        return new StubNetErrorBinding((NetErrorView) rootView, (NetErrorView) rootView);
    }
}
