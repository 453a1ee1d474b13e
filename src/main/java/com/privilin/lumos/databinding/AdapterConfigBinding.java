/*
 * Binds the adapter_config layout, a LinearLayout root holding one TextView found by R.id.tv_show.
 * inflate builds the tree, and bind either returns the binding or throws a NullPointerException
 * naming the missing ID.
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

public final class AdapterConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showText;

  /**
   * Private, so the only source of instances is bind, after its lookup has succeeded.
   */
  private AdapterConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView showText) {
    this.rootView = rootView;
    this.showText = showText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_config, parent, false);
    // With attachToParent true the parent must be non-null, as the root is added by
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterConfigBinding bind(@NonNull View rootView) {
    // Here the resource name is resolved inside the block before the break, so no int ID has to
    // outlive it.
    String missingId;
    missingId: {
      TextView showText = ViewBindings.findChildViewById(rootView, R.id.tv_show);
      if (showText == null) {
        missingId = rootView.getResources().getResourceName(R.id.tv_show);
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new AdapterConfigBinding((LinearLayout) rootView, showText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
