/*
 * Gives typed access to the four TextViews of the view_quota_history_item layout under a
 * RelativeLayout root. inflate creates the tree from that layout and forwards its root to bind.
 * bind resolves tv_amount, tv_quota_des, tv_quota_time and tv_symbol in that order, and only then
 * calls the private constructor. An absent id stops the lookup and throws a NullPointerException
 * naming that id. A returned binding therefore always holds every view.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewQuotaHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvQuotaDes;

  @NonNull
  public final TextView tvQuotaTime;

  @NonNull
  public final TextView tvSymbol;

  private ViewQuotaHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvQuotaDes, @NonNull TextView tvQuotaTime, @NonNull TextView tvSymbol) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvQuotaDes = tvQuotaDes;
    this.tvQuotaTime = tvQuotaTime;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuotaHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuotaHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The optional parent only contributes
    // layout parameters, and attachment happens separately below.
    View root = inflater.inflate(R.layout.view_quota_history_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. Adding after inflation gives the same tree as attaching during
      // inflation, while still letting bind see the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuotaHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_quota_des;
      // Each step overwrites id before its lookup, so when the block is left, id still holds the
      // one that failed.
      TextView tvQuotaDes = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaDes == null) {
        break missingId;
      }

      id = R.id.tv_quota_time;
      TextView tvQuotaTime = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaTime == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. The four TextViews are found
      // as descendants and passed in constructor order.
      return new ViewQuotaHistoryItemBinding((RelativeLayout) rootView, tvAmount, tvQuotaDes,
          tvQuotaTime, tvSymbol);
    }
    // The error message combines a fixed prefix with the resource name of the failing id, for
    // example a name ending in id/tv_symbol when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
