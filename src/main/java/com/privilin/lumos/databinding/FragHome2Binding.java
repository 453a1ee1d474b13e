/*
 * Holds the frag_home2 layout: a ConstraintLayout root and thirteen child views, including an app
 * bar, a coordinator, two FrameLayout banner containers, two ViewPager2 pagers, their indicators,
 * a RecyclerView and plain Views. The inflate overloads inflate the layout and call bind. bind
 * searches for each child id in a fixed order and stops at the first one missing, naming it in a
 * NullPointerException. A returned binding therefore has every field non-null, and a layout edit
 * that drops or retypes any of these ids breaks binding the whole screen.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.R;
import com.xiaoniu.pagerindicator.PagerIndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragHome2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarTop;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Typed as plain View, so any widget carrying the cover id satisfies the lookup.
   */
  @NonNull
  public final View cover;

  @NonNull
  public final RecyclerView diamonds;

  @NonNull
  public final FrameLayout fakeFlBanner;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final RelativeLayout imgFilter;

  @NonNull
  public final PagerIndicatorView indicatorBanner;

  @NonNull
  public final MagicIndicator indicatorTopic;

  /**
   * Like cover, a plain View, so any widget with the titleSpace id is accepted.
   */
  @NonNull
  public final View titleSpace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpBanner;

  @NonNull
  public final ViewPager2 vpTopic;

  /**
   * Private; bind supplies the arguments after all thirteen lookups succeed.
   */
  private FragHome2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarTop,
      @NonNull CoordinatorLayout coordinator, @NonNull View cover,
      @NonNull RecyclerView diamonds, @NonNull FrameLayout fakeFlBanner,
      @NonNull FrameLayout flBanner, @NonNull RelativeLayout imgFilter,
      @NonNull PagerIndicatorView indicatorBanner, @NonNull MagicIndicator indicatorTopic,
      @NonNull View titleSpace, @NonNull TextView tvTitle, @NonNull ViewPager2 vpBanner,
      @NonNull ViewPager2 vpTopic) {
    this.rootView = rootView;
    this.appBarTop = appBarTop;
    this.coordinator = coordinator;
    this.cover = cover;
    this.diamonds = diamonds;
    this.fakeFlBanner = fakeFlBanner;
    this.flBanner = flBanner;
    this.imgFilter = imgFilter;
    this.indicatorBanner = indicatorBanner;
    this.indicatorTopic = indicatorTopic;
    this.titleSpace = titleSpace;
    this.tvTitle = tvTitle;
    this.vpBanner = vpBanner;
    this.vpTopic = vpTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment; when attachToParent is true, addView below
    // adds the root, and parent must not be null.
    View root = inflater.inflate(R.layout.frag_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHome2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The resource id is appbarTop while the field is appBarTop; the layout must keep the
      // lower-case b id for this lookup to succeed.
      id = R.id.appbarTop;
      AppBarLayout appBarTop = ViewBindings.findChildViewById(rootView, id);
      if (appBarTop == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cover;
      // Any view type passes here, since only null is rejected.
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.diamonds;
      RecyclerView diamonds = ViewBindings.findChildViewById(rootView, id);
      if (diamonds == null) {
        break missingId;
      }

      id = R.id.fakeFlBanner;
      // fakeFlBanner and flBanner are separate FrameLayouts with distinct ids, each checked on its
      // own.
      FrameLayout fakeFlBanner = ViewBindings.findChildViewById(rootView, id);
      if (fakeFlBanner == null) {
        break missingId;
      }

      id = R.id.flBanner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      RelativeLayout imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.indicatorBanner;
      // The indicator types are the PagerIndicatorView and MagicIndicator classes imported above;
      // a different widget under these ids fails the assignment.
      PagerIndicatorView indicatorBanner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBanner == null) {
        break missingId;
      }

      id = R.id.indicatorTopic;
      MagicIndicator indicatorTopic = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopic == null) {
        break missingId;
      }

      id = R.id.titleSpace;
      View titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      // vpBanner and vpTopic are both ViewPager2 and are looked up last, so a layout missing one
      // of them reports the pager only after all earlier views were found.
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      id = R.id.vpTopic;
      ViewPager2 vpTopic = ViewBindings.findChildViewById(rootView, id);
      if (vpTopic == null) {
        break missingId;
      }

      // Several parameters share a type (two Views, two FrameLayouts, two ViewPager2), so the
      // argument order must follow the constructor exactly; a swap would still compile but wire
      // the wrong views. The root must be a ConstraintLayout.
      return new FragHome2Binding((ConstraintLayout) rootView, appBarTop, coordinator, cover,
          diamonds, fakeFlBanner, flBanner, imgFilter, indicatorBanner, indicatorTopic, titleSpace,
          tvTitle, vpBanner, vpTopic);
    }
    // id holds the last id tried, which is the one that was missing; e.g. if only diamonds is
    // absent, the message names the diamonds resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
