/*
 * Wraps layout_quota_history: an empty-state image, text and container, a RefreshLayout, a history
 * RecyclerView, and an included action bar wrapped in its own binding. inflate creates the tree,
 * attaches it only on request, and hands it to bind. bind checks six ids in a fixed order, wraps
 * the action bar view last, and returns a full instance or throws for the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

public final class LayoutQuotaHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under id iv_empty.
   */
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RefreshLayout refreshLayout;

  /**
   * Found under id rv_history.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Found under id v_empty.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Holds the binding built from the view under v_history_action_bar, not the raw view.
   */
  @NonNull
  public final ViewActionBarBinding actionBar;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all six
   * lookups have returned views.
   */
  private LayoutQuotaHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImage, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView historyRecyclerView, @NonNull TextView tvEmpty,
      @NonNull LinearLayout emptyLayout, @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.refreshLayout = refreshLayout;
    this.historyRecyclerView = historyRecyclerView;
    this.tvEmpty = tvEmpty;
    this.emptyLayout = emptyLayout;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuotaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuotaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView below attaches, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_quota_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuotaHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // refresh_layout must be declared as com.talvato.rereshlayout.RefreshLayout; any other class
      // throws ClassCastException when the lookup result is assigned.
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.v_empty;
      // Assigned as a LinearLayout, so v_empty declared as another class would throw
      // ClassCastException here.
      LinearLayout vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.v_history_action_bar;
      View vHistoryActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vHistoryActionBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ViewActionBarBinding.bind always receives a found
      // view.
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vHistoryActionBar);

      // The cast requires layout_quota_history's root to be a RelativeLayout.
      return new LayoutQuotaHistoryBinding((RelativeLayout) rootView, ivEmpty, refreshLayout,
          rvHistory, tvEmpty, vEmpty, actionBar);
    }
    // For example, if everything up to tv_empty is found but v_empty is missing, id holds
    // v_empty's id, and the message names v_empty. The action bar is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
