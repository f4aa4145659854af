/*
 * Holds typed references to the fragment_root layout, a FrameLayout root holding five ViewStub
 * placeholders: viewStubContent, viewStubInitLoading, viewStubTransLoading, viewStubNoData and
 * viewStubError. The inflate overloads create the root and pass it to bind, which looks up the
 * five stubs in that order and builds the binding only if all of them are found. The first missing
 * stub ends bind with a NullPointerException naming its id. Unlike the activity root bindings,
 * this binding reaches the root only through getRoot, not through a public field.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class FragmentRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each stub field holds the ViewStub itself. The fields are final, so they keep pointing at
     * the stub after it has been inflated and replaced in the hierarchy.
     */
    @NonNull
    public final ViewStub viewStubContent;

    @NonNull
    public final ViewStub viewStubInitLoading;

    @NonNull
    public final ViewStub viewStubTransLoading;

    @NonNull
    public final ViewStub viewStubNoData;

    @NonNull
    public final ViewStub viewStubError;

    private FragmentRootBinding(@NonNull FrameLayout rootView, @NonNull ViewStub viewStubContent, @NonNull ViewStub viewStubInitLoading, @NonNull ViewStub viewStubTransLoading, @NonNull ViewStub viewStubNoData, @NonNull ViewStub viewStubError) {
        this.rootView = rootView;
        this.viewStubContent = viewStubContent;
        this.viewStubInitLoading = viewStubInitLoading;
        this.viewStubTransLoading = viewStubTransLoading;
        this.viewStubNoData = viewStubNoData;
        this.viewStubError = viewStubError;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so any attaching happens through addView below; a true
        // attachToParent with a null parent fails there with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to FrameLayout happens only after all five lookups succeed, so a root of another
     * type that has every stub still throws a ClassCastException, at the return.
     */
    @NonNull
    public static FragmentRootBinding bind(@NonNull View rootView) {
        int id;
        // Each miss breaks out of this labeled block with id left on the id that failed.
        missingId: {
            id = R.id.view_stub_content;
            ViewStub viewStubContent = ViewBindings.findChildViewById(rootView, id);
            if (viewStubContent == null) {
                break missingId;
            }
            id = R.id.view_stub_init_loading;
            ViewStub viewStubInitLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewStubInitLoading == null) {
                break missingId;
            }
            id = R.id.view_stub_trans_loading;
            ViewStub viewStubTransLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewStubTransLoading == null) {
                break missingId;
            }
            id = R.id.view_stub_no_data;
            ViewStub viewStubNoData = ViewBindings.findChildViewById(rootView, id);
            if (viewStubNoData == null) {
                break missingId;
            }
            id = R.id.view_stub_error;
            ViewStub viewStubError = ViewBindings.findChildViewById(rootView, id);
            if (viewStubError == null) {
                break missingId;
            }
            return new FragmentRootBinding((FrameLayout) rootView, viewStubContent, viewStubInitLoading, viewStubTransLoading, viewStubNoData, viewStubError);
        }
        // Example: if view_stub_no_data is absent, the first three lookups pass, the fourth breaks
        // out, and the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
