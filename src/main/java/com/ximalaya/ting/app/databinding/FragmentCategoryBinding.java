/*
 * Binds the category fragment's layout to typed fields. inflate parses R.layout.fragment_category
 * and passes its root to bind, which looks up the content list, the name list and the filter
 * spinner by id and throws if any of them is absent. Callers keep the returned object, reach the
 * views through its public fields, and use getRoot for the inflated ConstraintLayout.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;

public final class FragmentCategoryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind casts the root view once for each argument, so this public
     * field only gives a second name to the root.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvCategoryContent;

    @NonNull
    public final RecyclerView rvCategoryName;

    @NonNull
    public final AppCompatSpinner spCategoryFilter;

    private FragmentCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
                                    @NonNull RecyclerView rvCategoryContent, @NonNull RecyclerView rvCategoryName,
                                    @NonNull AppCompatSpinner spCategoryFilter) {
        this.rootView = rootView;
        this.root = root;
        this.rvCategoryContent = rvCategoryContent;
        this.rvCategoryName = rvCategoryName;
        this.spCategoryFilter = spCategoryFilter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is returned detached and the caller must add it to
        // a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.rv_category_content;
            RecyclerView rvCategoryContent = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryContent == null) {
                break missingId;
            }

            id = R.id.rv_category_name;
            RecyclerView rvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryName == null) {
                break missingId;
            }

            id = R.id.sp_category_filter;
            AppCompatSpinner spCategoryFilter = ViewBindings.findChildViewById(rootView, id);
            if (spCategoryFilter == null) {
                break missingId;
            }

            return new FragmentCategoryBinding((ConstraintLayout) rootView, root, rvCategoryContent, rvCategoryName,
                    spCategoryFilter);
        }
        // Reached only through a break; getResourceName turns the failing id into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
