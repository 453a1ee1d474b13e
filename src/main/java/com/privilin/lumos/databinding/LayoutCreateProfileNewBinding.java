/*
 * Binds the create-profile screen: a RelativeLayout root holding an included action bar, a step
 * RecyclerView, a FrameLayout container, and a create panel with its icon view. inflate builds the
 * tree from R.layout.layout_create_profile_new and hands it to bind. bind finds each view by id,
 * stops at the first absent one, and only then lets the constructor store the results.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutCreateProfileNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewActionBarBinding actionBar;

    /**
     * Typed as a plain View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View ivCreate;

    @NonNull
    public final RecyclerView rvStep;

    @NonNull
    public final FrameLayout vContainer;

    @NonNull
    public final RelativeLayout vCreate;

    private LayoutCreateProfileNewBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewActionBarBinding actionBar, @NonNull View ivCreate,
            @NonNull RecyclerView rvStep, @NonNull FrameLayout vContainer,
            @NonNull RelativeLayout vCreate) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.ivCreate = ivCreate;
        this.rvStep = rvStep;
        this.vContainer = vContainer;
        this.vCreate = vCreate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCreateProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: the root has no parent and no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCreateProfileNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given. The parent only supplies layout
        // params, and the view is attached below only if asked, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.layout_create_profile_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCreateProfileNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in alphabetical order of id names, not field order. Whichever lookup
            // fails first leaves its value in id for the error message.
            id = R.id.iv_create;
            View ivCreate = ViewBindings.findChildViewById(rootView, id);
            if (ivCreate == null) {
                break missingId;
            }

            id = R.id.rv_step;
            RecyclerView rvStep = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvStep == null) {
                break missingId;
            }

            id = R.id.v_container;
            FrameLayout vContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (vContainer == null) {
                break missingId;
            }

            id = R.id.v_create;
            RelativeLayout vCreate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (vCreate == null) {
                break missingId;
            }

            // The include has its own id, v_create_profile_action_bar. The view found here is the
            // included layout's root, which is passed to ViewActionBarBinding.bind, so actionBar
            // is a nested binding rather than a single widget.
            id = R.id.v_create_profile_action_bar;
            View vCreateProfileActionBar = ViewBindings.findChildViewById(rootView, id);
            if (vCreateProfileActionBar == null) {
                break missingId;
            }
            ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vCreateProfileActionBar);

            return new LayoutCreateProfileNewBinding((RelativeLayout) rootView, actionBar, ivCreate,
                    rvStep, vContainer, vCreate);
        }
        // Reached only by a break. id names the missing view, and getResourceName turns it into
        // its full resource name for the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
