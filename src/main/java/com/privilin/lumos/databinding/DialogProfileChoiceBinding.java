/*
 * Binds the dialog_profile_choice layout to typed final fields: an image view, two text views and
 * a RelativeLayout named vClose, all under a RelativeLayout root. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up each child by id in a fixed order and throws
 * a NullPointerException naming the first id it cannot find; otherwise it calls the private
 * constructor, so every instance holds non-null views.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * 资源的选择对话框
 */
public final class DialogProfileChoiceBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to RelativeLayout only after all four
   * lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvContinueProfilePro;

  @NonNull
  public final TextView tvNormalProfile;

  @NonNull
  public final RelativeLayout vClose;

  private DialogProfileChoiceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGif,
      @NonNull TextView tvContinueProfilePro, @NonNull TextView tvNormalProfile,
      @NonNull RelativeLayout vClose) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.tvContinueProfilePro = tvContinueProfilePro;
    this.tvNormalProfile = tvNormalProfile;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach even when a parent is given, so it returns the layout root
   * (with layout params from parent) rather than parent, and attaching is done here by addView. A
   * true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DialogProfileChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If iv_gif is found but tv_continue_profile_pro is not, the block exits with id set to the
    // latter, and the last two lookups never run.
    missingId: {
      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.tv_continue_profile_pro;
      TextView tvContinueProfilePro = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueProfilePro == null) {
        break missingId;
      }

      id = R.id.tv_normal_profile;
      TextView tvNormalProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalProfile == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      return new DialogProfileChoiceBinding((RelativeLayout) rootView, ivGif, tvContinueProfilePro,
          tvNormalProfile, vClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
