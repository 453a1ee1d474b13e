/*
 * Binds the dialog_apkprogress layout: a LinearLayout root holding a ProgressBar and two
 * TextViews. inflate passes the inflated tree to bind, which finds all three by id before building
 * an immutable binding. If any of them is absent, bind throws an exception naming the first
 * missing id instead.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class DialogApkprogressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found under id progress_apk; the binding only holds the reference, and reading or updating its
   * progress is left to callers.
   */
  @NonNull
  public final ProgressBar progressApk;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  private DialogApkprogressBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressApk,
      @NonNull TextView tvProgress, @NonNull TextView tvStatus) {
    this.root = root;
    this.progressApk = progressApk;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogApkprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. Attaching happens after inflation and needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static DialogApkprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_apkprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApkprogressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Ids are checked as progress_apk, tv_progress, tv_status. If the last two are both missing,
    // only tv_progress is reported.
    missingId: {
      id = R.id.progress_apk;
      ProgressBar progressApk = ViewBindings.findChildViewById(rootView, id);
      if (progressApk == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a LinearLayout fails with
      // ClassCastException, even after all three lookups have succeeded.
      return new DialogApkprogressBinding((LinearLayout) rootView, progressApk, tvProgress,
          tvStatus);
    }
    // Names the first missing id as its resource name, for example "com.privilin.lumos:id/tv_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
