/*
 * Binds the dialog_bug layout. inflate builds the tree and passes its root to bind, which looks up
 * the tv_bug and tv_cancel text views in that order. If one is absent, bind throws with the
 * missing id's resource name; otherwise it returns an instance holding both views and the
 * LinearLayout root.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogBugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBug;

  @NonNull
  public final TextView tvCancel;

  private DialogBugBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBug,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvBug = tvBug;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's root, not the parent;
    // attachment happens next, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBugBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so if tv_bug is present but tv_cancel is not, the error names
    // tv_cancel.
    missingId: {
      id = R.id.tv_bug;
      TextView tvBug = ViewBindings.findChildViewById(rootView, id);
      if (tvBug == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogBugBinding((LinearLayout) rootView, tvBug, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
