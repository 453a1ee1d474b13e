/*
 * Binds the feedback submit image item layout to two images and two RelativeLayout containers, one
 * at v_delete and one at v_image_add. bind looks the four children up by id and either builds the
 * binding or throws naming the first missing id. Both inflate overloads end in bind.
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

public final class ViewFeedbackSubmitImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout imageAddLayout;

  private ViewFeedbackSubmitImageItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView image, @NonNull ImageView imageAdd,
      @NonNull RelativeLayout deleteLayout, @NonNull RelativeLayout imageAddLayout) {
    this.root = root;
    this.image = image;
    this.imageAdd = imageAdd;
    this.deleteLayout = deleteLayout;
    this.imageAddLayout = imageAddLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Order is iv_image, iv_image_add, v_delete, v_image_add; if the first two are found and
   * v_delete is missing, id holds R.id.v_delete at the break and v_image_add is never looked up.
   */
  @NonNull
  public static ViewFeedbackSubmitImageItemBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.v_delete;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.v_image_add;
      RelativeLayout imageAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAddLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; the four children are passed in
      // the order the constructor declares them.
      return new ViewFeedbackSubmitImageItemBinding((ConstraintLayout) rootView, image, imageAdd,
          deleteLayout, imageAddLayout);
    }
    // The numeric id is converted to its package:type/entry resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFeedbackSubmitImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackSubmitImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the new view rather than parent because attachToRoot is false, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.view_feedback_submit_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
