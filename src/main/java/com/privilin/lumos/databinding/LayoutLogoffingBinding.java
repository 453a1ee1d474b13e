/*
 * Gives typed access to the views of the layout_logoffing layout, where the included action bar is
 * exposed through its own ViewActionBarBinding. The inflate overloads build the tree and pass its
 * root to bind. bind resolves the two text views and the included view by id, wraps the include,
 * and only then constructs the binding, so every field is non-null. An absent child stops binding
 * with a NullPointerException naming its resource.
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

public final class LayoutLogoffingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogoffingCountDown;

  @NonNull
  public final TextView tvLogoffingMobile;

  /**
   * Nested binding over the view with id v_logoff_doing_action_bar, reaching the included layout's
   * children.
   */
  @NonNull
  public final ViewActionBarBinding vLogoffDoingActionBar;

  private LayoutLogoffingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLogoffingCountDown, @NonNull TextView tvLogoffingMobile,
      @NonNull ViewActionBarBinding vLogoffDoingActionBar) {
    this.rootView = rootView;
    this.tvLogoffingCountDown = tvLogoffingCountDown;
    this.tvLogoffingMobile = tvLogoffingMobile;
    this.vLogoffDoingActionBar = vLogoffDoingActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoffingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoffingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself for bind. The parent, if any,
    // only supplies layout parameters, and attaching with a null parent is not allowed.
    View root = inflater.inflate(R.layout.layout_logoffing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoffingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw with id holding that lookup's id. The included view is
    // checked last, so a missing tv_logoffing_count_down is reported even if the include is also
    // absent.
    missingId: {
      id = R.id.tv_logoffing_count_down;
      TextView tvLogoffingCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffingCountDown == null) {
        break missingId;
      }

      id = R.id.tv_logoffing_mobile;
      TextView tvLogoffingMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffingMobile == null) {
        break missingId;
      }

      id = R.id.v_logoff_doing_action_bar;
      View vLogoffDoingActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLogoffDoingActionBar == null) {
        break missingId;
      }
      // Failures inside the included layout come from ViewActionBarBinding.bind and are not caught
      // or renamed here.
      ViewActionBarBinding binding_vLogoffDoingActionBar = ViewActionBarBinding.bind(vLogoffDoingActionBar);

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutLogoffingBinding((LinearLayout) rootView, tvLogoffingCountDown,
          tvLogoffingMobile, binding_vLogoffDoingActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
