/*
 * Binds the R.layout.layout_contract_service tree: a refresh container, a RecyclerView, three text
 * views and three RelativeLayout containers. Either inflate overload builds the tree and hands its
 * root to bind. bind resolves the eight children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The resulting object keeps each view
 * in a final field and returns the root from getRoot.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

public final class LayoutContractServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  /**
   * Found under id rv; its lookup runs right after refresh_layout.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyFeedbackText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * bind supplies the arguments in lookup order, each already non-null.
   */
  private LayoutContractServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView list,
      @NonNull TextView emptyFeedbackText, @NonNull TextView titleText,
      @NonNull TextView secondTitleText, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.list = list;
    this.emptyFeedbackText = emptyFeedbackText;
    this.titleText = titleText;
    this.secondTitleText = secondTitleText;
    this.backLayout = backLayout;
    this.emptyLayout = emptyLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContractServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() before the root's layout attributes
    // take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContractServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams of the parent's type;
    // the addView below is the only attachment.
    View root = inflater.inflate(R.layout.layout_contract_service, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContractServiceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // refresh_layout is looked up first, so if it is missing, the error names it regardless of
      // any other absent child.
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_empty_feedback;
      TextView emptyFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedbackText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_second;
      TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.v_back;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // Here v_empty must be a RelativeLayout, while the buy-history binding above takes the same
      // id as a LinearLayout; each binding assigns it to its own type.
      id = R.id.v_empty;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes only after all eight lookups succeed.
      return new LayoutContractServiceBinding((RelativeLayout) rootView, refreshLayout, list,
          emptyFeedbackText, titleText, secondTitleText, backLayout, emptyLayout, titleLayout);
    }
    // Only the break path arrives here, since a successful lookup returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
