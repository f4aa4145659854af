/*
 * Wraps the stub_no_data layout, whose root is itself a NoDataView, so no child lookup happens.
 * bind casts the view it receives and stores that one object both as the root behind getRoot and
 * as viewNoData.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ximalaya.ting.base.R;
import com.ximalaya.ting.base.widget.NoDataView;

public final class StubNoDataBinding implements ViewBinding {
    @NonNull
    private final NoDataView rootView;

    /**
     * Refers to the same view as rootView; both are set from one argument in bind.
     */
    @NonNull
    public final NoDataView viewNoData;

    private StubNoDataBinding(@NonNull NoDataView rootView, @NonNull NoDataView viewNoData) {
        this.rootView = rootView;
        this.viewNoData = viewNoData;
    }

    @Override
    @NonNull
    public NoDataView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stub_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubNoDataBinding bind(@NonNull View rootView) {
        // A null argument is rejected here with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any root that is not a NoDataView fails here with a ClassCastException.
        return new StubNoDataBinding((NoDataView) rootView, (NoDataView) rootView);
    }
}
