/*
 * Collects the seven child views of the dialog_order_created layout and its RelativeLayout root
 * into one immutable object. inflate creates the layout and passes it to bind, and bind may also
 * be called directly on an existing root. Every child must be present. bind returns a binding only
 * after all lookups succeed; otherwise it throws, naming the first missing id.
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

public final class DialogOrderCreatedBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final LinearLayout vPrice;

  /**
   * Private, so every instance comes from bind with all eight references already checked for null.
   */
  private DialogOrderCreatedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAgreement, @NonNull TextView tvPayNow, @NonNull TextView tvPayPrice,
      @NonNull TextView tvPayType, @NonNull TextView tvTitle, @NonNull RelativeLayout vClose,
      @NonNull LinearLayout vPrice) {
    this.rootView = rootView;
    this.tvAgreement = tvAgreement;
    this.tvPayNow = tvPayNow;
    this.tvPayPrice = tvPayPrice;
    this.tvPayType = tvPayType;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
    this.vPrice = vPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not the parent, which the
    // RelativeLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.dialog_order_created, parent, false);
    // Attaching is done by hand and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCreatedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order is tv_agreement, tv_pay_now, tv_pay_price, tv_pay_type, tv_title, v_close,
    // v_price. The break on the first null skips the rest.
    missingId: {
      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_pay_now;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_price;
      LinearLayout vPrice = ViewBindings.findChildViewById(rootView, id);
      if (vPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogOrderCreatedBinding((RelativeLayout) rootView, tvAgreement, tvPayNow,
          tvPayPrice, tvPayType, tvTitle, vClose, vPrice);
    }
    // Example: if both tv_pay_type and v_close are absent, the search stops at the fourth lookup
    // and only tv_pay_type is reported, as its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
