/*
 * Binds the buy-history row layout to typed handles on its four text views. inflate builds the
 * layout and passes the root to bind, which finds each child by id and either returns a binding
 * holding all of them or throws naming the first id it could not find. The fields are final and
 * set only in the private constructor, so a binding can only come from bind or inflate.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewBuyHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView orderMoney;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderState;

  @NonNull
  public final TextView orderTime;

  private ViewBuyHistoryItemBinding(@NonNull LinearLayout root, @NonNull TextView orderMoney,
      @NonNull TextView orderName, @NonNull TextView orderState, @NonNull TextView orderTime) {
    this.root = root;
    this.orderMoney = orderMoney;
    this.orderName = orderName;
    this.orderState = orderState;
    this.orderTime = orderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in a fixed order and stop at the first miss, so when several children are missing
   * only the earliest is reported; for example, if tv_order_money is found but tv_order_name is
   * not, the break leaves id at R.id.tv_order_name.
   */
  @NonNull
  public static ViewBuyHistoryItemBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.tv_order_money;
      TextView orderMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView orderState = ViewBindings.findChildViewById(rootView, id);
      if (orderState == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewBuyHistoryItemBinding((LinearLayout) rootView, orderMoney, orderName,
          orderState, orderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBuyHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, which adds the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_buy_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
