/*
 * Binds the layout_me_v2_empty layout: bind fetches its four required children by id and stores
 * them with the ConstraintLayout root. inflate is the usual entry point and always finishes
 * through bind. A tree from either path therefore gets the same missing-view check and the same
 * exception.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMeV2EmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as an ImageView for this layout, while LayoutMeV2DataBinding binds the same iv_empty
   * id as a TextView. The lookup result is assigned to the declared type, so a mismatching widget
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView newMessage;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyTip;

  private LayoutMeV2EmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView newMessage, @NonNull TextView tvEmpty, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.newMessage = newMessage;
    this.tvEmpty = tvEmpty;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2EmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout itself is returned. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_me_v2_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2EmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks decides which id is reported: with both new_message and tv_empty absent,
    // id is R.id.new_message when the block is left.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.new_message;
      TextView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's top element.
      return new LayoutMeV2EmptyBinding((ConstraintLayout) rootView, ivEmpty, newMessage, tvEmpty,
          tvEmptyTip);
    }
    // Runs only after a break, since a full set of views returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
