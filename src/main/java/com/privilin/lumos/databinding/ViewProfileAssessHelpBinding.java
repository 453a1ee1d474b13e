/*
 * Wraps the assess-help layout, whose LinearLayout root is the only view it keeps. inflate builds
 * the layout from its resource, and bind only checks the root for null and casts it.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privilin.lumos.R;

public final class ViewProfileAssessHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewProfileAssessHelpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileAssessHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileAssessHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with false keeps root as the inflated view rather than the
    // parent. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_profile_assess_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileAssessHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewProfileAssessHelpBinding((LinearLayout) rootView);
  }
}
