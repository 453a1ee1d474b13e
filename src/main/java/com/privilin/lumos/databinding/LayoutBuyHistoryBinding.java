/*
 * Binds the R.layout.layout_buy_history tree, giving direct fields for a refresh container, a
 * RecyclerView, an empty-state layout and a wrapped action bar. inflate builds the tree from the
 * layout resource and delegates to bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first one it cannot find. An instance exists only when all four
 * were found.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

public final class LayoutBuyHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ViewActionBarBinding actionBar;

  private LayoutBuyHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView historyList,
      @NonNull LinearLayout emptyLayout, @NonNull ViewActionBarBinding actionBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.historyList = historyList;
    this.emptyLayout = emptyLayout;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into LayoutParams until the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buy_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_buy_history;
      // rv_buy_history is looked up from rootView, not from refreshLayout, so it only has to sit
      // somewhere below the root.
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.v_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.v_pay_history_action_bar;
      View vPayHistoryActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vPayHistoryActionBar == null) {
        break missingId;
      }
      // Wraps the found action-bar view; this happens last, after refresh_layout, rv_buy_history
      // and v_empty have all been resolved.
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vPayHistoryActionBar);

      // Casting the root after the lookups means a root of the wrong class throws
      // ClassCastException only once every child exists.
      return new LayoutBuyHistoryBinding((RelativeLayout) rootView, refreshLayout, historyList,
          emptyLayout, actionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
