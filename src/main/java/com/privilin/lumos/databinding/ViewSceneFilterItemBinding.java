/*
 * Gives typed access to the view_scene_filter_item layout: a RelativeLayout root holding an
 * ImageView, two TextViews and a LinearLayout. inflate creates the tree and forwards its root to
 * bind. bind resolves iv_scene_check, tv_scene_count, tv_scene_name and v_content in that order.
 * It builds the binding only when all four exist, and otherwise throws a NullPointerException
 * naming the first missing id. Every field is final and non-null once constructed.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewSceneFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSceneCheck;

  @NonNull
  public final TextView tvSceneCount;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final LinearLayout vContent;

  private ViewSceneFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSceneCheck, @NonNull TextView tvSceneCount,
      @NonNull TextView tvSceneName, @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.ivSceneCheck = ivSceneCheck;
    this.tvSceneCount = tvSceneCount;
    this.tvSceneName = tvSceneName;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSceneFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSceneFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. The parent, when
    // non-null, only provides layout parameters.
    View root = inflater.inflate(R.layout.view_scene_filter_item, parent, false);
    if (attachToParent) {
      // Manual attachment keeps the tree the same as attaching during inflation. It requires
      // parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSceneFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_scene_check;
      // The search covers descendants of rootView but not rootView itself, so an id placed on the
      // root does not satisfy this check.
      ImageView ivSceneCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneCheck == null) {
        break missingId;
      }

      id = R.id.tv_scene_count;
      TextView tvSceneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneCount == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.v_content;
      // The lookup is typed by this assignment. A view of another class under v_content throws
      // ClassCastException rather than reporting a missing id.
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast. The children are passed in constructor
      // order.
      return new ViewSceneFilterItemBinding((RelativeLayout) rootView, ivSceneCheck, tvSceneCount,
          tvSceneName, vContent);
    }
    // If tv_scene_count and v_content are both missing, only tv_scene_count is named, because
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
