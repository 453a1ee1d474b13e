/*
 * Binds the activity_cos_scene layout to typed fields under a ConstraintLayout root: a title
 * TextView, a RecyclerView of scenes and a back RelativeLayout. The inflate overloads produce the
 * view tree and hand it to bind, which resolves the three children by id in that order. Either
 * every child is found and a holder is returned, or the first absent one is named in a
 * NullPointerException.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ActivityCosSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cosSceneTitle;

  @NonNull
  public final RecyclerView cosScenes;

  @NonNull
  public final RelativeLayout backView;

  private ActivityCosSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cosSceneTitle, @NonNull RecyclerView cosScenes,
      @NonNull RelativeLayout backView) {
    this.rootView = rootView;
    this.cosSceneTitle = cosSceneTitle;
    this.cosScenes = cosScenes;
    this.backView = backView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cos_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCosSceneBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.cos_scene_title;
      TextView cosSceneTitle = ViewBindings.findChildViewById(rootView, id);
      if (cosSceneTitle == null) {
        break missingId;
      }

      id = R.id.cos_scenes;
      RecyclerView cosScenes = ViewBindings.findChildViewById(rootView, id);
      if (cosScenes == null) {
        break missingId;
      }

      // The field name backView and the id v_back differ, so the id, not the field name, must
      // match the layout.
      id = R.id.v_back;
      RelativeLayout backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      return new ActivityCosSceneBinding((ConstraintLayout) rootView, cosSceneTitle, cosScenes,
          backView);
    }
    // Reached only through a break, when id holds the missing child's id; getResourceName turns it
    // into the qualified resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
