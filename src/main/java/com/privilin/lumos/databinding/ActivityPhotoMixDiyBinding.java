/*
 * Holds direct references to the views of the activity_photo_mix_diy layout so callers avoid
 * repeated lookups. Both inflate overloads build the view tree from that layout and hand its root
 * to bind. bind looks up thirty child views by ID in a fixed order, then either builds an instance
 * or throws, naming the first ID it could not find. The private constructor only stores what bind
 * found, so every public field is non-null once an instance exists. getRoot returns the
 * LinearLayout that bind was given, which is the view to attach or set as content.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ActivityPhotoMixDiyBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; the layout's top-level element must be a
   * LinearLayout or that cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The formula fields from here through formulaUploadedContent are matched one for one, with the
   * same view types, by the source fields further down (Add, Content, Cover, Img, Loading, Reload,
   * Title, UploadedContent).
   */
  @NonNull
  public final RelativeLayout formulaAdd;

  @NonNull
  public final RelativeLayout formulaContent;

  /**
   * Declared as a plain View, so only View methods such as setVisibility are available without a
   * cast; formulaLoading, sourceCover and sourceLoading are the same.
   */
  @NonNull
  public final View formulaCover;

  @NonNull
  public final ImageView formulaImg;

  @NonNull
  public final View formulaLoading;

  @NonNull
  public final ImageView formulaReload;

  @NonNull
  public final TextView formulaTitle;

  @NonNull
  public final RelativeLayout formulaUploadedContent;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only the reference is kept here; no range or change listener is set in this class, so progress
   * handling comes from the layout or from callers.
   */
  @NonNull
  public final SeekBar mixBar;

  @NonNull
  public final LinearLayout mixContent;

  @NonNull
  public final TextView mixCountTip;

  @NonNull
  public final TextView mixPhoto;

  /**
   * A RecyclerView shows no items until an adapter is set on it, and nothing in this class sets
   * one.
   */
  @NonNull
  public final RecyclerView mixPhotoSamples;

  @NonNull
  public final TextView mixProgressTitle;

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
  public final View sourceCover;

  @NonNull
  public final ImageView sourceImg;

  @NonNull
  public final View sourceLoading;

  @NonNull
  public final ImageView sourceReload;

  @NonNull
  public final TextView sourceTitle;

  @NonNull
  public final RelativeLayout sourceUploadedContent;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView yellowArrow;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned non-null.
   */
  private ActivityPhotoMixDiyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout formulaAdd, @NonNull RelativeLayout formulaContent,
      @NonNull View formulaCover, @NonNull ImageView formulaImg, @NonNull View formulaLoading,
      @NonNull ImageView formulaReload, @NonNull TextView formulaTitle,
      @NonNull RelativeLayout formulaUploadedContent, @NonNull ImageView ivBack,
      @NonNull SeekBar mixBar, @NonNull LinearLayout mixContent, @NonNull TextView mixCountTip,
      @NonNull TextView mixPhoto, @NonNull RecyclerView mixPhotoSamples,
      @NonNull TextView mixProgressTitle, @NonNull ImageView mixerSourceBorder,
      @NonNull TextView progressTag, @NonNull ImageView rubbingTip,
      @NonNull RelativeLayout sourceAdd, @NonNull RelativeLayout sourceContent,
      @NonNull View sourceCover, @NonNull ImageView sourceImg, @NonNull View sourceLoading,
      @NonNull ImageView sourceReload, @NonNull TextView sourceTitle,
      @NonNull RelativeLayout sourceUploadedContent, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvActivitiesTag, @NonNull TextView tvTitle,
      @NonNull ImageView yellowArrow) {
    this.rootView = rootView;
    this.formulaAdd = formulaAdd;
    this.formulaContent = formulaContent;
    this.formulaCover = formulaCover;
    this.formulaImg = formulaImg;
    this.formulaLoading = formulaLoading;
    this.formulaReload = formulaReload;
    this.formulaTitle = formulaTitle;
    this.formulaUploadedContent = formulaUploadedContent;
    this.ivBack = ivBack;
    this.mixBar = mixBar;
    this.mixContent = mixContent;
    this.mixCountTip = mixCountTip;
    this.mixPhoto = mixPhoto;
    this.mixPhotoSamples = mixPhotoSamples;
    this.mixProgressTitle = mixProgressTitle;
    this.mixerSourceBorder = mixerSourceBorder;
    this.progressTag = progressTag;
    this.rubbingTip = rubbingTip;
    this.sourceAdd = sourceAdd;
    this.sourceContent = sourceContent;
    this.sourceCover = sourceCover;
    this.sourceImg = sourceImg;
    this.sourceLoading = sourceLoading;
    this.sourceReload = sourceReload;
    this.sourceTitle = sourceTitle;
    this.sourceUploadedContent = sourceUploadedContent;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvTitle = tvTitle;
    this.yellowArrow = yellowArrow;
  }

  /**
   * Returns the same root object given to bind; on the inflate paths this is the freshly inflated
   * tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_* attributes are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityPhotoMixDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from it without adding it;
   * the add happens only on request. If attachToParent is true, parent must be non-null or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityPhotoMixDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_photo_mix_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up existing views under rootView rather than creating them, so it also works on a tree
   * inflated elsewhere, provided every required ID is present and rootView is a LinearLayout.
   */
  @NonNull
  public static ActivityPhotoMixDiyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return, so control falls
    // to the throw below with id still set to the view that failed; only the first missing ID in
    // this order is reported.
    missingId: {
      id = R.id.formula_add;
      // findChildViewById searches under rootView, and its result is cast to the declared type at
      // assignment, so a view with this ID but a different class throws ClassCastException.
      RelativeLayout formulaAdd = ViewBindings.findChildViewById(rootView, id);
      if (formulaAdd == null) {
        break missingId;
      }

      id = R.id.formula_content;
      RelativeLayout formulaContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaContent == null) {
        break missingId;
      }

      id = R.id.formula_cover;
      View formulaCover = ViewBindings.findChildViewById(rootView, id);
      if (formulaCover == null) {
        break missingId;
      }

      id = R.id.formula_img;
      ImageView formulaImg = ViewBindings.findChildViewById(rootView, id);
      if (formulaImg == null) {
        break missingId;
      }

      id = R.id.formula_loading;
      View formulaLoading = ViewBindings.findChildViewById(rootView, id);
      if (formulaLoading == null) {
        break missingId;
      }

      id = R.id.formula_reload;
      ImageView formulaReload = ViewBindings.findChildViewById(rootView, id);
      if (formulaReload == null) {
        break missingId;
      }

      id = R.id.formula_title;
      TextView formulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (formulaTitle == null) {
        break missingId;
      }

      id = R.id.formula_uploaded_content;
      RelativeLayout formulaUploadedContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaUploadedContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.mix_photo_samples;
      RecyclerView mixPhotoSamples = ViewBindings.findChildViewById(rootView, id);
      if (mixPhotoSamples == null) {
        break missingId;
      }

      id = R.id.mix_progress_title;
      TextView mixProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mixProgressTitle == null) {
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

      id = R.id.source_cover;
      View sourceCover = ViewBindings.findChildViewById(rootView, id);
      if (sourceCover == null) {
        break missingId;
      }

      id = R.id.source_img;
      ImageView sourceImg = ViewBindings.findChildViewById(rootView, id);
      if (sourceImg == null) {
        break missingId;
      }

      id = R.id.source_loading;
      View sourceLoading = ViewBindings.findChildViewById(rootView, id);
      if (sourceLoading == null) {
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

      id = R.id.source_uploaded_content;
      RelativeLayout sourceUploadedContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceUploadedContent == null) {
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

      id = R.id.yellow_arrow;
      ImageView yellowArrow = ViewBindings.findChildViewById(rootView, id);
      if (yellowArrow == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the cast of rootView happens here, so a
      // wrong root type shows up only after every ID was found.
      return new ActivityPhotoMixDiyBinding((LinearLayout) rootView, formulaAdd, formulaContent,
          formulaCover, formulaImg, formulaLoading, formulaReload, formulaTitle,
          formulaUploadedContent, ivBack, mixBar, mixContent, mixCountTip, mixPhoto, mixPhotoSamples,
          mixProgressTitle, mixerSourceBorder, progressTag, rubbingTip, sourceAdd, sourceContent,
          sourceCover, sourceImg, sourceLoading, sourceReload, sourceTitle, sourceUploadedContent,
          titleBar, tvActivitiesTag, tvTitle, yellowArrow);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, if
    // formula_img is the first absent view, the message ends with the full resource name of
    // R.id.formula_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers either get a fully populated binding or
    // fail at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
