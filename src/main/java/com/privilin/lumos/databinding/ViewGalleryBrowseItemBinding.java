/*
 * Gives typed access to the views of the view_gallery_browse_item layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds three required children by id,
 * checks each for null, and only then calls the private constructor. If a child is missing, bind
 * throws a NullPointerException that names the first absent id, so a returned binding never holds
 * a null view.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.drag.DragPhotoView;

public final class ViewGalleryBrowseItemBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final DragPhotoView photoView;

  @NonNull
  public final RelativeLayout checkContainer;

  private ViewGalleryBrowseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkIcon, @NonNull DragPhotoView photoView,
      @NonNull RelativeLayout checkContainer) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.photoView = photoView;
    this.checkContainer = checkContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params but leaves attachment to the explicit
    // addView below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_gallery_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryBrowseItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so any break out of this block leaves it holding the
    // id that failed. For example, if pv is absent, the message names pv's resource, not
    // iv_check's.
    missingId: {
      id = R.id.iv_check;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.pv;
      DragPhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.v_check;
      RelativeLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here.
      return new ViewGalleryBrowseItemBinding((RelativeLayout) rootView, checkIcon, photoView,
          checkContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
