/*
 * Binds a browse layout made of a CoordinatorLayout root, a spacer view and a FixMultiViewPager.
 * The binding is built either by inflate from R.layout.layout_diy_mix_des_browse or by bind on an
 * existing tree.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.FixMultiViewPager;

public final class LayoutDiyMixDesBrowseBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final View vSpaceView;

    @NonNull
    public final FixMultiViewPager viewPager;

    private LayoutDiyMixDesBrowseBinding(@NonNull CoordinatorLayout rootView,
            @NonNull View vSpaceView, @NonNull FixMultiViewPager viewPager) {
        this.rootView = rootView;
        this.vSpaceView = vSpaceView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiyMixDesBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDiyMixDesBrowseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens in the branch below and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.layout_diy_mix_des_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDiyMixDesBrowseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.v_space_view;
            View vSpaceView = ViewBindings.findChildViewById(rootView, id);
            if (vSpaceView == null) {
                break missingId;
            }

            // The pager's id is vp while the field is viewPager. The layout must keep the vp id,
            // or bind throws and names that id.
            id = R.id.vp;
            FixMultiViewPager viewPager = (FixMultiViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Both views have been found by this point. The root cast requires a CoordinatorLayout
            // at the top of the layout.
            return new LayoutDiyMixDesBrowseBinding((CoordinatorLayout) rootView, vSpaceView,
                    viewPager);
        }
        // If v_space_view is absent, id still holds R.id.v_space_view here, so the message names
        // that view and not vp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
