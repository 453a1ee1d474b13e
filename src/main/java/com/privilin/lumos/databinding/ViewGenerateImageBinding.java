/*
 * Gives typed access to the view_generate_image layout, whose root is a RelativeLayout holding one
 * required CircleImageView from the hdodenhof circleimageview library. The inflate overloads build
 * the tree and pass it to bind, which looks up that single child. If it is missing, bind throws a
 * NullPointerException naming civ_profile_create; otherwise bind returns a binding with a non-null
 * image view.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewGenerateImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView profileImage;

  private ViewGenerateImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView profileImage) {
    this.rootView = rootView;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenerateImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGenerateImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. Attachment happens only in the addView
    // branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_generate_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGenerateImageBinding bind(@NonNull View rootView) {
    int id;
    // The block has one lookup, so the only id a break can report is civ_profile_create.
    missingId: {
      id = R.id.civ_profile_create;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the layout root is not a RelativeLayout, even when
      // the child was found.
      return new ViewGenerateImageBinding((RelativeLayout) rootView, profileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
