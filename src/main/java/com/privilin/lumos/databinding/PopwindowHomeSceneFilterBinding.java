/*
 * Binds the popwindow_home_scene_filter layout: three CheckBox fields and three LinearLayout
 * fields, paired by the suffixes All, Img and Video, under a LinearLayout root. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds cbAll, cbImg, cbVideo, llAll,
 * llImg and llVideo in that order and builds the binding only when all six exist. The binding only
 * exposes these views; nothing in it ties a checkbox to its row or sets any checked state.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class PopwindowHomeSceneFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbAll;

    @NonNull
    public final CheckBox cbImg;

    @NonNull
    public final CheckBox cbVideo;

    @NonNull
    public final LinearLayout llAll;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final LinearLayout llVideo;

    /**
     * Private, so only bind constructs it, and only with all six views found.
     */
    private PopwindowHomeSceneFilterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
            @NonNull CheckBox cbImg, @NonNull CheckBox cbVideo, @NonNull LinearLayout llAll,
            @NonNull LinearLayout llImg, @NonNull LinearLayout llVideo) {
        this.rootView = rootView;
        this.cbAll = cbAll;
        this.cbImg = cbImg;
        this.cbVideo = cbVideo;
        this.llAll = llAll;
        this.llImg = llImg;
        this.llVideo = llVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowHomeSceneFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowHomeSceneFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, shapes the root's layout parameters; attaching happens below only
        // when attachToParent is true, and then a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.popwindow_home_scene_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowHomeSceneFilterBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id so the error can name it.
        int id;
        // All checkboxes are looked up before any row; e.g. if llImg is missing, cbAll, cbImg,
        // cbVideo and llAll were found, and the error names llImg while llVideo is never checked.
        missingId: {
            // These ids are camelCase, unlike the snake_case ids of the other layouts, and each
            // field name matches its id exactly.
            id = R.id.cbAll;
            CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
            if (cbAll == null) {
                break missingId;
            }

            id = R.id.cbImg;
            CheckBox cbImg = ViewBindings.findChildViewById(rootView, id);
            if (cbImg == null) {
                break missingId;
            }

            id = R.id.cbVideo;
            CheckBox cbVideo = ViewBindings.findChildViewById(rootView, id);
            if (cbVideo == null) {
                break missingId;
            }

            id = R.id.llAll;
            LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
            if (llAll == null) {
                break missingId;
            }

            id = R.id.llImg;
            LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
            if (llImg == null) {
                break missingId;
            }

            id = R.id.llVideo;
            LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
            if (llVideo == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all six lookups; a root of another type
            // throws ClassCastException.
            return new PopwindowHomeSceneFilterBinding((LinearLayout) rootView, cbAll, cbImg,
                    cbVideo, llAll, llImg, llVideo);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
