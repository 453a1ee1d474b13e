/*
 * Holds typed references to the views of the layout_me_v2_user layout so callers can reach them
 * without their own lookups. An instance comes from inflate, which inflates the layout and passes
 * the root to bind, or from calling bind directly on an already inflated view. bind looks up
 * eleven required children by id in a fixed order and throws NullPointerException naming the first
 * id not found. A binding therefore exists only when all of those children are present, and the
 * root must be a ConstraintLayout because bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMeV2UserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout avatar;

  @NonNull
  public final ImageView ivUserNameArrow;

  @NonNull
  public final ConstraintLayout memberContent;

  @NonNull
  public final ConstraintLayout rlHasVip;

  @NonNull
  public final ConstraintLayout rlNoVip;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final ConstraintLayout userContent;

  @NonNull
  public final LinearLayout vShare;

  @NonNull
  public final LinearLayout vUser;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded, which keeps
   * each field non-null.
   */
  private LayoutMeV2UserBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout avatar,
      @NonNull ImageView ivUserNameArrow, @NonNull ConstraintLayout memberContent,
      @NonNull ConstraintLayout rlHasVip, @NonNull ConstraintLayout rlNoVip,
      @NonNull RelativeLayout setting, @NonNull TextView tvUserName, @NonNull TextView tvVipTime,
      @NonNull ConstraintLayout userContent, @NonNull LinearLayout vShare,
      @NonNull LinearLayout vUser) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivUserNameArrow = ivUserNameArrow;
    this.memberContent = memberContent;
    this.rlHasVip = rlHasVip;
    this.rlNoVip = rlNoVip;
    this.setting = setting;
    this.tvUserName = tvUserName;
    this.tvVipTime = tvVipTime;
    this.userContent = userContent;
    this.vShare = vShare;
    this.vUser = vUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2UserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated layout gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2UserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is requested, so the returned view is the
    // layout's own root rather than the parent; bind needs that root. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_me_v2_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2UserBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the exception
    // below.
    missingId: {
      id = R.id.avatar;
      // Searches the views below rootView for this id and returns null when none matches.
      RelativeLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_user_name_arrow;
      ImageView ivUserNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameArrow == null) {
        break missingId;
      }

      id = R.id.member_content;
      ConstraintLayout memberContent = ViewBindings.findChildViewById(rootView, id);
      if (memberContent == null) {
        break missingId;
      }

      id = R.id.rlHasVip;
      ConstraintLayout rlHasVip = ViewBindings.findChildViewById(rootView, id);
      if (rlHasVip == null) {
        break missingId;
      }

      id = R.id.rlNoVip;
      ConstraintLayout rlNoVip = ViewBindings.findChildViewById(rootView, id);
      if (rlNoVip == null) {
        break missingId;
      }

      id = R.id.setting;
      RelativeLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.user_content;
      ConstraintLayout userContent = ViewBindings.findChildViewById(rootView, id);
      if (userContent == null) {
        break missingId;
      }

      id = R.id.v_share;
      LinearLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_user;
      LinearLayout vUser = ViewBindings.findChildViewById(rootView, id);
      if (vUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new LayoutMeV2UserBinding((ConstraintLayout) rootView, avatar, ivUserNameArrow,
          memberContent, rlHasVip, rlNoVip, setting, tvUserName, tvVipTime, userContent, vShare,
          vUser);
    }
    // For example, if only tvVipTime is absent, id is still R.id.tvVipTime and the message ends
    // with its full resource name in the form package:id/tvVipTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
