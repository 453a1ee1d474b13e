/*
 * Builds a typed handle on the agreement layout: inflate creates the tree from
 * R.layout.layout_me_agreement and passes its root to bind, which resolves every required child by
 * id before calling the private constructor. A binding is returned only when all eight children
 * are present; otherwise bind throws and the caller gets nothing. The root here is a LinearLayout,
 * so getRoot and the cast in bind use that type.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMeAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ivMeAgreementBack;

  @NonNull
  public final TextView tvMeAgreementPlatform;

  @NonNull
  public final TextView tvMeAgreementPrivacy;

  @NonNull
  public final TextView tvMeAgreementService;

  @NonNull
  public final TextView tvMeAgreementTitle;

  @NonNull
  public final LinearLayout vMeAgreementPlatform;

  @NonNull
  public final LinearLayout vMeAgreementPrivacy;

  @NonNull
  public final LinearLayout vMeAgreementService;

  private LayoutMeAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ivMeAgreementBack, @NonNull TextView tvMeAgreementPlatform,
      @NonNull TextView tvMeAgreementPrivacy, @NonNull TextView tvMeAgreementService,
      @NonNull TextView tvMeAgreementTitle, @NonNull LinearLayout vMeAgreementPlatform,
      @NonNull LinearLayout vMeAgreementPrivacy, @NonNull LinearLayout vMeAgreementService) {
    this.rootView = rootView;
    this.ivMeAgreementBack = ivMeAgreementBack;
    this.tvMeAgreementPlatform = tvMeAgreementPlatform;
    this.tvMeAgreementPrivacy = tvMeAgreementPrivacy;
    this.tvMeAgreementService = tvMeAgreementService;
    this.tvMeAgreementTitle = tvMeAgreementTitle;
    this.vMeAgreementPlatform = vMeAgreementPlatform;
    this.vMeAgreementPrivacy = vMeAgreementPrivacy;
    this.vMeAgreementService = vMeAgreementService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with parent so its layout params are resolved, yet attach is always false
   * at that point; attaching happens through addView only when attachToParent is true, which needs
   * a non-null parent.
   */
  @NonNull
  public static LayoutMeAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_me_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to LinearLayout at the end, so it must be this layout's root; a root of any
   * other type throws ClassCastException even when every child is found.
   */
  @NonNull
  public static LayoutMeAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the failed view: with
    // tv_me_agreement_privacy missing, the block exits there and the five later lookups never run.
    missingId: {
      id = R.id.iv_me_agreement_back;
      // The search covers the children of rootView and their subtrees, and the assignment casts to
      // RelativeLayout, so a view carrying this id but of another class throws instead of being
      // skipped.
      RelativeLayout ivMeAgreementBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMeAgreementBack == null) {
        break missingId;
      }

      id = R.id.tv_me_agreement_platform;
      TextView tvMeAgreementPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvMeAgreementPlatform == null) {
        break missingId;
      }

      id = R.id.tv_me_agreement_privacy;
      TextView tvMeAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvMeAgreementPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_me_agreement_service;
      TextView tvMeAgreementService = ViewBindings.findChildViewById(rootView, id);
      if (tvMeAgreementService == null) {
        break missingId;
      }

      id = R.id.tv_me_agreement_title;
      TextView tvMeAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeAgreementTitle == null) {
        break missingId;
      }

      id = R.id.v_me_agreement_platform;
      LinearLayout vMeAgreementPlatform = ViewBindings.findChildViewById(rootView, id);
      if (vMeAgreementPlatform == null) {
        break missingId;
      }

      id = R.id.v_me_agreement_privacy;
      LinearLayout vMeAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (vMeAgreementPrivacy == null) {
        break missingId;
      }

      id = R.id.v_me_agreement_service;
      LinearLayout vMeAgreementService = ViewBindings.findChildViewById(rootView, id);
      if (vMeAgreementService == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the shared types mean a
      // swapped TextView or LinearLayout would still compile while binding the wrong view.
      return new LayoutMeAgreementBinding((LinearLayout) rootView, ivMeAgreementBack,
          tvMeAgreementPlatform, tvMeAgreementPrivacy, tvMeAgreementService, tvMeAgreementTitle,
          vMeAgreementPlatform, vMeAgreementPrivacy, vMeAgreementService);
    }
    // Only a break reaches this line, so id is the one set just before the failed lookup, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
