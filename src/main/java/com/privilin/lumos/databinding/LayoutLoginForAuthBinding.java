/*
 * Gives typed, non-null access to the views of the layout_login_for_auth layout so callers avoid
 * repeated id lookups. Both inflate overloads create the view tree and hand its root to bind,
 * which resolves every required child by id and passes them to the private constructor. bind can
 * also be called directly on a tree that was inflated elsewhere. A binding is constructed only
 * after every lookup succeeds, so it never holds a null view, and a tree missing any child fails
 * at bind time with a NullPointerException naming that child's resource. The binding holds view
 * references and no other state.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * Each public field is final and set once in the constructor, so the references stay fixed to the
 * view tree passed to bind. Re-inflating means building a new binding.
 */
public final class LayoutLoginForAuthBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the given view to
   * ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btLogin;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etSmsVerifyCode;

  @NonNull
  public final ImageView ivAgreementCheck;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvLoadingContent;

  @NonNull
  public final TextView tvMobileError;

  @NonNull
  public final TextView tvPinCode;

  @NonNull
  public final TextView tvSmsCodeError;

  @NonNull
  public final RelativeLayout vAgreementCheck;

  @NonNull
  public final RelativeLayout vBack;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final CoordinatorLayout vLoading;

  @NonNull
  public final View vMobileBottomLine;

  @NonNull
  public final View vSmsCodeLine;

  @NonNull
  public final ConstraintLayout vTitle;

  /**
   * Private so that bind is the only way in. By the time bind calls it, every argument has been
   * checked for null, which is what makes the NonNull field annotations hold.
   */
  private LayoutLoginForAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btLogin,
      @NonNull EditText etMobileNumber, @NonNull EditText etSmsVerifyCode,
      @NonNull ImageView ivAgreementCheck, @NonNull ImageView ivLoading,
      @NonNull TextView tvAgreement, @NonNull TextView tvCountryCode,
      @NonNull TextView tvLoadingContent, @NonNull TextView tvMobileError,
      @NonNull TextView tvPinCode, @NonNull TextView tvSmsCodeError,
      @NonNull RelativeLayout vAgreementCheck, @NonNull RelativeLayout vBack,
      @NonNull RelativeLayout vClose, @NonNull CoordinatorLayout vLoading,
      @NonNull View vMobileBottomLine, @NonNull View vSmsCodeLine,
      @NonNull ConstraintLayout vTitle) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.etMobileNumber = etMobileNumber;
    this.etSmsVerifyCode = etSmsVerifyCode;
    this.ivAgreementCheck = ivAgreementCheck;
    this.ivLoading = ivLoading;
    this.tvAgreement = tvAgreement;
    this.tvCountryCode = tvCountryCode;
    this.tvLoadingContent = tvLoadingContent;
    this.tvMobileError = tvMobileError;
    this.tvPinCode = tvPinCode;
    this.tvSmsCodeError = tvSmsCodeError;
    this.vAgreementCheck = vAgreementCheck;
    this.vBack = vBack;
    this.vClose = vClose;
    this.vLoading = vLoading;
    this.vMobileBottomLine = vMobileBottomLine;
    this.vSmsCodeLine = vSmsCodeLine;
    this.vTitle = vTitle;
  }

  /**
   * Returns the same root view that was passed to bind, typed as ConstraintLayout rather than the
   * plain View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment. The root gets no layout parameters
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutLoginForAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static LayoutLoginForAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, which is the view bind needs. Passing parent still lets the root take
    // layout parameters suited to that container.
    View root = inflater.inflate(R.layout.layout_login_for_auth, parent, false);
    // Attaching here, after inflation, has the same end result as attaching during inflation while
    // keeping the returned view the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginForAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the id
    // just tried. Only a run in which all lookups succeed reaches the return inside the block.
    // Lookups follow field order, so if both bt_login and tv_pin_code are absent, only bt_login is
    // reported.
    missingId: {
      id = R.id.bt_login;
      TextView btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.et_mobile_number;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.et_sms_verify_code;
      EditText etSmsVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_agreement_check;
      ImageView ivAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementCheck == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_loading_content;
      TextView tvLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingContent == null) {
        break missingId;
      }

      id = R.id.tv_mobile_error;
      TextView tvMobileError = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileError == null) {
        break missingId;
      }

      id = R.id.tv_pin_code;
      TextView tvPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_error;
      TextView tvSmsCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeError == null) {
        break missingId;
      }

      id = R.id.v_agreement_check;
      RelativeLayout vAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (vAgreementCheck == null) {
        break missingId;
      }

      id = R.id.v_back;
      RelativeLayout vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_loading;
      CoordinatorLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.v_mobile_bottom_line;
      View vMobileBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vMobileBottomLine == null) {
        break missingId;
      }

      id = R.id.v_sms_cod_line;
      View vSmsCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (vSmsCodeLine == null) {
        break missingId;
      }

      id = R.id.v_title;
      ConstraintLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Binding a tree with any other root
      // type throws ClassCastException here, after all child lookups have passed.
      return new LayoutLoginForAuthBinding((ConstraintLayout) rootView, btLogin, etMobileNumber,
          etSmsVerifyCode, ivAgreementCheck, ivLoading, tvAgreement, tvCountryCode,
          tvLoadingContent, tvMobileError, tvPinCode, tvSmsCodeError, vAgreementCheck, vBack,
          vClose, vLoading, vMobileBottomLine, vSmsCodeLine, vTitle);
    }
    // getResourceName yields the full "package:type/entry" form. A missing et_sms_verify_code
    // therefore produces a message ending in ":id/et_sms_verify_code", prefixed by the resource
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
