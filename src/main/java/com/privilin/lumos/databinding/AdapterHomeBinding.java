/*
 * Binds the adapter_home layout, a ConstraintLayout holding a FanProgress and three TextViews.
 * inflate builds the tree, and bind resolves the four children in the order progress, tv_info,
 * tv_retry, tv_show. It builds the binding only when every lookup succeeds and otherwise throws a
 * NullPointerException naming the first absent ID.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.FanProgress;

public final class AdapterHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom FanProgress widget bound to R.id.progress; the binding only stores it.
   */
  @NonNull
  public final FanProgress progress;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView showText;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private AdapterHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FanProgress progress,
      @NonNull TextView infoText, @NonNull TextView retryText, @NonNull TextView showText) {
    this.rootView = rootView;
    this.progress = progress;
    this.infoText = infoText;
    this.retryText = retryText;
    this.showText = showText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home, parent, false);
    // A true flag requires a non-null parent, since the root is added with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path knows which ID failed.
    int id;
    missingId: {
      id = R.id.progress;
      FanProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // Example: a layout lacking tv_retry but with progress and tv_info breaks after the third
      // lookup, leaving id at R.id.tv_retry for the message. The cast to ConstraintLayout fails
      // for any other root type.
      return new AdapterHomeBinding((ConstraintLayout) rootView, progress, infoText, retryText,
          showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
