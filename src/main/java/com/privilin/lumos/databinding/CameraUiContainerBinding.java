/*
 * Binds the camera_ui_container layout: fourteen required child views plus the root
 * ConstraintLayout, which is exposed both through getRoot and as rootContainer. inflate hands the
 * inflated tree to bind. bind looks up each id in turn and casts the root partway through. It
 * builds the binding only when every lookup succeeds; otherwise it throws an exception naming the
 * first id that failed. Several fields are named differently from the ids they hold, so the lookup
 * code, not the field name, shows which layout element a field refers to.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class CameraUiContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView cameraCaptureButton;

  @NonNull
  public final LinearLayout cameraSwitchButton;

  /**
   * Filled from id v_capture; likewise closeLayout, coverView, optLayout and photoSelectLayout
   * come from v_close, v_cover, v_opt and v_photo_select.
   */
  @NonNull
  public final ConstraintLayout captureLayout;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final ImageView ivPhotoView;

  @NonNull
  public final ImageView ivSimple;

  @NonNull
  public final LinearLayout optLayout;

  @NonNull
  public final LinearLayout recapturePhotoButton;

  /**
   * The very same object as root, exposed under a second name; changes made through either affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView savePhotoButton;

  @NonNull
  public final ConstraintLayout photoSelectLayout;

  @NonNull
  public final TextView tvCaptureTip;

  @NonNull
  public final TextView tvExampleTip;

  @NonNull
  public final TextView tvPhotoCount;

  /**
   * Parameter order differs from the lookup order in bind and matters by position. Six parameters
   * are ImageViews and several are LinearLayouts or ConstraintLayouts, so a misordered argument
   * compiles but binds the wrong view.
   */
  private CameraUiContainerBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView cameraCaptureButton, @NonNull LinearLayout cameraSwitchButton,
      @NonNull ConstraintLayout captureLayout, @NonNull ImageView coverView,
      @NonNull RelativeLayout closeLayout, @NonNull ImageView ivPhotoView,
      @NonNull ImageView ivSimple, @NonNull LinearLayout optLayout,
      @NonNull LinearLayout recapturePhotoButton, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView savePhotoButton, @NonNull ConstraintLayout photoSelectLayout,
      @NonNull TextView tvCaptureTip, @NonNull TextView tvExampleTip,
      @NonNull TextView tvPhotoCount) {
    this.root = root;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.captureLayout = captureLayout;
    this.coverView = coverView;
    this.closeLayout = closeLayout;
    this.ivPhotoView = ivPhotoView;
    this.ivSimple = ivSimple;
    this.optLayout = optLayout;
    this.recapturePhotoButton = recapturePhotoButton;
    this.rootContainer = rootContainer;
    this.savePhotoButton = savePhotoButton;
    this.photoSelectLayout = photoSelectLayout;
    this.tvCaptureTip = tvCaptureTip;
    this.tvExampleTip = tvExampleTip;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params; the root is added below when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_ui_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraUiContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The lookup order fixes which id is reported: if both tv_photo_count and v_close are missing,
    // the exception names tv_photo_count, since it is checked first.
    missingId: {
      id = R.id.camera_capture_button;
      ImageView cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      LinearLayout cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      // The root cast happens after two lookups have already run, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once both buttons were found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.iv_photo_view;
      ImageView ivPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoView == null) {
        break missingId;
      }

      id = R.id.iv_simple;
      ImageView ivSimple = ViewBindings.findChildViewById(rootView, id);
      if (ivSimple == null) {
        break missingId;
      }

      id = R.id.recapture_photo_button;
      LinearLayout recapturePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (recapturePhotoButton == null) {
        break missingId;
      }

      id = R.id.save_photo_button;
      ImageView savePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (savePhotoButton == null) {
        break missingId;
      }

      id = R.id.tv_capture_tip;
      TextView tvCaptureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureTip == null) {
        break missingId;
      }

      id = R.id.tv_example_tip;
      TextView tvExampleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTip == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // The id here is v_capture, not captureLayout, so searching the layout for the field name
      // will not find it.
      id = R.id.v_capture;
      ConstraintLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.v_cover;
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.v_opt;
      LinearLayout optLayout = ViewBindings.findChildViewById(rootView, id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.v_photo_select;
      ConstraintLayout photoSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoSelectLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as root and once as the earlier rootContainer
      // reference, which is why both fields are the same object.
      return new CameraUiContainerBinding((ConstraintLayout) rootView, cameraCaptureButton,
          cameraSwitchButton, captureLayout, coverView, closeLayout, ivPhotoView, ivSimple,
          optLayout, recapturePhotoButton, rootContainer, savePhotoButton, photoSelectLayout,
          tvCaptureTip, tvExampleTip, tvPhotoCount);
    }
    // Converts the failing numeric id into its package-qualified resource name, for example
    // "com.privilin.lumos:id/v_opt", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
