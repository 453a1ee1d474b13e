/*
 * Holds typed references to the views of a row layout whose root is a RelativeLayout, built from
 * the adapter_select_image resource. There are two ways to get an instance: inflate builds a fresh
 * view tree and passes it to bind, or bind is called directly on a view that was inflated
 * elsewhere. bind resolves all eight descendants (three ImageViews, two TextViews and three
 * RelativeLayouts) before it calls the private constructor, so a binding is never created with a
 * null field.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterSelectImageBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It stays private and is reached only through getRoot,
   * which returns this same object on every call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImageDisableCover;

  @NonNull
  public final ImageView ivImageShow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProTag;

  @NonNull
  public final RelativeLayout vProfile;

  @NonNull
  public final RelativeLayout vProfilePhoto;

  @NonNull
  public final RelativeLayout vSelect;

  private AdapterSelectImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImageDisableCover, @NonNull ImageView ivImageShow,
      @NonNull ImageView ivSelect, @NonNull TextView tvName, @NonNull TextView tvProTag,
      @NonNull RelativeLayout vProfile, @NonNull RelativeLayout vProfilePhoto,
      @NonNull RelativeLayout vSelect) {
    this.rootView = rootView;
    this.ivImageDisableCover = ivImageDisableCover;
    this.ivImageShow = ivImageShow;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvProTag = tvProTag;
    this.vProfile = vProfile;
    this.vProfilePhoto = vProfilePhoto;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params instead of ones derived from a
    // container, and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater generate layout params that
    // suit the parent, and leaves the attaching to the flag check below.
    View root = inflater.inflate(R.layout.adapter_select_image, parent, false);
    // If attachToParent is true, parent must not be null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its ID.
    int id;
    // id is declared outside the labelled block so that it still holds the ID that failed after a
    // break. The lookups run in a fixed order, so if both tv_name and v_select are absent, the
    // message names tv_name.
    missingId: {
      id = R.id.iv_image_disable_cover;
      ImageView ivImageDisableCover = ViewBindings.findChildViewById(rootView, id);
      if (ivImageDisableCover == null) {
        break missingId;
      }

      id = R.id.iv_image_show;
      ImageView ivImageShow = ViewBindings.findChildViewById(rootView, id);
      if (ivImageShow == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView tvProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProTag == null) {
        break missingId;
      }

      id = R.id.v_profile;
      RelativeLayout vProfile = ViewBindings.findChildViewById(rootView, id);
      if (vProfile == null) {
        break missingId;
      }

      id = R.id.v_profile_photo;
      RelativeLayout vProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (vProfilePhoto == null) {
        break missingId;
      }

      id = R.id.v_select;
      RelativeLayout vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException, not with the missing-view error.
      return new AdapterSelectImageBinding((RelativeLayout) rootView, ivImageDisableCover,
          ivImageShow, ivSelect, tvName, tvProTag, vProfile, vProfilePhoto, vSelect);
    }
    // getResourceName turns the numeric ID into its full package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
