/*
 * Binds the layout_upload_body_example_item layout: an ImageView found as iv_example and a
 * TextView found as tv_example, under a ConstraintLayout root. The inflate overloads inflate the
 * layout and pass its root to bind, which builds the binding only when both children exist and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutUploadBodyExampleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivExample;

    @NonNull
    public final TextView tvExample;

    /**
     * Private, so only bind creates instances, and only after both children were found.
     */
    private LayoutUploadBodyExampleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivExample, @NonNull TextView tvExample) {
        this.rootView = rootView;
        this.ivExample = ivExample;
        this.tvExample = tvExample;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUploadBodyExampleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUploadBodyExampleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to build layout parameters for the root; it is
        // added to the parent below, and only if attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_upload_body_example_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUploadBodyExampleItemBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id so the error can name it.
        int id;
        // If iv_example is missing, the block exits before tv_example is looked up, so the message
        // names only iv_example even when both are absent.
        missingId: {
            id = R.id.iv_example;
            ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
            if (ivExample == null) {
                break missingId;
            }

            id = R.id.tv_example;
            TextView tvExample = ViewBindings.findChildViewById(rootView, id);
            if (tvExample == null) {
                break missingId;
            }

            // The cast runs after both lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException instead.
            return new LayoutUploadBodyExampleItemBinding((ConstraintLayout) rootView, ivExample,
                    tvExample);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
