/*
 * Gives typed access to the view_my_profile_item layout, whose ConstraintLayout root holds fifteen
 * required children. These include nested ConstraintLayouts, TextViews, a FrameLayout, a
 * LinearLayout and a project FanProgress view. The inflate overloads build the tree and pass it to
 * bind. bind looks up the fifteen ids one after another and throws a NullPointerException naming
 * the first id it cannot find. Only after all fifteen lookups succeed does bind call the private
 * constructor, so a returned binding never holds a null field.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.FanProgress;

public final class ViewMyProfileItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final ConstraintLayout holderContent;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView proTag;

  @NonNull
  public final TextView retrainText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView upgradeButton;

  @NonNull
  public final FrameLayout upgradeContent;

  @NonNull
  public final TextView upgradeText;

  @NonNull
  public final TextView upgradeTime;

  /**
   * Typed as the project's FanProgress class. The view found under upgrading_progress must be that
   * class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FanProgress upgradingProgress;

  @NonNull
  public final LinearLayout description;

  /**
   * All sixteen parameters are positional, and seven of them are TextView. A reordering here that
   * is not mirrored in the call at the end of bind still compiles but silently swaps views.
   */
  private ViewMyProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContent, @NonNull ConstraintLayout contentArea,
      @NonNull ConstraintLayout holderContent, @NonNull ImageView profileImage,
      @NonNull RelativeLayout topBar, @NonNull TextView proTag, @NonNull TextView retrainText,
      @NonNull TextView stateText, @NonNull TextView timeText, @NonNull TextView upgradeButton,
      @NonNull FrameLayout upgradeContent, @NonNull TextView upgradeText,
      @NonNull TextView upgradeTime, @NonNull FanProgress upgradingProgress,
      @NonNull LinearLayout description) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.contentArea = contentArea;
    this.holderContent = holderContent;
    this.profileImage = profileImage;
    this.topBar = topBar;
    this.proTag = proTag;
    this.retrainText = retrainText;
    this.stateText = stateText;
    this.timeText = timeText;
    this.upgradeButton = upgradeButton;
    this.upgradeContent = upgradeContent;
    this.upgradeText = upgradeText;
    this.upgradeTime = upgradeTime;
    this.upgradingProgress = upgradingProgress;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The explicit addView below does that only when
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.view_my_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break reports exactly the id that failed. For
    // example, if tv_retrain and upgrade_time were both missing, only tv_retrain would be named,
    // because it is looked up first.
    missingId: {
      id = R.id.bottom_content;
      ConstraintLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.holder_content;
      ConstraintLayout holderContent = ViewBindings.findChildViewById(rootView, id);
      if (holderContent == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_pro_tag;
      TextView proTag = ViewBindings.findChildViewById(rootView, id);
      if (proTag == null) {
        break missingId;
      }

      id = R.id.tv_retrain;
      TextView retrainText = ViewBindings.findChildViewById(rootView, id);
      if (retrainText == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.upgrade;
      // The generic return of findChildViewById is narrowed to TextView by this assignment. The
      // view under upgrade must be a TextView or a subclass of it.
      TextView upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_content;
      FrameLayout upgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.upgrade_text;
      TextView upgradeText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeText == null) {
        break missingId;
      }

      id = R.id.upgrade_time;
      TextView upgradeTime = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTime == null) {
        break missingId;
      }

      id = R.id.upgrading_progress;
      FanProgress upgradingProgress = ViewBindings.findChildViewById(rootView, id);
      if (upgradingProgress == null) {
        break missingId;
      }

      id = R.id.v_des;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // neighbouring arguments share the TextView type, so the compiler would not catch a swap.
      return new ViewMyProfileItemBinding((ConstraintLayout) rootView, bottomContent, contentArea,
          holderContent, profileImage, topBar, proTag, retrainText, stateText, timeText,
          upgradeButton, upgradeContent, upgradeText, upgradeTime, upgradingProgress, description);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // The id always names a resource that this R class declares.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
