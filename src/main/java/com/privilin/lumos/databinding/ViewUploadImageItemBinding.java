/*
 * Gives typed access to the view_upload_image_item layout: a ConstraintLayout root holding an
 * ImageView and a FanProgress view. inflate builds the tree from that layout and forwards its root
 * to bind. bind resolves iv_card_image and then iv_cover, and constructs the binding only when
 * both exist. A missing id throws a NullPointerException with its resource name, so callers never
 * get a binding with absent views.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.FanProgress;

public final class ViewUploadImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final FanProgress ivCover;

  private ViewUploadImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCardImage, @NonNull FanProgress ivCover) {
    this.rootView = rootView;
    this.ivCardImage = ivCardImage;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. A non-null parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.view_upload_image_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_card_image;
      ImageView ivCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The iv_cover view must be a FanProgress. The type comes from this assignment, so a view of
      // another class under this id throws ClassCastException instead of reporting a missing id.
      FanProgress ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast. The two children are passed in
      // constructor order.
      return new ViewUploadImageItemBinding((ConstraintLayout) rootView, ivCardImage, ivCover);
    }
    // With iv_card_image absent, the reported name ends in id/iv_card_image and iv_cover is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
