/*
 * Holds typed references to the eighteen child views of the layout_me_v2_data layout plus its
 * ConstraintLayout root. inflate creates the view tree from the layout resource and hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. Either way, bind looks up every
 * child by id, stops at the first one missing, and otherwise passes all of them to the private
 * constructor. The references are final, so a view later removed from the tree stays referenced
 * here; the object keeps no other state.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMeV2DataBinding implements ViewBinding {
  /**
   * The view given to bind, already cast to ConstraintLayout. getRoot returns it, and it is what
   * the caller adds to a parent when inflate ran without attaching.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is set once by the constructor from a lookup that
   * bind has already checked for null, so none of them is null on a finished object.
   */
  @NonNull
  public final ImageView collectionTag;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout delete;

  /**
   * Bound to the iv_empty id, which resolves to a TextView in this layout while
   * LayoutMeV2EmptyBinding binds the same id as an ImageView. Each binding's declared type must
   * match its own layout.
   */
  @NonNull
  public final TextView ivEmpty;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout taskFail;

  @NonNull
  public final TextView taskId;

  @NonNull
  public final LinearLayout taskInProgress;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final ImageView taskProfile1;

  @NonNull
  public final ImageView taskProfile2;

  @NonNull
  public final ConstraintLayout taskProfiles;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final TextView taskRetry;

  @NonNull
  public final TextView taskTime;

  @NonNull
  public final ConstraintLayout vData;

  @NonNull
  public final ConstraintLayout vTask;

  @NonNull
  public final ConstraintLayout vTime;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found.
   * Arguments are stored without further checks.
   */
  private LayoutMeV2DataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectionTag,
      @NonNull TextView date, @NonNull RelativeLayout delete, @NonNull TextView ivEmpty,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout taskFail, @NonNull TextView taskId,
      @NonNull LinearLayout taskInProgress, @NonNull TextView taskName,
      @NonNull ImageView taskProfile1, @NonNull ImageView taskProfile2,
      @NonNull ConstraintLayout taskProfiles, @NonNull ProgressBar taskProgress,
      @NonNull TextView taskRetry, @NonNull TextView taskTime, @NonNull ConstraintLayout vData,
      @NonNull ConstraintLayout vTask, @NonNull ConstraintLayout vTime) {
    this.rootView = rootView;
    this.collectionTag = collectionTag;
    this.date = date;
    this.delete = delete;
    this.ivEmpty = ivEmpty;
    this.ivPhoto = ivPhoto;
    this.taskFail = taskFail;
    this.taskId = taskId;
    this.taskInProgress = taskInProgress;
    this.taskName = taskName;
    this.taskProfile1 = taskProfile1;
    this.taskProfile2 = taskProfile2;
    this.taskProfiles = taskProfiles;
    this.taskProgress = taskProgress;
    this.taskRetry = taskRetry;
    this.taskTime = taskTime;
    this.vData = vData;
    this.vTask = vTask;
    this.vTime = vTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2DataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2DataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attachToRoot
    // is always false. Attaching is done manually below so that the returned root is the inflated
    // layout rather than the parent. If attachToParent is true, parent must not be null, or
    // addView fails.
    View root = inflater.inflate(R.layout.layout_me_v2_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2DataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    // Lookups run in this fixed order and only the first missing view is reported. For example,
    // with collection_tag and date found but delete absent, id equals R.id.delete at the break.
    missingId: {
      id = R.id.collection_tag;
      ImageView collectionTag = ViewBindings.findChildViewById(rootView, id);
      if (collectionTag == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      RelativeLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      TextView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.task_fail;
      LinearLayout taskFail = ViewBindings.findChildViewById(rootView, id);
      if (taskFail == null) {
        break missingId;
      }

      id = R.id.task_id;
      TextView taskId = ViewBindings.findChildViewById(rootView, id);
      if (taskId == null) {
        break missingId;
      }

      id = R.id.task_in_progress;
      LinearLayout taskInProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskInProgress == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_profile_1;
      ImageView taskProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (taskProfile1 == null) {
        break missingId;
      }

      id = R.id.task_profile_2;
      ImageView taskProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (taskProfile2 == null) {
        break missingId;
      }

      id = R.id.task_profiles;
      ConstraintLayout taskProfiles = ViewBindings.findChildViewById(rootView, id);
      if (taskProfiles == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_retry;
      TextView taskRetry = ViewBindings.findChildViewById(rootView, id);
      if (taskRetry == null) {
        break missingId;
      }

      id = R.id.task_time;
      TextView taskTime = ViewBindings.findChildViewById(rootView, id);
      if (taskTime == null) {
        break missingId;
      }

      id = R.id.v_data;
      ConstraintLayout vData = ViewBindings.findChildViewById(rootView, id);
      if (vData == null) {
        break missingId;
      }

      id = R.id.v_task;
      ConstraintLayout vTask = ViewBindings.findChildViewById(rootView, id);
      if (vTask == null) {
        break missingId;
      }

      id = R.id.v_time;
      ConstraintLayout vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the layout's top
      // element is a ConstraintLayout; any other root type throws ClassCastException here.
      return new LayoutMeV2DataBinding((ConstraintLayout) rootView, collectionTag, date, delete,
          ivEmpty, ivPhoto, taskFail, taskId, taskInProgress, taskName, taskProfile1, taskProfile2,
          taskProfiles, taskProgress, taskRetry, taskTime, vData, vTask, vTime);
    }
    // getResourceName gives the id's full package:type/entry form, so the message names the view
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the success path returns inside the block. bind
    // therefore never returns null: it yields a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
