/*
 * Gives typed access to the views of the layout_member_payment_item layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up eight descendants by id
 * and throws a NullPointerException naming the first absent one; otherwise it calls the private
 * constructor. Since bind is the constructor's only caller, every instance holds non-null views
 * from a single tree, and getRoot returns that tree's root.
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

public final class LayoutMemberPaymentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from id tv_buy; the other fields also come from tv_ or v_ prefixed ids in bind, not
   * from ids spelled like the field names.
   */
  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView memberType;

  @NonNull
  public final TextView memberTypeTips;

  @NonNull
  public final TextView memberYearTip;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final RelativeLayout vCard;

  @NonNull
  public final View vTitleUnderLine;

  private LayoutMemberPaymentItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView buy,
      @NonNull TextView memberType, @NonNull TextView memberTypeTips,
      @NonNull TextView memberYearTip, @NonNull TextView price, @NonNull TextView priceUnit,
      @NonNull RelativeLayout vCard, @NonNull View vTitleUnderLine) {
    this.rootView = rootView;
    this.buy = buy;
    this.memberType = memberType;
    this.memberTypeTips = memberTypeTips;
    this.memberYearTip = memberYearTip;
    this.price = price;
    this.priceUnit = priceUnit;
    this.vCard = vCard;
    this.vTitleUnderLine = vTitleUnderLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from a container, so its layout_ attributes in
    // the XML do not apply, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting a non-null parent supply
    // LayoutParams; with attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_member_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberPaymentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that after a break it still holds the missing view's
    // id; the checks run top to bottom, so only the first absent view is reported.
    missingId: {
      id = R.id.tv_buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.tv_member_type;
      TextView memberType = ViewBindings.findChildViewById(rootView, id);
      if (memberType == null) {
        break missingId;
      }

      id = R.id.tv_member_type_tips;
      TextView memberTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeTips == null) {
        break missingId;
      }

      id = R.id.tv_member_year_tip;
      TextView memberYearTip = ViewBindings.findChildViewById(rootView, id);
      if (memberYearTip == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.v_card;
      RelativeLayout vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.v_title_under_line;
      View vTitleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleUnderLine == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout, otherwise this cast throws a ClassCastException.
      return new LayoutMemberPaymentItemBinding((RelativeLayout) rootView, buy, memberType,
          memberTypeTips, memberYearTip, price, priceUnit, vCard, vTitleUnderLine);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
