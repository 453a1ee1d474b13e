/*
 * Inflates or binds the view_action_bar layout: both inflate overloads inflate it and hand the
 * root to bind, which resolves tv_title, v_back and iv_help in that order and passes them to the
 * private constructor. The help button's field is named helpButton while its id is iv_help, so a
 * search of the layout for the field name will not find it. A missing id ends bind with a
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

/**
 * Holds the title text, back container and help button of view_action_bar. bind finds all three
 * before building the binding, so no field is null.
 */
public final class ViewActionBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RelativeLayout vBack;

    @NonNull
    public final ImageView helpButton;

    /**
     * Private, so every instance comes from bind with all three children already found.
     */
    private ViewActionBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle,
            @NonNull RelativeLayout vBack, @NonNull ImageView helpButton) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.vBack = vBack;
        this.helpButton = helpButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the inflated root cannot become layout
        // parameters until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when passed, only supplies layout parameters for the root; adding it is done
        // below.
        View root = inflater.inflate(R.layout.view_action_bar, parent, false);
        // attachToParent true needs a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewActionBarBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id so the error can name it.
        int id;
        // e.g. if v_back is absent, tv_title was found, id holds R.id.v_back when the block is
        // left, and iv_help is never looked up.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_back;
            RelativeLayout vBack = ViewBindings.findChildViewById(rootView, id);
            if (vBack == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this throws ClassCastException after all
            // children were found.
            return new ViewActionBarBinding((RelativeLayout) rootView, tvTitle, vBack, helpButton);
        }
        // Converts the integer id from the failed lookup into its package:type/entry name, so the
        // message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
