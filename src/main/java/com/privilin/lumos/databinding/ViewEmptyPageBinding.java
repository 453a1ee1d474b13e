/*
 * Wraps the empty page layout and exposes only its root ConstraintLayout; bind finds no children
 * and only rejects null and casts.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privilin.lumos.R;

public final class ViewEmptyPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewEmptyPageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new view, not parent, so bind gets the
    // layout root; adding to parent happens here only on request.
    View root = inflater.inflate(R.layout.view_empty_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyPageBinding bind(@NonNull View rootView) {
    // A null cast would pass unnoticed, so this check stops a binding with a null root from being
    // made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewEmptyPageBinding((ConstraintLayout) rootView);
  }
}
