/*
 * Gives typed access to seven views of layout_operation under a RelativeLayout root. inflate
 * creates the tree and delegates to bind, which looks up button_content, image_content,
 * operation_image, save, title, v_close and v_title in that order. bind returns a binding with all
 * seven or throws a NullPointerException naming the first id that is absent.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonContent;

  @NonNull
  public final NestedScrollView imageContent;

  /**
   * Typed as AppCompatImageView, so the view under id operation_image must be that class or a
   * subclass; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView operationImage;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final RelativeLayout vTitle;

  private LayoutOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonContent, @NonNull NestedScrollView imageContent,
      @NonNull AppCompatImageView operationImage, @NonNull LinearLayout save,
      @NonNull TextView title, @NonNull RelativeLayout vClose, @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.buttonContent = buttonContent;
    this.imageContent = imageContent;
    this.operationImage = operationImage;
    this.save = save;
    this.title = title;
    this.vClose = vClose;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root for bind. A non-null parent
    // only shapes LayoutParams, and addView then attaches when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its lookup, so when a null result breaks out of this block the
    // throw below knows which view failed. For example, a layout without save reports save even if
    // title and v_close are also missing.
    missingId: {
      id = R.id.button_content;
      RelativeLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.image_content;
      NestedScrollView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.operation_image;
      AppCompatImageView operationImage = ViewBindings.findChildViewById(rootView, id);
      if (operationImage == null) {
        break missingId;
      }

      id = R.id.save;
      LinearLayout save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout for this cast.
      return new LayoutOperationBinding((RelativeLayout) rootView, buttonContent, imageContent,
          operationImage, save, title, vClose, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
