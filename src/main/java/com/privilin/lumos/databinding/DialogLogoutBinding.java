/*
 * Binds the seven child views of the dialog_logout layout, plus its RelativeLayout root, to final
 * fields. Both inflate overloads create the layout and route the result into bind, which is also
 * the entry point for a root inflated elsewhere. bind finds each child by id in a fixed order.
 * Only when all seven are present does it cast the root and call the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPlaceHolder;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final LinearLayout vTitle;

  private DialogLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDialogNegative, @NonNull TextView tvDialogPositive,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvPlaceHolder, @NonNull View vDivider,
      @NonNull View vDivider2, @NonNull LinearLayout vTitle) {
    this.rootView = rootView;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogPositive = tvDialogPositive;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPlaceHolder = tvPlaceHolder;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself rather than the
    // parent. Any requested attachment happens on the next lines instead.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id naming the lookup that failed, which the code after the block turns
    // into the message.
    missingId: {
      id = R.id.tv_dialog_negative;
      TextView tvDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tv_dialog_positive;
      TextView tvDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_place_holder;
      TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.v_title;
      LinearLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; anything else fails this cast with
      // ClassCastException.
      return new DialogLogoutBinding((RelativeLayout) rootView, tvDialogNegative, tvDialogPositive,
          tvDialogTitle, tvPlaceHolder, vDivider, vDivider2, vTitle);
    }
    // Example: a layout lacking v_divider_2 passes the first five lookups and breaks at the sixth,
    // so the message names v_divider_2 and v_title is never looked up. getResourceName supplies
    // the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
