/*
 * Binds the layout_me_v2_header layout, fetching eleven required children by id and keeping them
 * with the ConstraintLayout root. inflate creates the tree from the layout resource and funnels
 * into bind, and bind can also wrap a tree inflated elsewhere. Either way, the object is built
 * only when every lookup succeeds; otherwise a NullPointerException names the first missing id.
 * The references are final, and the binding keeps no other state.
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

public final class LayoutMeV2HeaderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is what a caller
   * attaches when inflate was not asked to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor from a lookup already checked in bind,
   * so none is null on a built instance.
   */
  @NonNull
  public final TextView allCollection;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView photoCollection;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final ImageView profile3;

  @NonNull
  public final ConstraintLayout profilePop;

  @NonNull
  public final RelativeLayout vHeaderTitle;

  @NonNull
  public final LinearLayout vProfiles;

  @NonNull
  public final TextView videoCollection;

  /**
   * Private; bind is its only caller and passes the views in the same order the fields are
   * declared.
   */
  private LayoutMeV2HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allCollection, @NonNull TextView collectionTitle,
      @NonNull ImageView filterIcon, @NonNull TextView photoCollection,
      @NonNull ImageView profile1, @NonNull ImageView profile2, @NonNull ImageView profile3,
      @NonNull ConstraintLayout profilePop, @NonNull RelativeLayout vHeaderTitle,
      @NonNull LinearLayout vProfiles, @NonNull TextView videoCollection) {
    this.rootView = rootView;
    this.allCollection = allCollection;
    this.collectionTitle = collectionTitle;
    this.filterIcon = filterIcon;
    this.photoCollection = photoCollection;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profile3 = profile3;
    this.profilePop = profilePop;
    this.vHeaderTitle = vHeaderTitle;
    this.vProfiles = vProfiles;
    this.videoCollection = videoCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root gets no layout params from a container and is not attached, so
    // the caller adds getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated layout, not the parent, comes back. The
    // optional attach is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the view that failed, and only the
    // first missing one is reported. For example, with profile_1 found and profile_2 absent, the
    // message names profile_2 even if later views are also missing.
    missingId: {
      id = R.id.all_collection;
      TextView allCollection = ViewBindings.findChildViewById(rootView, id);
      if (allCollection == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.photo_collection;
      TextView photoCollection = ViewBindings.findChildViewById(rootView, id);
      if (photoCollection == null) {
        break missingId;
      }

      id = R.id.profile_1;
      ImageView profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }

      id = R.id.profile_2;
      ImageView profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }

      id = R.id.profile_3;
      ImageView profile3 = ViewBindings.findChildViewById(rootView, id);
      if (profile3 == null) {
        break missingId;
      }

      id = R.id.profile_pop;
      ConstraintLayout profilePop = ViewBindings.findChildViewById(rootView, id);
      if (profilePop == null) {
        break missingId;
      }

      id = R.id.v_header_title;
      RelativeLayout vHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_profiles;
      LinearLayout vProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vProfiles == null) {
        break missingId;
      }

      id = R.id.video_collection;
      TextView videoCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoCollection == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. A root of any type other than
      // ConstraintLayout makes the cast throw ClassCastException.
      return new LayoutMeV2HeaderBinding((ConstraintLayout) rootView, allCollection,
          collectionTitle, filterIcon, photoCollection, profile1, profile2, profile3, profilePop,
          vHeaderTitle, vProfiles, videoCollection);
    }
    // Converts the failing id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
