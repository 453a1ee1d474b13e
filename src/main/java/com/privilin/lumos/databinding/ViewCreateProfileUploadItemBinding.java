/*
 * Binds the profile upload item layout to typed handles on six children: an image, a loading view,
 * an error text and three RelativeLayout containers. inflate builds the layout and hands its root
 * to bind, which looks the children up by id and either returns a binding with all of them or
 * throws naming the first absent id. The handles are final and public, so callers can change the
 * views through them but cannot swap one out.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewCreateProfileUploadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the view found under R.id.iv_cover, typed as a RelativeLayout; if the layout puts
   * another view type at that id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final ImageView image;

  /**
   * Typed only as View, so any widget at R.id.iv_loading satisfies bind.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final TextView error;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  private ViewCreateProfileUploadItemBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout coverLayout, @NonNull ImageView image, @NonNull View loading,
      @NonNull TextView error, @NonNull RelativeLayout deleteLayout,
      @NonNull RelativeLayout errorLayout) {
    this.root = root;
    this.coverLayout = coverLayout;
    this.image = image;
    this.loading = loading;
    this.error = error;
    this.deleteLayout = deleteLayout;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks run in field order from iv_cover to v_error, and the first null breaks out with id
   * still set to that lookup; if iv_image and tv_error are both missing, only iv_image is named.
   */
  @NonNull
  public static ViewCreateProfileUploadItemBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_cover;
      RelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.v_delete;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.v_error;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      return new ViewCreateProfileUploadItemBinding((ConstraintLayout) rootView, coverLayout, image,
          loading, error, deleteLayout, errorLayout);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCreateProfileUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateProfileUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return parent instead of the new view, and bind would
    // then search the wrong tree, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_create_profile_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
