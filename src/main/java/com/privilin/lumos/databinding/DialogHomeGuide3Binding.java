/*
 * Gives typed access to the dialog_home_guide3 layout: a ConstraintLayout root and one
 * MatchWidthImageView found under iv_home_guide. Control runs from inflate, which builds the tree
 * and optionally attaches it, into bind, which finds the image once and stores it with the root in
 * this holder of final fields.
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

public final class DialogHomeGuide3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MatchWidthImageView guideImage;

  private DialogHomeGuide3Binding(@NonNull ConstraintLayout rootView,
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
  public static DialogHomeGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; it only decides whether addView runs next,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeGuide3Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_home_guide;
      // findChildViewById is generic, so a view of another class under this ID fails the
      // assignment with ClassCastException instead of taking the null branch.
      MatchWidthImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      return new DialogHomeGuide3Binding((ConstraintLayout) rootView, guideImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
