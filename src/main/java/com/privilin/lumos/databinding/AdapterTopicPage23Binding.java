/*
 * Binds a row layout with a LinearLayout root, inflated from adapter_topic_page2_3. It provides a
 * CardView, a MatchWidthImageView and two TextViews as final fields. inflate produces the view
 * tree and passes it to bind. bind looks up each child in a fixed sequence and builds the instance
 * only if all of them are found.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.MatchWidthImageView;

public final class AdapterTopicPage23Binding implements ViewBinding {
  /**
   * getRoot returns this field. It is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MatchWidthImageView ivShow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShow;

  private AdapterTopicPage23Binding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull MatchWidthImageView ivShow, @NonNull TextView tvName, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivShow = ivShow;
    this.tvName = tvName;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTopicPage23Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and falls back to default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicPage23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params while attach stays false. The explicit addView below
    // handles attaching, and it throws if parent is null and the flag is true.
    View root = inflater.inflate(R.layout.adapter_topic_page2_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicPage23Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its ID.
    int id;
    // id stays in scope after the block, so the error path can name the lookup that failed. For
    // example, if iv_show and tv_name are both missing, iv_show is reported because it is tried
    // first.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_show;
      MatchWidthImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. A different root type raises
      // ClassCastException.
      return new AdapterTopicPage23Binding((LinearLayout) rootView, cardView, ivShow, tvName,
          tvShow);
    }
    // The resource name of the failed ID is resolved here so that the NullPointerException message
    // shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
