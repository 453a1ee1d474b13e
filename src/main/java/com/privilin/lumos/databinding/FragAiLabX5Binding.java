/*
 * Holds the frag_ai_lab_x5 layout: a RelativeLayout root, a retry TextView, a BridgeWebView from
 * the jsbridge.x5 package and a TextView for agent info. Inflation goes through bind, which
 * resolves the three ids in the order retry, web_view, webViewAgentInfo. The first id not found
 * ends the search and is named in the thrown exception.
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
import com.privilin.lumos.jsbridge.x5.BridgeWebView;

public final class FragAiLabX5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView retry;

  @NonNull
  public final BridgeWebView webView;

  @NonNull
  public final TextView webViewAgentInfo;

  private FragAiLabX5Binding(@NonNull RelativeLayout rootView, @NonNull TextView retry,
      @NonNull BridgeWebView webView, @NonNull TextView webViewAgentInfo) {
    this.rootView = rootView;
    this.retry = retry;
    this.webView = webView;
    this.webViewAgentInfo = webViewAgentInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAiLabX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAiLabX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater; the next lines attach it only on request and
    // then need a non-null parent.
    View root = inflater.inflate(R.layout.frag_ai_lab_x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAiLabX5Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.retry;
      // retry is resolved first, so a layout lacking all three views reports retry.
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Shares the web_view id with FragAiLabBinding, but the view here must be the x5
      // BridgeWebView type.
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewAgentInfo;
      // The id is the camel-case webViewAgentInfo, unlike the snake-case web_view above; the
      // layout must use exactly this name.
      TextView webViewAgentInfo = ViewBindings.findChildViewById(rootView, id);
      if (webViewAgentInfo == null) {
        break missingId;
      }

      // Reached only after all three lookups; the root must be a RelativeLayout.
      return new FragAiLabX5Binding((RelativeLayout) rootView, retry, webView, webViewAgentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
