/*
 * Holds direct references to the views of the activity_photo_mixer layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up twenty-seven child views by ID in a fixed order, then either constructs an
 * instance or throws, naming the first missing ID. The constructor is private and runs only after
 * every lookup succeeded, so each public field is non-null on any instance.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.lumos.R;
import com.xiaoniu.pagerindicator.PagerIndicatorView;

public final class ActivityPhotoMixerBinding implements ViewBinding {
  /**
   * Cast from bind's argument; the layout's top-level element must be a RelativeLayout, or bind
   * throws ClassCastException once all lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout formulaAdd;

  @NonNull
  public final RelativeLayout formulaContent;

  @NonNull
  public final ImageView formulaImg;

  @NonNull
  public final TextView formulaTitle;

  /**
   * Typed as a PagerIndicatorView from an external library; bind requires it to be present like
   * every other view here.
   */
  @NonNull
  public final PagerIndicatorView indicator;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as a plain View, so only View methods are available without a cast; vCover is the
   * same.
   */
  @NonNull
  public final View ivLoading;

  @NonNull
  public final SeekBar mixBar;

  @NonNull
  public final LinearLayout mixContent;

  @NonNull
  public final TextView mixCountTip;

  @NonNull
  public final TextView mixPhoto;

  @NonNull
  public final TextView mixProgressTitle;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it, and nothing in this class sets one.
   */
  @NonNull
  public final ViewPager2 mixScenes;

  @NonNull
  public final ImageView mixerSourceBorder;

  @NonNull
  public final TextView progressTag;

  @NonNull
  public final ImageView rubbingTip;

  @NonNull
  public final RelativeLayout sourceAdd;

  @NonNull
  public final RelativeLayout sourceContent;

  @NonNull
  public final ImageView sourceImg;

  /**
   * Only the source side has a reload view here; there is no formulaReload field in this binding.
   */
  @NonNull
  public final ImageView sourceReload;

  @NonNull
  public final TextView sourceTitle;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * A single uploaded container, where the mix-DIY binding keeps separate formula and source ones.
   */
  @NonNull
  public final RelativeLayout uploadedContent;

  @NonNull
  public final View vCover;

  @NonNull
  public final ImageView yellowArrow;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking
   * that its lookup was non-null.
   */
  private ActivityPhotoMixerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout formulaAdd, @NonNull RelativeLayout formulaContent,
      @NonNull ImageView formulaImg, @NonNull TextView formulaTitle,
      @NonNull PagerIndicatorView indicator, @NonNull ImageView ivBack, @NonNull View ivLoading,
      @NonNull SeekBar mixBar, @NonNull LinearLayout mixContent, @NonNull TextView mixCountTip,
      @NonNull TextView mixPhoto, @NonNull TextView mixProgressTitle,
      @NonNull ViewPager2 mixScenes, @NonNull ImageView mixerSourceBorder,
      @NonNull TextView progressTag, @NonNull ImageView rubbingTip, @NonNull RelativeLayout sourceAdd,
      @NonNull RelativeLayout sourceContent, @NonNull ImageView sourceImg,
      @NonNull ImageView sourceReload, @NonNull TextView sourceTitle,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvActivitiesTag,
      @NonNull TextView tvTitle, @NonNull RelativeLayout uploadedContent, @NonNull View vCover,
      @NonNull ImageView yellowArrow) {
    this.rootView = rootView;
    this.formulaAdd = formulaAdd;
    this.formulaContent = formulaContent;
    this.formulaImg = formulaImg;
    this.formulaTitle = formulaTitle;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.mixBar = mixBar;
    this.mixContent = mixContent;
    this.mixCountTip = mixCountTip;
    this.mixPhoto = mixPhoto;
    this.mixProgressTitle = mixProgressTitle;
    this.mixScenes = mixScenes;
    this.mixerSourceBorder = mixerSourceBorder;
    this.progressTag = progressTag;
    this.rubbingTip = rubbingTip;
    this.sourceAdd = sourceAdd;
    this.sourceContent = sourceContent;
    this.sourceImg = sourceImg;
    this.sourceReload = sourceReload;
    this.sourceTitle = sourceTitle;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvTitle = tvTitle;
    this.uploadedContent = uploadedContent;
    this.vCover = vCover;
    this.yellowArrow = yellowArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_* attributes are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityPhotoMixerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive layout params for the root without adding it. When
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityPhotoMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_photo_mixer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws only after the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains every required ID under a RelativeLayout root, not only one
   * from inflate.
   */
  @NonNull
  public static ActivityPhotoMixerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the return so control reaches
    // the throw below with id naming the failed view. Lookups stop at the first failure, so later
    // missing IDs go unreported.
    missingId: {
      id = R.id.formula_add;
      RelativeLayout formulaAdd = ViewBindings.findChildViewById(rootView, id);
      if (formulaAdd == null) {
        break missingId;
      }

      id = R.id.formula_content;
      RelativeLayout formulaContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaContent == null) {
        break missingId;
      }

      id = R.id.formula_img;
      ImageView formulaImg = ViewBindings.findChildViewById(rootView, id);
      if (formulaImg == null) {
        break missingId;
      }

      id = R.id.formula_title;
      TextView formulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (formulaTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The result is cast to PagerIndicatorView at assignment, so a view with this ID of another
      // class throws ClassCastException rather than breaking out.
      PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      View ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.mix_bar;
      SeekBar mixBar = ViewBindings.findChildViewById(rootView, id);
      if (mixBar == null) {
        break missingId;
      }

      id = R.id.mix_content;
      LinearLayout mixContent = ViewBindings.findChildViewById(rootView, id);
      if (mixContent == null) {
        break missingId;
      }

      id = R.id.mix_count_tip;
      TextView mixCountTip = ViewBindings.findChildViewById(rootView, id);
      if (mixCountTip == null) {
        break missingId;
      }

      id = R.id.mix_photo;
      TextView mixPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mixPhoto == null) {
        break missingId;
      }

      id = R.id.mix_progress_title;
      TextView mixProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mixProgressTitle == null) {
        break missingId;
      }

      id = R.id.mix_scenes;
      ViewPager2 mixScenes = ViewBindings.findChildViewById(rootView, id);
      if (mixScenes == null) {
        break missingId;
      }

      id = R.id.mixer_source_border;
      ImageView mixerSourceBorder = ViewBindings.findChildViewById(rootView, id);
      if (mixerSourceBorder == null) {
        break missingId;
      }

      id = R.id.progress_tag;
      TextView progressTag = ViewBindings.findChildViewById(rootView, id);
      if (progressTag == null) {
        break missingId;
      }

      id = R.id.rubbing_tip;
      ImageView rubbingTip = ViewBindings.findChildViewById(rootView, id);
      if (rubbingTip == null) {
        break missingId;
      }

      id = R.id.source_add;
      RelativeLayout sourceAdd = ViewBindings.findChildViewById(rootView, id);
      if (sourceAdd == null) {
        break missingId;
      }

      id = R.id.source_content;
      RelativeLayout sourceContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceContent == null) {
        break missingId;
      }

      id = R.id.source_img;
      ImageView sourceImg = ViewBindings.findChildViewById(rootView, id);
      if (sourceImg == null) {
        break missingId;
      }

      id = R.id.source_reload;
      ImageView sourceReload = ViewBindings.findChildViewById(rootView, id);
      if (sourceReload == null) {
        break missingId;
      }

      id = R.id.source_title;
      TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.uploaded_content;
      RelativeLayout uploadedContent = ViewBindings.findChildViewById(rootView, id);
      if (uploadedContent == null) {
        break missingId;
      }

      id = R.id.v_cover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.yellow_arrow;
      ImageView yellowArrow = ViewBindings.findChildViewById(rootView, id);
      if (yellowArrow == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups returned non-null; the root cast happens here,
      // after the lookups.
      return new ActivityPhotoMixerBinding((RelativeLayout) rootView, formulaAdd, formulaContent,
          formulaImg, formulaTitle, indicator, ivBack, ivLoading, mixBar, mixContent, mixCountTip,
          mixPhoto, mixProgressTitle, mixScenes, mixerSourceBorder, progressTag, rubbingTip,
          sourceAdd, sourceContent, sourceImg, sourceReload, sourceTitle, titleBar, tvActivitiesTag,
          tvTitle, uploadedContent, vCover, yellowArrow);
    }
    // getResourceName gives the package:type/entry form; for example, if mix_scenes is the first
    // view absent, the message ends with the full resource name of R.id.mix_scenes.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers either get a fully populated binding or
    // fail at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
