/*
 * Binds the adapter_home_diamond layout: a ConstraintLayout with a title, a description, an image
 * and a TextView used as a jump button. bind finds the four children by ID and builds the binding
 * when all of them exist. Otherwise it throws a NullPointerException naming the first ID not
 * found.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterHomeDiamondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  /**
   * A TextView bound to R.id.jump_btn, so it offers text methods but nothing button-specific.
   */
  @NonNull
  public final TextView jumpButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order here (description, image, jump button, title) differs from the field
   * declaration order, and bind passes its arguments in this order.
   */
  private AdapterHomeDiamondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull ImageView image, @NonNull TextView jumpButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.image = image;
    this.jumpButton = jumpButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeDiamondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order des, img, jump_btn, title, which decides which ID is reported
      // when several are missing.
      id = R.id.des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.jump_btn;
      TextView jumpButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // descriptionText, jumpButton and titleText are all TextViews, so swapping them here would
      // compile yet bind the wrong views.
      return new AdapterHomeDiamondBinding((ConstraintLayout) rootView, descriptionText, image,
          jumpButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
