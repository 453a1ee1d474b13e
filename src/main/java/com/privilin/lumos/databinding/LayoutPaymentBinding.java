/*
 * Wraps the layout_payment view tree in typed references to its tab strip, its nested action bar
 * binding and its ViewPager2. Both inflate overloads end in bind, and callers may also pass an
 * already inflated root straight to bind. bind resolves the children in a fixed order and either
 * returns a complete instance or throws. After that, the instance holds only final references and
 * never searches the tree again.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privilin.lumos.R;

public final class LayoutPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewActionBarBinding actionBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only instances are the ones bind builds after it has checked every argument
   * for null.
   */
  private LayoutPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewActionBarBinding actionBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.actionBar = actionBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and false keeps the root
    // detached. Attaching happens below only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.tl_payment;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_payment_action_bar;
      View vPaymentActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vPaymentActionBar == null) {
        break missingId;
      }
      // The raw included view is handed to ViewActionBarBinding.bind, and the field keeps that
      // binding rather than the view itself.
      ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vPaymentActionBar);

      id = R.id.vp_payment;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LayoutPaymentBinding((RelativeLayout) rootView, tabLayout, actionBar, viewPager);
    }
    // For example, if tl_payment is found but v_payment_action_bar is not, id still holds
    // v_payment_action_bar's id, so the message ends with the full resource name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
