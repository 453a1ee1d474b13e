/*
 * Wraps the activity_setting layout so callers reach its views through typed fields instead of
 * repeated id lookups. A caller either uses inflate, which builds the tree and hands it to bind,
 * or calls bind directly on a tree that already exists. bind finds each required child by id in a
 * fixed order and passes them all to the private constructor. If any child is absent it throws
 * before an instance exists, so every field of a returned binding refers to a real view. The
 * fields are final and point into the tree returned by getRoot.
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

/**
 * Implements ViewBinding, whose required method here is getRoot; instances come only from bind,
 * because the constructor is private.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top of the view tree, kept private and exposed through getRoot; typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout account;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final ImageView imgNewInvite;

  @NonNull
  public final ImageView ivInviteCodeArrow;

  @NonNull
  public final ImageView ivInviteCodeIcon;

  @NonNull
  public final LinearLayout llAllTab;

  @NonNull
  public final LinearLayout llInviteLogs;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout titleContent;

  @NonNull
  public final TextView tvPrivilinProduce;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteCodeTip;

  @NonNull
  public final TextView tvMeInfoLogout;

  @NonNull
  public final TextView tvMePlatformProtocol;

  @NonNull
  public final TextView tvMeService;

  @NonNull
  public final TextView tvMyInviteCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vInviteCode;

  @NonNull
  public final ConstraintLayout vMePlatformProtocol;

  @NonNull
  public final ConstraintLayout vMeService;

  @NonNull
  public final LinearLayout vMyInviteCode;

  @NonNull
  public final ConstraintLayout vSettingContribute;

  @NonNull
  public final View viewInviteNew;

  /**
   * Stores the views exactly as bind found them and checks nothing itself; the non-null guarantee
   * comes from bind, its only caller.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout account, @NonNull RelativeLayout back,
      @NonNull ImageView imgNewInvite, @NonNull ImageView ivInviteCodeArrow,
      @NonNull ImageView ivInviteCodeIcon, @NonNull LinearLayout llAllTab,
      @NonNull LinearLayout llInviteLogs, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout titleContent, @NonNull TextView tvPrivilinProduce,
      @NonNull TextView tvInviteCode, @NonNull TextView tvInviteCodeTip,
      @NonNull TextView tvMeInfoLogout, @NonNull TextView tvMePlatformProtocol,
      @NonNull TextView tvMeService, @NonNull TextView tvMyInviteCode, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vInviteCode, @NonNull ConstraintLayout vMePlatformProtocol,
      @NonNull ConstraintLayout vMeService, @NonNull LinearLayout vMyInviteCode,
      @NonNull ConstraintLayout vSettingContribute, @NonNull View viewInviteNew) {
    this.rootView = rootView;
    this.account = account;
    this.back = back;
    this.imgNewInvite = imgNewInvite;
    this.ivInviteCodeArrow = ivInviteCodeArrow;
    this.ivInviteCodeIcon = ivInviteCodeIcon;
    this.llAllTab = llAllTab;
    this.llInviteLogs = llInviteLogs;
    this.container = container;
    this.titleContent = titleContent;
    this.tvPrivilinProduce = tvPrivilinProduce;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteCodeTip = tvInviteCodeTip;
    this.tvMeInfoLogout = tvMeInfoLogout;
    this.tvMePlatformProtocol = tvMePlatformProtocol;
    this.tvMeService = tvMeService;
    this.tvMyInviteCode = tvMyInviteCode;
    this.tvTitle = tvTitle;
    this.vInviteCode = vInviteCode;
    this.vMePlatformProtocol = vMePlatformProtocol;
    this.vMeService = vMeService;
    this.vMyInviteCode = vMyInviteCode;
    this.vSettingContribute = vSettingContribute;
    this.viewInviteNew = viewInviteNew;
  }

  /**
   * Returns the same object on every call: the newly inflated view after inflate, or the view that
   * was passed in after bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must place getRoot
   * itself, for instance with setContentView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false still lets the inflater build layout params for
    // the root. Attaching by hand afterwards means bind always receives the layout's own root;
    // with attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Passing attachToParent true with a null parent fails with a NullPointerException at addView,
    // so a parent must be given whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all the listed ids, not only one
   * produced by inflate.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block and skips the return, so control reaches
    // the error path below with id set to the first view not found. When several views are
    // missing, the order of the lookups decides which id is reported.
    missingId: {
      id = R.id.account;
      // findChildViewById returns null when nothing matches. It searches only beneath rootView,
      // not rootView itself, which is why container below is taken from the root by a cast.
      ConstraintLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imgNewInvite;
      ImageView imgNewInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgNewInvite == null) {
        break missingId;
      }

      id = R.id.iv_invite_code_arrow;
      ImageView ivInviteCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteCodeArrow == null) {
        break missingId;
      }

      id = R.id.iv_invite_code_icon;
      ImageView ivInviteCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteCodeIcon == null) {
        break missingId;
      }

      id = R.id.llAllTab;
      LinearLayout llAllTab = ViewBindings.findChildViewById(rootView, id);
      if (llAllTab == null) {
        break missingId;
      }

      id = R.id.llInviteLogs;
      LinearLayout llInviteLogs = ViewBindings.findChildViewById(rootView, id);
      if (llInviteLogs == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself; a root that is not a
      // ConstraintLayout makes this cast throw ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title_content;
      RelativeLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_privilin_produce;
      TextView tvPrivilinProduce = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilinProduce == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_code_tip;
      TextView tvInviteCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_me_info_logout;
      TextView tvMeInfoLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvMeInfoLogout == null) {
        break missingId;
      }

      id = R.id.tv_me_platform_protocol;
      TextView tvMePlatformProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvMePlatformProtocol == null) {
        break missingId;
      }

      id = R.id.tv_me_service;
      TextView tvMeService = ViewBindings.findChildViewById(rootView, id);
      if (tvMeService == null) {
        break missingId;
      }

      id = R.id.tv_my_invite_code;
      TextView tvMyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_invite_code;
      ConstraintLayout vInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (vInviteCode == null) {
        break missingId;
      }

      id = R.id.v_me_platform_protocol;
      ConstraintLayout vMePlatformProtocol = ViewBindings.findChildViewById(rootView, id);
      if (vMePlatformProtocol == null) {
        break missingId;
      }

      id = R.id.v_me_service;
      ConstraintLayout vMeService = ViewBindings.findChildViewById(rootView, id);
      if (vMeService == null) {
        break missingId;
      }

      id = R.id.v_my_invite_code;
      LinearLayout vMyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (vMyInviteCode == null) {
        break missingId;
      }

      id = R.id.v_setting_contribute;
      ConstraintLayout vSettingContribute = ViewBindings.findChildViewById(rootView, id);
      if (vSettingContribute == null) {
        break missingId;
      }

      id = R.id.viewInviteNew;
      View viewInviteNew = ViewBindings.findChildViewById(rootView, id);
      if (viewInviteNew == null) {
        break missingId;
      }

      // Reached only when all 22 lookups have succeeded. The root is cast again for the rootView
      // field, so rootView and container end up as the same object.
      return new ActivitySettingBinding((ConstraintLayout) rootView, account, back, imgNewInvite,
          ivInviteCodeArrow, ivInviteCodeIcon, llAllTab, llInviteLogs, container, titleContent,
          tvPrivilinProduce, tvInviteCode, tvInviteCodeTip, tvMeInfoLogout, tvMePlatformProtocol,
          tvMeService, tvMyInviteCode, tvTitle, vInviteCode, vMePlatformProtocol, vMeService,
          vMyInviteCode, vSettingContribute, viewInviteNew);
    }
    // id still holds the value set just before the failed lookup. For example, if back is missing,
    // id is R.id.back and getResourceName yields a name ending in id/back, which the message then
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
