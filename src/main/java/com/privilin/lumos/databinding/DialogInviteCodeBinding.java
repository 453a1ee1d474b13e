/*
 * Holds typed references to the twenty views of the dialog_invite_code layout under a
 * RelativeLayout root: an EditText, six code text views each paired with a plain View, a loading
 * image and its container, an input container, content and code-row layouts, and cancel and ok
 * text views. inflate creates the tree and passes it to bind, which resolves all twenty IDs in a
 * fixed order and either returns a complete binding or throws naming the first absent ID.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogInviteCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView code1;

  @NonNull
  public final TextView code2;

  /**
   * The six code-state fields are typed as plain View, so any view class under v_code_state_1 to
   * v_code_state_6 satisfies the binding.
   */
  @NonNull
  public final View codeState1;

  @NonNull
  public final View codeState2;

  @NonNull
  public final View codeState3;

  @NonNull
  public final View codeState4;

  @NonNull
  public final View codeState5;

  @NonNull
  public final View codeState6;

  @NonNull
  public final TextView code3;

  @NonNull
  public final TextView code4;

  @NonNull
  public final TextView code5;

  @NonNull
  public final TextView code6;

  /**
   * Several field names differ from their IDs: inviteCodeInput comes from et_invite_code,
   * inviteCodeContainer from v_invite_code, loadingContainer from v_loading and inputContainer
   * from v_et_container, so match fields to the layout by ID.
   */
  @NonNull
  public final EditText inviteCodeInput;

  @NonNull
  public final LinearLayout inviteCodeContainer;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final TextView ok;

  /**
   * Parameters follow field order rather than lookup order, and many share the TextView or View
   * type, so a transposed argument compiles and binds the wrong view without any error; code3 to
   * code6 come after the six code-state views, not after code2.
   */
  private DialogInviteCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout content, @NonNull TextView code1, @NonNull TextView code2,
      @NonNull View codeState1, @NonNull View codeState2, @NonNull View codeState3,
      @NonNull View codeState4, @NonNull View codeState5, @NonNull View codeState6,
      @NonNull TextView code3, @NonNull TextView code4, @NonNull TextView code5,
      @NonNull TextView code6, @NonNull EditText inviteCodeInput,
      @NonNull LinearLayout inviteCodeContainer, @NonNull ImageView loading,
      @NonNull RelativeLayout loadingContainer, @NonNull RelativeLayout inputContainer,
      @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.code1 = code1;
    this.code2 = code2;
    this.codeState1 = codeState1;
    this.codeState2 = codeState2;
    this.codeState3 = codeState3;
    this.codeState4 = codeState4;
    this.codeState5 = codeState5;
    this.codeState6 = codeState6;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.inviteCodeInput = inviteCodeInput;
    this.inviteCodeContainer = inviteCodeContainer;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.inputContainer = inputContainer;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root during inflation; attaching is done separately by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups go in alphabetical order of resource name, starting with et_invite_code and ending
      // with v_loading, so with several views absent the error names the earliest one in that
      // order.
      id = R.id.et_invite_code;
      EditText inviteCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeInput == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cancel field is filled from the view with ID tv_cancle; bind matches on this ID alone,
      // not on the field name.
      id = R.id.tv_cancle;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_code_1;
      TextView code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.tv_code_2;
      TextView code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.tv_code_3;
      TextView code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.tv_code_4;
      TextView code4 = ViewBindings.findChildViewById(rootView, id);
      if (code4 == null) {
        break missingId;
      }

      id = R.id.tv_code_5;
      TextView code5 = ViewBindings.findChildViewById(rootView, id);
      if (code5 == null) {
        break missingId;
      }

      id = R.id.tv_code_6;
      TextView code6 = ViewBindings.findChildViewById(rootView, id);
      if (code6 == null) {
        break missingId;
      }

      // ok is looked up between the code text views and the code-state views, following the
      // alphabetical ID order rather than its place at the end of the field list.
      id = R.id.tv_ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.v_code_state_1;
      View codeState1 = ViewBindings.findChildViewById(rootView, id);
      if (codeState1 == null) {
        break missingId;
      }

      id = R.id.v_code_state_2;
      View codeState2 = ViewBindings.findChildViewById(rootView, id);
      if (codeState2 == null) {
        break missingId;
      }

      id = R.id.v_code_state_3;
      View codeState3 = ViewBindings.findChildViewById(rootView, id);
      if (codeState3 == null) {
        break missingId;
      }

      id = R.id.v_code_state_4;
      View codeState4 = ViewBindings.findChildViewById(rootView, id);
      if (codeState4 == null) {
        break missingId;
      }

      id = R.id.v_code_state_5;
      View codeState5 = ViewBindings.findChildViewById(rootView, id);
      if (codeState5 == null) {
        break missingId;
      }

      id = R.id.v_code_state_6;
      View codeState6 = ViewBindings.findChildViewById(rootView, id);
      if (codeState6 == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.v_et_container;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.v_invite_code;
      LinearLayout inviteCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeContainer == null) {
        break missingId;
      }

      id = R.id.v_loading;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root, and the argument list must mirror the
      // constructor's twenty-one parameters exactly, root first and ok last.
      return new DialogInviteCodeBinding((RelativeLayout) rootView, cancel, content, code1, code2,
          codeState1, codeState2, codeState3, codeState4, codeState5, codeState6, code3, code4, code5,
          code6, inviteCodeInput, inviteCodeContainer, loading, loadingContainer, inputContainer,
          ok);
    }
    // Any break lands here with id still set to the failed lookup; for example, a missing
    // v_content after all earlier views were found yields an error naming v_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
