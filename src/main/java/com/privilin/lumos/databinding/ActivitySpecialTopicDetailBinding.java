/*
 * Gives typed access to the views of the activity_special_topic_detail layout, whose root is a
 * ConstraintLayout. inflate builds the tree from the layout and passes it to bind, and bind can
 * also be called on a tree that already exists. bind looks up seventeen required views by id in a
 * fixed order, and passes them to the private constructor only when every one is found. A missing
 * view ends binding with a NullPointerException naming the first absent id, so any binding
 * returned has every field set.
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

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.R;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

/**
 * Created only through bind; unlike the setting binding, none of its public fields refers to the
 * root itself.
 */
public final class ActivitySpecialTopicDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View cover;

  @NonNull
  public final ConstraintLayout coverContent;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final LumosExoVideoView coverVideo;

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
  public final RecyclerView scenes;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final RelativeLayout stickBack;

  @NonNull
  public final TextView stickTitle;

  @NonNull
  public final ConstraintLayout stickTitleContent;

  @NonNull
  public final TextView title;

  /**
   * Stores what bind found without checking it again; bind is the only caller, so nulls never
   * reach these fields.
   */
  private ActivitySpecialTopicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back, @NonNull View cover,
      @NonNull ConstraintLayout coverContent, @NonNull ImageView coverImg,
      @NonNull LumosExoVideoView coverVideo, @NonNull RelativeLayout refreshContent,
      @NonNull SwipeRefreshLoadLayout refreshLayout, @NonNull ImageView refreshLoading,
      @NonNull TextView refreshText, @NonNull LinearLayout refreshingContent,
      @NonNull RecyclerView scenes, @NonNull ConstraintLayout scrollContent,
      @NonNull RelativeLayout stickBack, @NonNull TextView stickTitle,
      @NonNull ConstraintLayout stickTitleContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.cover = cover;
    this.coverContent = coverContent;
    this.coverImg = coverImg;
    this.coverVideo = coverVideo;
    this.refreshContent = refreshContent;
    this.refreshLayout = refreshLayout;
    this.refreshLoading = refreshLoading;
    this.refreshText = refreshText;
    this.refreshingContent = refreshingContent;
    this.scenes = scenes;
    this.scrollContent = scrollContent;
    this.stickBack = stickBack;
    this.stickTitle = stickTitle;
    this.stickTitleContent = stickTitleContent;
    this.title = title;
  }

  /**
   * Returns the inflated root after inflate, or the caller's own view after bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached with no parent layout params, so placing getRoot on screen is the
   * caller's job.
   */
  @NonNull
  public static ActivitySpecialTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root even when parent is given,
    // while parent still supplies its layout params. Attaching manually afterwards keeps the
    // parent from being handed to bind.
    View root = inflater.inflate(R.layout.activity_special_topic_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a ConstraintLayout holding all seventeen ids.
   */
  @NonNull
  public static ActivitySpecialTopicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor call and jumps to the error path,
    // carrying in id the first lookup that returned null.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_content;
      ConstraintLayout coverContent = ViewBindings.findChildViewById(rootView, id);
      if (coverContent == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_video;
      // findChildViewById is generic, so assigning its result to LumosExoVideoView checks the
      // view's class here. A view with this id but another class throws ClassCastException rather
      // than yielding null.
      LumosExoVideoView coverVideo = ViewBindings.findChildViewById(rootView, id);
      if (coverVideo == null) {
        break missingId;
      }

      id = R.id.refresh_content;
      RelativeLayout refreshContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshContent == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The same class check applies to SwipeRefreshLoadLayout, so the layout must use that exact
      // widget type, or a subclass, for refresh_layout.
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

      id = R.id.scenes;
      RecyclerView scenes = ViewBindings.findChildViewById(rootView, id);
      if (scenes == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.stick_back;
      RelativeLayout stickBack = ViewBindings.findChildViewById(rootView, id);
      if (stickBack == null) {
        break missingId;
      }

      id = R.id.stick_title;
      TextView stickTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickTitle == null) {
        break missingId;
      }

      id = R.id.stick_title_content;
      ConstraintLayout stickTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (stickTitleContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root is then cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ActivitySpecialTopicDetailBinding((ConstraintLayout) rootView, appBar, back, cover,
          coverContent, coverImg, coverVideo, refreshContent, refreshLayout, refreshLoading,
          refreshText, refreshingContent, scenes, scrollContent, stickBack, stickTitle,
          stickTitleContent, title);
    }
    // For example, if cover_img is absent, id is R.id.cover_img and the resource name ends in
    // id/cover_img.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name; no binding object is created on
    // this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
