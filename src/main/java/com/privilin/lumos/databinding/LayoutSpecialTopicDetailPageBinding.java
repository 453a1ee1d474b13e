/*
 * Binds the layout_special_topic_detail_page layout to typed references for its RelativeLayout
 * root and twelve child views, among them two images, four texts, a FrameLayout, two plain icon
 * views and a LumosExoVideoView. Both inflate overloads inflate the layout and hand the tree to
 * bind. bind finds each child by ID in a fixed order and builds the binding only when every one is
 * present. Otherwise it throws a NullPointerException naming the first absent ID, so a returned
 * binding never holds a null field.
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

public final class LayoutSpecialTopicDetailPageBinding implements ViewBinding {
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
   * Declared as plain View, so the lookup under vImageIcon accepts any view class; the same holds
   * for vVipIcon.
   */
  @NonNull
  public final View vImageIcon;

  @NonNull
  public final View vVipIcon;

  /**
   * The lookup result is cast to LumosExoVideoView on assignment in bind, so a view of another
   * class under videoView fails there with ClassCastException.
   */
  @NonNull
  public final LumosExoVideoView videoView;

  /**
   * Private and called only at the end of bind, once all twelve children are found.
   */
  private LayoutSpecialTopicDetailPageBinding(@NonNull RelativeLayout root,
      @NonNull ImageView blurImg, @NonNull FrameLayout flDcim, @NonNull ImageView ivShow,
      @NonNull LinearLayout titleContent, @NonNull TextView tvActivities, @NonNull TextView tvName,
      @NonNull TextView tvNew, @NonNull TextView tvShow, @NonNull RelativeLayout vActivities,
      @NonNull View vImageIcon, @NonNull View vVipIcon, @NonNull LumosExoVideoView videoView) {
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
  public static LayoutSpecialTopicDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialTopicDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attach is false so the call returns the
    // root, and any attaching happens on the next line. attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.layout_special_topic_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialTopicDetailPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups go from blur_img to videoView and stop at the first null. If flDcim is missing, id
    // is left at R.id.flDcim, the lookups for iv_show through videoView never run, and flDcim is
    // the name reported.
    missingId: {
      id = R.id.blur_img;
      // findChildViewById looks only in rootView's descendants. Each result is cast to the
      // declared type, so a view with the right ID but the wrong class throws ClassCastException
      // rather than the missing-view exception.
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

      // Throws ClassCastException if the supplied root is not a RelativeLayout.
      return new LayoutSpecialTopicDetailPageBinding((RelativeLayout) rootView, blurImg, flDcim,
          ivShow, titleContent, tvActivities, tvName, tvNew, tvShow, vActivities, vImageIcon,
          vVipIcon, videoView);
    }
    // Resolves the last tried ID to its package:type/entry name so the message points at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
