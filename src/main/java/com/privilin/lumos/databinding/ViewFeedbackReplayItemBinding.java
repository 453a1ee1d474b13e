/*
 * Binds the feedback reply item layout: a RecyclerView for images, six text views for content,
 * reply, state, time, type and reply type, and a LinearLayout container for the reply. inflate
 * builds the layout and passes its root to bind, which fetches the eight children by id in a fixed
 * order and returns the binding or throws naming the first absent id. The fields are final, so a
 * binding always points at the views it was built with.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ViewFeedbackReplayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found under R.id.rv_feedback_images; the binding only holds the RecyclerView and sets no
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView images;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView replyType;

  @NonNull
  public final LinearLayout replyLayout;

  private ViewFeedbackReplayItemBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView images, @NonNull TextView content, @NonNull TextView reply,
      @NonNull TextView state, @NonNull TextView time, @NonNull TextView type,
      @NonNull TextView replyType, @NonNull LinearLayout replyLayout) {
    this.root = root;
    this.images = images;
    this.content = content;
    this.reply = reply;
    this.state = state;
    this.time = time;
    this.type = type;
    this.replyType = replyType;
    this.replyLayout = replyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run from rv_feedback_images to v_reply; for example, if every text view exists but
   * v_reply is missing, seven lookups succeed, the eighth breaks out, and the message names
   * v_reply.
   */
  @NonNull
  public static ViewFeedbackReplayItemBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.rv_feedback_images;
      RecyclerView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_feedback_reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.tv_feedback_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.tv_reply_type;
      TextView replyType = ViewBindings.findChildViewById(rootView, id);
      if (replyType == null) {
        break missingId;
      }

      id = R.id.v_reply;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      // Arguments go in constructor order; because six of them share the type TextView, swapping
      // two would still compile and silently mislabel the fields.
      return new ViewFeedbackReplayItemBinding((LinearLayout) rootView, images, content, reply,
          state, time, type, replyType, replyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFeedbackReplayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackReplayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than parent, which is the tree bind must
    // search.
    View root = inflater.inflate(R.layout.view_feedback_replay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
