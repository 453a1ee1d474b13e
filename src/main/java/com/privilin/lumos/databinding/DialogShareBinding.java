/*
 * Holds typed references to the views of the dialog_share layout under a RelativeLayout root: the
 * photo, mark and QR code images, the code text, and the save, share and cancel controls. Either
 * inflate overload builds the tree and passes it to bind. bind finds each required child in turn
 * and throws naming the first one that is absent, so only a complete lookup yields an instance.
 * Unlike DialogRubbingShareBinding it has no blur, formula or source views, and its v_share view
 * is a RelativeLayout rather than a ConstraintLayout.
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

// 分享页面样式 二维码作品
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView cancel;

  /**
   * Bound to R.id.iv_mark; photo and qrCode below map to iv_photo and iv_qr_code in the same way.
   */
  @NonNull
  public final ImageView markIcon;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout shareButtonContent;

  @NonNull
  public final TextView shareButtonTitle;

  /**
   * A plain View, so R.id.share_divider may be a view of any type; tipsView below is typed the
   * same way.
   */
  @NonNull
  public final View shareDivider;

  @NonNull
  public final LinearLayout shareWx;

  @NonNull
  public final LinearLayout shareWxTimeLine;

  /**
   * Bound to R.id.tv_code.
   */
  @NonNull
  public final TextView codeText;

  /**
   * Bound to R.id.v_share and typed RelativeLayout, so the layout's v_share view must be one or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout shareView;

  @NonNull
  public final View tipsView;

  /**
   * The parameter order must match the constructor call in bind: many adjacent parameters share a
   * type, so a misordered argument would compile and bind the wrong view.
   */
  private DialogShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomButtons, @NonNull TextView cancel,
      @NonNull ImageView markIcon, @NonNull ImageView photo, @NonNull ImageView qrCode,
      @NonNull LinearLayout save, @NonNull LinearLayout shareButtonContent,
      @NonNull TextView shareButtonTitle, @NonNull View shareDivider,
      @NonNull LinearLayout shareWx, @NonNull LinearLayout shareWxTimeLine,
      @NonNull TextView codeText, @NonNull RelativeLayout shareView, @NonNull View tipsView) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.cancel = cancel;
    this.markIcon = markIcon;
    this.photo = photo;
    this.qrCode = qrCode;
    this.save = save;
    this.shareButtonContent = shareButtonContent;
    this.shareButtonTitle = shareButtonTitle;
    this.shareDivider = shareDivider;
    this.shareWx = shareWx;
    this.shareWxTimeLine = shareWxTimeLine;
    this.codeText = codeText;
    this.shareView = shareView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams, and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    // When this flag is true, parent must be non-null because addView is called on it, and the
    // root is attached before bind checks the children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and stop at the first null, so a tree lacking both
    // cancel and save reports cancel, the earlier of the two.
    missingId: {
      id = R.id.bottom_buttons;
      // The found view is assigned to the declared type unchecked, so a view of another class
      // under this id throws ClassCastException here.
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
      ImageView markIcon = ViewBindings.findChildViewById(rootView, id);
      if (markIcon == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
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
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.v_share;
      RelativeLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout.
      return new DialogShareBinding((RelativeLayout) rootView, bottomButtons, cancel, markIcon,
          photo, qrCode, save, shareButtonContent, shareButtonTitle, shareDivider, shareWx,
          shareWxTimeLine, codeText, shareView, tipsView);
    }
    // getResourceName turns the id into a readable name such as com.privilin.lumos:id/v_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so no instance is ever built with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
