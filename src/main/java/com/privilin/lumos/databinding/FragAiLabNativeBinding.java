/*
 * Holds the frag_ai_lab_native layout: a LinearLayout root with a RecyclerView labs, a
 * RefreshLayout and a TextView title. The inflate overloads inflate the layout and call bind. bind
 * looks up the three children in the order labs, refresh_layout, v_title and stops at the first
 * one missing. The exception then names that id, so every field of a returned binding is non-null.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.talvato.rereshlayout.RefreshLayout;

public final class FragAiLabNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView labs;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView vTitle;

  private FragAiLabNativeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView labs,
      @NonNull RefreshLayout refreshLayout, @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.labs = labs;
    this.refreshLayout = refreshLayout;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAiLabNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAiLabNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forced-false attachment lets parent shape layout parameters without adding the view twice;
    // the manual addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.frag_ai_lab_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAiLabNativeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.labs;
      // labs is checked first; if the RecyclerView is missing, refresh_layout and v_title are
      // never searched.
      RecyclerView labs = ViewBindings.findChildViewById(rootView, id);
      if (labs == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The view with id refresh_layout must be the RefreshLayout type imported above for the
      // assignment to hold.
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.v_title;
      // If only v_title is missing, the two earlier views were found but are discarded, and the
      // message names v_title.
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout for this cast.
      return new FragAiLabNativeBinding((LinearLayout) rootView, labs, refreshLayout, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
