/*
 * Binds the profile browse item layout, whose ZoomRelativeLayout root must contain one
 * DragPhotoView under the ID pv. The inflate overloads inflate and optionally attach the root,
 * then pass it to bind. bind returns the binding or throws naming pv.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.drag.DragPhotoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class ViewProfileBrowseItemBinding implements ViewBinding {
  @NonNull
  private final ZoomRelativeLayout rootView;

  @NonNull
  public final DragPhotoView pv;

  private ViewProfileBrowseItemBinding(@NonNull ZoomRelativeLayout rootView,
      @NonNull DragPhotoView pv) {
    this.rootView = rootView;
    this.pv = pv;
  }

  @Override
  @NonNull
  public ZoomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and a null parent then causes a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_profile_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileBrowseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pv;
      // pv is the only required child, so it is the only ID a failed bind can report.
      DragPhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ZoomRelativeLayout. getRoot then returns it with
      // that type, without another cast.
      return new ViewProfileBrowseItemBinding((ZoomRelativeLayout) rootView, pv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
