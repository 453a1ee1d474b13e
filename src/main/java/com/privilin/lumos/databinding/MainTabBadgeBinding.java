/*
 * Binds the main_tab_badge layout: a LinearLayout root holding an ImageView found as iv_badge and
 * a TextView found as tv_badge. inflate inflates the layout and passes its root to bind, which
 * builds the binding only when both children are found and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class MainTabBadgeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final TextView tvBadge;

    /**
     * Private, so every instance comes from bind with both children already found.
     */
    private MainTabBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBadge,
            @NonNull TextView tvBadge) {
        this.rootView = rootView;
        this.ivBadge = ivBadge;
        this.tvBadge = tvBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters for the root here; adding it happens below,
        // and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.main_tab_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTabBadgeBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id so the error can name it.
        int id;
        // iv_badge is checked first, so if both children are absent only iv_badge appears in the
        // error.
        missingId: {
            id = R.id.iv_badge;
            ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = R.id.tv_badge;
            TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // succeeded.
            return new MainTabBadgeBinding((LinearLayout) rootView, ivBadge, tvBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
