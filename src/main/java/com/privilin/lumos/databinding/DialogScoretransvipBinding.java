/*
 * Holds typed references to the three required children of the dialog_scoretransvip layout under
 * its RelativeLayout root. bind checks them in the order tvContent, tvSure, v_loading and returns
 * a binding only when all three are present. The inflate overloads build the tree from the layout
 * and pass it to bind.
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

// 积分转会员
public final class DialogScoretransvipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.tvContent, a camel-case id unlike the snake-case v_loading below.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView sureText;

  /**
   * Bound to R.id.v_loading and declared as RelativeLayout, so that view must be a RelativeLayout
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout loadingView;

  private DialogScoretransvipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentText, @NonNull TextView sureText,
      @NonNull RelativeLayout loadingView) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.sureText = sureText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoretransvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoretransvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take LayoutParams from it; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_scoretransvip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoretransvipBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, and id still holds that view's id.
    missingId: {
      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.v_loading;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout.
      return new DialogScoretransvipBinding((RelativeLayout) rootView, contentText, sureText,
          loadingView);
    }
    // For a tree missing only tvSure, id is R.id.tvSure here and the message ends in id/tvSure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
