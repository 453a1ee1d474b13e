/*
 * Binds a LinearLayout root that holds an included net-error view, a MagicIndicator tab strip, a
 * title TextView and a ViewPager. bind resolves the included view first and wraps it in
 * ViewNetErrorBinding before looking up the rest. A fault inside that include is therefore thrown
 * before the later ids are checked. Any missing id ends in a NullPointerException that names it.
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
import androidx.viewpager.widget.ViewPager;

import com.privilin.lumos.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of R.layout.fragment_topic. Only bind creates instances, so every
 * field refers to a view that was found under the root.
 */
public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewNetErrorBinding netErrorBinding;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTopicBinding(@NonNull LinearLayout rootView,
      @NonNull ViewNetErrorBinding netErrorBinding, @NonNull MagicIndicator tabIndicator,
      @NonNull TextView titleText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.netErrorBinding = netErrorBinding;
    this.tabIndicator = tabIndicator;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards. The parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.net_error;
      // The include is found as a plain View by the id set on its tag in this layout.
      View netErrorBinding = ViewBindings.findChildViewById(rootView, id);
      if (netErrorBinding == null) {
        break missingId;
      }
      // ViewNetErrorBinding.bind runs its own checks on the included view's children and can throw
      // from there.
      ViewNetErrorBinding binding_netErrorBinding = ViewNetErrorBinding.bind(netErrorBinding);

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, unlike the RelativeLayout roots of
      // the other fragment layouts.
      return new FragmentTopicBinding((LinearLayout) rootView, binding_netErrorBinding,
          tabIndicator, titleText, viewPager);
    }
    // Names the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
