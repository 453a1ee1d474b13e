/*
 * Binds the profile image item layout: a ConstraintLayout root holding a CardView and an
 * ImageView. inflate creates and optionally attaches the root, then calls bind. bind finds both
 * views in order, or throws naming the first missing ID.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewProfileImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView rvCard;

  @NonNull
  public final ImageView vImage;

  private ViewProfileImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView rvCard, @NonNull ImageView vImage) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.vImage = vImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced false lets attachment happen below, only on request,
    // after LayoutParams are built for the parent.
    View root = inflater.inflate(R.layout.view_profile_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // rv_card is checked first. If both IDs are absent, the error names rv_card, and v_image is
      // reported only when rv_card exists.
      id = R.id.rv_card;
      CardView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.v_image;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      // Reached only after both views are found. It throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewProfileImageItemBinding((ConstraintLayout) rootView, rvCard, vImage);
    }
    // Resolves the failing ID to its resource name, which throws Resources.NotFoundException for
    // an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
