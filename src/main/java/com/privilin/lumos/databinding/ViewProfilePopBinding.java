/*
 * Gives typed access to the views of the view_profile_pop layout, whose root is a RelativeLayout
 * holding a LinearLayout, an ImageView and a RecyclerView. Both inflate overloads build the view
 * tree and pass its root to bind. bind can also wrap a tree inflated elsewhere. bind looks up each
 * child by id and calls the private constructor only after all three are found, so every instance
 * holds four non-null, final view references.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewProfilePopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout all;

  @NonNull
  public final ImageView allCheck;

  @NonNull
  public final RecyclerView profiles;

  private ViewProfilePopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout all,
      @NonNull ImageView allCheck, @NonNull RecyclerView profiles) {
    this.rootView = rootView;
    this.all = all;
    this.allCheck = allCheck;
    this.profiles = profiles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfilePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfilePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // instead of the layout root. The parent, if given, only supplies layout parameters here.
    // Attaching is done by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.view_profile_pop, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfilePopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.all;
      LinearLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.all_check;
      ImageView allCheck = ViewBindings.findChildViewById(rootView, id);
      if (allCheck == null) {
        break missingId;
      }

      id = R.id.profiles;
      RecyclerView profiles = ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException, even when all three children were found.
      return new ViewProfilePopBinding((RelativeLayout) rootView, all, allCheck, profiles);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing all view
    // is reported with a name ending in id/all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
