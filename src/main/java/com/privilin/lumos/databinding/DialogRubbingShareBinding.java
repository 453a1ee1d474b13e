/*
 * Holds typed references to the views of the dialog_rubbing_share layout, which has a
 * ConstraintLayout root, so callers can reach the blur layer, the photo and formula images, the QR
 * code block and the share buttons without looking them up again. Either inflate overload builds
 * the view tree and passes it to bind. bind resolves each required child id in a fixed order, then
 * either returns a filled instance or throws naming the first id it could not find. Every field is
 * final and is set once in the private constructor, so a binding always reflects the tree it was
 * made from. Code that already holds an inflated tree can call bind directly.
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
import com.privilin.lumos.widget.blurview.ShapeBlurView;

// 摹拓图片样式分享
public final class DialogRubbingShareBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout because bind casts the root view to that
   * type before building the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.blur, not to an id that matches the field name.
   */
  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final ImageView blurPhoto;

  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout dock;

  /**
   * Bound to R.id.equals.
   */
  @NonNull
  public final ImageView equalsSign;

  @NonNull
  public final RelativeLayout formulaContent;

  /**
   * The iv_, tv_ and v_ ids drop their prefix in the field names: iv_mark here, then iv_photo,
   * iv_qr_code, tv_code, v_share and v_tips further down.
   */
  @NonNull
  public final ImageView markIcon;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final RelativeLayout photoContent;

  /**
   * Bound to R.id.plus.
   */
  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final LinearLayout qrCodeContent;

  @NonNull
  public final ImageView rubbingFormula;

  @NonNull
  public final ImageView rubbingSource;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final LinearLayout shareButtonContent;

  @NonNull
  public final TextView shareButtonTitle;

  /**
   * Declared as a plain View, so a view of any type under R.id.share_divider satisfies it;
   * tipsView below is typed the same way.
   */
  @NonNull
  public final View shareDivider;

  @NonNull
  public final LinearLayout shareWx;

  @NonNull
  public final LinearLayout shareWxTimeLine;

  @NonNull
  public final RelativeLayout sourceContent;

  @NonNull
  public final TextView codeText;

  /**
   * Typed ConstraintLayout here, while the R.id.v_share view in DialogShareBinding is a
   * RelativeLayout, so code shared by the two dialogs can rely only on their common ViewGroup
   * type.
   */
  @NonNull
  public final ConstraintLayout shareView;

  @NonNull
  public final View tipsView;

  /**
   * Private, so within this class instances come only from bind, which checks every view first.
   * The argument order must match the call in bind: many neighbouring parameters share a type, so
   * a swap would still compile and wire the wrong view.
   */
  private DialogRubbingShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeBlurView blurView, @NonNull ImageView blurPhoto,
      @NonNull ConstraintLayout bottomButtons, @NonNull TextView cancel,
      @NonNull ConstraintLayout dock, @NonNull ImageView equalsSign,
      @NonNull RelativeLayout formulaContent, @NonNull ImageView markIcon, @NonNull ImageView photo,
      @NonNull ImageView qrCode, @NonNull RelativeLayout photoContent,
      @NonNull ImageView plusIcon, @NonNull LinearLayout qrCodeContent,
      @NonNull ImageView rubbingFormula, @NonNull ImageView rubbingSource,
      @NonNull LinearLayout save, @NonNull LinearLayout shareButtonContent,
      @NonNull TextView shareButtonTitle, @NonNull View shareDivider,
      @NonNull LinearLayout shareWx, @NonNull LinearLayout shareWxTimeLine,
      @NonNull RelativeLayout sourceContent, @NonNull TextView codeText,
      @NonNull ConstraintLayout shareView, @NonNull View tipsView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.blurPhoto = blurPhoto;
    this.bottomButtons = bottomButtons;
    this.cancel = cancel;
    this.dock = dock;
    this.equalsSign = equalsSign;
    this.formulaContent = formulaContent;
    this.markIcon = markIcon;
    this.photo = photo;
    this.qrCode = qrCode;
    this.photoContent = photoContent;
    this.plusIcon = plusIcon;
    this.qrCodeContent = qrCodeContent;
    this.rubbingFormula = rubbingFormula;
    this.rubbingSource = rubbingSource;
    this.save = save;
    this.shareButtonContent = shareButtonContent;
    this.shareButtonTitle = shareButtonTitle;
    this.shareDivider = shareDivider;
    this.shareWx = shareWx;
    this.shareWxTimeLine = shareWxTimeLine;
    this.sourceContent = sourceContent;
    this.codeText = codeText;
    this.shareView = shareView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRubbingShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no LayoutParams and the root
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRubbingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build LayoutParams for the
    // root from the layout's attributes, while attaching is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.dialog_rubbing_share, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogRubbingShareBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still identifies the view that was
    // not found.
    int id;
    // Each required view is looked up in turn, and the first null result breaks out of this
    // labelled block, skipping the constructor call. For example, if blur and blur_photo exist but
    // bottom_buttons does not, the third lookup returns null and id is left at
    // R.id.bottom_buttons.
    missingId: {
      id = R.id.blur;
      // findChildViewById searches the views under rootView, and its result is assigned to the
      // declared type with no check, so a view of another class under this id throws
      // ClassCastException here.
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.blur_photo;
      ImageView blurPhoto = ViewBindings.findChildViewById(rootView, id);
      if (blurPhoto == null) {
        break missingId;
      }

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

      id = R.id.dock;
      ConstraintLayout dock = ViewBindings.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.equals;
      ImageView equalsSign = ViewBindings.findChildViewById(rootView, id);
      if (equalsSign == null) {
        break missingId;
      }

      id = R.id.formula_content;
      RelativeLayout formulaContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaContent == null) {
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

      id = R.id.photo_content;
      RelativeLayout photoContent = ViewBindings.findChildViewById(rootView, id);
      if (photoContent == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.qr_code_content;
      LinearLayout qrCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContent == null) {
        break missingId;
      }

      id = R.id.rubbing_formula;
      ImageView rubbingFormula = ViewBindings.findChildViewById(rootView, id);
      if (rubbingFormula == null) {
        break missingId;
      }

      id = R.id.rubbing_source;
      ImageView rubbingSource = ViewBindings.findChildViewById(rootView, id);
      if (rubbingSource == null) {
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

      id = R.id.source_content;
      RelativeLayout sourceContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceContent == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.v_share;
      ConstraintLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.v_tips;
      View tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree whose top view is another type throws
      // ClassCastException even when every child was found.
      return new DialogRubbingShareBinding((ConstraintLayout) rootView, blurView, blurPhoto,
          bottomButtons, cancel, dock, equalsSign, formulaContent, markIcon, photo, qrCode,
          photoContent, plusIcon, qrCodeContent, rubbingFormula, rubbingSource, save,
          shareButtonContent, shareButtonTitle, shareDivider, shareWx, shareWxTimeLine,
          sourceContent, codeText, shareView, tipsView);
    }
    // Turns the numeric id into a readable name such as com.privilin.lumos:id/v_tips, so the failure
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a missing view never yields a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
