/*
 * Binds the dialog_family_share layout, a RelativeLayout root with fourteen required descendants
 * of mixed types: constraint layouts, linear layouts, image and text views, and two plain Views.
 * The inflate methods create the tree and call bind. bind looks up each id in a fixed order,
 * keeping the last id tried, and throws with the first missing one's resource name. The
 * constructor runs only after all fourteen lookups succeed, so every field of an instance is
 * non-null.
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

public final class DialogFamilyShareBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that type; getRoot returns
   * it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container found first in bind, so if it is absent it is the view the error names, regardless
   * of the rest.
   */
  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout shareButtonContent;

  @NonNull
  public final TextView shareButtonTitle;

  /**
   * Held only as a View, so bind accepts any view type under share_divider and cannot fail on a
   * type mismatch here.
   */
  @NonNull
  public final View shareDivider;

  @NonNull
  public final LinearLayout shareWx;

  @NonNull
  public final LinearLayout shareWxTimeLine;

  @NonNull
  public final TextView tvCode;

  /**
   * Second ConstraintLayout, bound near the end of the lookup order, just before vTips.
   */
  @NonNull
  public final ConstraintLayout vShare;

  /**
   * Also held only as a plain View; it is the last lookup, so a missing v_tips is reported only
   * when every other view was found.
   */
  @NonNull
  public final View vTips;

  /**
   * Private, so no instance exists without all fourteen non-null views; arguments follow the same
   * order as the fields and the lookups.
   */
  private DialogFamilyShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomButtons, @NonNull TextView cancel, @NonNull ImageView ivMark,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivQrCode, @NonNull LinearLayout save,
      @NonNull LinearLayout shareButtonContent, @NonNull TextView shareButtonTitle,
      @NonNull View shareDivider, @NonNull LinearLayout shareWx,
      @NonNull LinearLayout shareWxTimeLine, @NonNull TextView tvCode,
      @NonNull ConstraintLayout vShare, @NonNull View vTips) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.cancel = cancel;
    this.ivMark = ivMark;
    this.ivPhoto = ivPhoto;
    this.ivQrCode = ivQrCode;
    this.save = save;
    this.shareButtonContent = shareButtonContent;
    this.shareButtonTitle = shareButtonTitle;
    this.shareDivider = shareDivider;
    this.shareWx = shareWx;
    this.shareWxTimeLine = shareWxTimeLine;
    this.tvCode = tvCode;
    this.vShare = vShare;
    this.vTips = vTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout's root; the parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_family_share, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching so the break path can report which view was missing.
      // Example: with bottom_buttons through iv_qr_code present and save absent, the block is left
      // at this lookup with id equal to R.id.save.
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

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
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

      // The View type here accepts whatever view the layout places under share_divider; only its
      // absence stops the bind.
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

      id = R.id.v_share;
      ConstraintLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View vTips = ViewBindings.findChildViewById(rootView, id);
      if (vTips == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new DialogFamilyShareBinding((RelativeLayout) rootView, bottomButtons, cancel, ivMark,
          ivPhoto, ivQrCode, save, shareButtonContent, shareButtonTitle, shareDivider, shareWx,
          shareWxTimeLine, tvCode, vShare, vTips);
    }
    // Converts the recorded id to its "package:type/entry" name for the message; the throw
    // follows, so a partly bound instance is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
