/*
 * Binds the mix description item layout: a holder container, a cover image, a close container, a
 * video preview image and the app's LumosExoVideoView. bind looks up each child by id in order and
 * either builds the binding or throws a NullPointerException naming the first missing id. Both
 * inflate overloads end in bind.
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
import com.privilin.lumos.view.LumosExoVideoView;

public final class ViewDiyMixDesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RelativeLayout holder;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final ImageView videoImage;

  /**
   * The lookup is typed to LumosExoVideoView, so the view at R.id.video_view must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LumosExoVideoView videoView;

  private ViewDiyMixDesItemBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout holder,
      @NonNull ImageView cover, @NonNull RelativeLayout closeLayout, @NonNull ImageView videoImage,
      @NonNull LumosExoVideoView videoView) {
    this.root = root;
    this.holder = holder;
    this.cover = cover;
    this.closeLayout = closeLayout;
    this.videoImage = videoImage;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Five lookups run from holder to video_view; for example, if holder and img_cover exist but
   * v_close does not, the block exits after the third lookup, the message names v_close, and the
   * two video ids are never tried.
   */
  @NonNull
  public static ViewDiyMixDesItemBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.holder;
      RelativeLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.video_image;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_view;
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so the layout's root element must be one.
      return new ViewDiyMixDesItemBinding((ConstraintLayout) rootView, holder, cover, closeLayout,
          videoImage, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDiyMixDesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiyMixDesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new view itself, which bind needs as its search
    // root; with true it would return parent.
    View root = inflater.inflate(R.layout.view_diy_mix_des_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
