/*
 * Binds a layout whose root view is itself a RefreshLayout, exposing that root, a RecyclerView and
 * a TextView. inflate builds the tree from adapter_topic_list and delegates to bind. bind checks
 * the two children in a fixed order before it constructs the instance, and it reports the first ID
 * it cannot find.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

public final class AdapterTopicListBinding implements ViewBinding {
  /**
   * This is the same object as the public refreshLayout field, because bind passes the root for
   * both.
   */
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvShow;

  private AdapterTopicListBinding(@NonNull RefreshLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is unattached and uses default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately means parent is used for
    // layout params even when attachToParent is false. When the flag is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.adapter_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      // The root is not looked up by ID. It is cast directly, so a root of any other type throws
      // ClassCastException before any child check runs.
      RefreshLayout refreshLayout = (RefreshLayout) rootView;

      // rv_list is checked first, so if both children are missing, the error names rv_list.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // The same root object fills both the private rootView and the public refreshLayout.
      return new AdapterTopicListBinding((RefreshLayout) rootView, refreshLayout, rvList, tvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
