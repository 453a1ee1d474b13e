package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * View binding for the {@code view_upload_source_step_item} layout.
 */
public final class ViewUploadSourceStepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final TextView tvStepTip;

  public final TextView tvStepTip2;

  private ViewUploadSourceStepItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvStepTip, @NonNull TextView tvStepTip2) {
    this.rootView = rootView;
    this.tvStepTip = tvStepTip;
    this.tvStepTip2 = tvStepTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this binding without attaching it to a parent.
   *
   * @param inflater the inflater to use to inflate the binding
   * @return a new instance of this binding
   */
  @NonNull
  public static ViewUploadSourceStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this binding and attaches it to {@code parent}.
   *
   * @param inflater the inflater to use to inflate the binding
   * @param parent the parent to attach the binding to
   * @param attachToParent {@code true} to immediately attach the newly-inflated view to its parent
   * @return a new instance of this binding
   */
  @NonNull
  public static ViewUploadSourceStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View view = inflater.inflate(R.layout.view_upload_source_step_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ViewUploadSourceStepItemBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_step_tip;
      TextView tvStepTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTip == null) {
        break missingId;
      }

      id = R.id.tv_step_tip_2;
      TextView tvStepTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTip2 == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewUploadSourceStepItemBinding((ConstraintLayout) rootView, tvStepTip, tvStepTip2);
    }
    // Any missing child fails the whole bind with an exception naming its resource, rather than
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
