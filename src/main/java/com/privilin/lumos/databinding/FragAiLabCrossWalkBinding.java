/*
 * Holds the frag_ai_lab_cross_walk layout, exposing only its RelativeLayout root. The inflate
 * overloads inflate the layout and pass it to bind. bind wraps the root without searching for any
 * child views.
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

public final class FragAiLabCrossWalkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragAiLabCrossWalkBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAiLabCrossWalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAiLabCrossWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines, which call addView only when asked and then need a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_ai_lab_cross_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAiLabCrossWalkBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so a null root is the only case checked here; the cast below
    // still requires a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragAiLabCrossWalkBinding((RelativeLayout) rootView);
  }
}
