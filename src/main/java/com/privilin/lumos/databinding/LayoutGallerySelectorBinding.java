/*
 * Binds the gallery selector: a RelativeLayout root with an included action bar, a RecyclerView
 * and a confirm TextView. inflate builds the tree from R.layout.layout_gallery_selector and passes
 * it to bind, which finds the three views and then constructs the binding.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutGallerySelectorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding over the include v_gallery_selector_action_bar, giving access to that
     * layout's own views.
     */
    @NonNull
    public final ViewActionBarBinding actionBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView selectOkButton;

    private LayoutGallerySelectorBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewActionBarBinding actionBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView selectOkButton) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.recyclerView = recyclerView;
        this.selectOkButton = selectOkButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGallerySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGallerySelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is this layout's root. Attaching, which
        // needs a non-null parent, is done below.
        View root = inflater.inflate(R.layout.layout_gallery_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGallerySelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list's id is rv and the confirm button's id is tv_select_ok. The layout must
            // keep these ids, or bind throws and names them.
            id = R.id.rv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_select_ok;
            TextView selectOkButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectOkButton == null) {
                break missingId;
            }

            id = R.id.v_gallery_selector_action_bar;
            View vGallerySelectorActionBar = ViewBindings.findChildViewById(rootView, id);
            if (vGallerySelectorActionBar == null) {
                break missingId;
            }
            // Built only after the include's root view is found. Until then, a missing action bar
            // is reported through id like any other view.
            ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vGallerySelectorActionBar);

            return new LayoutGallerySelectorBinding((RelativeLayout) rootView, actionBar,
                    recyclerView, selectOkButton);
        }
        // id holds the first missing view's id, for example R.id.tv_select_ok when only the button
        // is absent, and getResourceName gives its full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
