/*
 * Binds the views of the dialog_profile_upgrade_choice layout to final fields under a
 * ConstraintLayout root. The inflate overloads inflate that layout and pass its root to bind,
 * which can also be called alone on a view inflated elsewhere. bind looks up twelve views by id in
 * a fixed order. It builds the binding through the private constructor only when all twelve are
 * found. Otherwise it throws a NullPointerException naming the first one missing.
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

public final class DialogProfileUpgradeChoiceBinding implements ViewBinding {
  /**
   * Unlike the other views, the root is not looked up by id; bind takes it as given and casts it
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RelativeLayout profileFrameOne;

  @NonNull
  public final RelativeLayout profileFrameTwo;

  @NonNull
  public final ImageView profileImageOne;

  @NonNull
  public final ImageView profileImageTwo;

  @NonNull
  public final RelativeLayout profileOneContent;

  @NonNull
  public final ImageView profileSelectOne;

  @NonNull
  public final ImageView profileSelectTwo;

  @NonNull
  public final RelativeLayout profileTwoContent;

  /**
   * The only LinearLayout among the bound children; bind fails if the view with this id is
   * missing.
   */
  @NonNull
  public final LinearLayout profilesContent;

  @NonNull
  public final TextView vTitle;

  /**
   * Private so a binding exists only after bind has checked every view.
   */
  private DialogProfileUpgradeChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView ok, @NonNull RelativeLayout profileFrameOne,
      @NonNull RelativeLayout profileFrameTwo, @NonNull ImageView profileImageOne,
      @NonNull ImageView profileImageTwo, @NonNull RelativeLayout profileOneContent,
      @NonNull ImageView profileSelectOne, @NonNull ImageView profileSelectTwo,
      @NonNull RelativeLayout profileTwoContent, @NonNull LinearLayout profilesContent,
      @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.profileFrameOne = profileFrameOne;
    this.profileFrameTwo = profileFrameTwo;
    this.profileImageOne = profileImageOne;
    this.profileImageTwo = profileImageTwo;
    this.profileOneContent = profileOneContent;
    this.profileSelectOne = profileSelectOne;
    this.profileSelectTwo = profileSelectTwo;
    this.profileTwoContent = profileTwoContent;
    this.profilesContent = profilesContent;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller is responsible for placing getRoot() in a container.
   */
  @NonNull
  public static DialogProfileUpgradeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileUpgradeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so layout parameters come from parent while the
    // addView below does the attaching; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_profile_upgrade_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileUpgradeChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so a break always leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.profile_frame_one;
      RelativeLayout profileFrameOne = ViewBindings.findChildViewById(rootView, id);
      if (profileFrameOne == null) {
        break missingId;
      }

      id = R.id.profile_frame_two;
      RelativeLayout profileFrameTwo = ViewBindings.findChildViewById(rootView, id);
      if (profileFrameTwo == null) {
        break missingId;
      }

      id = R.id.profile_image_one;
      ImageView profileImageOne = ViewBindings.findChildViewById(rootView, id);
      if (profileImageOne == null) {
        break missingId;
      }

      id = R.id.profile_image_two;
      ImageView profileImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (profileImageTwo == null) {
        break missingId;
      }

      id = R.id.profile_one_content;
      RelativeLayout profileOneContent = ViewBindings.findChildViewById(rootView, id);
      if (profileOneContent == null) {
        break missingId;
      }

      id = R.id.profile_select_one;
      ImageView profileSelectOne = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectOne == null) {
        break missingId;
      }

      id = R.id.profile_select_two;
      ImageView profileSelectTwo = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectTwo == null) {
        break missingId;
      }

      id = R.id.profile_two_content;
      RelativeLayout profileTwoContent = ViewBindings.findChildViewById(rootView, id);
      if (profileTwoContent == null) {
        break missingId;
      }

      // The lookup result is typed as LinearLayout to match the field it fills.
      id = R.id.profiles_content;
      LinearLayout profilesContent = ViewBindings.findChildViewById(rootView, id);
      if (profilesContent == null) {
        break missingId;
      }

      id = R.id.v_title;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogProfileUpgradeChoiceBinding((ConstraintLayout) rootView, cancel, ok,
          profileFrameOne, profileFrameTwo, profileImageOne, profileImageTwo, profileOneContent,
          profileSelectOne, profileSelectTwo, profileTwoContent, profilesContent, vTitle);
    }
    // Example: if cancel and ok are found but profile_frame_one is not, the search stops there and
    // the message names profile_frame_one, whatever the state of the later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
