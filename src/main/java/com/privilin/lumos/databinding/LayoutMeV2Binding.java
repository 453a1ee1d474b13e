/*
 * Builds a typed handle on the second version of the profile layout: inflate creates the tree from
 * R.layout.layout_me_v2 and passes its root to bind, which resolves each required child by id and
 * builds the binding through the private constructor. The children include a RecyclerView, a
 * MyCollectionRefreshLayout and several ConstraintLayout, TextView and ImageView children. The
 * binding needs no other state and only holds references. If any child is missing, bind throws and
 * no partly filled binding is returned. The root is a ConstraintLayout, which fixes the type of
 * getRoot and of the cast in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.MyCollectionRefreshLayout;

public final class LayoutMeV2Binding implements ViewBinding {
  /**
   * Private, and handed out through getRoot as the same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fakeAllCollection;

  @NonNull
  public final TextView fakeCollectionTitle;

  @NonNull
  public final ImageView fakeFilterIcon;

  @NonNull
  public final ConstraintLayout fakeHeader;

  @NonNull
  public final ConstraintLayout fakeHeaderContent;

  @NonNull
  public final View fakeHeaderCover;

  @NonNull
  public final TextView fakeNewMessage;

  @NonNull
  public final TextView fakePhotoCollection;

  @NonNull
  public final ImageView fakeProfile1;

  @NonNull
  public final ImageView fakeProfile2;

  @NonNull
  public final ImageView fakeProfile3;

  @NonNull
  public final ConstraintLayout fakeProfilePop;

  @NonNull
  public final TextView fakeVideoCollection;

  @NonNull
  public final RecyclerView meData;

  @NonNull
  public final View popUpCover;

  /**
   * Typed as the app's own MyCollectionRefreshLayout, so the view behind refresh_layout must be
   * that class or a subclass, not just any view.
   */
  @NonNull
  public final MyCollectionRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout vFakeHeaderTitle;

  @NonNull
  public final LinearLayout vFakeProfiles;

  /**
   * Only bind calls this, and only after all eighteen lookups succeeded, so no field is ever null.
   */
  private LayoutMeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fakeAllCollection, @NonNull TextView fakeCollectionTitle,
      @NonNull ImageView fakeFilterIcon, @NonNull ConstraintLayout fakeHeader,
      @NonNull ConstraintLayout fakeHeaderContent, @NonNull View fakeHeaderCover,
      @NonNull TextView fakeNewMessage, @NonNull TextView fakePhotoCollection,
      @NonNull ImageView fakeProfile1, @NonNull ImageView fakeProfile2,
      @NonNull ImageView fakeProfile3, @NonNull ConstraintLayout fakeProfilePop,
      @NonNull TextView fakeVideoCollection, @NonNull RecyclerView meData,
      @NonNull View popUpCover, @NonNull MyCollectionRefreshLayout refreshLayout,
      @NonNull RelativeLayout vFakeHeaderTitle, @NonNull LinearLayout vFakeProfiles) {
    this.rootView = rootView;
    this.fakeAllCollection = fakeAllCollection;
    this.fakeCollectionTitle = fakeCollectionTitle;
    this.fakeFilterIcon = fakeFilterIcon;
    this.fakeHeader = fakeHeader;
    this.fakeHeaderContent = fakeHeaderContent;
    this.fakeHeaderCover = fakeHeaderCover;
    this.fakeNewMessage = fakeNewMessage;
    this.fakePhotoCollection = fakePhotoCollection;
    this.fakeProfile1 = fakeProfile1;
    this.fakeProfile2 = fakeProfile2;
    this.fakeProfile3 = fakeProfile3;
    this.fakeProfilePop = fakeProfilePop;
    this.fakeVideoCollection = fakeVideoCollection;
    this.meData = meData;
    this.popUpCover = popUpCover;
    this.refreshLayout = refreshLayout;
    this.vFakeHeaderTitle = vFakeHeaderTitle;
    this.vFakeProfiles = vFakeProfiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params, with attach false; the root is added
   * through addView only when attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static LayoutMeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_me_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to ConstraintLayout when the binding is built, so it must be this layout's
   * root; another root type throws ClassCastException after every lookup has already run.
   */
  @NonNull
  public static LayoutMeV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eighteen lookups run in alphabetical order of id and the first miss ends the block: if
    // fake_profile_2 and me_data were both absent, the break happens at fake_profile_2, and
    // me_data is never searched.
    missingId: {
      id = R.id.fake_all_collection;
      // The search covers rootView's descendants but not rootView itself; the typed assignment
      // means a view with this id but the wrong class throws ClassCastException rather than
      // counting as missing.
      TextView fakeAllCollection = ViewBindings.findChildViewById(rootView, id);
      if (fakeAllCollection == null) {
        break missingId;
      }

      id = R.id.fake_collection_title;
      TextView fakeCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeCollectionTitle == null) {
        break missingId;
      }

      id = R.id.fake_filter_icon;
      ImageView fakeFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (fakeFilterIcon == null) {
        break missingId;
      }

      id = R.id.fake_header;
      ConstraintLayout fakeHeader = ViewBindings.findChildViewById(rootView, id);
      if (fakeHeader == null) {
        break missingId;
      }

      id = R.id.fake_header_content;
      ConstraintLayout fakeHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (fakeHeaderContent == null) {
        break missingId;
      }

      id = R.id.fake_header_cover;
      // Kept as a plain View because only its base View behaviour is needed here.
      View fakeHeaderCover = ViewBindings.findChildViewById(rootView, id);
      if (fakeHeaderCover == null) {
        break missingId;
      }

      id = R.id.fake_new_message;
      TextView fakeNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (fakeNewMessage == null) {
        break missingId;
      }

      id = R.id.fake_photo_collection;
      TextView fakePhotoCollection = ViewBindings.findChildViewById(rootView, id);
      if (fakePhotoCollection == null) {
        break missingId;
      }

      id = R.id.fake_profile_1;
      ImageView fakeProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (fakeProfile1 == null) {
        break missingId;
      }

      id = R.id.fake_profile_2;
      ImageView fakeProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (fakeProfile2 == null) {
        break missingId;
      }

      id = R.id.fake_profile_3;
      ImageView fakeProfile3 = ViewBindings.findChildViewById(rootView, id);
      if (fakeProfile3 == null) {
        break missingId;
      }

      id = R.id.fake_profile_pop;
      ConstraintLayout fakeProfilePop = ViewBindings.findChildViewById(rootView, id);
      if (fakeProfilePop == null) {
        break missingId;
      }

      id = R.id.fake_video_collection;
      TextView fakeVideoCollection = ViewBindings.findChildViewById(rootView, id);
      if (fakeVideoCollection == null) {
        break missingId;
      }

      id = R.id.me_data;
      // If the id is found on a view that is not a RecyclerView, the typed assignment throws
      // ClassCastException; only a missing view takes the break.
      RecyclerView meData = ViewBindings.findChildViewById(rootView, id);
      if (meData == null) {
        break missingId;
      }

      id = R.id.pop_up_cover;
      View popUpCover = ViewBindings.findChildViewById(rootView, id);
      if (popUpCover == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // As with every lookup, a view of some other class here throws ClassCastException instead of
      // taking the break, so the missing-view message never covers a type mismatch.
      MyCollectionRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.v_fake_header_title;
      RelativeLayout vFakeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vFakeHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_fake_profiles;
      LinearLayout vFakeProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vFakeProfiles == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order; many share a type, so a swap among the
      // TextView or ImageView arguments would compile and silently bind the wrong view.
      return new LayoutMeV2Binding((ConstraintLayout) rootView, fakeAllCollection,
          fakeCollectionTitle, fakeFilterIcon, fakeHeader, fakeHeaderContent, fakeHeaderCover,
          fakeNewMessage, fakePhotoCollection, fakeProfile1, fakeProfile2, fakeProfile3,
          fakeProfilePop, fakeVideoCollection, meData, popUpCover, refreshLayout,
          vFakeHeaderTitle, vFakeProfiles);
    }
    // Only a break leads here, so id still names the failed lookup, and the message carries its
    // full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
