/*
 * Gives typed access to the four views of layout_mix_sample_item under a ConstraintLayout root.
 * inflate builds the tree and hands it to bind, which resolves holder, img_cover, img_play and
 * video in that order. bind then either constructs the binding or throws a NullPointerException
 * for the first id it cannot find.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.view.LumosExoVideoView;

public final class LayoutMixSampleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout holder;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgPlay;

  /**
   * bind assigns the lookup result to this type, so a view under id video of another class fails
   * with a ClassCastException rather than returning null.
   */
  @NonNull
  public final LumosExoVideoView video;

  private LayoutMixSampleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout holder, @NonNull ImageView imgCover, @NonNull ImageView imgPlay,
      @NonNull LumosExoVideoView video) {
    this.rootView = rootView;
    this.holder = holder;
    this.imgCover = imgCover;
    this.imgPlay = imgPlay;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMixSampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMixSampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mix_sample_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMixSampleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw with id
    // left at the failing lookup. The label and the later String can share a name because Java
    // keeps labels in a separate namespace.
    missingId: {
      id = R.id.holder;
      RelativeLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.video;
      LumosExoVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutMixSampleItemBinding((ConstraintLayout) rootView, holder, imgCover, imgPlay,
          video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
