/*
 * Binds the activity_debug layout to typed fields under a ConstraintLayout root: a show-log
 * CheckBox, a nested title-bar binding and four TextViews. The inflate overloads create the view
 * tree and pass it to bind, which checks the six children by id in declaration order. The holder
 * is built only when all six are present; the first absent child stops binding, and its resource
 * name goes into a NullPointerException message.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox showLogCheckBox;

  @NonNull
  public final ViewTitleBarWithBackBinding titleBar;

  @NonNull
  public final TextView changeUrlText;

  @NonNull
  public final TextView configText;

  @NonNull
  public final TextView seeSocketText;

  @NonNull
  public final TextView socketContentText;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox showLogCheckBox, @NonNull ViewTitleBarWithBackBinding titleBar,
      @NonNull TextView changeUrlText, @NonNull TextView configText,
      @NonNull TextView seeSocketText, @NonNull TextView socketContentText) {
    this.rootView = rootView;
    this.showLogCheckBox = showLogCheckBox;
    this.titleBar = titleBar;
    this.changeUrlText = changeUrlText;
    this.configText = configText;
    this.seeSocketText = seeSocketText;
    this.socketContentText = socketContentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards only on request, so a null parent works
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // Field names differ from the ids (cbShowLog becomes showLogCheckBox, tvChangeUrl becomes
      // changeUrlText and so on), so layout edits must keep the ids, not the field names, in step.
      id = R.id.cbShowLog;
      CheckBox showLogCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (showLogCheckBox == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped in its own binding as soon as it is found, before the four
      // TextViews are looked up; if one of those is missing, that nested binding is dropped along
      // with the exception.
      ViewTitleBarWithBackBinding binding_titleBar = ViewTitleBarWithBackBinding.bind(titleBar);

      id = R.id.tvChangeUrl;
      TextView changeUrlText = ViewBindings.findChildViewById(rootView, id);
      if (changeUrlText == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      TextView configText = ViewBindings.findChildViewById(rootView, id);
      if (configText == null) {
        break missingId;
      }

      id = R.id.tvSeeSocket;
      TextView seeSocketText = ViewBindings.findChildViewById(rootView, id);
      if (seeSocketText == null) {
        break missingId;
      }

      id = R.id.tvSocketContent;
      TextView socketContentText = ViewBindings.findChildViewById(rootView, id);
      if (socketContentText == null) {
        break missingId;
      }

      return new ActivityDebugBinding((ConstraintLayout) rootView, showLogCheckBox,
          binding_titleBar, changeUrlText, configText, seeSocketText, socketContentText);
    }
    // For example, with tvSeeSocket absent, id was last set to R.id.tvSeeSocket, so the message
    // ends with that id's resource name and tvSocketContent is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
