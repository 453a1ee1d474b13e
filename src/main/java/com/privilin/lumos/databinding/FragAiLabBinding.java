/*
 * Holds the frag_ai_lab layout: a RelativeLayout root, a RelativeLayout with id refresh and a
 * BridgeWebView from the jsbridge package with id web_view. Inflation runs through bind. bind
 * looks up both children in order and throws on the first one missing, so a returned binding has
 * every field set.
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
import com.privilin.lumos.jsbridge.BridgeWebView;

public final class FragAiLabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout refresh;

  @NonNull
  public final BridgeWebView webView;

  private FragAiLabBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout refresh,
      @NonNull BridgeWebView webView) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAiLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAiLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment is done only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.frag_ai_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAiLabBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.refresh;
      // refresh is looked up first, so a layout missing both views reports refresh.
      RelativeLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The view with this id must be the jsbridge BridgeWebView type assigned here, not the one
      // from the x5 package used by FragAiLabX5Binding.
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Cast of the root to RelativeLayout; any other root type throws ClassCastException.
      return new FragAiLabBinding((RelativeLayout) rootView, refresh, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
