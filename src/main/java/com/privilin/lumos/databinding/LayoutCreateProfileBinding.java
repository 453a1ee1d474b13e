/*
 * Holds typed references to the views of the create-profile layout so callers reach them without
 * repeated id lookups. Both inflate methods build the layout from its resource and hand the root
 * to bind. bind resolves each required child by id, wraps the action-bar child in its own nested
 * binding, and passes everything to the private constructor. If any required view is absent, bind
 * throws instead of returning a partly filled binding, so every public field is non-null once an
 * instance exists.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutCreateProfileBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to RelativeLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names do not follow the ids. This one is filled from R.id.v_bottom, and the other
   * container fields likewise come from their matching v_ ids in bind.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Filled from R.id.v_course.
   */
  @NonNull
  public final ScrollView courseScrollView;

  @NonNull
  public final RelativeLayout createContainer;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivErrorClean;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivHalfBody;

  @NonNull
  public final ImageView ivMoreLightClothing;

  @NonNull
  public final ImageView ivRule;

  /**
   * Filled from R.id.rv, not from an id named after the field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCreateProfile;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvUploadImages;

  @NonNull
  public final TextView tvUploadedCount;

  @NonNull
  public final TextView uploadedTips;

  /**
   * A nested binding rather than a view. bind finds the child with id v_create_profile_action_bar
   * and passes it to ViewActionBarBinding.bind, so that layout's inner views are reached through
   * this object.
   */
  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final LinearLayout exampleTipContainer;

  @NonNull
  public final RelativeLayout ruleContainer;

  @NonNull
  public final LinearLayout ruleTextContainer;

  @NonNull
  public final RelativeLayout sourceErrorContainer;

  @NonNull
  public final LinearLayout sourceErrorTextContainer;

  @NonNull
  public final RelativeLayout uploadContainer;

  @NonNull
  public final RelativeLayout uploadInfoContainer;

  /**
   * Only bind calls this, and only after it has resolved every argument, so each reference stored
   * here has already passed its null check.
   */
  private LayoutCreateProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCourse, @NonNull ImageView ivCreate, @NonNull ImageView ivError,
      @NonNull ImageView ivErrorClean, @NonNull ImageView ivFace, @NonNull ImageView ivHalfBody,
      @NonNull ImageView ivMoreLightClothing, @NonNull ImageView ivRule,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCreateProfile,
      @NonNull TextView tvExample, @NonNull TextView tvUploadImages,
      @NonNull TextView tvUploadedCount, @NonNull TextView uploadedTips,
      @NonNull LinearLayout bottomContainer, @NonNull ScrollView courseScrollView,
      @NonNull RelativeLayout createContainer, @NonNull ViewActionBarBinding actionBar,
      @NonNull LinearLayout exampleContainer, @NonNull LinearLayout exampleTipContainer,
      @NonNull RelativeLayout ruleContainer, @NonNull LinearLayout ruleTextContainer,
      @NonNull RelativeLayout sourceErrorContainer,
      @NonNull LinearLayout sourceErrorTextContainer, @NonNull RelativeLayout uploadContainer,
      @NonNull RelativeLayout uploadInfoContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.courseScrollView = courseScrollView;
    this.createContainer = createContainer;
    this.ivCourse = ivCourse;
    this.ivCreate = ivCreate;
    this.ivError = ivError;
    this.ivErrorClean = ivErrorClean;
    this.ivFace = ivFace;
    this.ivHalfBody = ivHalfBody;
    this.ivMoreLightClothing = ivMoreLightClothing;
    this.ivRule = ivRule;
    this.recyclerView = recyclerView;
    this.tvCreateProfile = tvCreateProfile;
    this.tvExample = tvExample;
    this.tvUploadImages = tvUploadImages;
    this.tvUploadedCount = tvUploadedCount;
    this.uploadedTips = uploadedTips;
    this.actionBar = actionBar;
    this.exampleContainer = exampleContainer;
    this.exampleTipContainer = exampleTipContainer;
    this.ruleContainer = ruleContainer;
    this.ruleTextContainer = ruleTextContainer;
    this.sourceErrorContainer = sourceErrorContainer;
    this.sourceErrorTextContainer = sourceErrorTextContainer;
    this.uploadContainer = uploadContainer;
    this.uploadInfoContainer = uploadInfoContainer;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind; this is the view to set as content or
   * add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is returned unattached and gets no layout params
   * generated from a parent.
   */
  @NonNull
  public static LayoutCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout params, and attaching by hand
    // afterwards keeps root as the inflated view. LayoutInflater.inflate with true would return
    // the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.layout_create_profile, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only once the view has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutCreateProfileBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names that view.
    int id;
    // Each lookup stores its id before searching, which lets the shared code after the block
    // report it. The lookup order decides which id is named when several are missing: with both
    // iv_face and v_upload absent, only iv_face is reported.
    missingId: {
      id = R.id.iv_course;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null when no view has the id.
      ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_error_clean;
      ImageView ivErrorClean = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorClean == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_half_body;
      ImageView ivHalfBody = ViewBindings.findChildViewById(rootView, id);
      if (ivHalfBody == null) {
        break missingId;
      }

      id = R.id.iv_more_light_clothing;
      ImageView ivMoreLightClothing = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreLightClothing == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_create_profile;
      TextView tvCreateProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateProfile == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_upload_images;
      TextView tvUploadImages = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImages == null) {
        break missingId;
      }

      id = R.id.tv_uploaded_count;
      TextView tvUploadedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadedCount == null) {
        break missingId;
      }

      id = R.id.uploaded_tips;
      TextView uploadedTips = ViewBindings.findChildViewById(rootView, id);
      if (uploadedTips == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.v_course;
      ScrollView courseScrollView = ViewBindings.findChildViewById(rootView, id);
      if (courseScrollView == null) {
        break missingId;
      }

      id = R.id.v_create;
      RelativeLayout createContainer = ViewBindings.findChildViewById(rootView, id);
      if (createContainer == null) {
        break missingId;
      }

      id = R.id.v_create_profile_action_bar;
      // Fetched as a plain View because it is handed to ViewActionBarBinding.bind instead of being
      // stored directly.
      View vCreateProfileActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vCreateProfileActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of a later missing-id error.
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vCreateProfileActionBar);

      id = R.id.v_example;
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.v_example_tip;
      LinearLayout exampleTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleTipContainer == null) {
        break missingId;
      }

      id = R.id.v_rule;
      RelativeLayout ruleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ruleContainer == null) {
        break missingId;
      }

      id = R.id.v_rule_text;
      LinearLayout ruleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (ruleTextContainer == null) {
        break missingId;
      }

      id = R.id.v_source_error;
      RelativeLayout sourceErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceErrorContainer == null) {
        break missingId;
      }

      id = R.id.v_source_error_text;
      LinearLayout sourceErrorTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceErrorTextContainer == null) {
        break missingId;
      }

      id = R.id.v_upload;
      RelativeLayout uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.v_upload_info;
      RelativeLayout uploadInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadInfoContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of the root happens here, after all
      // children were found.
      return new LayoutCreateProfileBinding((RelativeLayout) rootView, ivCourse, ivCreate, ivError,
          ivErrorClean, ivFace, ivHalfBody, ivMoreLightClothing, ivRule, recyclerView,
          tvCreateProfile, tvExample, tvUploadImages, tvUploadedCount, uploadedTips,
          bottomContainer, courseScrollView, createContainer, actionBar, exampleContainer,
          exampleTipContainer, ruleContainer, ruleTextContainer, sourceErrorContainer,
          sourceErrorTextContainer, uploadContainer, uploadInfoContainer);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
