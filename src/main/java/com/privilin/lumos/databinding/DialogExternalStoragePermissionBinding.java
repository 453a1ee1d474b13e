/*
 * Binds the dialog_external_storage_permission layout, a LinearLayout root holding three text
 * views. inflate builds the tree and passes it to bind. bind looks up tv_content, tv_dialog_cancel
 * and tv_dialog_ok in that order and throws at the first one that is absent. Only when all three
 * are found does it construct the binding.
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

public final class DialogExternalStoragePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogOk;

  /**
   * Private, so the only path to an instance runs through bind's null checks.
   */
  private DialogExternalStoragePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogOk) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExternalStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExternalStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_external_storage_permission, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExternalStoragePermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before searching; if tv_content and tv_dialog_cancel are found
      // but tv_dialog_ok is not, id holds R.id.tv_dialog_ok when the block is left.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogExternalStoragePermissionBinding((LinearLayout) rootView, tvContent,
          tvDialogCancel, tvDialogOk);
    }
    // getResourceName turns the last recorded id into a readable name for the exception message,
    // and the method returns nothing on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
