/*
 * Gives typed access to the view_scene_filter layout: a RelativeLayout root with two nested
 * RelativeLayouts, an ImageView, a RecyclerView, two TextViews and an included title bar. inflate
 * builds the tree and delegates to bind. bind resolves seven ids in a fixed order. For
 * place_holder_title_bar it does not keep the raw view but wraps it with ViewTitleBarBinding.bind,
 * so that child gets its own typed binding. The constructor runs only after every lookup and the
 * nested bind succeed.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewSceneFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout filterPlaceHolder;

  @NonNull
  public final ImageView ivSelectCheck;

  /**
   * Holds a ViewTitleBarBinding rather than a view. Its root comes from getRoot and its title text
   * view from tvTitle.
   */
  @NonNull
  public final ViewTitleBarBinding placeHolderTitleBar;

  @NonNull
  public final RecyclerView rvScenes;

  @NonNull
  public final TextView tvScenesFilterPlaceHolder;

  @NonNull
  public final TextView tvTagsCountPlaceHolder;

  @NonNull
  public final RelativeLayout vSelect;

  private ViewSceneFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout filterPlaceHolder, @NonNull ImageView ivSelectCheck,
      @NonNull ViewTitleBarBinding placeHolderTitleBar, @NonNull RecyclerView rvScenes,
      @NonNull TextView tvScenesFilterPlaceHolder, @NonNull TextView tvTagsCountPlaceHolder,
      @NonNull RelativeLayout vSelect) {
    this.rootView = rootView;
    this.filterPlaceHolder = filterPlaceHolder;
    this.ivSelectCheck = ivSelectCheck;
    this.placeHolderTitleBar = placeHolderTitleBar;
    this.rvScenes = rvScenes;
    this.tvScenesFilterPlaceHolder = tvScenesFilterPlaceHolder;
    this.tvTagsCountPlaceHolder = tvTagsCountPlaceHolder;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSceneFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSceneFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent. Attachment, if requested,
    // happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_scene_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSceneFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.filter_place_holder;
      RelativeLayout filterPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (filterPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iv_select_check;
      ImageView ivSelectCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCheck == null) {
        break missingId;
      }

      id = R.id.place_holder_title_bar;
      // Typed as plain View because the nested binding does its own typing of this subtree.
      View placeHolderTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTitleBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. If this title bar lacks
      // tv_title, ViewTitleBarBinding.bind throws a NullPointerException naming tv_title, even
      // when rv_scenes or later views are also missing. A title bar root that is not a
      // LinearLayout fails there with ClassCastException.
      ViewTitleBarBinding binding_placeHolderTitleBar = ViewTitleBarBinding.bind(placeHolderTitleBar);

      id = R.id.rv_scenes;
      // Lookups resume here only after the nested binding was built successfully. id was
      // reassigned, so a miss reports rv_scenes.
      RecyclerView rvScenes = ViewBindings.findChildViewById(rootView, id);
      if (rvScenes == null) {
        break missingId;
      }

      id = R.id.tv_scenes_filter_place_holder;
      TextView tvScenesFilterPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesFilterPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_tags_count_place_holder;
      TextView tvTagsCountPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTagsCountPlaceHolder == null) {
        break missingId;
      }

      id = R.id.v_select;
      // v_select is a RelativeLayout found below the root. It is a separate view from rootView,
      // though both share that class.
      RelativeLayout vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The nested binding, not the raw title bar view, is passed in its constructor slot. The
      // root must be a RelativeLayout for the cast.
      return new ViewSceneFilterBinding((RelativeLayout) rootView, filterPlaceHolder, ivSelectCheck,
          binding_placeHolderTitleBar, rvScenes, tvScenesFilterPlaceHolder, tvTagsCountPlaceHolder,
          vSelect);
    }
    // The message names the first id that failed in this method's own order, for example a name
    // ending in id/v_select when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
