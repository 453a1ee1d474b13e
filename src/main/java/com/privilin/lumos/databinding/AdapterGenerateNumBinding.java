/*
 * Binds the adapter_generate_num layout: a LinearLayout root with a selected image, an unselected
 * image and a number TextView. inflate builds the tree, and bind looks up the three children in
 * order. It returns a binding only when all three are present and otherwise throws with the name
 * of the first missing ID.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterGenerateNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.iv_selected, while unselectedImage comes from R.id.iv_unselect.
   */
  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView unselectedImage;

  @NonNull
  public final TextView showNumText;

  private AdapterGenerateNumBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectedImage, @NonNull ImageView unselectedImage,
      @NonNull TextView showNumText) {
    this.rootView = rootView;
    this.selectedImage = selectedImage;
    this.unselectedImage = unselectedImage;
    this.showNumText = showNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGenerateNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGenerateNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_generate_num, parent, false);
    // A true flag requires a non-null parent, because the root is attached through parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGenerateNumBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so the error path reports whichever of the three views was not
    // found first.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.iv_unselect;
      ImageView unselectedImage = ViewBindings.findChildViewById(rootView, id);
      if (unselectedImage == null) {
        break missingId;
      }

      id = R.id.tv_show_num;
      TextView showNumText = ViewBindings.findChildViewById(rootView, id);
      if (showNumText == null) {
        break missingId;
      }

      // Example: if iv_unselect is absent, id stays R.id.iv_unselect, tv_show_num is never
      // searched and the exception names iv_unselect. The root cast fails unless the root is a
      // LinearLayout.
      return new AdapterGenerateNumBinding((LinearLayout) rootView, selectedImage, unselectedImage,
          showNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
