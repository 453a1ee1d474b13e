/*
 * Gives typed access to the views of the layout_logoff_reason layout, with the included action bar
 * wrapped in its own ViewActionBarBinding. Either inflate overload builds the tree and passes its
 * root to bind. bind looks up each child by id in a fixed order and wraps the included view as
 * soon as it is found. It constructs the binding only when every lookup has succeeded, so no field
 * is ever null. The first absent child in that order ends binding with a NullPointerException
 * naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * All fields are final and assigned once, so a binding always refers to the single tree passed to
 * bind.
 */
public final class LayoutLogoffReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etLogoffReasonOtherContent;

  /**
   * Built from the view with id include_action_bar, so its fields reach the children of the
   * included layout.
   */
  @NonNull
  public final ViewActionBarBinding includeActionBar;

  @NonNull
  public final ImageView ivLogoffReasonCheck;

  /**
   * Only the view reference is stored here. This binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvLogoffReason;

  @NonNull
  public final TextView tvLogoffBt;

  @NonNull
  public final TextView tvLogoffReasonContent;

  @NonNull
  public final LinearLayout vLogoffReasonOther;

  @NonNull
  public final View vLogoffReasonOtherLine;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private LayoutLogoffReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etLogoffReasonOtherContent,
      @NonNull ViewActionBarBinding includeActionBar, @NonNull ImageView ivLogoffReasonCheck,
      @NonNull RecyclerView rvLogoffReason, @NonNull TextView tvLogoffBt,
      @NonNull TextView tvLogoffReasonContent, @NonNull LinearLayout vLogoffReasonOther,
      @NonNull View vLogoffReasonOtherLine) {
    this.rootView = rootView;
    this.etLogoffReasonOtherContent = etLogoffReasonOtherContent;
    this.includeActionBar = includeActionBar;
    this.ivLogoffReasonCheck = ivLogoffReasonCheck;
    this.rvLogoffReason = rvLogoffReason;
    this.tvLogoffBt = tvLogoffBt;
    this.tvLogoffReasonContent = tvLogoffReasonContent;
    this.vLogoffReasonOther = vLogoffReasonOther;
    this.vLogoffReasonOtherLine = vLogoffReasonOtherLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoffReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent because parent.addView is called on it.
   */
  @NonNull
  public static LayoutLogoffReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which is the view bind needs.
    // The parent still sets layout parameters for it.
    View root = inflater.inflate(R.layout.layout_logoff_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoffReasonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out to the throw with id still holding the id that failed. For
    // example, if rv_logoff_reason and tv_logoff_bt are both absent, the message names
    // rv_logoff_reason because it is looked up first.
    missingId: {
      id = R.id.et_logoff_reason_other_content;
      EditText etLogoffReasonOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (etLogoffReasonOtherContent == null) {
        break missingId;
      }

      id = R.id.include_action_bar;
      View includeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (includeActionBar == null) {
        break missingId;
      }
      // The include is wrapped here, in the middle of the lookups, so ViewActionBarBinding.bind
      // runs before the remaining children are checked. Anything it throws propagates directly
      // instead of going through the missing-id report.
      ViewActionBarBinding binding_includeActionBar = ViewActionBarBinding.bind(includeActionBar);

      id = R.id.iv_logoff_reason_check;
      ImageView ivLogoffReasonCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoffReasonCheck == null) {
        break missingId;
      }

      id = R.id.rv_logoff_reason;
      RecyclerView rvLogoffReason = ViewBindings.findChildViewById(rootView, id);
      if (rvLogoffReason == null) {
        break missingId;
      }

      id = R.id.tv_logoff_bt;
      TextView tvLogoffBt = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffBt == null) {
        break missingId;
      }

      id = R.id.tv_logoff_reason_content;
      TextView tvLogoffReasonContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffReasonContent == null) {
        break missingId;
      }

      id = R.id.v_logoff_reason_other;
      LinearLayout vLogoffReasonOther = ViewBindings.findChildViewById(rootView, id);
      if (vLogoffReasonOther == null) {
        break missingId;
      }

      id = R.id.v_logoff_reason_other_line;
      View vLogoffReasonOtherLine = ViewBindings.findChildViewById(rootView, id);
      if (vLogoffReasonOtherLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LayoutLogoffReasonBinding((RelativeLayout) rootView, etLogoffReasonOtherContent,
          binding_includeActionBar, ivLogoffReasonCheck, rvLogoffReason, tvLogoffBt,
          tvLogoffReasonContent, vLogoffReasonOther, vLogoffReasonOtherLine);
    }
    // getResourceName gives the "package:id/entry" form. A missing v_logoff_reason_other_line
    // therefore appears in the message as that entry under the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
