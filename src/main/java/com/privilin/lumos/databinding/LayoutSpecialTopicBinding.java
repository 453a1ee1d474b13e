/*
 * Binds the layout_special_topic layout to typed references for its RelativeLayout root, a title
 * bar with back icon and two texts, and a FrameLayout container. Both inflate overloads inflate
 * the layout and delegate to bind. bind resolves each child by ID and returns a binding only when
 * all five are found; otherwise it throws naming the first missing one.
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

public final class LayoutSpecialTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only place instances come from, and bind passes it only views it has
   * already found.
   */
  private LayoutSpecialTopicBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout fragContainer, @NonNull ImageView ivBack,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvActivitiesTag,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.fragContainer = fragContainer;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSpecialTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, while false keeps the
    // returned view as the root rather than the parent. With attachToParent true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.layout_special_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialTopicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The five lookups go from fragContainer to tv_title and stop at the first null. If title_bar
    // is missing, id still holds R.id.title_bar when the block is left, and the two text views are
    // never searched.
    missingId: {
      id = R.id.fragContainer;
      // Only descendants of rootView are searched, not rootView itself.
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_activities_tag;
      TextView tvActivitiesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitiesTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unconditional cast means a root of any other class fails with ClassCastException
      // instead of the missing-view message.
      return new LayoutSpecialTopicBinding((RelativeLayout) rootView, fragContainer, ivBack,
          titleBar, tvActivitiesTag, tvTitle);
    }
    // The numeric ID is resolved to its package:type/entry resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
