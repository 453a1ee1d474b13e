/*
 * Binds the dialog_custom layout, whose root is a RelativeLayout. The inflate methods create the
 * tree and pass it to bind. bind finds tv_cancel, tv_msg, tv_ok, tv_sub_msg and then the v_close
 * container, in that order. If one is absent it throws with the first missing view's resource
 * name; otherwise it builds an instance whose fields are all non-null.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogCustomBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind, so getRoot hands back that concrete type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSubMsg;

  /**
   * Unlike the four text fields, this one is a RelativeLayout; a view of another type under
   * v_close would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout vClose;

  private DialogCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvMsg, @NonNull TextView tvOk, @NonNull TextView tvSubMsg,
      @NonNull RelativeLayout vClose) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvOk = tvOk;
    this.tvSubMsg = tvSubMsg;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root that bind expects; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with tv_cancel present and tv_msg missing,
      // the error names tv_msg even if later views are also absent.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_sub_msg;
      TextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMsg == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root itself to be a
      // RelativeLayout.
      return new DialogCustomBinding((RelativeLayout) rootView, tvCancel, tvMsg, tvOk, tvSubMsg,
          vClose);
    }
    // The numeric id is turned into its resource name before the throw, so the message identifies
    // the view as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
