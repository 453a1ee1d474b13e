/*
 * Holds typed references to the views of the dialog_profile_star layout so callers can use them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind can also be called alone, on a view inflated elsewhere. It finds each required child by id
 * and hands them all to the private constructor, so a finished binding never holds a null view. If
 * any required child is absent, no binding is created and a NullPointerException naming that
 * child's resource is thrown.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogProfileStarBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; bind casts it to LinearLayout, so a layout whose
   * root is another type cannot be bound here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivS1 to ivS5 and vS1 to vS5 come from ten separate ids, and bind treats every one of them as
   * required.
   */
  @NonNull
  public final ImageView ivS1;

  @NonNull
  public final ImageView ivS2;

  @NonNull
  public final ImageView ivS3;

  @NonNull
  public final ImageView ivS4;

  @NonNull
  public final ImageView ivS5;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvStartDescription;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final RelativeLayout vS1;

  @NonNull
  public final RelativeLayout vS2;

  @NonNull
  public final RelativeLayout vS3;

  @NonNull
  public final RelativeLayout vS4;

  @NonNull
  public final RelativeLayout vS5;

  @NonNull
  public final RelativeLayout vTitle;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogProfileStarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivS1,
      @NonNull ImageView ivS2, @NonNull ImageView ivS3, @NonNull ImageView ivS4,
      @NonNull ImageView ivS5, @NonNull TextView tvDialogNegative, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvStartDescription, @NonNull RelativeLayout vClose,
      @NonNull RelativeLayout vS1, @NonNull RelativeLayout vS2, @NonNull RelativeLayout vS3,
      @NonNull RelativeLayout vS4, @NonNull RelativeLayout vS5, @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.ivS1 = ivS1;
    this.ivS2 = ivS2;
    this.ivS3 = ivS3;
    this.ivS4 = ivS4;
    this.ivS5 = ivS5;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogTitle = tvDialogTitle;
    this.tvStartDescription = tvStartDescription;
    this.vClose = vClose;
    this.vS1 = vS1;
    this.vS2 = vS2;
    this.vS3 = vS3;
    this.vS4 = vS4;
    this.vS5 = vS5;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() to a container itself.
   */
  @NonNull
  public static DialogProfileStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; giving parent while attaching false lets the
    // inflater build layout parameters that fit parent, and the addView below does the attaching.
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_profile_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout missing a required view fails here exactly
    // as a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static DialogProfileStarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each step sets id, searches the root's descendants for it, and breaks out on null, so the
    // first absent view ends the search and later ids are never looked up.
    missingId: {
      id = R.id.iv_s1;
      ImageView ivS1 = ViewBindings.findChildViewById(rootView, id);
      if (ivS1 == null) {
        break missingId;
      }

      id = R.id.iv_s2;
      ImageView ivS2 = ViewBindings.findChildViewById(rootView, id);
      if (ivS2 == null) {
        break missingId;
      }

      id = R.id.iv_s3;
      ImageView ivS3 = ViewBindings.findChildViewById(rootView, id);
      if (ivS3 == null) {
        break missingId;
      }

      id = R.id.iv_s4;
      ImageView ivS4 = ViewBindings.findChildViewById(rootView, id);
      if (ivS4 == null) {
        break missingId;
      }

      id = R.id.iv_s5;
      ImageView ivS5 = ViewBindings.findChildViewById(rootView, id);
      if (ivS5 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_negative;
      TextView tvDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_description;
      TextView tvStartDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDescription == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_s1;
      RelativeLayout vS1 = ViewBindings.findChildViewById(rootView, id);
      if (vS1 == null) {
        break missingId;
      }

      id = R.id.v_s2;
      RelativeLayout vS2 = ViewBindings.findChildViewById(rootView, id);
      if (vS2 == null) {
        break missingId;
      }

      id = R.id.v_s3;
      RelativeLayout vS3 = ViewBindings.findChildViewById(rootView, id);
      if (vS3 == null) {
        break missingId;
      }

      id = R.id.v_s4;
      RelativeLayout vS4 = ViewBindings.findChildViewById(rootView, id);
      if (vS4 == null) {
        break missingId;
      }

      id = R.id.v_s5;
      RelativeLayout vS5 = ViewBindings.findChildViewById(rootView, id);
      if (vS5 == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogProfileStarBinding((LinearLayout) rootView, ivS1, ivS2, ivS3, ivS4, ivS5,
          tvDialogNegative, tvDialogTitle, tvStartDescription, vClose, vS1, vS2, vS3, vS4, vS5,
          vTitle);
    }
    // Example: if iv_s1 to iv_s4 are found but iv_s5 is not, id still holds R.id.iv_s5, and the
    // message names that resource even if views after it are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
