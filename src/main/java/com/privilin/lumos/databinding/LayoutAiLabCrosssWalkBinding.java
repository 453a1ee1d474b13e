/*
 * Wraps the RelativeLayout root of layout_ai_lab_crosss_walk. Both inflate overloads go through
 * bind, which only checks that a root was given and then casts it.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privilin.lumos.R;

/**
 * Binding for layout_ai_lab_crosss_walk. It exposes only the root, so bind looks up no children.
 */
public final class LayoutAiLabCrosssWalkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutAiLabCrosssWalkBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiLabCrosssWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiLabCrosssWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_ai_lab_crosss_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiLabCrosssWalkBinding bind(@NonNull View rootView) {
    // Despite @NonNull, the argument is checked at run time, so a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RelativeLayout.
    return new LayoutAiLabCrosssWalkBinding((RelativeLayout) rootView);
  }
}
