/*
 * Wraps layout_profile_browse_item, whose root is a ZoomRelativeLayout holding a DragPhotoView,
 * delete and save labels, and two LinearLayout containers. inflate creates the tree, attaches it
 * only on request, and passes it to bind. bind looks up the five children in a fixed order and
 * returns an instance holding all of them, or throws naming the first one not found.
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
import com.privilin.lumos.view.drag.DragPhotoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class LayoutProfileBrowseItemBinding implements ViewBinding {
  @NonNull
  private final ZoomRelativeLayout rootView;

  /**
   * Found under id pv.
   */
  @NonNull
  public final DragPhotoView photoView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSave;

  /**
   * Found under id v_bottom.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Found under id v_share.
   */
  @NonNull
  public final LinearLayout shareLayout;

  private LayoutProfileBrowseItemBinding(@NonNull ZoomRelativeLayout rootView,
      @NonNull DragPhotoView photoView, @NonNull TextView tvDelete, @NonNull TextView tvSave,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout shareLayout) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
    this.bottomLayout = bottomLayout;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public ZoomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. addView below attaches, and it requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileBrowseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.pv;
      // pv must be declared as DragPhotoView in the layout, or this assignment throws
      // ClassCastException.
      DragPhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_share;
      LinearLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // The cast requires the item layout's root element to be a ZoomRelativeLayout.
      return new LayoutProfileBrowseItemBinding((ZoomRelativeLayout) rootView, pv, tvDelete, tvSave,
          vBottom, vShare);
    }
    // For example, if pv, tv_delete and tv_save are found but v_bottom is not, id holds v_bottom's
    // id, and the message names v_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
