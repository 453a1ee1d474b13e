/*
 * Binds the R.layout.layout_change_mobile tree: a LinearLayout root holding two edit fields, five
 * text views, a wrapped action bar and two plain views. Both inflate overloads end in bind. bind
 * resolves the ten children in a fixed order and throws a NullPointerException naming the first
 * absent id. The root is cast to LinearLayout, so getRoot returns that type rather than a
 * RelativeLayout. No field changes after construction.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutChangeMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final EditText smsCodeInput;

  @NonNull
  public final TextView changeMobileButton;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextView pinCodeText;

  @NonNull
  public final TextView smsCodeErrorText;

  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final View mobileBottomLine;

  @NonNull
  public final View smsCodeLine;

  /**
   * Takes the root plus ten children; bind passes them in the same order it looks them up, each
   * already checked non-null.
   */
  private LayoutChangeMobileBinding(@NonNull LinearLayout rootView, @NonNull EditText mobileInput,
      @NonNull EditText smsCodeInput, @NonNull TextView changeMobileButton,
      @NonNull TextView countryCodeText, @NonNull TextView mobileErrorText,
      @NonNull TextView pinCodeText, @NonNull TextView smsCodeErrorText,
      @NonNull ViewActionBarBinding actionBar, @NonNull View mobileBottomLine,
      @NonNull View smsCodeLine) {
    this.rootView = rootView;
    this.mobileInput = mobileInput;
    this.smsCodeInput = smsCodeInput;
    this.changeMobileButton = changeMobileButton;
    this.countryCodeText = countryCodeText;
    this.mobileErrorText = mobileErrorText;
    this.pinCodeText = pinCodeText;
    this.smsCodeErrorText = smsCodeErrorText;
    this.actionBar = actionBar;
    this.mobileBottomLine = mobileBottomLine;
    this.smsCodeLine = smsCodeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent LayoutParams, so its layout_ attributes take
    // effect only once the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the LayoutParams type for the root's layout attributes while
    // attachToRoot is false; the optional addView below then attaches the root once.
    View root = inflater.inflate(R.layout.layout_change_mobile, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, after inflation has
      // already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeMobileBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The two inputs are looked up first; a missing et_mobile_number is reported even if every
      // other child is also missing.
      id = R.id.et_mobile_number;
      EditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.et_sms_verify_code;
      EditText smsCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeInput == null) {
        break missingId;
      }

      id = R.id.tv_change_mobile_btn;
      TextView changeMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileButton == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.tv_mobile_error;
      TextView mobileErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mobileErrorText == null) {
        break missingId;
      }

      id = R.id.tv_pin_code;
      TextView pinCodeText = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeText == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_error;
      TextView smsCodeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeErrorText == null) {
        break missingId;
      }

      id = R.id.v_change_mobile_action_bar;
      // The action-bar container is checked before it is wrapped, so its absence is reported as
      // this id rather than failing inside the wrapper.
      View vChangeMobileActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vChangeMobileActionBar == null) {
        break missingId;
      }
      // Wraps the action-bar view before v_mobile_bottom_line and v_sms_cod_line are checked.
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vChangeMobileActionBar);

      id = R.id.v_mobile_bottom_line;
      View mobileBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (mobileBottomLine == null) {
        break missingId;
      }

      id = R.id.v_sms_cod_line;
      View smsCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeLine == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last; a root of another class throws ClassCastException
      // even when all ten children exist.
      return new LayoutChangeMobileBinding((LinearLayout) rootView, mobileInput, smsCodeInput,
          changeMobileButton, countryCodeText, mobileErrorText, pinCodeText, smsCodeErrorText,
          actionBar, mobileBottomLine, smsCodeLine);
    }
    // id holds whichever lookup broke out; for example, a missing tv_pin_code yields a message
    // ending in ":id/tv_pin_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
