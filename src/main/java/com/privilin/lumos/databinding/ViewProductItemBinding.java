/*
 * Binds the product item layout: a RelativeLayout root with three TextViews for package name,
 * product name and price, and two LinearLayout containers. inflate creates the view tree and
 * optionally adds it to a parent, and bind resolves all five IDs in order. A missing ID stops the
 * lookups and raises a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final LinearLayout vPackage;

  @NonNull
  public final LinearLayout vProduct;

  private ViewProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPackageName, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull LinearLayout vPackage,
      @NonNull LinearLayout vProduct) {
    this.rootView = rootView;
    this.tvPackageName = tvPackageName;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.vPackage = vPackage;
    this.vProduct = vProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps LayoutParams correct for that parent.
    // The explicit addView afterwards makes attachment depend only on the flag.
    View root = inflater.inflate(R.layout.view_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The texts are looked up before the containers. If tv_product_price is the first ID absent,
      // id ends as R.id.tv_product_price and v_package and v_product are skipped.
      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.v_package;
      // Assigning to a LinearLayout local throws ClassCastException if v_package names a view of
      // another type.
      LinearLayout vPackage = ViewBindings.findChildViewById(rootView, id);
      if (vPackage == null) {
        break missingId;
      }

      id = R.id.v_product;
      LinearLayout vProduct = ViewBindings.findChildViewById(rootView, id);
      if (vProduct == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. It casts the root to RelativeLayout.
      return new ViewProductItemBinding((RelativeLayout) rootView, tvPackageName, tvProductName,
          tvProductPrice, vPackage, vProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
