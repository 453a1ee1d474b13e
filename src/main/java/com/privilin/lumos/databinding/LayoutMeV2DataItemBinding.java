/*
 * Binds the layout_me_v2_data_item layout. inflate builds the view tree from that resource and
 * passes it to bind, which looks up seven required children by id and hands them, with the
 * ConstraintLayout root, to the private constructor. The same lookup-then-throw sequence applies
 * whether the tree came from inflate or was inflated elsewhere by a caller. The result holds only
 * final view references and no other state.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMeV2DataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout collection;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ConstraintLayout task;

  @NonNull
  public final TextView taskDate;

  /**
   * task_id and task_progress are ids also bound by LayoutMeV2DataBinding. Lookups are scoped to
   * this rootView, so the two bindings resolve them to different view instances.
   */
  @NonNull
  public final TextView taskId;

  @NonNull
  public final ProgressBar taskProgress;

  /**
   * Private; bind is the only caller and supplies each argument only after its null check passed.
   */
  private LayoutMeV2DataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collection, @NonNull ImageView profile,
      @NonNull TextView profileName, @NonNull ConstraintLayout task, @NonNull TextView taskDate,
      @NonNull TextView taskId, @NonNull ProgressBar taskProgress) {
    this.rootView = rootView;
    this.collection = collection;
    this.profile = profile;
    this.profileName = profileName;
    this.task = task;
    this.taskDate = taskDate;
    this.taskId = taskId;
    this.taskProgress = taskProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2DataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2DataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is this layout, with layout params derived
    // from parent when one is given. Attaching happens manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2DataItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break carries the failing id out. Checks go in a fixed order
    // and only the first absent view is reported: a layout lacking both task_date and task_id
    // reports task_date.
    missingId: {
      id = R.id.collection;
      ConstraintLayout collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.task;
      ConstraintLayout task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.task_date;
      TextView taskDate = ViewBindings.findChildViewById(rootView, id);
      if (taskDate == null) {
        break missingId;
      }

      id = R.id.task_id;
      TextView taskId = ViewBindings.findChildViewById(rootView, id);
      if (taskId == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new LayoutMeV2DataItemBinding((ConstraintLayout) rootView, collection, profile,
          profileName, task, taskDate, taskId, taskProgress);
    }
    // Turns the numeric id into its package:type/entry name, so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
