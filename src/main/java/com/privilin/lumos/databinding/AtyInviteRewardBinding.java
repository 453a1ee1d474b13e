/*
 * Gives typed access to the views of the aty_invite_reward layout, so callers avoid repeated id
 * lookups and casts. Both inflate overloads inflate the layout and pass the result to bind. bind
 * searches the root for twelve child ids in a fixed order. It either builds an immutable binding
 * holding all twelve views or throws an exception that names the first id it could not find. Every
 * public field points into the tree returned by getRoot, so the binding is only useful while that
 * tree is in use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AtyInviteRewardBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; binding a root of any other type fails with
   * ClassCastException before any object is built.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View centerHasInvite;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llHasReceiveAll;

  @NonNull
  public final LinearLayout llInviteHasLog;

  @NonNull
  public final LinearLayout llInviteNoLog;

  @NonNull
  public final RelativeLayout rlHasInvite;

  @NonNull
  public final RelativeLayout rlNoInviteLog;

  @NonNull
  public final RecyclerView rvInviteLogs;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvReceiveAll;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null. Arguments
   * are matched by position, and several share a type (four TextViews, two LinearLayouts, two
   * RelativeLayouts), so swapping two of them still compiles but wires the wrong view.
   */
  private AtyInviteRewardBinding(@NonNull ConstraintLayout root, @NonNull View centerHasInvite,
      @NonNull ImageView imgBack, @NonNull LinearLayout llHasReceiveAll,
      @NonNull LinearLayout llInviteHasLog, @NonNull LinearLayout llInviteNoLog,
      @NonNull RelativeLayout rlHasInvite, @NonNull RelativeLayout rlNoInviteLog,
      @NonNull RecyclerView rvInviteLogs, @NonNull TextView tvCopy, @NonNull TextView tvDesc,
      @NonNull TextView tvInviteCode, @NonNull TextView tvReceiveAll) {
    this.root = root;
    this.centerHasInvite = centerHasInvite;
    this.imgBack = imgBack;
    this.llHasReceiveAll = llHasReceiveAll;
    this.llInviteHasLog = llInviteHasLog;
    this.llInviteNoLog = llInviteNoLog;
    this.rlHasInvite = rlHasInvite;
    this.rlNoInviteLog = rlNoInviteLog;
    this.rvInviteLogs = rvInviteLogs;
    this.tvCopy = tvCopy;
    this.tvDesc = tvDesc;
    this.tvInviteCode = tvInviteCode;
    this.tvReceiveAll = tvReceiveAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static AtyInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built from it; attaching
   * is done separately below. When attachToParent is true the parent must be non-null.
   */
  @NonNull
  public static AtyInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_invite_reward, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a later failed lookup still leaves the new view added to
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that was inflated elsewhere, as long as it came from this layout: it only
   * searches, and never inflates.
   */
  @NonNull
  public static AtyInviteRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // A labeled block used as a forward jump: each failed lookup breaks out to the throwing code,
    // and success returns from inside the block.
    missingId: {
      id = R.id.centerHasInvite;
      View centerHasInvite = ViewBindings.findChildViewById(rootView, id);
      if (centerHasInvite == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llHasReceiveAll;
      LinearLayout llHasReceiveAll = ViewBindings.findChildViewById(rootView, id);
      if (llHasReceiveAll == null) {
        break missingId;
      }

      id = R.id.llInviteHasLog;
      LinearLayout llInviteHasLog = ViewBindings.findChildViewById(rootView, id);
      if (llInviteHasLog == null) {
        break missingId;
      }

      id = R.id.llInviteNoLog;
      LinearLayout llInviteNoLog = ViewBindings.findChildViewById(rootView, id);
      if (llInviteNoLog == null) {
        break missingId;
      }

      id = R.id.rlHasInvite;
      RelativeLayout rlHasInvite = ViewBindings.findChildViewById(rootView, id);
      if (rlHasInvite == null) {
        break missingId;
      }

      id = R.id.rlNoInviteLog;
      RelativeLayout rlNoInviteLog = ViewBindings.findChildViewById(rootView, id);
      if (rlNoInviteLog == null) {
        break missingId;
      }

      id = R.id.rvInviteLogs;
      RecyclerView rvInviteLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteLogs == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvReceiveAll;
      TextView tvReceiveAll = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAll == null) {
        break missingId;
      }

      // The same rootView object is stored as root, so getRoot returns exactly the view passed to
      // bind.
      return new AtyInviteRewardBinding((ConstraintLayout) rootView, centerHasInvite, imgBack,
          llHasReceiveAll, llInviteHasLog, llInviteNoLog, rlHasInvite, rlNoInviteLog, rvInviteLogs,
          tvCopy, tvDesc, tvInviteCode, tvReceiveAll);
    }
    // Turns the numeric id into its resource name, e.g. "com.privilin.lumos:id/imgBack", so the
    // message names the first missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to handle it. If both imgBack and tvCopy are absent,
    // the message names only imgBack, because it is checked earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
