/*
 * Binds the layout_me_v2_member layout: bind looks up five required children by id in a fixed
 * order, and the private constructor stores them beside the ConstraintLayout root. inflate creates
 * the tree from the layout resource and always finishes through bind, so both paths share the same
 * missing-view check. The object holds only final view references.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMeV2MemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout memberContent;

  /**
   * Typed as plain View, so the lookup accepts any widget class under member_cover. The other
   * fields require their declared type or a subclass.
   */
  @NonNull
  public final View memberCover;

  @NonNull
  public final ConstraintLayout rlHasVip;

  @NonNull
  public final ConstraintLayout rlNoVip;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Private; reachable only through bind, after every argument has passed its null check.
   */
  private LayoutMeV2MemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout memberContent, @NonNull View memberCover,
      @NonNull ConstraintLayout rlHasVip, @NonNull ConstraintLayout rlNoVip,
      @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.memberContent = memberContent;
    this.memberCover = memberCover;
    this.rlHasVip = rlHasVip;
    this.rlNoVip = rlNoVip;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2MemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2MemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root as this layout. A requested attach goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2MemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup so a break leaves it on the failing view. For example, with
    // rlHasVip present and rlNoVip absent, id is R.id.rlNoVip and tvVipTime is never checked.
    missingId: {
      id = R.id.member_content;
      ConstraintLayout memberContent = ViewBindings.findChildViewById(rootView, id);
      if (memberContent == null) {
        break missingId;
      }

      id = R.id.member_cover;
      View memberCover = ViewBindings.findChildViewById(rootView, id);
      if (memberCover == null) {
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

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new LayoutMeV2MemberBinding((ConstraintLayout) rootView, memberContent, memberCover,
          rlHasVip, rlNoVip, tvVipTime);
    }
    // Only reached via a break; the resource name makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
