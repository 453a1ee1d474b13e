/*
 * Gives typed access to the views of the layout_me_v3 layout, so callers use fields instead of
 * repeated id lookups. A caller either inflates the layout with one of the inflate overloads or
 * passes an already inflated view to bind. Both paths end in bind, which looks up every required
 * child by id and calls the private constructor only when all of them are found. The root view
 * must be a ConstraintLayout because bind casts it. If any id is absent, bind throws, naming the
 * first missing one, so no returned instance has a null child field.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.R;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

/**
 * Every field is final and set once in the constructor, so an instance is a fixed set of
 * references to one inflated view tree. The instance holds no other state, and a second bind of
 * the same root gives a second, equal set of references.
 */
public final class LayoutMeV3Binding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is typed as ConstraintLayout because bind casts
   * the passed root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allCollection;

  @NonNull
  public final RelativeLayout avatar;

  @NonNull
  public final ConstraintLayout collectionOpt;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final ScrollView emptyContent;

  @NonNull
  public final ConstraintLayout emptyPhoto;

  @NonNull
  public final ConstraintLayout emptyProfile;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final ImageView ivPhotoEmpty;

  @NonNull
  public final ImageView ivProfileEmpty;

  @NonNull
  public final ImageView ivUserNameArrow;

  /**
   * Only the reference is held here; no adapter or layout manager is set, so a caller must set
   * them before items appear.
   */
  @NonNull
  public final RecyclerView meData;

  @NonNull
  public final ConstraintLayout memberContent;

  @NonNull
  public final TextView newMessage;

  @NonNull
  public final RelativeLayout newMessageContent;

  @NonNull
  public final TextView otherCollection;

  @NonNull
  public final TextView photoCollection;

  /**
   * Typed as plain View, so bind accepts a view of any class at this id, and callers get only the
   * View API without a cast.
   */
  @NonNull
  public final View popUpCover;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final ImageView profile3;

  @NonNull
  public final ConstraintLayout profilePop;

  @NonNull
  public final View profilesDot;

  @NonNull
  public final View profilesTraining;

  @NonNull
  public final RelativeLayout refreshContent;

  /**
   * Typed as the app's own SwipeRefreshLoadLayout, so callers can use that class's methods
   * directly without casting.
   */
  @NonNull
  public final SwipeRefreshLoadLayout refreshLayout;

  @NonNull
  public final ImageView refreshLoading;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final LinearLayout refreshingContent;

  @NonNull
  public final ConstraintLayout rlHasVip;

  @NonNull
  public final ConstraintLayout rlNoVip;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final View settingDot;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView tvPhotoEmpty;

  @NonNull
  public final TextView tvPhotoEmptyTip;

  @NonNull
  public final TextView tvProfileEmpty;

  @NonNull
  public final TextView tvProfileEmptyTip;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final ConstraintLayout userContent;

  @NonNull
  public final RelativeLayout vHeaderTitle;

  @NonNull
  public final AppBarLayout vHeaders;

  @NonNull
  public final LinearLayout vProfiles;

  @NonNull
  public final LinearLayout vShare;

  @NonNull
  public final LinearLayout vUser;

  @NonNull
  public final TextView videoCollection;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already been
   * checked for null there. The parameter order must match the argument list in bind exactly: many
   * parameters share a type (TextView, ImageView, ConstraintLayout), so swapping two of them would
   * still compile but would put the wrong view in a field.
   */
  private LayoutMeV3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView allCollection,
      @NonNull RelativeLayout avatar, @NonNull ConstraintLayout collectionOpt,
      @NonNull TextView collectionTitle, @NonNull ScrollView emptyContent,
      @NonNull ConstraintLayout emptyPhoto, @NonNull ConstraintLayout emptyProfile,
      @NonNull ImageView filterIcon, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout headerContent, @NonNull ImageView ivPhotoEmpty,
      @NonNull ImageView ivProfileEmpty, @NonNull ImageView ivUserNameArrow,
      @NonNull RecyclerView meData, @NonNull ConstraintLayout memberContent,
      @NonNull TextView newMessage, @NonNull RelativeLayout newMessageContent,
      @NonNull TextView otherCollection, @NonNull TextView photoCollection, @NonNull View popUpCover,
      @NonNull ImageView profile1, @NonNull ImageView profile2, @NonNull ImageView profile3,
      @NonNull ConstraintLayout profilePop, @NonNull View profilesDot,
      @NonNull View profilesTraining, @NonNull RelativeLayout refreshContent,
      @NonNull SwipeRefreshLoadLayout refreshLayout, @NonNull ImageView refreshLoading,
      @NonNull TextView refreshText, @NonNull LinearLayout refreshingContent,
      @NonNull ConstraintLayout rlHasVip, @NonNull ConstraintLayout rlNoVip,
      @NonNull ConstraintLayout scrollContent, @NonNull RelativeLayout setting,
      @NonNull View settingDot, @NonNull ImageView settingIcon, @NonNull TextView tvPhotoEmpty,
      @NonNull TextView tvPhotoEmptyTip, @NonNull TextView tvProfileEmpty,
      @NonNull TextView tvProfileEmptyTip, @NonNull TextView tvUserName,
      @NonNull TextView tvVipTime, @NonNull ConstraintLayout userContent,
      @NonNull RelativeLayout vHeaderTitle, @NonNull AppBarLayout vHeaders,
      @NonNull LinearLayout vProfiles, @NonNull LinearLayout vShare, @NonNull LinearLayout vUser,
      @NonNull TextView videoCollection) {
    this.rootView = rootView;
    this.allCollection = allCollection;
    this.avatar = avatar;
    this.collectionOpt = collectionOpt;
    this.collectionTitle = collectionTitle;
    this.emptyContent = emptyContent;
    this.emptyPhoto = emptyPhoto;
    this.emptyProfile = emptyProfile;
    this.filterIcon = filterIcon;
    this.header = header;
    this.headerContent = headerContent;
    this.ivPhotoEmpty = ivPhotoEmpty;
    this.ivProfileEmpty = ivProfileEmpty;
    this.ivUserNameArrow = ivUserNameArrow;
    this.meData = meData;
    this.memberContent = memberContent;
    this.newMessage = newMessage;
    this.newMessageContent = newMessageContent;
    this.otherCollection = otherCollection;
    this.photoCollection = photoCollection;
    this.popUpCover = popUpCover;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profile3 = profile3;
    this.profilePop = profilePop;
    this.profilesDot = profilesDot;
    this.profilesTraining = profilesTraining;
    this.refreshContent = refreshContent;
    this.refreshLayout = refreshLayout;
    this.refreshLoading = refreshLoading;
    this.refreshText = refreshText;
    this.refreshingContent = refreshingContent;
    this.rlHasVip = rlHasVip;
    this.rlNoVip = rlNoVip;
    this.scrollContent = scrollContent;
    this.setting = setting;
    this.settingDot = settingDot;
    this.settingIcon = settingIcon;
    this.tvPhotoEmpty = tvPhotoEmpty;
    this.tvPhotoEmptyTip = tvPhotoEmptyTip;
    this.tvProfileEmpty = tvProfileEmpty;
    this.tvProfileEmptyTip = tvProfileEmptyTip;
    this.tvUserName = tvUserName;
    this.tvVipTime = tvVipTime;
    this.userContent = userContent;
    this.vHeaderTitle = vHeaderTitle;
    this.vHeaders = vHeaders;
    this.vProfiles = vProfiles;
    this.vShare = vShare;
    this.vUser = vUser;
    this.videoCollection = videoCollection;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * type without casting. It returns the same object each time.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent to create layout params
   * from. The view comes back detached, and the caller must add it to a hierarchy, for example
   * through setContentView.
   */
  @NonNull
  public static LayoutMeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a non-null parent with attachToParent false still lets the inflater build layout
   * params from the parent, while leaving the caller to attach the view.
   */
  @NonNull
  public static LayoutMeV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true, LayoutInflater.inflate
    // returns the parent instead of the layout's root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.layout_me_v3, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before the lookups run. If bind then throws for a missing id, the root
    // stays in the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, such as one returned by inflate or one inflated
   * elsewhere. All lookups run before the root is cast, so a root that is not a ConstraintLayout
   * fails with ClassCastException only after every child has been found.
   */
  @NonNull
  public static LayoutMeV3Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails and the block is left early, it
    // still names that failed id for the error message below.
    int id;
    // A labeled block used as a single failure exit: each break skips the remaining lookups and
    // the return and goes straight to the throw. The block ends in a return, so control reaches
    // the code after it only through a break.
    missingId: {
      id = R.id.all_collection;
      // ViewBindings.findChildViewById searches the views under rootView and returns a generically
      // typed result. The cast to the declared type happens at this assignment, so a view of
      // another class at this id throws ClassCastException here rather than returning null.
      TextView allCollection = ViewBindings.findChildViewById(rootView, id);
      if (allCollection == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first miss decides the message. For example, if both
      // avatar and setting were absent, the error would name avatar, because its check comes
      // earlier.
      id = R.id.avatar;
      RelativeLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collection_opt;
      ConstraintLayout collectionOpt = ViewBindings.findChildViewById(rootView, id);
      if (collectionOpt == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.empty_content;
      ScrollView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_photo;
      ConstraintLayout emptyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhoto == null) {
        break missingId;
      }

      id = R.id.empty_profile;
      ConstraintLayout emptyProfile = ViewBindings.findChildViewById(rootView, id);
      if (emptyProfile == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_content;
      ConstraintLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.iv_photo_empty;
      ImageView ivPhotoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoEmpty == null) {
        break missingId;
      }

      id = R.id.iv_profile_empty;
      ImageView ivProfileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileEmpty == null) {
        break missingId;
      }

      id = R.id.iv_user_name_arrow;
      ImageView ivUserNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameArrow == null) {
        break missingId;
      }

      id = R.id.me_data;
      // The class check applies here too: a view at me_data that is not a RecyclerView fails at
      // this assignment, not at the null check.
      RecyclerView meData = ViewBindings.findChildViewById(rootView, id);
      if (meData == null) {
        break missingId;
      }

      id = R.id.member_content;
      ConstraintLayout memberContent = ViewBindings.findChildViewById(rootView, id);
      if (memberContent == null) {
        break missingId;
      }

      id = R.id.new_message;
      TextView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.new_message_content;
      RelativeLayout newMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (newMessageContent == null) {
        break missingId;
      }

      id = R.id.other_collection;
      TextView otherCollection = ViewBindings.findChildViewById(rootView, id);
      if (otherCollection == null) {
        break missingId;
      }

      id = R.id.photo_collection;
      TextView photoCollection = ViewBindings.findChildViewById(rootView, id);
      if (photoCollection == null) {
        break missingId;
      }

      id = R.id.pop_up_cover;
      // Because the declared type is View, this lookup fails only when the id is missing, never
      // because of the view's class.
      View popUpCover = ViewBindings.findChildViewById(rootView, id);
      if (popUpCover == null) {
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

      id = R.id.profiles_dot;
      View profilesDot = ViewBindings.findChildViewById(rootView, id);
      if (profilesDot == null) {
        break missingId;
      }

      id = R.id.profiles_training;
      View profilesTraining = ViewBindings.findChildViewById(rootView, id);
      if (profilesTraining == null) {
        break missingId;
      }

      id = R.id.refresh_content;
      RelativeLayout refreshContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshContent == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The found view must be a SwipeRefreshLoadLayout or a subclass of it; any other class fails
      // at this assignment.
      SwipeRefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_loading;
      ImageView refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.refreshing_content;
      LinearLayout refreshingContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshingContent == null) {
        break missingId;
      }

      // These resource ids are written in camelCase, unlike most others here. The field keeps the
      // same spelling, so a search by id name still finds it.
      id = R.id.rlHasVip;
      ConstraintLayout rlHasVip = ViewBindings.findChildViewById(rootView, id);
      if (rlHasVip == null) {
        break missingId;
      }

      id = R.id.rlNoVip;
      ConstraintLayout rlNoVip = ViewBindings.findChildViewById(rootView, id);
      if (rlNoVip == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.setting;
      RelativeLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_dot;
      View settingDot = ViewBindings.findChildViewById(rootView, id);
      if (settingDot == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.tv_photo_empty;
      TextView tvPhotoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoEmpty == null) {
        break missingId;
      }

      id = R.id.tv_photo_empty_tip;
      TextView tvPhotoEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_profile_empty;
      TextView tvProfileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmpty == null) {
        break missingId;
      }

      id = R.id.tv_profile_empty_tip;
      TextView tvProfileEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Same camelCase id style as rlHasVip and rlNoVip above; the R.id constant must keep this
      // exact spelling.
      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.user_content;
      ConstraintLayout userContent = ViewBindings.findChildViewById(rootView, id);
      if (userContent == null) {
        break missingId;
      }

      id = R.id.v_header_title;
      RelativeLayout vHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_headers;
      AppBarLayout vHeaders = ViewBindings.findChildViewById(rootView, id);
      if (vHeaders == null) {
        break missingId;
      }

      id = R.id.v_profiles;
      LinearLayout vProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vProfiles == null) {
        break missingId;
      }

      id = R.id.v_share;
      LinearLayout vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_user;
      LinearLayout vUser = ViewBindings.findChildViewById(rootView, id);
      if (vUser == null) {
        break missingId;
      }

      id = R.id.video_collection;
      TextView videoCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoCollection == null) {
        break missingId;
      }

      // Reached only when all lookups above returned non-null, which keeps every child field
      // non-null. The arguments are listed in constructor order. The cast of rootView is the only
      // check on the root's own class.
      return new LayoutMeV3Binding((ConstraintLayout) rootView, allCollection, avatar,
          collectionOpt, collectionTitle, emptyContent, emptyPhoto, emptyProfile, filterIcon,
          header, headerContent, ivPhotoEmpty, ivProfileEmpty, ivUserNameArrow, meData,
          memberContent, newMessage, newMessageContent, otherCollection, photoCollection,
          popUpCover, profile1, profile2, profile3, profilePop, profilesDot, profilesTraining,
          refreshContent, refreshLayout, refreshLoading, refreshText, refreshingContent, rlHasVip,
          rlNoVip, scrollContent, setting, settingDot, settingIcon, tvPhotoEmpty, tvPhotoEmptyTip,
          tvProfileEmpty, tvProfileEmptyTip, tvUserName, tvVipTime, userContent, vHeaderTitle,
          vHeaders, vProfiles, vShare, vUser, videoCollection);
    }
    // At this point id is always assigned, because each break follows an assignment.
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // setting view is reported by its entry name setting rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException rather than a checked exception, so
    // callers are not forced to handle it, and the inflate overloads pass it on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
