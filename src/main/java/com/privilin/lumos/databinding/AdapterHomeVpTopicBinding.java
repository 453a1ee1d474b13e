/*
 * Binds the adapter_home_vp_topic layout, whose root is a SwipeRefreshLayout wrapping a
 * RecyclerView with ID R.id.ryTopic. bind finds that one child and reuses the root for the
 * swipeRefreshLayout field, so the binding holds two distinct views. A missing RecyclerView ends
 * in a NullPointerException naming ryTopic.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterHomeVpTopicBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView topicList;

  /**
   * Same object as rootView, exposed publicly as a second typed path to the root besides getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private AdapterHomeVpTopicBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView topicList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.topicList = topicList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeVpTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeVpTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_vp_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeVpTopicBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, R.id.ryTopic);
      if (topicList == null) {
        // The name is resolved before the break, so the throw below only has to build the message.
        missingId = rootView.getResources().getResourceName(R.id.ryTopic);
        break missingId;
      }
      // Throws ClassCastException if the root is not a SwipeRefreshLayout; the cast runs only
      // after the child lookup has succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new AdapterHomeVpTopicBinding((SwipeRefreshLayout) rootView, topicList,
          swipeRefreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
