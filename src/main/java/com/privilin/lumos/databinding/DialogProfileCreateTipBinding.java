/*
 * Binds the dialog_profile_create_tip layout, whose root is a ConstraintLayout, to seventeen typed
 * fields: eight image views, seven text views, a RelativeLayout and a plain View. The inflate
 * overloads create the view tree and pass its root to bind. bind checks each id in turn, stops at
 * the first one it cannot find and throws a NullPointerException naming it; only when all
 * seventeen are present does it call the private constructor. Instances therefore never hold a
 * null view, and since the fields are final, a binding stays tied to the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * 创建资源的提示
 */
public final class DialogProfileCreateTipBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; the cast in bind requires the layout root to be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNormalArrow;

  @NonNull
  public final ImageView ivNormalPhoto;

  @NonNull
  public final ImageView ivNormalSource;

  /**
   * ivProArrow1 and ivProArrow2 are two distinct image views, bound from the ids iv_pro_arrow_1
   * and iv_pro_arrow_2.
   */
  @NonNull
  public final ImageView ivProArrow1;

  @NonNull
  public final ImageView ivProArrow2;

  @NonNull
  public final ImageView ivProPhoto;

  @NonNull
  public final ImageView ivProProfile;

  @NonNull
  public final ImageView ivProSource;

  @NonNull
  public final TextView tvNormalPhoto;

  @NonNull
  public final TextView tvNormalProfileDes;

  @NonNull
  public final TextView tvNormalProfileTitle;

  @NonNull
  public final TextView tvNormalSource;

  @NonNull
  public final TextView tvProProfileDes;

  @NonNull
  public final TextView tvProProfileTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as RelativeLayout, so the view under v_close must be a RelativeLayout or subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout vClose;

  /**
   * Typed only as View, so any widget class under v_divider binds without a cast failure.
   */
  @NonNull
  public final View vDivider;

  /**
   * Parameters follow the order in which bind looks the views up, and every argument comes from a
   * lookup that bind has already checked for null.
   */
  private DialogProfileCreateTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNormalArrow, @NonNull ImageView ivNormalPhoto,
      @NonNull ImageView ivNormalSource, @NonNull ImageView ivProArrow1,
      @NonNull ImageView ivProArrow2, @NonNull ImageView ivProPhoto,
      @NonNull ImageView ivProProfile, @NonNull ImageView ivProSource,
      @NonNull TextView tvNormalPhoto, @NonNull TextView tvNormalProfileDes,
      @NonNull TextView tvNormalProfileTitle, @NonNull TextView tvNormalSource,
      @NonNull TextView tvProProfileDes, @NonNull TextView tvProProfileTitle,
      @NonNull TextView tvTitle, @NonNull RelativeLayout vClose, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivNormalArrow = ivNormalArrow;
    this.ivNormalPhoto = ivNormalPhoto;
    this.ivNormalSource = ivNormalSource;
    this.ivProArrow1 = ivProArrow1;
    this.ivProArrow2 = ivProArrow2;
    this.ivProPhoto = ivProPhoto;
    this.ivProProfile = ivProProfile;
    this.ivProSource = ivProSource;
    this.tvNormalPhoto = tvNormalPhoto;
    this.tvNormalProfileDes = tvNormalProfileDes;
    this.tvNormalProfileTitle = tvNormalProfileTitle;
    this.tvNormalSource = tvNormalSource;
    this.tvProProfileDes = tvProProfileDes;
    this.tvProProfileTitle = tvProProfileTitle;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root gets no layout params from a parent and stays unattached.
   */
  @NonNull
  public static DialogProfileCreateTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root itself. addView then
   * attaches it when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogProfileCreateTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_create_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileCreateTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id. For example, if tv_title and v_close are both
    // absent, the block exits at tv_title with id holding R.id.tv_title, and v_close and v_divider
    // are never checked.
    missingId: {
      id = R.id.iv_normal_arrow;
      ImageView ivNormalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalArrow == null) {
        break missingId;
      }

      id = R.id.iv_normal_photo;
      ImageView ivNormalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalPhoto == null) {
        break missingId;
      }

      id = R.id.iv_normal_source;
      ImageView ivNormalSource = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSource == null) {
        break missingId;
      }

      id = R.id.iv_pro_arrow_1;
      ImageView ivProArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_pro_arrow_2;
      ImageView ivProArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_pro_photo;
      ImageView ivProPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProPhoto == null) {
        break missingId;
      }

      id = R.id.iv_pro_profile;
      ImageView ivProProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProProfile == null) {
        break missingId;
      }

      id = R.id.iv_pro_source;
      ImageView ivProSource = ViewBindings.findChildViewById(rootView, id);
      if (ivProSource == null) {
        break missingId;
      }

      id = R.id.tv_normal_photo;
      TextView tvNormalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalPhoto == null) {
        break missingId;
      }

      id = R.id.tv_normal_profile_des;
      TextView tvNormalProfileDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProfileDes == null) {
        break missingId;
      }

      id = R.id.tv_normal_profile_title;
      TextView tvNormalProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_normal_source;
      TextView tvNormalSource = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalSource == null) {
        break missingId;
      }

      id = R.id.tv_pro_profile_des;
      TextView tvProProfileDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProProfileDes == null) {
        break missingId;
      }

      id = R.id.tv_pro_profile_title;
      TextView tvProProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed, so a missing child is
      // reported before a root of the wrong type would raise ClassCastException.
      return new DialogProfileCreateTipBinding((ConstraintLayout) rootView, ivNormalArrow,
          ivNormalPhoto, ivNormalSource, ivProArrow1, ivProArrow2, ivProPhoto, ivProProfile,
          ivProSource, tvNormalPhoto, tvNormalProfileDes, tvNormalProfileTitle, tvNormalSource,
          tvProProfileDes, tvProProfileTitle, tvTitle, vClose, vDivider);
    }
    // getResourceName returns the id's full name in package:type/entry form, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
