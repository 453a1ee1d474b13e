/*
 * Holds typed references to the text views and two container rows of the dialog_upgrade layout
 * under a LinearLayout root. The inflate overloads inflate that layout and pass the tree to bind.
 * bind resolves all eight required children in order before calling the private constructor. If
 * any of them is missing, bind throws rather than return a partly filled binding.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

// 软件升级弹窗
public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.tv_cancel; the other text fields map to their tv_ ids with the prefix dropped,
   * such as forceOkText to tv_force_ok.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView forceOkText;

  @NonNull
  public final TextView optionalOkText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView upgradeContentText;

  @NonNull
  public final TextView versionText;

  /**
   * Bound to R.id.v_force_upgrade_part, and optionalUpgradePart maps to v_optional_upgrade_part
   * the same way. Both are LinearLayout, and bind throws ClassCastException if either view is of
   * another type.
   */
  @NonNull
  public final LinearLayout forceUpgradePart;

  @NonNull
  public final LinearLayout optionalUpgradePart;

  /**
   * The argument order must match the call in bind: there are six consecutive TextView parameters,
   * so a swap would compile and wire the wrong text view.
   */
  private DialogUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView forceOkText, @NonNull TextView optionalOkText,
      @NonNull TextView titleText, @NonNull TextView upgradeContentText,
      @NonNull TextView versionText, @NonNull LinearLayout forceUpgradePart,
      @NonNull LinearLayout optionalUpgradePart) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.forceOkText = forceOkText;
    this.optionalOkText = optionalOkText;
    this.titleText = titleText;
    this.upgradeContentText = upgradeContentText;
    this.versionText = versionText;
    this.forceUpgradePart = forceUpgradePart;
    this.optionalUpgradePart = optionalUpgradePart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without LayoutParams taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    // A true flag requires a non-null parent, because addView is called on it before bind checks
    // the children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // id tracks the last lookup. A break skips to the throw, whose message names the first absent
    // view in this order, for example com.privilin.lumos:id/tv_force_ok.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_force_ok;
      TextView forceOkText = ViewBindings.findChildViewById(rootView, id);
      if (forceOkText == null) {
        break missingId;
      }

      id = R.id.tv_optional_ok;
      TextView optionalOkText = ViewBindings.findChildViewById(rootView, id);
      if (optionalOkText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView upgradeContentText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContentText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.v_force_upgrade_part;
      LinearLayout forceUpgradePart = ViewBindings.findChildViewById(rootView, id);
      if (forceUpgradePart == null) {
        break missingId;
      }

      id = R.id.v_optional_upgrade_part;
      LinearLayout optionalUpgradePart = ViewBindings.findChildViewById(rootView, id);
      if (optionalUpgradePart == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top view must be one.
      return new DialogUpgradeBinding((LinearLayout) rootView, cancelText, forceOkText,
          optionalOkText, titleText, upgradeContentText, versionText, forceUpgradePart,
          optionalUpgradePart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break leads here, so each successful bind holds all eight views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
