/*
 * Binds the dialog_profile_source_choice layout, a ConstraintLayout root, to two image views, two
 * ConstraintLayouts and a RelativeLayout named vClose. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up five ids in alphabetical order and throws a
 * NullPointerException naming the first one it cannot find; otherwise it casts the root and calls
 * the private constructor, so no field of a built binding is null.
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

/**
 * 源添加选择对话框
 */
public final class DialogProfileSourceChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraSource;

  @NonNull
  public final ImageView ivGallerySource;

  /**
   * vCameraSource and vGallerySource are typed ConstraintLayout and are separate from the image
   * views ivCameraSource and ivGallerySource. Each id must name a view of its field's type, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vCameraSource;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final ConstraintLayout vGallerySource;

  private DialogProfileSourceChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCameraSource, @NonNull ImageView ivGallerySource,
      @NonNull ConstraintLayout vCameraSource, @NonNull RelativeLayout vClose,
      @NonNull ConstraintLayout vGallerySource) {
    this.rootView = rootView;
    this.ivCameraSource = ivCameraSource;
    this.ivGallerySource = ivGallerySource;
    this.vCameraSource = vCameraSource;
    this.vClose = vClose;
    this.vGallerySource = vGallerySource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileSourceChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false makes the inflater return the layout root. The root is added to parent only
   * when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static DialogProfileSourceChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_source_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileSourceChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With only v_gallery_source absent, four lookups pass, then the block exits with id at
    // R.id.v_gallery_source, and the message names that id.
    missingId: {
      id = R.id.iv_camera_source;
      ImageView ivCameraSource = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSource == null) {
        break missingId;
      }

      id = R.id.iv_gallery_source;
      ImageView ivGallerySource = ViewBindings.findChildViewById(rootView, id);
      if (ivGallerySource == null) {
        break missingId;
      }

      id = R.id.v_camera_source;
      ConstraintLayout vCameraSource = ViewBindings.findChildViewById(rootView, id);
      if (vCameraSource == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_gallery_source;
      ConstraintLayout vGallerySource = ViewBindings.findChildViewById(rootView, id);
      if (vGallerySource == null) {
        break missingId;
      }

      return new DialogProfileSourceChoiceBinding((ConstraintLayout) rootView, ivCameraSource,
          ivGallerySource, vCameraSource, vClose, vGallerySource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
