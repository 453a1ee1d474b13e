/*
 * Gives typed access to the views of one scene item: a ShapeBlurView, an ImageView and three
 * TextViews under a ConstraintLayout root. Callers either call inflate, which builds the tree from
 * R.layout.layout_cos_scene_item and passes it to bind, or call bind on a tree they already hold.
 * bind looks up each view once, and the private constructor stores the results, so a built binding
 * never holds a null view.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;
import com.privilin.lumos.widget.blurview.ShapeBlurView;

public final class LayoutCosSceneItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeBlurView cosTopicBlur;

    @NonNull
    public final TextView cosTopicDes;

    @NonNull
    public final ImageView cosTopicImage;

    @NonNull
    public final TextView cosTopicTitle;

    @NonNull
    public final TextView tryNow;

    private LayoutCosSceneItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeBlurView cosTopicBlur, @NonNull TextView cosTopicDes,
            @NonNull ImageView cosTopicImage, @NonNull TextView cosTopicTitle,
            @NonNull TextView tryNow) {
        this.rootView = rootView;
        this.cosTopicBlur = cosTopicBlur;
        this.cosTopicDes = cosTopicDes;
        this.cosTopicImage = cosTopicImage;
        this.cosTopicTitle = cosTopicTitle;
        this.tryNow = tryNow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCosSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCosSceneItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params. Attaching is done by
        // hand below, which keeps the returned view as the item's own root rather than the parent.
        View root = inflater.inflate(R.layout.layout_cos_scene_item, parent, false);
        if (attachToParent) {
            // A non-null parent is needed whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCosSceneItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this block leaves id on the
        // first view not found. If cos_topic_des is absent, id still holds R.id.cos_topic_des when
        // the exception below is built.
        missingId: {
            id = R.id.cos_topic_blur;
            ShapeBlurView cosTopicBlur = (ShapeBlurView) ViewBindings.findChildViewById(rootView, id);
            if (cosTopicBlur == null) {
                break missingId;
            }

            id = R.id.cos_topic_des;
            TextView cosTopicDes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cosTopicDes == null) {
                break missingId;
            }

            id = R.id.cos_topic_image;
            ImageView cosTopicImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cosTopicImage == null) {
                break missingId;
            }

            id = R.id.cos_topic_title;
            TextView cosTopicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cosTopicTitle == null) {
                break missingId;
            }

            id = R.id.try_now;
            TextView tryNow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tryNow == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout; any other root type fails this cast
            // with ClassCastException.
            return new LayoutCosSceneItemBinding((ConstraintLayout) rootView, cosTopicBlur,
                    cosTopicDes, cosTopicImage, cosTopicTitle, tryNow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
