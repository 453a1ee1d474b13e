/*
 * Holds typed references to the nine views of the dialog_install layout: a LinearLayout root
 * containing text views for the title, version, upgrade content and several actions, plus two
 * LinearLayout sections whose IDs mark a forced and an optional upgrade part. inflate builds the
 * tree and passes it to bind, which checks every ID in a fixed order and either returns a full
 * binding or throws naming the first missing one, so a binding with only some views is never
 * created.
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

public final class DialogInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView forceOk;

  @NonNull
  public final LinearLayout forceUpgradePart;

  @NonNull
  public final TextView noRemind;

  @NonNull
  public final LinearLayout optionalUpgradePart;

  @NonNull
  public final TextView optionalOk;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upgradeContent;

  @NonNull
  public final TextView version;

  /**
   * The parameter order follows the field declarations, not the order bind looks views up in, and
   * seven of the parameters are TextViews, so swapping two of them in the call would still compile
   * and silently bind the wrong views.
   */
  private DialogInstallBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView forceOk, @NonNull LinearLayout forceUpgradePart,
      @NonNull TextView noRemind, @NonNull LinearLayout optionalUpgradePart,
      @NonNull TextView optionalOk, @NonNull TextView title, @NonNull TextView upgradeContent,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.forceOk = forceOk;
    this.forceUpgradePart = forceUpgradePart;
    this.noRemind = noRemind;
    this.optionalUpgradePart = optionalUpgradePart;
    this.optionalOk = optionalOk;
    this.title = title;
    this.upgradeContent = upgradeContent;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches; the addView below does that
    // only when asked, which requires a parent.
    View root = inflater.inflate(R.layout.dialog_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // IDs are checked in alphabetical resource order, so if tv_cancel and tv_version are both
      // absent, the error names tv_cancel because it is checked first.
      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_force_ok;
      TextView forceOk = ViewBindings.findChildViewById(rootView, id);
      if (forceOk == null) {
        break missingId;
      }

      id = R.id.tv_no_remind;
      TextView noRemind = ViewBindings.findChildViewById(rootView, id);
      if (noRemind == null) {
        break missingId;
      }

      id = R.id.tv_optional_ok;
      TextView optionalOk = ViewBindings.findChildViewById(rootView, id);
      if (optionalOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView upgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The two section containers are fetched last, so a layout missing one of them still has all
      // seven text views found before the exception is thrown.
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

      // Arguments are reordered from the lookup order into the constructor's order;
      // forceUpgradePart and optionalUpgradePart go third and fifth after the root, between the
      // text views.
      return new DialogInstallBinding((LinearLayout) rootView, cancel, forceOk, forceUpgradePart,
          noRemind, optionalUpgradePart, optionalOk, title, upgradeContent, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
