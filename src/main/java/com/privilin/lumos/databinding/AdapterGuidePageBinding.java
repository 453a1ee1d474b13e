/*
 * Binds the adapter_guide_page layout, whose root is itself a MatchWidthImageView. No child lookup
 * happens, so bind cannot fail because of a missing ID.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.MatchWidthImageView;

import java.util.Objects;

public final class AdapterGuidePageBinding implements ViewBinding {
  @NonNull
  private final MatchWidthImageView rootView;

  /**
   * Same object as rootView; both refer to the layout's single view.
   */
  @NonNull
  public final MatchWidthImageView imageView;

  private AdapterGuidePageBinding(@NonNull MatchWidthImageView rootView,
      @NonNull MatchWidthImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MatchWidthImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuidePageBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView", before
    // any cast.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if a view of any other type is passed in.
    MatchWidthImageView imageView = (MatchWidthImageView) rootView;

    return new AdapterGuidePageBinding((MatchWidthImageView) rootView, imageView);
  }
}
