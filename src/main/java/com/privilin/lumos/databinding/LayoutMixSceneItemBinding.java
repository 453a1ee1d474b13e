/*
 * Gives typed access to the six views of layout_mix_scene_item, whose root is a ConstraintLayout.
 * The inflate overloads create the tree and delegate to bind. bind resolves browse_diff_content,
 * formula, mix_before, mix_diff_des, mix_img and source in field order, then returns a binding
 * holding all six or throws a NullPointerException naming the first missing id. Callers read the
 * public final fields directly, and those references never change after construction.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutMixSceneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout browseDiffContent;

  @NonNull
  public final ImageView formula;

  @NonNull
  public final ImageView mixBefore;

  @NonNull
  public final TextView mixDiffDes;

  @NonNull
  public final ImageView mixImg;

  @NonNull
  public final ImageView source;

  private LayoutMixSceneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout browseDiffContent, @NonNull ImageView formula,
      @NonNull ImageView mixBefore, @NonNull TextView mixDiffDes, @NonNull ImageView mixImg,
      @NonNull ImageView source) {
    this.rootView = rootView;
    this.browseDiffContent = browseDiffContent;
    this.formula = formula;
    this.mixBefore = mixBefore;
    this.mixDiffDes = mixDiffDes;
    this.mixImg = mixImg;
    this.source = source;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMixSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from one and stays detached; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMixSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the inflater returns the inflated layout root, not the
    // parent, and bind runs on the right view. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_mix_scene_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMixSceneItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a null result can break out with id naming the view that
    // was not found. For example, if only mix_img is absent, formula through mix_diff_des succeed
    // and the message names mix_img.
    missingId: {
      id = R.id.browse_diff_content;
      RelativeLayout browseDiffContent = ViewBindings.findChildViewById(rootView, id);
      if (browseDiffContent == null) {
        break missingId;
      }

      id = R.id.formula;
      ImageView formula = ViewBindings.findChildViewById(rootView, id);
      if (formula == null) {
        break missingId;
      }

      id = R.id.mix_before;
      ImageView mixBefore = ViewBindings.findChildViewById(rootView, id);
      if (mixBefore == null) {
        break missingId;
      }

      id = R.id.mix_diff_des;
      TextView mixDiffDes = ViewBindings.findChildViewById(rootView, id);
      if (mixDiffDes == null) {
        break missingId;
      }

      id = R.id.mix_img;
      ImageView mixImg = ViewBindings.findChildViewById(rootView, id);
      if (mixImg == null) {
        break missingId;
      }

      id = R.id.source;
      ImageView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      return new LayoutMixSceneItemBinding((ConstraintLayout) rootView, browseDiffContent, formula,
          mixBefore, mixDiffDes, mixImg, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
