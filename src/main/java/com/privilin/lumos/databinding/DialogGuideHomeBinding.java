/*
 * Wraps the dialog_guide_home layout, a RelativeLayout root with a HighLightView and an ImageView,
 * in a typed holder. The one-argument inflate delegates with no parent, the three-argument inflate
 * inflates and optionally attaches, and both finish in bind, which resolves the two children once
 * and fails if either is absent.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.HighLightView;

public final class DialogGuideHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HighLightView highLight;

  @NonNull
  public final ImageView hand;

  private DialogGuideHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull HighLightView highLight, @NonNull ImageView hand) {
    this.rootView = rootView;
    this.highLight = highLight;
    this.hand = hand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take that parent's layout
    // params; the explicit addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_guide_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideHomeBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when both views are missing the error names
      // highLightView, the first one checked.
      id = R.id.highLightView;
      HighLightView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.imgHand;
      ImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogGuideHomeBinding((RelativeLayout) rootView, highLight, hand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
