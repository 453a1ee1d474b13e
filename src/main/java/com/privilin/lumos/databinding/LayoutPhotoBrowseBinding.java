/*
 * Wraps layout_photo_browse: a CoordinatorLayout root holding a plain View under v_space_view and
 * a FixMultiViewPager under vp. Both inflate overloads end in bind, which looks up the two
 * children in that order and returns an instance only when both exist.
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

public final class LayoutPhotoBrowseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a bare View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final FixMultiViewPager viewPager;

  private LayoutPhotoBrowseBinding(@NonNull CoordinatorLayout rootView, @NonNull View spaceView,
      @NonNull FixMultiViewPager viewPager) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_photo_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoBrowseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.v_space_view;
      View vSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceView == null) {
        break missingId;
      }

      id = R.id.vp;
      // vp must be declared as FixMultiViewPager in the layout; any other class makes this
      // assignment throw ClassCastException.
      FixMultiViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new LayoutPhotoBrowseBinding((CoordinatorLayout) rootView, vSpaceView, vp);
    }
    // For example, if v_space_view is present but vp is absent, id holds vp's id, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
