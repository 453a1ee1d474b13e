/*
 * Gives typed access to the views of the view_rv_item layout: a LinearLayout root holding a
 * CardView, an ImageView and a TextView. inflate produces the tree and passes its root to bind.
 * bind resolves rv_card, rvImageView and rvTextView in that order, and the private constructor
 * runs only once all three are non-null. If any lookup fails, bind throws a NullPointerException
 * carrying the failing id's resource name, and no partial binding is returned.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewRvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView rvCard;

  @NonNull
  public final ImageView rvImageView;

  @NonNull
  public final TextView rvTextView;

  private ViewRvItemBinding(@NonNull LinearLayout rootView, @NonNull CardView rvCard,
      @NonNull ImageView rvImageView, @NonNull TextView rvTextView) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.rvImageView = rvImageView;
    this.rvTextView = rvTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // needs. The parent, when present, only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_card;
      // The CardView is found by type inference from this assignment. A view of a different class
      // under rv_card raises ClassCastException instead of the missing-view error.
      CardView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.rvImageView;
      ImageView rvImageView = ViewBindings.findChildViewById(rootView, id);
      if (rvImageView == null) {
        break missingId;
      }

      id = R.id.rvTextView;
      TextView rvTextView = ViewBindings.findChildViewById(rootView, id);
      if (rvTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast fails for any other root, even when every child
      // was found.
      return new ViewRvItemBinding((LinearLayout) rootView, rvCard, rvImageView, rvTextView);
    }
    // If rv_card is absent, the reported name ends in id/rv_card and neither later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
