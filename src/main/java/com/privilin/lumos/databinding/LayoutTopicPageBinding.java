/*
 * Binds the layout_topic_page layout to typed references for its RelativeLayout root and twelve
 * child views. The children cover images, texts, a FrameLayout, a LinearLayout title area, a
 * RelativeLayout, two plain icon views and a LumosExoVideoView. Either inflate overload inflates
 * the layout and passes it to bind, which finds each child by ID in a fixed order. bind returns a
 * binding only when all are found and otherwise throws, naming the first missing ID, so every
 * field of a returned binding is non-null.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.LumosExoVideoView;

public final class LayoutTopicPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView blurImg;

  @NonNull
  public final FrameLayout flDcim;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final TextView tvActivities;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final RelativeLayout vActivities;

  /**
   * Declared as plain View, so the lookup accepts any view class under vImageIcon, as it does for
   * vVipIcon.
   */
  @NonNull
  public final View vImageIcon;

  @NonNull
  public final View vVipIcon;

  @NonNull
  public final LumosExoVideoView videoView;

  /**
   * Private; bind calls it only after confirming every child exists.
   */
  private LayoutTopicPageBinding(@NonNull RelativeLayout root, @NonNull ImageView blurImg,
      @NonNull FrameLayout flDcim, @NonNull ImageView ivShow, @NonNull LinearLayout titleContent,
      @NonNull TextView tvActivities, @NonNull TextView tvName, @NonNull TextView tvNew,
      @NonNull TextView tvShow, @NonNull RelativeLayout vActivities, @NonNull View vImageIcon,
      @NonNull View vVipIcon, @NonNull LumosExoVideoView videoView) {
    this.root = root;
    this.blurImg = blurImg;
    this.flDcim = flDcim;
    this.ivShow = ivShow;
    this.titleContent = titleContent;
    this.tvActivities = tvActivities;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvShow = tvShow;
    this.vActivities = vActivities;
    this.vImageIcon = vImageIcon;
    this.vVipIcon = vVipIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attach stays false so the root is what comes back;
    // attaching is done separately. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_topic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The twelve lookups run from blur_img to videoView and stop at the first null. If tv_new is
    // missing, id holds R.id.tv_new, tv_show through videoView are skipped, and tv_new is
    // reported.
    missingId: {
      id = R.id.blur_img;
      // Only rootView's descendants are searched. A result of the wrong class fails with
      // ClassCastException on assignment, before any null check.
      ImageView blurImg = ViewBindings.findChildViewById(rootView, id);
      if (blurImg == null) {
        break missingId;
      }

      id = R.id.flDcim;
      FrameLayout flDcim = ViewBindings.findChildViewById(rootView, id);
      if (flDcim == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.title_content;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_activities;
      TextView tvActivities = ViewBindings.findChildViewById(rootView, id);
      if (tvActivities == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.v_activities;
      RelativeLayout vActivities = ViewBindings.findChildViewById(rootView, id);
      if (vActivities == null) {
        break missingId;
      }

      id = R.id.vImageIcon;
      View vImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (vImageIcon == null) {
        break missingId;
      }

      id = R.id.vVipIcon;
      View vVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vVipIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, throwing ClassCastException for any other root class.
      return new LayoutTopicPageBinding((RelativeLayout) rootView, blurImg, flDcim, ivShow,
          titleContent, tvActivities, tvName, tvNew, tvShow, vActivities, vImageIcon, vVipIcon,
          videoView);
    }
    // The numeric ID is turned into its package:type/entry resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
