/*
 * Gives typed access to the views of the layout_logoff layout, including an included action bar
 * that is exposed as its own ViewActionBarBinding rather than as a plain view. Inflation hands the
 * root to bind, which finds each child by id and wraps the action bar view with
 * ViewActionBarBinding.bind. Only then does it call the private constructor, so every field is
 * non-null. A child missing from the tree stops binding with a NullPointerException naming its
 * resource.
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

public final class LayoutLogoffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLogoffAgreement;

  @NonNull
  public final TextView tvLogoffMobileNumber;

  @NonNull
  public final TextView tvLogoffNextStep;

  /**
   * Nested binding built from the view with id v_logoff_action_bar, giving access to the included
   * layout's own children.
   */
  @NonNull
  public final ViewActionBarBinding vLogoffActionBar;

  private LayoutLogoffBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvLogoffAgreement, @NonNull TextView tvLogoffMobileNumber,
      @NonNull TextView tvLogoffNextStep, @NonNull ViewActionBarBinding vLogoffActionBar) {
    this.rootView = rootView;
    this.tvLogoffAgreement = tvLogoffAgreement;
    this.tvLogoffMobileNumber = tvLogoffMobileNumber;
    this.tvLogoffNextStep = tvLogoffNextStep;
    this.vLogoffActionBar = vLogoffActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which is what bind
    // expects. The parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.layout_logoff, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoffBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup leaves this block with id set to the id tried last. The error therefore
    // names the first absent child in lookup order.
    missingId: {
      id = R.id.tv_logoff_agreement;
      TextView tvLogoffAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffAgreement == null) {
        break missingId;
      }

      id = R.id.tv_logoff_mobile_number;
      TextView tvLogoffMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffMobileNumber == null) {
        break missingId;
      }

      id = R.id.tv_logoff_next_step;
      TextView tvLogoffNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffNextStep == null) {
        break missingId;
      }

      id = R.id.v_logoff_action_bar;
      View vLogoffActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLogoffActionBar == null) {
        break missingId;
      }
      // This block checks only that the included view is present. Problems inside it surface from
      // ViewActionBarBinding.bind itself and do not pass through the missing-id report below.
      ViewActionBarBinding binding_vLogoffActionBar = ViewActionBarBinding.bind(vLogoffActionBar);

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LayoutLogoffBinding((RelativeLayout) rootView, tvLogoffAgreement,
          tvLogoffMobileNumber, tvLogoffNextStep, binding_vLogoffActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
