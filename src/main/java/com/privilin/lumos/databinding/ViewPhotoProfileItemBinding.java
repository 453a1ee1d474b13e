/*
 * Binds the photo profile item layout: a RelativeLayout root holding paired select and unselect
 * views, each pair with an image and a tag text. The inflate overloads inflate the layout and
 * optionally attach it, then delegate to bind. bind looks up all seven child IDs in order and
 * throws naming the first one that is missing.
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

public final class ViewPhotoProfileItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout, matching the cast that bind applies to the root
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelectBg;

  @NonNull
  public final ImageView ivUnselect;

  @NonNull
  public final TextView tvSelectProTag;

  @NonNull
  public final TextView tvUnselectProTag;

  @NonNull
  public final ConstraintLayout vSelect;

  @NonNull
  public final ConstraintLayout vUnselect;

  private ViewPhotoProfileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSelect,
      @NonNull ImageView ivSelectBg, @NonNull ImageView ivUnselect,
      @NonNull TextView tvSelectProTag, @NonNull TextView tvUnselectProTag,
      @NonNull ConstraintLayout vSelect, @NonNull ConstraintLayout vUnselect) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivSelectBg = ivSelectBg;
    this.ivUnselect = ivUnselect;
    this.tvSelectProTag = tvSelectProTag;
    this.tvUnselectProTag = tvUnselectProTag;
    this.vSelect = vSelect;
    this.vUnselect = vUnselect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only. Attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_photo_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoProfileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookups run iv_select, iv_select_bg, iv_unselect, then the two tag texts and the two
    // containers. If iv_unselect is the first ID missing, id stays R.id.iv_unselect and the later
    // four IDs are never searched.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      id = R.id.iv_unselect;
      ImageView ivUnselect = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselect == null) {
        break missingId;
      }

      id = R.id.tv_select_pro_tag;
      TextView tvSelectProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProTag == null) {
        break missingId;
      }

      id = R.id.tv_unselect_pro_tag;
      TextView tvUnselectProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUnselectProTag == null) {
        break missingId;
      }

      id = R.id.v_select;
      ConstraintLayout vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_unselect;
      ConstraintLayout vUnselect = ViewBindings.findChildViewById(rootView, id);
      if (vUnselect == null) {
        break missingId;
      }

      // Constructed only after all seven views are found. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ViewPhotoProfileItemBinding((RelativeLayout) rootView, ivSelect, ivSelectBg,
          ivUnselect, tvSelectProTag, tvUnselectProTag, vSelect, vUnselect);
    }
    // The resource name is resolved only on failure, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
