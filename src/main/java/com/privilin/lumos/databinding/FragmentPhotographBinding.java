/*
 * Binds a RelativeLayout root that holds three LinearLayouts, three TextViews, two RecyclerViews,
 * a RefreshLayout and an included title bar. bind checks the ten ids in a fixed order and stops at
 * the first one missing, so only that id is reported even when several are absent. The included
 * title bar is wrapped in its own ViewTitleBarBinding, whose bind runs its own checks. Field names
 * do not all follow the ids: tv_new_photo becomes newPhotoText, rv_profiles becomes
 * profilesRecyclerView, and tv_scenes_filter and tv_tags_count become scenesFilterText and
 * tagsCountText.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

/**
 * Holds the views of R.layout.fragment_photograph. Only bind creates instances, so every
 * field refers to a view that was found under the root.
 */
public final class FragmentPhotographBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final LinearLayout dataSelectorLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView newPhotoText;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView scenesFilterText;

  @NonNull
  public final TextView tagsCountText;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  private FragmentPhotographBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dataLayout, @NonNull LinearLayout dataSelectorLayout,
      @NonNull LinearLayout emptyLayout, @NonNull TextView newPhotoText,
      @NonNull RecyclerView profilesRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull RefreshLayout refreshLayout, @NonNull TextView scenesFilterText,
      @NonNull TextView tagsCountText, @NonNull ViewTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.dataSelectorLayout = dataSelectorLayout;
    this.emptyLayout = emptyLayout;
    this.newPhotoText = newPhotoText;
    this.profilesRecyclerView = profilesRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.scenesFilterText = scenesFilterText;
    this.tagsCountText = tagsCountText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotographBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_photograph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotographBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookup order decides which id is reported. For example, with both data_layout and
      // empty_layout missing, the message names data_layout.
      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.data_selector_layout;
      LinearLayout dataSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataSelectorLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.tv_new_photo;
      TextView newPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoText == null) {
        break missingId;
      }

      id = R.id.rv_profiles;
      // rv_profiles and recycler_view are two separate lists bound to two different fields.
      RecyclerView profilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_scenes_filter;
      TextView scenesFilterText = ViewBindings.findChildViewById(rootView, id);
      if (scenesFilterText == null) {
        break missingId;
      }

      id = R.id.tv_tags_count;
      TextView tagsCountText = ViewBindings.findChildViewById(rootView, id);
      if (tagsCountText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include is found as a plain View by the id set on its tag in this layout.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // ViewTitleBarBinding.bind can throw for its own missing children, which happens before this
      // object is built.
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentPhotographBinding((RelativeLayout) rootView, dataLayout,
          dataSelectorLayout, emptyLayout, newPhotoText, profilesRecyclerView, recyclerView,
          refreshLayout, scenesFilterText, tagsCountText, binding_titleBar);
    }
    // The message carries the full package:type/name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
