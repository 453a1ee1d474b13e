/*
 * Holds the frag_ai_lab_agent layout: a RelativeLayout root and one RelativeLayout child with id
 * refresh. inflate inflates the layout, optionally adds it to a parent, and hands the root to
 * bind. bind returns a binding only if that child exists and otherwise throws with the resource
 * name.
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

import com.privilin.lumos.R;

public final class FragAiLabAgentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout refresh;

  private FragAiLabAgentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout refresh) {
    this.rootView = rootView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAiLabAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAiLabAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given to the inflater as false; when the caller asks for
    // attachment, addView below does it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_ai_lab_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAiLabAgentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.refresh;
      // A single lookup: if refresh is absent, id is R.id.refresh when the block is left, and the
      // exception names it.
      RelativeLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast fails.
      return new FragAiLabAgentBinding((RelativeLayout) rootView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
