/*
 * Gives typed access to twelve views of layout_mix_topic_page beneath a RelativeLayout root.
 * inflate creates the tree and passes its root to bind, which looks up each view by id in field
 * order. bind stops at the first absent view and throws a NullPointerException naming it;
 * otherwise it builds the binding through the private constructor. The resulting fields are final
 * and non-null, all taken from the same tree that getRoot returns.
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

public final class LayoutMixTopicPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurImg;

  /**
   * Its id is spelled flDcim, as are the camelCase ids vImageIcon, vVipIcon and videoView, while
   * the other views use snake_case ids such as blur_img.
   */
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
   * Declared as a plain View, so whatever widget class carries id vImageIcon is accepted; the same
   * holds for vVipIcon.
   */
  @NonNull
  public final View vImageIcon;

  @NonNull
  public final View vVipIcon;

  /**
   * Typed as the app's LumosExoVideoView, so the view under id videoView must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LumosExoVideoView videoView;

  private LayoutMixTopicPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurImg,
      @NonNull FrameLayout flDcim, @NonNull ImageView ivShow, @NonNull LinearLayout titleContent,
      @NonNull TextView tvActivities, @NonNull TextView tvName, @NonNull TextView tvNew,
      @NonNull TextView tvShow, @NonNull RelativeLayout vActivities, @NonNull View vImageIcon,
      @NonNull View vVipIcon, @NonNull LumosExoVideoView videoView) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static LayoutMixTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no LayoutParams come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMixTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps root pointing at the inflated layout
    // rather than the parent, so bind gets the right view. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_mix_topic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMixTopicPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check jumps past the return to the throw below, with id still holding the
    // failing id. Because the twelve checks run in sequence, a layout missing both tv_new and
    // vVipIcon reports only tv_new.
    missingId: {
      id = R.id.blur_img;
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

      // The cast succeeds only when the root of the bound view is a RelativeLayout.
      return new LayoutMixTopicPageBinding((RelativeLayout) rootView, blurImg, flDcim, ivShow,
          titleContent, tvActivities, tvName, tvNew, tvShow, vActivities, vImageIcon, vVipIcon,
          videoView);
    }
    // getResourceName converts the integer id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
