/*
 * Wraps the view tree inflated from R.layout.frag_mixer and exposes nineteen of its views as typed
 * final fields, plus the root. Either inflate overload inflates the layout, optionally adds it to
 * a parent, and passes the root to bind; bind can also be called directly on a view that is
 * already inflated. bind looks up each view in a fixed order and builds the binding only when
 * every lookup succeeds; otherwise it throws, naming the first missing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.R;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragMixerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor and is non-null, because bind only
   * reaches the constructor after each lookup has returned a view.
   */
  @NonNull
  public final AppBarLayout appbarTop;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View cover;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final LumosExoVideoView coverVideo;

  @NonNull
  public final LinearLayout createMixPhoto;

  @NonNull
  public final TextView createMixPhotoText;

  @NonNull
  public final RelativeLayout diyRubbing;

  @NonNull
  public final MagicIndicator indicatorTopic;

  @NonNull
  public final RelativeLayout refreshContent;

  @NonNull
  public final SwipeRefreshLoadLayout refreshLayout;

  @NonNull
  public final ImageView refreshLoading;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final LinearLayout refreshingContent;

  @NonNull
  public final View titleSpace;

  @NonNull
  public final View topicHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHolder;

  @NonNull
  public final ViewPager2 vpTopic;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragMixerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarTop,
      @NonNull CoordinatorLayout coordinator, @NonNull View cover, @NonNull ImageView coverImg,
      @NonNull LumosExoVideoView coverVideo, @NonNull LinearLayout createMixPhoto,
      @NonNull TextView createMixPhotoText, @NonNull RelativeLayout diyRubbing,
      @NonNull MagicIndicator indicatorTopic, @NonNull RelativeLayout refreshContent,
      @NonNull SwipeRefreshLoadLayout refreshLayout, @NonNull ImageView refreshLoading,
      @NonNull TextView refreshText, @NonNull LinearLayout refreshingContent,
      @NonNull View titleSpace, @NonNull View topicHeader, @NonNull TextView tvTitle,
      @NonNull View vHolder, @NonNull ViewPager2 vpTopic) {
    this.rootView = rootView;
    this.appbarTop = appbarTop;
    this.coordinator = coordinator;
    this.cover = cover;
    this.coverImg = coverImg;
    this.coverVideo = coverVideo;
    this.createMixPhoto = createMixPhoto;
    this.createMixPhotoText = createMixPhotoText;
    this.diyRubbing = diyRubbing;
    this.indicatorTopic = indicatorTopic;
    this.refreshContent = refreshContent;
    this.refreshLayout = refreshLayout;
    this.refreshLoading = refreshLoading;
    this.refreshText = refreshText;
    this.refreshingContent = refreshingContent;
    this.titleSpace = titleSpace;
    this.topicHeader = topicHeader;
    this.tvTitle = tvTitle;
    this.vHolder = vHolder;
    this.vpTopic = vpTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragMixerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true. parent is passed only so its
    // layout params apply to the root, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.frag_mixer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a lookup fails the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragMixerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block while id still names that view. The
    // successful path returns from inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest
      // one. For example, with both cover_img and tvTitle missing, the message reports cover_img.
      id = R.id.appbarTop;
      // The result is cast to the declared type of the variable, so a view with this id but a
      // different class raises ClassCastException here instead of the missing-view error.
      AppBarLayout appbarTop = ViewBindings.findChildViewById(rootView, id);
      if (appbarTop == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // cover, titleSpace, topicHeader and vHolder are typed as plain View, so a view of any class
      // with these ids satisfies the lookup.
      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_video;
      LumosExoVideoView coverVideo = ViewBindings.findChildViewById(rootView, id);
      if (coverVideo == null) {
        break missingId;
      }

      id = R.id.create_mix_photo;
      LinearLayout createMixPhoto = ViewBindings.findChildViewById(rootView, id);
      if (createMixPhoto == null) {
        break missingId;
      }

      id = R.id.create_mix_photo_text;
      TextView createMixPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (createMixPhotoText == null) {
        break missingId;
      }

      id = R.id.diy_rubbing;
      RelativeLayout diyRubbing = ViewBindings.findChildViewById(rootView, id);
      if (diyRubbing == null) {
        break missingId;
      }

      id = R.id.indicatorTopic;
      MagicIndicator indicatorTopic = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopic == null) {
        break missingId;
      }

      id = R.id.refresh_content;
      RelativeLayout refreshContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshContent == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_loading;
      ImageView refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.refreshing_content;
      LinearLayout refreshingContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshingContent == null) {
        break missingId;
      }

      id = R.id.titleSpace;
      View titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.topic_header;
      View topicHeader = ViewBindings.findChildViewById(rootView, id);
      if (topicHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_holder;
      View vHolder = ViewBindings.findChildViewById(rootView, id);
      if (vHolder == null) {
        break missingId;
      }

      id = R.id.vpTopic;
      ViewPager2 vpTopic = ViewBindings.findChildViewById(rootView, id);
      if (vpTopic == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a layout whose top element is not a
      // ConstraintLayout fails with ClassCastException only once all children have been found.
      return new FragMixerBinding((ConstraintLayout) rootView, appbarTop, coordinator, cover,
          coverImg, coverVideo, createMixPhoto, createMixPhotoText, diyRubbing, indicatorTopic,
          refreshContent, refreshLayout, refreshLoading, refreshText, refreshingContent, titleSpace,
          topicHeader, tvTitle, vHolder, vpTopic);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // ends in something like id/cover_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
