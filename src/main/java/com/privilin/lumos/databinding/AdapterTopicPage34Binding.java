/*
 * Binds a row layout with a LinearLayout root, inflated from adapter_topic_page3_4. It gives typed
 * access to a CardView, a MatchWidthImageView and two TextViews. inflate creates the hierarchy and
 * hands it to bind. bind either returns a fully populated instance or throws, naming the first
 * child ID it could not find.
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

public final class AdapterTopicPage34Binding implements ViewBinding {
  /**
   * This is the inflated root, returned unchanged by getRoot after bind casts it to LinearLayout.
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

  private AdapterTopicPage34Binding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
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
  public static AdapterTopicPage34Binding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is passed, the root is detached and its layout params are the defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicPage34Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is done by hand below, and when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.adapter_topic_page3_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicPage34Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its ID.
    int id;
    // The four lookups run in the order card_view, iv_show, tv_name, tv_show. id keeps whichever
    // ID was being tried when the block is left early.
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

      // The cast succeeds only if the layout's root is a LinearLayout. Any other type throws
      // ClassCastException here.
      return new AdapterTopicPage34Binding((LinearLayout) rootView, cardView, ivShow, tvName,
          tvShow);
    }
    // The failing numeric ID is converted to its resource name before it is included in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
