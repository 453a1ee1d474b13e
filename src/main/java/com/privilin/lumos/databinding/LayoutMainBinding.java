/*
 * Builds a typed handle on the main layout. inflate creates the view tree from
 * R.layout.layout_main and passes its root to bind. bind looks up each required child by id and
 * hands them all to the private constructor, so the result is either complete or not returned at
 * all. The fields are final and set once, so a binding keeps pointing at the tree it was built
 * from.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMainBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns the same RelativeLayout object that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final RelativeLayout llMenus;

  @NonNull
  public final View meDot;

  @NonNull
  public final RelativeLayout rlExperience;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlMe;

  @NonNull
  public final RelativeLayout rlMixer;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvMixer;

  @NonNull
  public final View viewDebugTap;

  private LayoutMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDebug,
      @NonNull FrameLayout fragContainer, @NonNull RelativeLayout llMenus, @NonNull View meDot,
      @NonNull RelativeLayout rlExperience, @NonNull RelativeLayout rlHome,
      @NonNull RelativeLayout rlMe, @NonNull RelativeLayout rlMixer,
      @NonNull TextView tvExperience, @NonNull TextView tvHome, @NonNull TextView tvMe,
      @NonNull TextView tvMixer, @NonNull View viewDebugTap) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.fragContainer = fragContainer;
    this.llMenus = llMenus;
    this.meDot = meDot;
    this.rlExperience = rlExperience;
    this.rlHome = rlHome;
    this.rlMe = rlMe;
    this.rlMixer = rlMixer;
    this.tvExperience = tvExperience;
    this.tvHome = tvHome;
    this.tvMe = tvMe;
    this.tvMixer = tvMixer;
    this.viewDebugTap = viewDebugTap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated against parent so the root gets layout params from it, but it is never
   * attached during inflation; when attachToParent is true it is added afterwards with addView, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, because it is cast to that type when the
   * binding is built; any other root type fails with ClassCastException.
   */
  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order and stop at the first miss, so only one id is ever
    // reported: if fragContainer and tvMe were both absent, the break happens at fragContainer and
    // tvMe is never checked.
    missingId: {
      id = R.id.btnDebug;
      // findChildViewById searches the descendants of rootView, not rootView itself; the generic
      // result is assigned to a typed local, so a view with this id but the wrong class throws
      // ClassCastException here rather than giving null.
      Button btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.fragContainer;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.llMenus;
      RelativeLayout llMenus = ViewBindings.findChildViewById(rootView, id);
      if (llMenus == null) {
        break missingId;
      }

      id = R.id.me_dot;
      View meDot = ViewBindings.findChildViewById(rootView, id);
      if (meDot == null) {
        break missingId;
      }

      id = R.id.rlExperience;
      RelativeLayout rlExperience = ViewBindings.findChildViewById(rootView, id);
      if (rlExperience == null) {
        break missingId;
      }

      id = R.id.rlHome;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rlMe;
      RelativeLayout rlMe = ViewBindings.findChildViewById(rootView, id);
      if (rlMe == null) {
        break missingId;
      }

      id = R.id.rlMixer;
      RelativeLayout rlMixer = ViewBindings.findChildViewById(rootView, id);
      if (rlMixer == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvMe;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tvMixer;
      TextView tvMixer = ViewBindings.findChildViewById(rootView, id);
      if (tvMixer == null) {
        break missingId;
      }

      id = R.id.viewDebugTap;
      View viewDebugTap = ViewBindings.findChildViewById(rootView, id);
      if (viewDebugTap == null) {
        break missingId;
      }

      return new LayoutMainBinding((RelativeLayout) rootView, btnDebug, fragContainer, llMenus,
          meDot, rlExperience, rlHome, rlMe, rlMixer, tvExperience, tvHome, tvMe, tvMixer,
          viewDebugTap);
    }
    // Reached only through a break, so id still holds the id whose lookup just failed, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
