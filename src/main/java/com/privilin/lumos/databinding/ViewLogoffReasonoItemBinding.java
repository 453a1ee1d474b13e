/*
 * Gives typed access to the view_logoff_reasono_item layout, whose root is a RelativeLayout
 * holding an ImageView, a TextView and a LinearLayout. Both inflate overloads end in bind. bind
 * resolves each child by id in turn, stops at the first one that is missing with a
 * NullPointerException naming it, and otherwise returns a binding whose three public fields are
 * all non-null.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewLogoffReasonoItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reasonCheckIcon;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final LinearLayout itemContent;

  private ViewLogoffReasonoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView reasonCheckIcon, @NonNull TextView reasonText,
      @NonNull LinearLayout itemContent) {
    this.rootView = rootView;
    this.reasonCheckIcon = reasonCheckIcon;
    this.reasonText = reasonText;
    this.itemContent = itemContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogoffReasonoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogoffReasonoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without attaching, then added to parent only when requested. Passing
    // attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.view_logoff_reasono_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogoffReasonoItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id that was looked up most recently. If tv_logoff_reason_content is
    // missing, the exception names that id, and v_item_content is never searched.
    missingId: {
      id = R.id.iv_logoff_reason_check;
      ImageView reasonCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (reasonCheckIcon == null) {
        break missingId;
      }

      id = R.id.tv_logoff_reason_content;
      // The TextView type comes from the assignment target. A view with this id but another class
      // fails with ClassCastException rather than reaching the null branch.
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.v_item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // The root cast is done only after all three children are found, so a wrong root type
      // surfaces as ClassCastException here, not as a missing-id error.
      return new ViewLogoffReasonoItemBinding((RelativeLayout) rootView, reasonCheckIcon,
          reasonText, itemContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
