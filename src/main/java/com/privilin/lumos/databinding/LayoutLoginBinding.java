/*
 * Binds the login form. It holds phone-number and SMS-code EditTexts with their error texts and
 * line views, a country-code and a pin-code TextView, an agreement image with its container and
 * text, a close container, and a login TextView. inflate builds the tree from
 * R.layout.layout_login and passes it to bind, which looks up 13 views in alphabetical order of id
 * and stops at the first absent one. Only when all are found does the private constructor store
 * them, so no field of a built instance is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Comes from iv_agreement_check; agreementCheckContainer comes from v_agreement_check.
     */
    @NonNull
    public final ImageView agreementCheck;

    @NonNull
    public final RelativeLayout agreementCheckContainer;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final RelativeLayout closeContainer;

    @NonNull
    public final TextView countryCode;

    @NonNull
    public final TextView loginButton;

    /**
     * Typed as a plain View, as is smsCodeLine. These are found by id only, with no widget type
     * required.
     */
    @NonNull
    public final View mobileBottomLine;

    @NonNull
    public final EditText mobileNumber;

    @NonNull
    public final TextView mobileError;

    @NonNull
    public final TextView pinCode;

    /**
     * Bound to v_sms_cod_line, spelt without the e; the layout must keep that exact id.
     */
    @NonNull
    public final View smsCodeLine;

    @NonNull
    public final TextView smsCodeError;

    @NonNull
    public final EditText smsVerifyCode;

    /**
     * Several parameters share a type (EditText, TextView or View), so the call at the end of bind
     * must keep this order exactly. A swap would still compile but attach the wrong view to a
     * field.
     */
    private LayoutLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView agreementCheck,
            @NonNull RelativeLayout agreementCheckContainer, @NonNull TextView agreementText,
            @NonNull RelativeLayout closeContainer, @NonNull TextView countryCode,
            @NonNull TextView loginButton, @NonNull View mobileBottomLine,
            @NonNull EditText mobileNumber, @NonNull TextView mobileError,
            @NonNull TextView pinCode, @NonNull View smsCodeLine,
            @NonNull TextView smsCodeError, @NonNull EditText smsVerifyCode) {
        this.rootView = rootView;
        this.agreementCheck = agreementCheck;
        this.agreementCheckContainer = agreementCheckContainer;
        this.agreementText = agreementText;
        this.closeContainer = closeContainer;
        this.countryCode = countryCode;
        this.loginButton = loginButton;
        this.mobileBottomLine = mobileBottomLine;
        this.mobileNumber = mobileNumber;
        this.mobileError = mobileError;
        this.pinCode = pinCode;
        this.smsCodeLine = smsCodeLine;
        this.smsCodeError = smsCodeError;
        this.smsVerifyCode = smsVerifyCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here. Attaching is done below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoginBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first missing view. With only
        // tv_pin_code absent, the first seven lookups succeed and the message names tv_pin_code.
        missingId: {
            id = R.id.bt_login;
            TextView loginButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            // The number field is et_mobile_number and its error text is tv_mobile_error; the two
            // ids differ only in prefix and suffix.
            id = R.id.et_mobile_number;
            EditText mobileNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (mobileNumber == null) {
                break missingId;
            }

            id = R.id.et_sms_verify_code;
            EditText smsVerifyCode = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (smsVerifyCode == null) {
                break missingId;
            }

            id = R.id.iv_agreement_check;
            ImageView agreementCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (agreementCheck == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView agreementText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.tv_country_code;
            TextView countryCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countryCode == null) {
                break missingId;
            }

            id = R.id.tv_mobile_error;
            TextView mobileError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mobileError == null) {
                break missingId;
            }

            id = R.id.tv_pin_code;
            TextView pinCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pinCode == null) {
                break missingId;
            }

            id = R.id.tv_sms_code_error;
            TextView smsCodeError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (smsCodeError == null) {
                break missingId;
            }

            id = R.id.v_agreement_check;
            RelativeLayout agreementCheckContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckContainer == null) {
                break missingId;
            }

            id = R.id.v_close;
            RelativeLayout closeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeContainer == null) {
                break missingId;
            }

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

            // The root cast needs a RelativeLayout at the top of the layout; any other type throws
            // ClassCastException here.
            return new LayoutLoginBinding((RelativeLayout) rootView, agreementCheck,
                    agreementCheckContainer, agreementText, closeContainer, countryCode,
                    loginButton, mobileBottomLine, mobileNumber, mobileError, pinCode, smsCodeLine,
                    smsCodeError, smsVerifyCode);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
