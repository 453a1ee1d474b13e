/*
 * Binds R.layout.fragment_home, exposing its ConstraintLayout root and eleven child views as
 * non-null final fields. The inflate overloads inflate without attaching, attach through addView
 * only when attachToParent is true, and delegate to bind. bind resolves the eleven ids in a fixed
 * order and constructs the binding only when all are found. The first absent id stops the search
 * and is reported in a NullPointerException.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field below is assigned once by the private constructor, which bind calls only after
   * every lookup has returned a view.
   */
  @NonNull
  public final ImageView ivProfileDot;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * llImage is a RelativeLayout while llBtn and llPhoto are LinearLayouts. If the element type
   * changes in the layout, the field type here must change too, or the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llImage;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final TextView textHome;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final LinearLayout vProfile;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfileDot,
      @NonNull LinearLayout llBtn, @NonNull RelativeLayout llImage, @NonNull LinearLayout llPhoto,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView rvHome,
      @NonNull TextView textHome, @NonNull LinearLayout titleBar, @NonNull TextView tvAi,
      @NonNull TextView tvUsage, @NonNull LinearLayout vProfile) {
    this.rootView = rootView;
    this.ivProfileDot = ivProfileDot;
    this.llBtn = llBtn;
    this.llImage = llImage;
    this.llPhoto = llPhoto;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
    this.textHome = textHome;
    this.titleBar = titleBar;
    this.tvAi = tvAi;
    this.tvUsage = tvUsage;
    this.vProfile = vProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens through addView, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // First lookup of the sequence. If several ids are missing, the error names the earliest;
      // with both ll_btn and tv_ai absent, it reports ll_btn.
      id = R.id.iv_profile_dot;
      ImageView ivProfileDot = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDot == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_image;
      RelativeLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.v_profile;
      LinearLayout vProfile = ViewBindings.findChildViewById(rootView, id);
      if (vProfile == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast is the last check and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, ivProfileDot, llBtn, llImage,
          llPhoto, refreshLayout, rvHome, textHome, titleBar, tvAi, tvUsage, vProfile);
    }
    // Converts the numeric id to its package:type/entry name, so the message ends in id/v_profile
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
