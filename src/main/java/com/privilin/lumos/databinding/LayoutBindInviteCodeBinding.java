/*
 * Binds the R.layout.layout_bind_invite_code tree: an input field, two text views, two containers
 * and a nested action bar, each exposed as a final field. The inflate overloads build the tree and
 * pass its root to bind. bind finds each child in a fixed order and either returns a full binding
 * or throws, naming the first absent id. The action-bar view found under v_bind_action_bar is
 * handed to ViewActionBarBinding.bind, and this binding keeps the wrapper that call returns rather
 * than the raw view.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutBindInviteCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView bindButton;

  @NonNull
  public final TextView bindTitle;

  /**
   * Holds the object returned by ViewActionBarBinding.bind for the v_bind_action_bar view, not
   * that view itself.
   */
  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  private LayoutBindInviteCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeInput,
      @NonNull TextView bindButton, @NonNull TextView bindTitle, @NonNull ViewActionBarBinding actionBar,
      @NonNull RelativeLayout codeLayout, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.bindButton = bindButton;
    this.bindTitle = bindTitle;
    this.actionBar = actionBar;
    this.codeLayout = codeLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's LayoutParams type to
    // the root; attaching is left to the flag below, so the view is added at most once.
    View root = inflater.inflate(R.layout.layout_bind_invite_code, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindInviteCodeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView bindButton = ViewBindings.findChildViewById(rootView, id);
      if (bindButton == null) {
        break missingId;
      }

      id = R.id.tv_bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.v_bind_action_bar;
      View vBindActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vBindActionBar == null) {
        break missingId;
      }
      // Runs only after the v_bind_action_bar view was found, and before v_code and v_content are
      // checked.
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vBindActionBar);

      id = R.id.v_code;
      RelativeLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.v_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LayoutBindInviteCodeBinding((RelativeLayout) rootView, codeInput, bindButton,
          bindTitle, actionBar, codeLayout, contentLayout);
    }
    // Example: if et_code is present but tv_bind is absent, id still holds R.id.tv_bind when the
    // break fires, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
