/*
 * Binds the layout_special_topic_item layout to typed references for its LinearLayout root and
 * eleven child views. These include a ConstraintLayout, a ShapeBlurView, three texts, two images,
 * a placeholder, a FrameLayout and a LumosExoVideoView. Both inflate overloads inflate the layout
 * and delegate to bind. bind looks up every child by ID in order and returns a binding only when
 * all are present; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.widget.blurview.ShapeBlurView;

public final class LayoutSpecialTopicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ShapeBlurView cosTopicBlur;

  @NonNull
  public final TextView cosTopicDes;

  @NonNull
  public final TextView cosTopicTitle;

  /**
   * Typed as plain View, so whatever view class carries place_holder is accepted.
   */
  @NonNull
  public final View placeHolder;

  @NonNull
  public final FrameLayout topicContent;

  @NonNull
  public final ImageView topicImage;

  @NonNull
  public final LinearLayout tryNow;

  @NonNull
  public final TextView tryNowText;

  @NonNull
  public final LumosExoVideoView videoView;

  /**
   * Private, reached only from bind after all eleven lookups have returned non-null views.
   */
  private LayoutSpecialTopicItemBinding(@NonNull LinearLayout root, @NonNull ImageView blurImage,
      @NonNull ConstraintLayout content, @NonNull ShapeBlurView cosTopicBlur,
      @NonNull TextView cosTopicDes, @NonNull TextView cosTopicTitle, @NonNull View placeHolder,
      @NonNull FrameLayout topicContent, @NonNull ImageView topicImage,
      @NonNull LinearLayout tryNow, @NonNull TextView tryNowText,
      @NonNull LumosExoVideoView videoView) {
    this.root = root;
    this.blurImage = blurImage;
    this.content = content;
    this.cosTopicBlur = cosTopicBlur;
    this.cosTopicDes = cosTopicDes;
    this.cosTopicTitle = cosTopicTitle;
    this.placeHolder = placeHolder;
    this.topicContent = topicContent;
    this.topicImage = topicImage;
    this.tryNow = tryNow;
    this.tryNowText = tryNowText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSpecialTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout params for the root, and keeping attach
    // false makes the call return the root, not the parent. A true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_special_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialTopicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run from blur_image to videoView and end at the first null. If try_now is absent, id
    // remains R.id.try_now, try_now_text and videoView are never looked up, and try_now is named
    // in the error.
    missingId: {
      id = R.id.blur_image;
      // findChildViewById searches below rootView only. A child with the expected ID but another
      // class, such as a non-ShapeBlurView under cos_topic_blur, fails with ClassCastException on
      // assignment.
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cos_topic_blur;
      ShapeBlurView cosTopicBlur = ViewBindings.findChildViewById(rootView, id);
      if (cosTopicBlur == null) {
        break missingId;
      }

      id = R.id.cos_topic_des;
      TextView cosTopicDes = ViewBindings.findChildViewById(rootView, id);
      if (cosTopicDes == null) {
        break missingId;
      }

      id = R.id.cos_topic_title;
      TextView cosTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (cosTopicTitle == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.topic_content;
      FrameLayout topicContent = ViewBindings.findChildViewById(rootView, id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.topic_image;
      ImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.try_now;
      LinearLayout tryNow = ViewBindings.findChildViewById(rootView, id);
      if (tryNow == null) {
        break missingId;
      }

      id = R.id.try_now_text;
      TextView tryNowText = ViewBindings.findChildViewById(rootView, id);
      if (tryNowText == null) {
        break missingId;
      }

      id = R.id.videoView;
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This binding's root is a LinearLayout, so a root of any other class throws
      // ClassCastException here.
      return new LayoutSpecialTopicItemBinding((LinearLayout) rootView, blurImage, content,
          cosTopicBlur, cosTopicDes, cosTopicTitle, placeHolder, topicContent, topicImage, tryNow,
          tryNowText, videoView);
    }
    // getResourceName converts the numeric ID left by the failed lookup into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
