/*
 * Wraps the photo browse item layout in an object that holds direct references to the root and its
 * 28 named child views, so callers do not have to look views up by ID. The inflate overloads
 * inflate the layout, attach it to a parent only on request, and hand the root to bind. bind
 * resolves every required ID under the root in a fixed order and builds the binding only when all
 * of them are found. If any ID is missing, bind throws with the resource name of the first missing
 * view.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.view.drag.DragPhotoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;
import com.privilin.lumos.widget.MaxLimitRecyclerView;

/**
 * Instances are immutable: the private constructor is reached only from bind, so callers get one
 * only after every child view has been found.
 */
public final class ViewPhotoBrowseItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed ZoomRelativeLayout because bind casts the
   * root to that type before constructing.
   */
  @NonNull
  private final ZoomRelativeLayout rootView;

  /**
   * Each public view field is final and assigned once. bind never passes null to the constructor,
   * so the NonNull markers hold for the binding's whole life.
   */
  @NonNull
  public final RelativeLayout browseDiffContent;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout flDcim;

  @NonNull
  public final ImageView formula;

  @NonNull
  public final LinearLayout moreLikeContent;

  @NonNull
  public final ConstraintLayout profileUpgradeContent;

  @NonNull
  public final View profilesCovers;

  @NonNull
  public final DragPhotoView pv;

  @NonNull
  public final ConstraintLayout rubbingContent;

  @NonNull
  public final TextView rubbingMix;

  @NonNull
  public final TextView rubbingName;

  @NonNull
  public final ImageView rubbingSource;

  @NonNull
  public final ConstraintLayout rubbingSourceContent;

  @NonNull
  public final MaxLimitRecyclerView rvProfiles;

  @NonNull
  public final ImageView source;

  @NonNull
  public final TextView tvBrowseCreateAgain;

  @NonNull
  public final TextView tvBrowseName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvProfileUpgrade;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvVideoMark;

  @NonNull
  public final LinearLayout vBottom;

  @NonNull
  public final LinearLayout vShare;

  @NonNull
  public final ImageView vStarBig;

  @NonNull
  public final ImageView vStarSmall;

  @NonNull
  public final RelativeLayout vTitle;

  @NonNull
  public final LumosExoVideoView videoView;

  private ViewPhotoBrowseItemBinding(@NonNull ZoomRelativeLayout rootView,
      @NonNull RelativeLayout browseDiffContent, @NonNull ImageView close,
      @NonNull FrameLayout flDcim, @NonNull ImageView formula,
      @NonNull LinearLayout moreLikeContent, @NonNull ConstraintLayout profileUpgradeContent,
      @NonNull View profilesCovers, @NonNull DragPhotoView pv,
      @NonNull ConstraintLayout rubbingContent, @NonNull TextView rubbingMix,
      @NonNull TextView rubbingName, @NonNull ImageView rubbingSource,
      @NonNull ConstraintLayout rubbingSourceContent, @NonNull MaxLimitRecyclerView rvProfiles,
      @NonNull ImageView source, @NonNull TextView tvBrowseCreateAgain,
      @NonNull TextView tvBrowseName, @NonNull TextView tvContent, @NonNull TextView tvDelete,
      @NonNull TextView tvProfileUpgrade, @NonNull TextView tvSave, @NonNull TextView tvVideoMark,
      @NonNull LinearLayout vBottom, @NonNull LinearLayout vShare, @NonNull ImageView vStarBig,
      @NonNull ImageView vStarSmall, @NonNull RelativeLayout vTitle,
      @NonNull LumosExoVideoView videoView) {
    this.rootView = rootView;
    this.browseDiffContent = browseDiffContent;
    this.close = close;
    this.flDcim = flDcim;
    this.formula = formula;
    this.moreLikeContent = moreLikeContent;
    this.profileUpgradeContent = profileUpgradeContent;
    this.profilesCovers = profilesCovers;
    this.pv = pv;
    this.rubbingContent = rubbingContent;
    this.rubbingMix = rubbingMix;
    this.rubbingName = rubbingName;
    this.rubbingSource = rubbingSource;
    this.rubbingSourceContent = rubbingSourceContent;
    this.rvProfiles = rvProfiles;
    this.source = source;
    this.tvBrowseCreateAgain = tvBrowseCreateAgain;
    this.tvBrowseName = tvBrowseName;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.tvProfileUpgrade = tvProfileUpgrade;
    this.tvSave = tvSave;
    this.tvVideoMark = tvVideoMark;
    this.vBottom = vBottom;
    this.vShare = vShare;
    this.vStarBig = vStarBig;
    this.vStarSmall = vStarSmall;
    this.vTitle = vTitle;
    this.videoView = videoView;
  }

  /**
   * Narrows the ViewBinding return type to ZoomRelativeLayout, so callers can use the zoom layout
   * without casting it.
   */
  @Override
  @NonNull
  public ZoomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root's parent-dependent layout attributes are then not
   * turned into LayoutParams, and the view stays detached.
   */
  @NonNull
  public static ViewPhotoBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build LayoutParams that match the
    // parent's type without adding the view. Attaching is done separately on the next lines. With
    // attachToParent true and a null parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.view_photo_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is thrown while
    // the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ViewPhotoBrowseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so when a lookup returns null, the break leaves id holding
    // exactly that view's ID. For example, if browse_diff_content is found but close is not, id
    // equals R.id.close and none of the later IDs are looked up.
    missingId: {
      id = R.id.browse_diff_content;
      // findChildViewById searches the views under rootView. Assigning the result to a typed local
      // throws ClassCastException if a view with this ID exists but is not a RelativeLayout.
      RelativeLayout browseDiffContent = ViewBindings.findChildViewById(rootView, id);
      if (browseDiffContent == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flDcim;
      FrameLayout flDcim = ViewBindings.findChildViewById(rootView, id);
      if (flDcim == null) {
        break missingId;
      }

      id = R.id.formula;
      ImageView formula = ViewBindings.findChildViewById(rootView, id);
      if (formula == null) {
        break missingId;
      }

      id = R.id.more_like_content;
      LinearLayout moreLikeContent = ViewBindings.findChildViewById(rootView, id);
      if (moreLikeContent == null) {
        break missingId;
      }

      id = R.id.profile_upgrade_content;
      ConstraintLayout profileUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (profileUpgradeContent == null) {
        break missingId;
      }

      id = R.id.profiles_covers;
      // Declared as plain View, so any view type under this ID is accepted without a cast failure,
      // unlike the other lookups.
      View profilesCovers = ViewBindings.findChildViewById(rootView, id);
      if (profilesCovers == null) {
        break missingId;
      }

      id = R.id.pv;
      // DragPhotoView is also used by the profile browse item under the same ID, but here it is
      // only one of many required views.
      DragPhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.rubbing_content;
      ConstraintLayout rubbingContent = ViewBindings.findChildViewById(rootView, id);
      if (rubbingContent == null) {
        break missingId;
      }

      id = R.id.rubbing_mix;
      TextView rubbingMix = ViewBindings.findChildViewById(rootView, id);
      if (rubbingMix == null) {
        break missingId;
      }

      id = R.id.rubbing_name;
      TextView rubbingName = ViewBindings.findChildViewById(rootView, id);
      if (rubbingName == null) {
        break missingId;
      }

      id = R.id.rubbing_source;
      ImageView rubbingSource = ViewBindings.findChildViewById(rootView, id);
      if (rubbingSource == null) {
        break missingId;
      }

      id = R.id.rubbing_source_content;
      ConstraintLayout rubbingSourceContent = ViewBindings.findChildViewById(rootView, id);
      if (rubbingSourceContent == null) {
        break missingId;
      }

      id = R.id.rv_profiles;
      MaxLimitRecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      id = R.id.source;
      ImageView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.tv_browse_create_again;
      TextView tvBrowseCreateAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseCreateAgain == null) {
        break missingId;
      }

      id = R.id.tv_browse_name;
      TextView tvBrowseName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_profile_upgrade;
      TextView tvProfileUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvVideoMark;
      TextView tvVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMark == null) {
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

      id = R.id.v_star_big;
      ImageView vStarBig = ViewBindings.findChildViewById(rootView, id);
      if (vStarBig == null) {
        break missingId;
      }

      id = R.id.v_star_small;
      ImageView vStarSmall = ViewBindings.findChildViewById(rootView, id);
      if (vStarSmall == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the layout
      // root is not a ZoomRelativeLayout, so a wrong root type surfaces here rather than as a
      // missing ID.
      return new ViewPhotoBrowseItemBinding((ZoomRelativeLayout) rootView, browseDiffContent,
          close, flDcim, formula, moreLikeContent, profileUpgradeContent, profilesCovers, pv,
          rubbingContent, rubbingMix, rubbingName, rubbingSource, rubbingSourceContent, rvProfiles,
          source, tvBrowseCreateAgain, tvBrowseName, tvContent, tvDelete, tvProfileUpgrade, tvSave,
          tvVideoMark, vBottom, vShare, vStarBig, vStarSmall, vTitle, videoView);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable.
    // This throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
