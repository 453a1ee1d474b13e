/*
 * Binds a row layout with a RelativeLayout root, inflated from adapter_vipbuy. It exposes a
 * FrameLayout, a LinearLayout and three TextViews as final fields. inflate builds the tree and
 * passes it to bind, or bind can be used on a view that already exists. bind resolves all five
 * children in a fixed order and throws, naming the first absent ID, before any instance is
 * created.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterVipbuyBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYearDesc;

  private AdapterVipbuyBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flSelect,
      @NonNull LinearLayout llPrice, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvYearDesc) {
    this.rootView = rootView;
    this.flSelect = flSelect;
    this.llPrice = llPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvYearDesc = tvYearDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipbuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and uses default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipbuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate layout params here. Whether the root is actually added is
    // decided by attachToParent, and when the flag is true, parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_vipbuy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipbuyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its ID.
    int id;
    // id outlives the labelled block so that the error path knows which lookup broke out. The IDs
    // in this layout are camelCase names such as flSelect, and getResourceName would report them
    // in that form.
    missingId: {
      id = R.id.flSelect;
      FrameLayout flSelect = ViewBindings.findChildViewById(rootView, id);
      if (flSelect == null) {
        break missingId;
      }

      // Lookups proceed from flSelect through tvYearDesc. If both llPrice and tvTitle are absent,
      // the error names llPrice because it is tried first.
      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYearDesc;
      TextView tvYearDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvYearDesc == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. If the layout's root is of another type, this throws
      // ClassCastException rather than the missing-view error.
      return new AdapterVipbuyBinding((RelativeLayout) rootView, flSelect, llPrice, tvPrice,
          tvTitle, tvYearDesc);
    }
    // The failing numeric ID is resolved to its resource name so that the thrown exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
