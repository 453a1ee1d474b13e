/*
 * Binds the base_title layout, whose root LinearLayout is itself exposed as titleContainer
 * alongside one required title TextView. inflate delegates to bind, which throws with the resource
 * name if the TextView cannot be found.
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

public final class BaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The same object as the private root, so titleContainer and getRoot always return the same
   * view.
   */
  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvBaseTitle;

  private BaseTitleBinding(@NonNull LinearLayout root, @NonNull LinearLayout titleContainer,
      @NonNull TextView tvBaseTitle) {
    this.root = root;
    this.titleContainer = titleContainer;
    this.tvBaseTitle = tvBaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is handled by the next step and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the view that could not be found.
    int id;
    missingId: {
      // No lookup happens here, just a cast of the root itself, which throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout titleContainer = (LinearLayout) rootView;

      // The only lookup, so the only id that can appear in the exception message.
      id = R.id.tv_base_title;
      TextView tvBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitle == null) {
        break missingId;
      }

      return new BaseTitleBinding((LinearLayout) rootView, titleContainer, tvBaseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
