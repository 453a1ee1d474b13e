/*
 * Gives typed access to twelve views of layout_my_profile under a RelativeLayout root, including a
 * RecyclerView and a RefreshLayout. inflate builds the tree and passes it to bind, which looks the
 * views up in alphabetical order of their ids rather than field order. bind then passes them to
 * the private constructor in field order. If any lookup returns null, bind throws a
 * NullPointerException naming that id, so an instance never holds a null view.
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
import com.talvato.rereshlayout.RefreshLayout;

public final class LayoutMyProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Comes from id v_back. Several fields here are named apart from their ids: bottom from
   * v_bottom, emptyContainer from v_empty, emptyImage from iv_empty, emptyText from tv_empty,
   * title from tv_title and createProfileTip from tv_create_profile_tip.
   */
  @NonNull
  public final RelativeLayout backContainer;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView createFirstNormal;

  @NonNull
  public final TextView createProfile;

  @NonNull
  public final TextView createProfileTip;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  /**
   * RefreshLayout is imported from com.talvato.rereshlayout; the view under id refresh_layout must
   * be of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout vMyProfileActionBar;

  private LayoutMyProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backContainer, @NonNull LinearLayout bottom,
      @NonNull TextView createFirstNormal, @NonNull TextView createProfile,
      @NonNull TextView createProfileTip, @NonNull ConstraintLayout emptyContainer,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull ConstraintLayout vMyProfileActionBar) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.bottom = bottom;
    this.createFirstNormal = createFirstNormal;
    this.createProfile = createProfile;
    this.createProfileTip = createProfileTip;
    this.emptyContainer = emptyContainer;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.title = title;
    this.vMyProfileActionBar = vMyProfileActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no LayoutParams from a container and no attachment, leaving the
    // caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the returned view is the layout root and not the parent. Attaching
    // is left to addView, which throws a NullPointerException if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked as create_first_normal, create_profile, iv_empty, refresh_layout, rv,
    // tv_create_profile_tip, tv_empty, tv_title, v_back, v_bottom, v_empty,
    // v_my_profile_action_bar. When several are absent, the earliest in this sequence is reported;
    // for example, missing iv_empty and v_back gives iv_empty.
    missingId: {
      id = R.id.create_first_normal;
      TextView createFirstNormal = ViewBindings.findChildViewById(rootView, id);
      if (createFirstNormal == null) {
        break missingId;
      }

      id = R.id.create_profile;
      TextView createProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfile == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_create_profile_tip;
      TextView createProfileTip = ViewBindings.findChildViewById(rootView, id);
      if (createProfileTip == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_back;
      RelativeLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.v_empty;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.v_my_profile_action_bar;
      ConstraintLayout vMyProfileActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vMyProfileActionBar == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor's field order, which differs from
      // the lookup order above. Swapping two same-typed arguments, such as two of the TextViews,
      // would still compile but bind the wrong views.
      return new LayoutMyProfileBinding((RelativeLayout) rootView, backContainer, bottom,
          createFirstNormal, createProfile, createProfileTip, emptyContainer, emptyImage, emptyText,
          refreshLayout, rv, title, vMyProfileActionBar);
    }
    // Runs only after a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
