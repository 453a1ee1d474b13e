/*
 * Binds the dialog_profile_share layout, a RelativeLayout root, to fourteen typed final fields:
 * two ConstraintLayouts, four LinearLayouts, three image views, three text views and two plain
 * Views. The inflate overloads create the view tree and pass its root to bind. bind looks up every
 * id in a fixed order and throws a NullPointerException naming the first one absent; only after
 * all fourteen are found does it cast the root and call the private constructor. Callers then
 * reach each child through its field instead of searching the tree again.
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

/**
 * 资源分享的对话框
 */
public final class DialogProfileShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ConstraintLayout, like vShare; the layout must use that class for bottom_buttons, or
   * the assignment in bind throws ClassCastException.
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

  /**
   * save, shareButtonContent, shareWx and shareWxTimeLine are all typed LinearLayout, so each of
   * their ids must name a LinearLayout or subclass in the layout.
   */
  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout shareButtonContent;

  @NonNull
  public final TextView shareButtonTitle;

  /**
   * shareDivider and vTips are typed only as View, so their ids bind whatever widget class the
   * layout uses.
   */
  @NonNull
  public final View shareDivider;

  @NonNull
  public final LinearLayout shareWx;

  @NonNull
  public final LinearLayout shareWxTimeLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final ConstraintLayout vShare;

  @NonNull
  public final View vTips;

  /**
   * Arguments arrive in the order bind looks them up, and all are non-null because bind checks
   * each one before this call.
   */
  private DialogProfileShareBinding(@NonNull RelativeLayout rootView,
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
  public static DialogProfileShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root rather than parent, then
   * attaches it via addView when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DialogProfileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ids are checked in alphabetical order. If share_wx is present but share_wx_time_line is not,
    // the block exits with id at R.id.share_wx_time_line, and tv_code, v_share and v_tips are
    // skipped.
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

      return new DialogProfileShareBinding((RelativeLayout) rootView, bottomButtons, cancel, ivMark,
          ivPhoto, ivQrCode, save, shareButtonContent, shareButtonTitle, shareDivider, shareWx,
          shareWxTimeLine, tvCode, vShare, vTips);
    }
    // The message carries the id's full package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
