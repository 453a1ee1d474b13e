/*
 * Binds the R.layout.layout_common_operation tree: a NestedScrollView, an image, a title text and
 * two RelativeLayout containers, each held in a final field. inflate builds the views and passes
 * the root to bind. bind checks the five ids in order and either constructs the binding or throws,
 * naming the first missing one. No field is reassigned after construction.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutCommonOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView imageContent;

  @NonNull
  public final AppCompatImageView operationImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Called only from bind, with each child already checked non-null.
   */
  private LayoutCommonOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView imageContent, @NonNull AppCompatImageView operationImage,
      @NonNull TextView titleText, @NonNull RelativeLayout closeLayout,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.operationImage = operationImage;
    this.titleText = titleText;
    this.closeLayout = closeLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned unattached and its layout_ attributes have no
    // LayoutParams to apply to yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up the parent's LayoutParams type
    // without being added twice.
    View root = inflater.inflate(R.layout.layout_common_operation, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonOperationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image_content;
      NestedScrollView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.operation_image;
      // operation_image must be an AppCompatImageView; a plain ImageView under that id makes the
      // assignment throw ClassCastException instead of breaking out.
      AppCompatImageView operationImage = ViewBindings.findChildViewById(rootView, id);
      if (operationImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast follows all five lookups, so a non-RelativeLayout root is reported as
      // ClassCastException, not as a missing view.
      return new LayoutCommonOperationBinding((RelativeLayout) rootView, imageContent,
          operationImage, titleText, closeLayout, titleLayout);
    }
    // Example: with image_content and operation_image present but title missing, id equals
    // R.id.title when the break fires, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
