/*
 * Gives typed access to the views of the view_profile_pop_item layout: a ConstraintLayout root
 * holding three ImageViews, a nested ConstraintLayout and a TextView. Both inflate overloads
 * create the tree and hand its root to bind. bind checks five ids in a fixed order and builds the
 * binding only when every one resolves. Any missing id ends in a NullPointerException that names
 * it. The fields are final and set once, so a binding stays tied to the one tree it was built
 * from.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewProfilePopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final ConstraintLayout profileContent;

  @NonNull
  public final ImageView selectBorder;

  @NonNull
  public final ImageView selectTag;

  @NonNull
  public final TextView tvProTag;

  private ViewProfilePopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profile,
      @NonNull ConstraintLayout profileContent, @NonNull ImageView selectBorder,
      @NonNull ImageView selectTag, @NonNull TextView tvProTag) {
    this.rootView = rootView;
    this.profile = profile;
    this.profileContent = profileContent;
    this.selectBorder = selectBorder;
    this.selectTag = selectTag;
    this.tvProTag = tvProTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfilePopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfilePopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent. The parent
    // still shapes the root's layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.view_profile_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfilePopItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.profile;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so
      // an id set on the root layout would count as missing.
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_content;
      // The lookup is generic, so the type check happens at this assignment. A view of another
      // class under profile_content throws ClassCastException here rather than reporting a missing
      // id.
      ConstraintLayout profileContent = ViewBindings.findChildViewById(rootView, id);
      if (profileContent == null) {
        break missingId;
      }

      id = R.id.select_border;
      ImageView selectBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectBorder == null) {
        break missingId;
      }

      id = R.id.select_tag;
      ImageView selectTag = ViewBindings.findChildViewById(rootView, id);
      if (selectTag == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView tvProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProTag == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root is cast to
      // ConstraintLayout, so a root of any other class fails with ClassCastException.
      return new ViewProfilePopItemBinding((ConstraintLayout) rootView, profile, profileContent,
          selectBorder, selectTag, tvProTag);
    }
    // Only the first missing id in check order is reported. For example, if both select_border and
    // tv_pro_tag are absent, the message names select_border, because the block is left before
    // tv_pro_tag is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
