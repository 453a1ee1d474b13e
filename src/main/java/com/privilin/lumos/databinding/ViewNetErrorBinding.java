/*
 * Gives typed access to the view_net_error layout, whose RelativeLayout root holds one required
 * TextView, tv_retry. The inflate overloads build the tree and pass it to bind. bind takes
 * container directly from the root without an id lookup and resolves only tv_retry, throwing a
 * NullPointerException naming that id if it is absent.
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

/**
 * Represents the data binding for the root view of {@code view_net_error.xml}.
 */
public final class ViewNetErrorBinding implements ViewBinding {
  /**
   * The root view of this binding
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds the same object as the private root field, because bind passes the root view in both
   * positions. This gives callers public access to the root under the name container.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView retryText;

  private ViewNetErrorBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
      @NonNull TextView retryText) {
    this.root = root;
    this.container = container;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. Attachment happens in the addView branch only, and
    // that branch requires a non-null parent.
    View root = inflater.inflate(R.layout.view_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because container is the root itself. A root that is not a
      // RelativeLayout fails with ClassCastException here, before tv_retry is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // This is the only assignment to id, and it comes before the only break, so id is always set
      // when the error path runs.
      id = R.id.tv_retry;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // The same rootView fills both the root and container parameters, so getRoot() == container
      // holds for every binding this method returns.
      return new ViewNetErrorBinding((RelativeLayout) rootView, container, retryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
