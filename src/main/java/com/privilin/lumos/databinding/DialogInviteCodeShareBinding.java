/*
 * Holds typed references to the views of the dialog_invite_code_share layout so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves all thirteen child views, casts the root to RelativeLayout and builds the instance
 * through the private constructor. The resulting fields never change afterward.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogInviteCodeShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView ivShareCover;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout shareButtonContent;

  @NonNull
  public final TextView shareButtonTitle;

  @NonNull
  public final View shareDivider;

  @NonNull
  public final LinearLayout shareWx;

  @NonNull
  public final LinearLayout shareWxTimeLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeTips;

  @NonNull
  public final RelativeLayout vShare;

  @NonNull
  public final View vTips;

  /**
   * Private so that instances come only from bind, which has already checked every argument. Each
   * field keeps the same view object passed in.
   */
  private DialogInviteCodeShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomButtons, @NonNull TextView cancel,
      @NonNull ImageView ivShareCover, @NonNull LinearLayout save,
      @NonNull LinearLayout shareButtonContent, @NonNull TextView shareButtonTitle,
      @NonNull View shareDivider, @NonNull LinearLayout shareWx,
      @NonNull LinearLayout shareWxTimeLine, @NonNull TextView tvCode,
      @NonNull TextView tvCodeTips, @NonNull RelativeLayout vShare, @NonNull View vTips) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.cancel = cancel;
    this.ivShareCover = ivShareCover;
    this.save = save;
    this.shareButtonContent = shareButtonContent;
    this.shareButtonTitle = shareButtonTitle;
    this.shareDivider = shareDivider;
    this.shareWx = shareWx;
    this.shareWxTimeLine = shareWxTimeLine;
    this.tvCode = tvCode;
    this.tvCodeTips = tvCodeTips;
    this.vShare = vShare;
    this.vTips = vTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies matching
    // LayoutParams. Inflating with true would return the parent rather than the layout root, and
    // bind could not cast that.
    View root = inflater.inflate(R.layout.dialog_invite_code_share, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Labeled block: every failed lookup breaks out with id still set to the resource that was not
    // found, so the code after the block needs no extra state.
    missingId: {
      id = R.id.bottom_buttons;
      ConstraintLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_share_cover;
      ImageView ivShareCover = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCover == null) {
        break missingId;
      }

      id = R.id.save;
      LinearLayout save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.share_button_content;
      LinearLayout shareButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContent == null) {
        break missingId;
      }

      id = R.id.share_button_title;
      TextView shareButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonTitle == null) {
        break missingId;
      }

      id = R.id.share_divider;
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
        break missingId;
      }

      id = R.id.share_wx;
      LinearLayout shareWx = ViewBindings.findChildViewById(rootView, id);
      if (shareWx == null) {
        break missingId;
      }

      id = R.id.share_wx_time_line;
      LinearLayout shareWxTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (shareWxTimeLine == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_tips;
      TextView tvCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTips == null) {
        break missingId;
      }

      id = R.id.v_share;
      RelativeLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View vTips = ViewBindings.findChildViewById(rootView, id);
      if (vTips == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of another type would throw
      // ClassCastException here.
      return new DialogInviteCodeShareBinding((RelativeLayout) rootView, bottomButtons, cancel,
          ivShareCover, save, shareButtonContent, shareButtonTitle, shareDivider, shareWx,
          shareWxTimeLine, tvCode, tvCodeTips, vShare, vTips);
    }
    // Reached only through a break. Example: if share_divider and tv_code are both absent, the
    // search stops at share_divider, the seventh lookup, and only that name appears in the
    // message, in the package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
