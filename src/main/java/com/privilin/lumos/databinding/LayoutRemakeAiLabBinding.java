/*
 * Binds the layout_remake_ai_lab layout to typed references for its RelativeLayout root and five
 * child views. Both inflate overloads build the view tree and pass it to bind, which looks up
 * every child by ID. bind either returns a fully populated binding or throws, so no field is ever
 * left null. Callers that already hold an inflated tree can call bind directly.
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

public final class LayoutRemakeAiLabBinding implements ViewBinding {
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
   * Reached only from bind, after every lookup has succeeded, which is why each field can be
   * non-null.
   */
  private LayoutRemakeAiLabBinding(@NonNull RelativeLayout root, @NonNull FrameLayout fragContainer,
      @NonNull ImageView ivBack, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvActivitiesTag, @NonNull TextView tvTitle) {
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
  public static LayoutRemakeAiLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemakeAiLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching stays false so the call
    // returns the root itself rather than the parent; attaching is done just below. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_remake_ai_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemakeAiLabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Checks run in order and stop at the first miss, so id holds that view's ID. With both
    // iv_back and tv_title absent, only iv_back is reported and tv_title is never looked up.
    missingId: {
      id = R.id.fragContainer;
      // findChildViewById searches only below the root, so the root's own ID never matches. A root
      // that is not a ViewGroup finds nothing and fails on fragContainer.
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

      // Throws ClassCastException when the supplied root is not a RelativeLayout.
      return new LayoutRemakeAiLabBinding((RelativeLayout) rootView, fragContainer, ivBack,
          titleBar, tvActivitiesTag, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
