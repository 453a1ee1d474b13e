/*
 * Binds the R.layout.layout_check_image_browse tree, exposing a spacer view, a ZoomRelativeLayout
 * and a FixMultiViewPager as final fields. The inflate overloads create the tree and feed its root
 * to bind. bind looks up the three children in order and throws, naming the first absent id. All
 * three must exist for a binding to be returned.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.FixMultiViewPager;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class LayoutCheckImageBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  @NonNull
  public final FixMultiViewPager viewPager;

  private LayoutCheckImageBrowseBinding(@NonNull RelativeLayout rootView, @NonNull View spaceView,
      @NonNull ZoomRelativeLayout zoomLayout, @NonNull FixMultiViewPager viewPager) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.zoomLayout = zoomLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent LayoutParams; the caller attaches getRoot()
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_check_image_browse, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckImageBrowseBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.v_space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.v_zoom;
      // A view under v_zoom that is not a ZoomRelativeLayout makes this assignment throw
      // ClassCastException rather than break out.
      ZoomRelativeLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // vp is resolved from rootView rather than from zoomLayout, so it only needs to be somewhere
      // below the root.
      id = R.id.vp;
      FixMultiViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new LayoutCheckImageBrowseBinding((RelativeLayout) rootView, spaceView, zoomLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
