/*
 * Wraps the views of the R.layout.layout_ai_lab_native_item tree in one object, so callers reach
 * eight child views through final fields instead of repeated id lookups. Either inflate overload
 * builds the tree and hands its root to bind. bind resolves every child id and throws before any
 * binding exists if one is absent. The fields are set once in the constructor and nothing in the
 * class changes them afterwards.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.LumosExoVideoView;

public final class LayoutAiLabNativeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dcimLayout;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final TextView activitiesText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout activitiesLayout;

  @NonNull
  public final View imageIcon;

  @NonNull
  public final View vipIcon;

  @NonNull
  public final LumosExoVideoView videoView;

  private LayoutAiLabNativeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dcimLayout, @NonNull ImageView showImage,
      @NonNull TextView activitiesText, @NonNull TextView nameText,
      @NonNull RelativeLayout activitiesLayout, @NonNull View imageIcon, @NonNull View vipIcon,
      @NonNull LumosExoVideoView videoView) {
    this.rootView = rootView;
    this.dcimLayout = dcimLayout;
    this.showImage = showImage;
    this.activitiesText = activitiesText;
    this.nameText = nameText;
    this.activitiesLayout = activitiesLayout;
    this.imageIcon = imageIcon;
    this.vipIcon = vipIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiLabNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes get no LayoutParams from a container; the
    // caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiLabNativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate while attachToRoot stays false, so the root's layout
    // attributes are read against the parent's LayoutParams type without attaching it; attaching
    // happens at most once, below, under the caller's flag.
    View root = inflater.inflate(R.layout.layout_ai_lab_native_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException, so a caller
      // passing true must also pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiLabNativeItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Lookups run in the listed order, so the reported id is the first missing one: if tv_name and
    // videoView were both absent, the message names tv_name only.
    missingId: {
      id = R.id.flDcim;
      // findChildViewById searches the views below rootView, not rootView itself, so each id must
      // belong to a descendant of the root.
      FrameLayout dcimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dcimLayout == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.tv_activities;
      TextView activitiesText = ViewBindings.findChildViewById(rootView, id);
      if (activitiesText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.v_activities;
      RelativeLayout activitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitiesLayout == null) {
        break missingId;
      }

      id = R.id.vImageIcon;
      View imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.vVipIcon;
      View vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      // If the view under this id is some other class, the assignment throws ClassCastException
      // instead of breaking out.
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after all eight children were found, so a root that is not a
      // RelativeLayout surfaces as ClassCastException, not as the missing-view error.
      return new LayoutAiLabNativeItemBinding((RelativeLayout) rootView, dcimLayout, showImage,
          activitiesText, nameText, activitiesLayout, imageIcon, vipIcon, videoView);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form, so a
    // missing flDcim yields a message ending in ":id/flDcim".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
