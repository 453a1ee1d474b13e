/*
 * Gives typed access to the views of the layout_login_o_auth layout. The inflate overloads build
 * the tree and pass its root to bind, which finds each required child by id before the private
 * constructor stores them. A binding is created only once every lookup has returned a view, so its
 * fields are never null. A missing child stops binding with a NullPointerException naming that
 * child's resource. The class stores view references and no other state.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * Fields are assigned once from bind and stay tied to that one view tree.
 */
public final class LayoutLoginOAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView tvCarrier;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final RelativeLayout vClose;

  private LayoutLoginOAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView tvCarrier, @NonNull TextView tvOtherLogin,
      @NonNull RelativeLayout vClose) {
    this.rootView = rootView;
    this.title1 = title1;
    this.title2 = title2;
    this.tvCarrier = tvCarrier;
    this.tvOtherLogin = tvOtherLogin;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginOAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static LayoutLoginOAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent. parent
    // still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.layout_login_o_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginOAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks straight to the throw, with id holding the id that failed. The order
    // is title_1, title_2, tv_carrier, tv_other_login, v_close, so the earliest absent view in
    // that order is the one reported.
    missingId: {
      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_carrier;
      TextView tvCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrier == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutLoginOAuthBinding((ConstraintLayout) rootView, title1, title2, tvCarrier,
          tvOtherLogin, vClose);
    }
    // For a missing tv_carrier, the resource name comes back in "package:id/tv_carrier" form and
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
