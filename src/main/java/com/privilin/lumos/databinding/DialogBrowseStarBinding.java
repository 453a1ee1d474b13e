/*
 * Wraps the dialog_browse_star layout in a holder whose fields point straight at the views a
 * caller needs, so later code never repeats id lookups. A caller gets an instance from one of the
 * two inflate methods, which build the view tree and pass its root to bind, or calls bind itself
 * on a tree it already has. bind looks up all twenty-four required child views in a fixed order
 * and stops at the first one that is absent, throwing with that view's resource name. Only when
 * every lookup succeeds does it call the private constructor, and the instance then only keeps
 * final references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * Instances come only from bind, so every public field is non-null from construction on. The
 * references are final, but the views themselves stay mutable and are shared with whoever holds
 * the root.
 */
public final class DialogBrowseStarBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as LinearLayout because bind casts the view it is given to
   * that type; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the five image views iv_profile_s1 to iv_profile_s5, one field per suffix; bind looks
   * these up first, in ascending order.
   */
  @NonNull
  public final ImageView ivProfileS1;

  @NonNull
  public final ImageView ivProfileS2;

  @NonNull
  public final ImageView ivProfileS3;

  @NonNull
  public final ImageView ivProfileS4;

  @NonNull
  public final ImageView ivProfileS5;

  /**
   * First of the five image views iv_scene_s1 to iv_scene_s5, which pair by suffix with the
   * iv_profile_s group and are looked up right after it.
   */
  @NonNull
  public final ImageView ivSceneS1;

  @NonNull
  public final ImageView ivSceneS2;

  @NonNull
  public final ImageView ivSceneS3;

  @NonNull
  public final ImageView ivSceneS4;

  @NonNull
  public final ImageView ivSceneS5;

  /**
   * First of three text views (tv_dialog_positive, tv_profile_fitting_des, tv_scene_fitting_des),
   * found only after all ten image views have been.
   */
  @NonNull
  public final TextView tvDialogPositive;

  @NonNull
  public final TextView tvProfileFittingDes;

  @NonNull
  public final TextView tvSceneFittingDes;

  /**
   * If the layout declared a view other than a RelativeLayout under v_close, the assignment in
   * bind would throw ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final RelativeLayout vClose;

  /**
   * First of the containers v_profile_s1 to v_profile_s5, the RelativeLayout counterparts of the
   * iv_profile_s images, checked in bind after vClose.
   */
  @NonNull
  public final RelativeLayout vProfileS1;

  @NonNull
  public final RelativeLayout vProfileS2;

  @NonNull
  public final RelativeLayout vProfileS3;

  @NonNull
  public final RelativeLayout vProfileS4;

  @NonNull
  public final RelativeLayout vProfileS5;

  /**
   * First of the containers v_scene_s1 to v_scene_s5, the last five lookups in bind; a missing one
   * here is reported only when every earlier view was found.
   */
  @NonNull
  public final RelativeLayout vSceneS1;

  @NonNull
  public final RelativeLayout vSceneS2;

  @NonNull
  public final RelativeLayout vSceneS3;

  @NonNull
  public final RelativeLayout vSceneS4;

  @NonNull
  public final RelativeLayout vSceneS5;

  /**
   * Private so that no instance can hold a null view: bind calls it only after all twenty-four
   * lookups returned non-null, and it passes the arguments in the same order as the fields.
   */
  private DialogBrowseStarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfileS1,
      @NonNull ImageView ivProfileS2, @NonNull ImageView ivProfileS3, @NonNull ImageView ivProfileS4,
      @NonNull ImageView ivProfileS5, @NonNull ImageView ivSceneS1, @NonNull ImageView ivSceneS2,
      @NonNull ImageView ivSceneS3, @NonNull ImageView ivSceneS4, @NonNull ImageView ivSceneS5,
      @NonNull TextView tvDialogPositive, @NonNull TextView tvProfileFittingDes,
      @NonNull TextView tvSceneFittingDes, @NonNull RelativeLayout vClose,
      @NonNull RelativeLayout vProfileS1, @NonNull RelativeLayout vProfileS2,
      @NonNull RelativeLayout vProfileS3, @NonNull RelativeLayout vProfileS4,
      @NonNull RelativeLayout vProfileS5, @NonNull RelativeLayout vSceneS1,
      @NonNull RelativeLayout vSceneS2, @NonNull RelativeLayout vSceneS3,
      @NonNull RelativeLayout vSceneS4, @NonNull RelativeLayout vSceneS5) {
    this.rootView = rootView;
    this.ivProfileS1 = ivProfileS1;
    this.ivProfileS2 = ivProfileS2;
    this.ivProfileS3 = ivProfileS3;
    this.ivProfileS4 = ivProfileS4;
    this.ivProfileS5 = ivProfileS5;
    this.ivSceneS1 = ivSceneS1;
    this.ivSceneS2 = ivSceneS2;
    this.ivSceneS3 = ivSceneS3;
    this.ivSceneS4 = ivSceneS4;
    this.ivSceneS5 = ivSceneS5;
    this.tvDialogPositive = tvDialogPositive;
    this.tvProfileFittingDes = tvProfileFittingDes;
    this.tvSceneFittingDes = tvSceneFittingDes;
    this.vClose = vClose;
    this.vProfileS1 = vProfileS1;
    this.vProfileS2 = vProfileS2;
    this.vProfileS3 = vProfileS3;
    this.vProfileS4 = vProfileS4;
    this.vProfileS5 = vProfileS5;
    this.vSceneS1 = vSceneS1;
    this.vSceneS2 = vSceneS2;
    this.vSceneS3 = vSceneS3;
    this.vSceneS4 = vSceneS4;
    this.vSceneS5 = vSceneS5;
  }

  /**
   * Overrides the ViewBinding method with the narrower LinearLayout return type, so callers get
   * the concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against any container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static DialogBrowseStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build fitting layout parameters, and attachment
   * is handled separately below. With attachToParent true, parent must be non-null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static DialogBrowseStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here, so it returns the layout's own root rather
    // than the parent, and that root is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_browse_star, parent, false);
    if (attachToParent) {
      // Attaching after inflation means the returned root is the same whether or not it was
      // attached, with the layout's parameters already applied.
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a search returns null and the labelled
   * block is left, id still names the missing view. Example: if all ten image views are found but
   * tv_dialog_positive is absent, the block is left at that step with id equal to
   * R.id.tv_dialog_positive, and the message ends with that id's resource name.
   */
  @NonNull
  public static DialogBrowseStarBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and reaches the
    // error path.
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the throw,
    // giving all twenty-four checks one shared exit.
    missingId: {
      id = R.id.iv_profile_s1;
      ImageView ivProfileS1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileS1 == null) {
        break missingId;
      }

      id = R.id.iv_profile_s2;
      ImageView ivProfileS2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileS2 == null) {
        break missingId;
      }

      id = R.id.iv_profile_s3;
      ImageView ivProfileS3 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileS3 == null) {
        break missingId;
      }

      id = R.id.iv_profile_s4;
      ImageView ivProfileS4 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileS4 == null) {
        break missingId;
      }

      id = R.id.iv_profile_s5;
      ImageView ivProfileS5 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileS5 == null) {
        break missingId;
      }

      id = R.id.iv_scene_s1;
      ImageView ivSceneS1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneS1 == null) {
        break missingId;
      }

      id = R.id.iv_scene_s2;
      ImageView ivSceneS2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneS2 == null) {
        break missingId;
      }

      id = R.id.iv_scene_s3;
      ImageView ivSceneS3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneS3 == null) {
        break missingId;
      }

      id = R.id.iv_scene_s4;
      ImageView ivSceneS4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneS4 == null) {
        break missingId;
      }

      id = R.id.iv_scene_s5;
      ImageView ivSceneS5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneS5 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_positive;
      TextView tvDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_profile_fitting_des;
      TextView tvProfileFittingDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileFittingDes == null) {
        break missingId;
      }

      id = R.id.tv_scene_fitting_des;
      TextView tvSceneFittingDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneFittingDes == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_profile_s1;
      RelativeLayout vProfileS1 = ViewBindings.findChildViewById(rootView, id);
      if (vProfileS1 == null) {
        break missingId;
      }

      id = R.id.v_profile_s2;
      RelativeLayout vProfileS2 = ViewBindings.findChildViewById(rootView, id);
      if (vProfileS2 == null) {
        break missingId;
      }

      id = R.id.v_profile_s3;
      RelativeLayout vProfileS3 = ViewBindings.findChildViewById(rootView, id);
      if (vProfileS3 == null) {
        break missingId;
      }

      id = R.id.v_profile_s4;
      RelativeLayout vProfileS4 = ViewBindings.findChildViewById(rootView, id);
      if (vProfileS4 == null) {
        break missingId;
      }

      id = R.id.v_profile_s5;
      RelativeLayout vProfileS5 = ViewBindings.findChildViewById(rootView, id);
      if (vProfileS5 == null) {
        break missingId;
      }

      id = R.id.v_scene_s1;
      RelativeLayout vSceneS1 = ViewBindings.findChildViewById(rootView, id);
      if (vSceneS1 == null) {
        break missingId;
      }

      id = R.id.v_scene_s2;
      RelativeLayout vSceneS2 = ViewBindings.findChildViewById(rootView, id);
      if (vSceneS2 == null) {
        break missingId;
      }

      id = R.id.v_scene_s3;
      RelativeLayout vSceneS3 = ViewBindings.findChildViewById(rootView, id);
      if (vSceneS3 == null) {
        break missingId;
      }

      id = R.id.v_scene_s4;
      RelativeLayout vSceneS4 = ViewBindings.findChildViewById(rootView, id);
      if (vSceneS4 == null) {
        break missingId;
      }

      id = R.id.v_scene_s5;
      RelativeLayout vSceneS5 = ViewBindings.findChildViewById(rootView, id);
      if (vSceneS5 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new DialogBrowseStarBinding((LinearLayout) rootView, ivProfileS1, ivProfileS2,
          ivProfileS3, ivProfileS4, ivProfileS5, ivSceneS1, ivSceneS2, ivSceneS3, ivSceneS4,
          ivSceneS5, tvDialogPositive, tvProfileFittingDes, tvSceneFittingDes, vClose, vProfileS1,
          vProfileS2, vProfileS3, vProfileS4, vProfileS5, vSceneS1, vSceneS2, vSceneS3, vSceneS4,
          vSceneS5);
    }
    // getResourceName gives the "package:type/entry" form of the id, so the message names the view
    // as the layout declares it rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly bound instance; the
    // message text is the only detail of which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
