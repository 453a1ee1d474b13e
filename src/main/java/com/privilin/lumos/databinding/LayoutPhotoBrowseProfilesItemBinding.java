/*
 * Wraps the layout_photo_browse_profiles_item view tree: a ConstraintLayout root with an image, a
 * text tag and a plain View tag. inflate creates the tree, attaches it only when asked, and hands
 * it to bind. bind resolves iv_profile, tv_pro_tag and video_tag in that order and either returns
 * an instance holding all three or throws for the first one missing.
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

public final class LayoutPhotoBrowseProfilesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id iv_profile, not under a name matching the field.
   */
  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView tvProTag;

  /**
   * Typed as a plain View, so whatever widget video_tag is in the layout, the lookup succeeds as
   * long as the id exists.
   */
  @NonNull
  public final View videoTag;

  private LayoutPhotoBrowseProfilesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profileImage, @NonNull TextView tvProTag, @NonNull View videoTag) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.tvProTag = tvProTag;
    this.videoTag = videoTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoBrowseProfilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoBrowseProfilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches on request, so it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_photo_browse_profiles_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoBrowseProfilesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView tvProTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProTag == null) {
        break missingId;
      }

      id = R.id.video_tag;
      View videoTag = ViewBindings.findChildViewById(rootView, id);
      if (videoTag == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a ConstraintLayout.
      return new LayoutPhotoBrowseProfilesItemBinding((ConstraintLayout) rootView, ivProfile,
          tvProTag, videoTag);
    }
    // For example, with iv_profile and tv_pro_tag found but video_tag missing, id holds
    // video_tag's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
