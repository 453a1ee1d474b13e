/*
 * Binds the adapter_invitereward layout, a RelativeLayout root containing a LinearLayout and two
 * TextViews. bind looks up llReceived, tvContent and tvReceive in that order and passes them to
 * the private constructor when all are found. Otherwise it throws a NullPointerException with the
 * first missing ID's resource name.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class AdapterInviterewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * LinearLayout bound to R.id.llReceived, distinct from receiveText, which comes from
   * R.id.tvReceive.
   */
  @NonNull
  public final LinearLayout receivedLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView receiveText;

  private AdapterInviterewardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout receivedLayout, @NonNull TextView contentText,
      @NonNull TextView receiveText) {
    this.rootView = rootView;
    this.receivedLayout = receivedLayout;
    this.contentText = contentText;
    this.receiveText = receiveText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInviterewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInviterewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_invitereward, parent, false);
    // A true flag requires a non-null parent, because the root is attached with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInviterewardBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID, so the name reported after a break is the one that failed.
    int id;
    missingId: {
      id = R.id.llReceived;
      LinearLayout receivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (receivedLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView receiveText = ViewBindings.findChildViewById(rootView, id);
      if (receiveText == null) {
        break missingId;
      }

      // Example: if tvContent is absent, the block exits with id at R.id.tvContent and tvReceive
      // is never searched. The cast fails unless the root is a RelativeLayout.
      return new AdapterInviterewardBinding((RelativeLayout) rootView, receivedLayout, contentText,
          receiveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
