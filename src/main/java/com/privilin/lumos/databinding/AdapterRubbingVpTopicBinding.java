/*
 * Binds the adapter_rubbing_vp_topic layout: a ConstraintLayout root with one RecyclerView under
 * R.id.ryTopic, the same ID name AdapterHomeVpTopicBinding looks up in its own layout. inflate
 * builds the tree, and bind returns the binding or throws a NullPointerException naming ryTopic.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterRubbingVpTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView topicList;

  /**
   * Private, so instances come only from bind after the RecyclerView has been found.
   */
  private AdapterRubbingVpTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRubbingVpTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRubbingVpTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_rubbing_vp_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRubbingVpTopicBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Searches only the views below rootView; a null result diverts to the throw below.
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, R.id.ryTopic);
      if (topicList == null) {
        missingId = rootView.getResources().getResourceName(R.id.ryTopic);
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterRubbingVpTopicBinding((ConstraintLayout) rootView, topicList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
