/*
 * Gives typed access to the five required children of the view_gallery_selector_image_item layout,
 * whose root is a ConstraintLayout. The inflate overloads create the tree and delegate to bind,
 * which looks up each child by id in a fixed order and builds the binding only after every lookup
 * succeeds. The first missing id stops the search with a NullPointerException that names that id,
 * so later ids are not checked.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewGallerySelectorImageItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView captureIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout checkContainer;

  @NonNull
  public final View coverView;

  private ViewGallerySelectorImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView captureIcon, @NonNull ImageView checkIcon, @NonNull ImageView imageView,
      @NonNull RelativeLayout checkContainer, @NonNull View coverView) {
    this.rootView = rootView;
    this.captureIcon = captureIcon;
    this.checkIcon = checkIcon;
    this.imageView = imageView;
    this.checkContainer = checkContainer;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallerySelectorImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallerySelectorImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. addView runs only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_gallery_selector_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallerySelectorImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_capture, iv_check, iv_image, v_check, v_cover. When several ids
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.iv_capture;
      // findChildViewById infers its return type from the assignment. A view that has the right id
      // but the wrong class therefore fails with ClassCastException instead of reaching the null
      // branch.
      ImageView captureIcon = ViewBindings.findChildViewById(rootView, id);
      if (captureIcon == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.v_check;
      RelativeLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.v_cover;
      // coverView is typed as plain View, so any view class carrying v_cover is accepted.
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      // Constructor arguments are positional, and three of them are ImageView. Swapping
      // captureIcon, checkIcon or imageView here would compile but wire the wrong views.
      return new ViewGallerySelectorImageItemBinding((ConstraintLayout) rootView, captureIcon,
          checkIcon, imageView, checkContainer, coverView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
