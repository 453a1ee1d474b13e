/*
 * Builds a typed handle on the account-info layout: inflate creates the tree from
 * R.layout.layout_me_info and passes its root to bind, which finds each required child by id and
 * then calls the private constructor. One child, the action bar, is not stored as a plain view. It
 * is handed to ViewActionBarBinding.bind, and the nested binding that returns is kept instead. Any
 * missing child makes bind throw, so a returned binding never has a null field.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutMeInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivMeInfoAvatar;

  @NonNull
  public final ImageView ivMeInfoLogoff;

  @NonNull
  public final TextView tvMeInfoCancellation;

  @NonNull
  public final TextView tvMeInfoLogout;

  @NonNull
  public final TextView tvMeInfoMobileNumber;

  @NonNull
  public final TextView tvMeInfoUserName;

  /**
   * Holds a nested binding for the included action bar rather than the view; its own views are
   * reached through this object.
   */
  @NonNull
  public final ViewActionBarBinding vMeInfoActionBar;

  @NonNull
  public final RelativeLayout vMeInfoAvatar;

  @NonNull
  public final LinearLayout vMeInfoContent;

  @NonNull
  public final RelativeLayout vMeInfoLogoff;

  @NonNull
  public final RelativeLayout vMeInfoMobileNumber;

  @NonNull
  public final RelativeLayout vMeInfoUserInfo;

  private LayoutMeInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivMeInfoAvatar, @NonNull ImageView ivMeInfoLogoff,
      @NonNull TextView tvMeInfoCancellation, @NonNull TextView tvMeInfoLogout,
      @NonNull TextView tvMeInfoMobileNumber, @NonNull TextView tvMeInfoUserName,
      @NonNull ViewActionBarBinding vMeInfoActionBar, @NonNull RelativeLayout vMeInfoAvatar,
      @NonNull LinearLayout vMeInfoContent, @NonNull RelativeLayout vMeInfoLogoff,
      @NonNull RelativeLayout vMeInfoMobileNumber, @NonNull RelativeLayout vMeInfoUserInfo) {
    this.rootView = rootView;
    this.ivMeInfoAvatar = ivMeInfoAvatar;
    this.ivMeInfoLogoff = ivMeInfoLogoff;
    this.tvMeInfoCancellation = tvMeInfoCancellation;
    this.tvMeInfoLogout = tvMeInfoLogout;
    this.tvMeInfoMobileNumber = tvMeInfoMobileNumber;
    this.tvMeInfoUserName = tvMeInfoUserName;
    this.vMeInfoActionBar = vMeInfoActionBar;
    this.vMeInfoAvatar = vMeInfoAvatar;
    this.vMeInfoContent = vMeInfoContent;
    this.vMeInfoLogoff = vMeInfoLogoff;
    this.vMeInfoMobileNumber = vMeInfoMobileNumber;
    this.vMeInfoUserInfo = vMeInfoUserInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent for layout params but does not attach; when attachToParent is true the
   * root is added with addView, so parent must then be non-null.
   */
  @NonNull
  public static LayoutMeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_me_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout, since bind casts it to that type when
   * building the result.
   */
  @NonNull
  public static LayoutMeInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run top to bottom and stop at the first miss: if v_me_info_avatar and
    // v_me_info_user_info were both absent, only v_me_info_avatar would be named.
    missingId: {
      id = R.id.iv_me_info_avatar;
      // The search covers rootView's descendants but not rootView itself, and the typed assignment
      // makes a view with this id but a different class throw ClassCastException.
      CircleImageView ivMeInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMeInfoAvatar == null) {
        break missingId;
      }

      id = R.id.iv_me_info_logoff;
      ImageView ivMeInfoLogoff = ViewBindings.findChildViewById(rootView, id);
      if (ivMeInfoLogoff == null) {
        break missingId;
      }

      id = R.id.tv_me_info_cancellation;
      TextView tvMeInfoCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvMeInfoCancellation == null) {
        break missingId;
      }

      id = R.id.tv_me_info_logout;
      TextView tvMeInfoLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvMeInfoLogout == null) {
        break missingId;
      }

      id = R.id.tv_me_info_mobile_number;
      TextView tvMeInfoMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMeInfoMobileNumber == null) {
        break missingId;
      }

      id = R.id.tv_me_info_user_name;
      TextView tvMeInfoUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeInfoUserName == null) {
        break missingId;
      }

      id = R.id.v_me_info_action_bar;
      // Found as a plain View, because the typed object wanted here is the binding built from it
      // on the next step, not a widget subclass.
      View vMeInfoActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vMeInfoActionBar == null) {
        break missingId;
      }
      // This nested bind runs as soon as the view is found, before the four later lookups, so it
      // happens even when one of those later views turns out to be missing.
      ViewActionBarBinding binding_vMeInfoActionBar = ViewActionBarBinding.bind(vMeInfoActionBar);

      id = R.id.v_me_info_avatar;
      RelativeLayout vMeInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vMeInfoAvatar == null) {
        break missingId;
      }

      id = R.id.v_me_info_content;
      LinearLayout vMeInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (vMeInfoContent == null) {
        break missingId;
      }

      id = R.id.v_me_info_logoff;
      RelativeLayout vMeInfoLogoff = ViewBindings.findChildViewById(rootView, id);
      if (vMeInfoLogoff == null) {
        break missingId;
      }

      id = R.id.v_me_info_mobile_number;
      RelativeLayout vMeInfoMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (vMeInfoMobileNumber == null) {
        break missingId;
      }

      id = R.id.v_me_info_user_info;
      RelativeLayout vMeInfoUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (vMeInfoUserInfo == null) {
        break missingId;
      }

      // binding_vMeInfoActionBar takes the slot of the action-bar field; the remaining arguments
      // follow the constructor order.
      return new LayoutMeInfoBinding((RelativeLayout) rootView, ivMeInfoAvatar, ivMeInfoLogoff,
          tvMeInfoCancellation, tvMeInfoLogout, tvMeInfoMobileNumber, tvMeInfoUserName,
          binding_vMeInfoActionBar, vMeInfoAvatar, vMeInfoContent, vMeInfoLogoff,
          vMeInfoMobileNumber, vMeInfoUserInfo);
    }
    // Only reachable by a break, so id is the id of the lookup that just failed, and
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
