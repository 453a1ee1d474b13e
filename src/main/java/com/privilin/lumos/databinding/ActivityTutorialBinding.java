/*
 * Binds the activity_tutorial layout, whose root is a ScrollView, to two typed image fields.
 * inflate creates the tree and hands it to bind, which looks up iv_back and then iv_show. It
 * builds the binding only if both exist, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.MatchWidthImageView;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MatchWidthImageView ivShow;

  private ActivityTutorialBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBack,
      @NonNull MatchWidthImageView ivShow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShow = ivShow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and then added to parent by hand, so bind receives the
   * ScrollView rather than parent; a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If iv_back is absent, iv_show is never looked up and the message names iv_back; if only
    // iv_show is absent, the message names iv_show.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_show;
      // Assigning to MatchWidthImageView checks the found view's class, so a view with this id of
      // another type throws ClassCastException.
      MatchWidthImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; a root that is not a ScrollView makes this cast
      // throw.
      return new ActivityTutorialBinding((ScrollView) rootView, ivBack, ivShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
