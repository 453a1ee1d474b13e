/*
 * Holds typed references to the views of the activity_generate_photo layout so callers can reach
 * them without repeated lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout and hand its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each required view under the root in a fixed order. Only when
 * every one is found does it pass them all to the private constructor; the first missing view ends
 * the call with a NullPointerException naming its resource id. After construction the binding only
 * exposes the references and never reassigns them.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.lumos.R;
import com.xiaoniu.pagerindicator.PagerIndicatorView;

/**
 * Every field is final and set once by the constructor, so the references stay fixed for the life
 * of the binding, though the views they point to remain mutable.
 */
public final class ActivityGeneratePhotoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below matches one id looked up in bind, and none can be null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final RelativeLayout civProfileCreate;

  @NonNull
  public final FrameLayout flDcim;

  @NonNull
  public final PagerIndicatorView indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDoubleIndicator;

  @NonNull
  public final RelativeLayout llBtn;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvFirstContent;

  @NonNull
  public final TextView tvFirstCreate;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvGeneratePhoto;

  @NonNull
  public final TextView tvMakeVideo;

  @NonNull
  public final TextView tvMultiModeTip;

  @NonNull
  public final TextView tvPhotoAuthor;

  @NonNull
  public final TextView tvSelectImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoAuthor;

  @NonNull
  public final TextView tvVideoVipTag;

  @NonNull
  public final TextView tvVipTag;

  @NonNull
  public final LinearLayout vBottomButton;

  @NonNull
  public final FrameLayout vEmptyCover;

  @NonNull
  public final ConstraintLayout vFirstProfileCreate;

  @NonNull
  public final LinearLayout vGenerateBlindPhoto;

  @NonNull
  public final LinearLayout vOpt;

  @NonNull
  public final RelativeLayout vProfileCreate;

  @NonNull
  public final LinearLayout vProfileDes;

  @NonNull
  public final RelativeLayout vProfiles;

  @NonNull
  public final LinearLayout vProfilesSelect;

  @NonNull
  public final ViewPager2 vpPhotoList;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every
   * argument; the constructor stores the references and does no checks of its own.
   */
  private ActivityGeneratePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout civProfileCreate, @NonNull FrameLayout flDcim,
      @NonNull PagerIndicatorView indicator, @NonNull ImageView ivBack,
      @NonNull ImageView ivDoubleIndicator, @NonNull RelativeLayout llBtn,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvImageList,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvActivitiesTag,
      @NonNull TextView tvFirstContent, @NonNull TextView tvFirstCreate,
      @NonNull TextView tvFirstTitle, @NonNull TextView tvGeneratePhoto,
      @NonNull TextView tvMakeVideo, @NonNull TextView tvMultiModeTip,
      @NonNull TextView tvPhotoAuthor, @NonNull TextView tvSelectImage, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoAuthor, @NonNull TextView tvVideoVipTag, @NonNull TextView tvVipTag,
      @NonNull LinearLayout vBottomButton, @NonNull FrameLayout vEmptyCover,
      @NonNull ConstraintLayout vFirstProfileCreate, @NonNull LinearLayout vGenerateBlindPhoto,
      @NonNull LinearLayout vOpt, @NonNull RelativeLayout vProfileCreate,
      @NonNull LinearLayout vProfileDes, @NonNull RelativeLayout vProfiles,
      @NonNull LinearLayout vProfilesSelect, @NonNull ViewPager2 vpPhotoList) {
    this.rootView = rootView;
    this.civProfileCreate = civProfileCreate;
    this.flDcim = flDcim;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivDoubleIndicator = ivDoubleIndicator;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.rvImageList = rvImageList;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvFirstContent = tvFirstContent;
    this.tvFirstCreate = tvFirstCreate;
    this.tvFirstTitle = tvFirstTitle;
    this.tvGeneratePhoto = tvGeneratePhoto;
    this.tvMakeVideo = tvMakeVideo;
    this.tvMultiModeTip = tvMultiModeTip;
    this.tvPhotoAuthor = tvPhotoAuthor;
    this.tvSelectImage = tvSelectImage;
    this.tvTitle = tvTitle;
    this.tvVideoAuthor = tvVideoAuthor;
    this.tvVideoVipTag = tvVideoVipTag;
    this.tvVipTag = tvVipTag;
    this.vBottomButton = vBottomButton;
    this.vEmptyCover = vEmptyCover;
    this.vFirstProfileCreate = vFirstProfileCreate;
    this.vGenerateBlindPhoto = vGenerateBlindPhoto;
    this.vOpt = vOpt;
    this.vProfileCreate = vProfileCreate;
    this.vProfileDes = vProfileDes;
    this.vProfiles = vProfiles;
    this.vProfilesSelect = vProfilesSelect;
    this.vpPhotoList = vpPhotoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneratePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without parent layout params and the returned
    // root is not attached anywhere; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneratePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the parent only supplies layout params and inflate
    // returns the layout's own root, which is what bind needs rather than the parent.
    View root = inflater.inflate(R.layout.activity_generate_photo, parent, false);
    // Attaching is done by hand when asked, so a true attachToParent needs a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneratePhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Setting id before each lookup is what lets the throw below name the right view: if flDcim is
    // missing, id still holds R.id.flDcim when the break jumps out. civ_profile_create was found
    // earlier and is never reported. Only the first missing view is named, even when several are
    // absent.
    missingId: {
      id = R.id.civ_profile_create;
      // ViewBindings.findChildViewById searches below the root, and its result is cast to the
      // local's declared type, so a view with the right id but a different class fails with
      // ClassCastException rather than yielding null.
      RelativeLayout civProfileCreate = ViewBindings.findChildViewById(rootView, id);
      if (civProfileCreate == null) {
        break missingId;
      }

      id = R.id.flDcim;
      FrameLayout flDcim = ViewBindings.findChildViewById(rootView, id);
      if (flDcim == null) {
        break missingId;
      }

      id = R.id.indicator;
      PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_double_indicator;
      ImageView ivDoubleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleIndicator == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      RelativeLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_activities_tag;
      TextView tvActivitiesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitiesTag == null) {
        break missingId;
      }

      id = R.id.tv_first_content;
      TextView tvFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstContent == null) {
        break missingId;
      }

      id = R.id.tv_first_create;
      TextView tvFirstCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCreate == null) {
        break missingId;
      }

      id = R.id.tv_first_title;
      TextView tvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tv_generate_photo;
      TextView tvGeneratePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratePhoto == null) {
        break missingId;
      }

      id = R.id.tvMakeVideo;
      TextView tvMakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeVideo == null) {
        break missingId;
      }

      id = R.id.tv_multi_mode_tip;
      TextView tvMultiModeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiModeTip == null) {
        break missingId;
      }

      id = R.id.tv_photo_author;
      TextView tvPhotoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAuthor == null) {
        break missingId;
      }

      id = R.id.tv_select_image;
      TextView tvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_author;
      TextView tvVideoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAuthor == null) {
        break missingId;
      }

      id = R.id.tvVideoVipTag;
      TextView tvVideoVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoVipTag == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      id = R.id.v_bottom_button;
      LinearLayout vBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (vBottomButton == null) {
        break missingId;
      }

      id = R.id.v_empty_cover;
      FrameLayout vEmptyCover = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyCover == null) {
        break missingId;
      }

      id = R.id.v_first_profile_create;
      ConstraintLayout vFirstProfileCreate = ViewBindings.findChildViewById(rootView, id);
      if (vFirstProfileCreate == null) {
        break missingId;
      }

      id = R.id.v_generate_blind_photo;
      LinearLayout vGenerateBlindPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vGenerateBlindPhoto == null) {
        break missingId;
      }

      id = R.id.v_opt;
      LinearLayout vOpt = ViewBindings.findChildViewById(rootView, id);
      if (vOpt == null) {
        break missingId;
      }

      id = R.id.v_profile_create;
      RelativeLayout vProfileCreate = ViewBindings.findChildViewById(rootView, id);
      if (vProfileCreate == null) {
        break missingId;
      }

      id = R.id.v_profile_des;
      LinearLayout vProfileDes = ViewBindings.findChildViewById(rootView, id);
      if (vProfileDes == null) {
        break missingId;
      }

      id = R.id.v_profiles;
      RelativeLayout vProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vProfiles == null) {
        break missingId;
      }

      id = R.id.v_profiles_select;
      LinearLayout vProfilesSelect = ViewBindings.findChildViewById(rootView, id);
      if (vProfilesSelect == null) {
        break missingId;
      }

      id = R.id.vp_photo_list;
      // Last of the 32 lookups; reaching the return below means every required child view was
      // found.
      ViewPager2 vpPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoList == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the cast of rootView is the
      // only check still left at this point.
      return new ActivityGeneratePhotoBinding((ConstraintLayout) rootView, civProfileCreate, flDcim,
          indicator, ivBack, ivDoubleIndicator, llBtn, llContent, rvImageList, titleBar,
          tvActivitiesTag, tvFirstContent, tvFirstCreate, tvFirstTitle, tvGeneratePhoto,
          tvMakeVideo, tvMultiModeTip, tvPhotoAuthor, tvSelectImage, tvTitle, tvVideoAuthor,
          tvVideoVipTag, tvVipTag, vBottomButton, vEmptyCover, vFirstProfileCreate,
          vGenerateBlindPhoto, vOpt, vProfileCreate, vProfileDes, vProfiles, vProfilesSelect,
          vpPhotoList);
    }
    // Reached only through a break, so id always holds the missing view's id here; getResourceName
    // turns that number into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence surfaces at bind time, before any field could be read, instead of as a null on a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
