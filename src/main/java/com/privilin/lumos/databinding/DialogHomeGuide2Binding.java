/*
 * Wraps the dialog_home_guide2 layout, whose ConstraintLayout root must contain a
 * MatchWidthImageView with ID iv_home_guide, in a typed holder. inflate creates the view tree and
 * hands it to bind, which performs the single lookup; the same ID is bound by the other home-guide
 * bindings too, each against its own layout.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.MatchWidthImageView;

public final class DialogHomeGuide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MatchWidthImageView guideImage;

  private DialogHomeGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MatchWidthImageView guideImage) {
    this.rootView = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeGuide2Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // If this view cannot be found, bind throws a NullPointerException naming iv_home_guide
      // rather than returning a partial binding.
      id = R.id.iv_home_guide;
      MatchWidthImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new DialogHomeGuide2Binding((ConstraintLayout) rootView, guideImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
