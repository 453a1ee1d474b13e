/*
 * Holds typed references to the views of the activity_vipbuy layout, so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up fifteen child views by ID, stops at the first one it cannot find, and
 * otherwise passes them all to the private constructor. Every reference is final, so the exposed
 * views stay fixed for the instance's lifetime, and getRoot returns the ConstraintLayout at the
 * top of the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ActivityVipbuyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyText;

  /**
   * Bound to R.id.flDialogBuy; field names differ from the layout IDs, so the lookups in bind give
   * the mapping.
   */
  @NonNull
  public final FrameLayout dialogBuyFrame;

  @NonNull
  public final RelativeLayout dialogBuyLayout;

  @NonNull
  public final TextView dialogAgreementText;

  @NonNull
  public final TextView dialogBuyText;

  @NonNull
  public final LinearLayout dialogPriceLayout;

  @NonNull
  public final TextView dialogPriceText;

  @NonNull
  public final LinearLayout dialogWxPayLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final RelativeLayout tipLayout;

  /**
   * Plain View bound to R.id.viewShadow, so widget-specific methods need a cast.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final RecyclerView vipList;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView vipTimeText;

  /**
   * Private, so instances come only from bind, which passes only views it has found in the tree.
   */
  private ActivityVipbuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyText,
      @NonNull FrameLayout dialogBuyFrame, @NonNull RelativeLayout dialogBuyLayout,
      @NonNull TextView dialogAgreementText, @NonNull TextView dialogBuyText,
      @NonNull LinearLayout dialogPriceLayout, @NonNull TextView dialogPriceText,
      @NonNull LinearLayout dialogWxPayLayout, @NonNull ImageView backImage,
      @NonNull ImageView orderImage, @NonNull RelativeLayout tipLayout, @NonNull View shadowView,
      @NonNull RecyclerView vipList, @NonNull FrameLayout videoContainer,
      @NonNull TextView vipTimeText) {
    this.rootView = rootView;
    this.buyText = buyText;
    this.dialogBuyFrame = dialogBuyFrame;
    this.dialogBuyLayout = dialogBuyLayout;
    this.dialogAgreementText = dialogAgreementText;
    this.dialogBuyText = dialogBuyText;
    this.dialogPriceLayout = dialogPriceLayout;
    this.dialogPriceText = dialogPriceText;
    this.dialogWxPayLayout = dialogWxPayLayout;
    this.backImage = backImage;
    this.orderImage = orderImage;
    this.tipLayout = tipLayout;
    this.shadowView = shadowView;
    this.vipList = vipList;
    this.videoContainer = videoContainer;
    this.vipTimeText = vipTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipbuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipbuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for that
    // parent without adding the view; the flag below then decides attachment.
    View root = inflater.inflate(R.layout.activity_vipbuy, parent, false);
    // attachToParent true needs a non-null parent, since the root is added through parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipbuyBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; reaching the
    // return means all fifteen views were found.
    missingId: {
      id = R.id.flDialogBuy;
      // findChildViewById searches the views below rootView and returns null when the ID is
      // absent.
      FrameLayout dialogBuyFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyFrame == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imgOrder;
      ImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.llDialogPrice;
      LinearLayout dialogPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceLayout == null) {
        break missingId;
      }

      id = R.id.llDialogWxPay;
      LinearLayout dialogWxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogWxPayLayout == null) {
        break missingId;
      }

      id = R.id.rlDialogBuy;
      RelativeLayout dialogBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyLayout == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.rvVip;
      RecyclerView vipList = ViewBindings.findChildViewById(rootView, id);
      if (vipList == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tvDialogAgreement;
      TextView dialogAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAgreementText == null) {
        break missingId;
      }

      id = R.id.tvDialogBuy;
      TextView dialogBuyText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyText == null) {
        break missingId;
      }

      id = R.id.tvDialogPrice;
      TextView dialogPriceText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceText == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView vipTimeText = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeText == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      // Argument order must match the constructor, where several parameters share a type and a
      // swap would still compile.
      return new ActivityVipbuyBinding((ConstraintLayout) rootView, buyText, dialogBuyFrame,
          dialogBuyLayout, dialogAgreementText, dialogBuyText, dialogPriceLayout, dialogPriceText,
          dialogWxPayLayout, backImage, orderImage, tipLayout, shadowView, vipList, videoContainer,
          vipTimeText);
    }
    // Example: if tvDialogPrice is absent but every earlier lookup succeeded, id still holds
    // R.id.tvDialogPrice and its resource name ends the message. The later lookups are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
