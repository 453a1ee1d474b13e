/*
 * Binds the views of the layout_upload_body layout to typed public fields, so callers reach its
 * children without looking them up by id themselves. Both inflate overloads build the view tree
 * from that layout and hand its root to bind. bind looks up twelve children by id in a fixed order
 * and calls the private constructor only when every one is found. getRoot returns the root that
 * bind cast to RelativeLayout. A layout lacking any of those ids makes bind throw a
 * NullPointerException naming the first missing id, so no binding exists with a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutUploadBodyBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reachable only through getRoot; it is typed RelativeLayout
     * because bind casts the root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final NestedScrollView nsPhotoContent;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvUploadExample;

    @NonNull
    public final TextView tvCreateProfile;

    @NonNull
    public final TextView tvDialogContent;

    @NonNull
    public final TextView tvUploadImages;

    @NonNull
    public final LinearLayout vBottom;

    @NonNull
    public final LinearLayout vExample;

    @NonNull
    public final LinearLayout vExampleTip;

    @NonNull
    public final LinearLayout vProgress;

    @NonNull
    public final RelativeLayout vUpload;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing.
     */
    private LayoutUploadBodyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
            @NonNull NestedScrollView nsPhotoContent, @NonNull RecyclerView rv,
            @NonNull RecyclerView rvUploadExample, @NonNull TextView tvCreateProfile,
            @NonNull TextView tvDialogContent, @NonNull TextView tvUploadImages,
            @NonNull LinearLayout vBottom, @NonNull LinearLayout vExample,
            @NonNull LinearLayout vExampleTip, @NonNull LinearLayout vProgress,
            @NonNull RelativeLayout vUpload) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.nsPhotoContent = nsPhotoContent;
        this.rv = rv;
        this.rvUploadExample = rvUploadExample;
        this.tvCreateProfile = tvCreateProfile;
        this.tvDialogContent = tvDialogContent;
        this.tvUploadImages = tvUploadImages;
        this.vBottom = vBottom;
        this.vExample = vExample;
        this.vExampleTip = vExampleTip;
        this.vProgress = vProgress;
        this.vUpload = vUpload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's own layout_ attributes have no parent to produce
     * layout parameters from, and a parent it is later added to supplies its defaults.
     */
    @NonNull
    public static LayoutUploadBodyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUploadBodyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout parameters for
        // the root from that parent, while adding the root is left to the step below.
        View root = inflater.inflate(R.layout.layout_upload_body, parent, false);
        // attachToParent true needs a non-null parent; with a null parent the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUploadBodyBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id so the error can name it.
        int id;
        // Lookups run in field order and stop at the first miss; e.g. with ns_photo_content
        // absent, iv_loading is found, id still holds R.id.ns_photo_content when the block is
        // left, and rv and later ids are never checked.
        missingId: {
            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ns_photo_content;
            NestedScrollView nsPhotoContent = ViewBindings.findChildViewById(rootView, id);
            if (nsPhotoContent == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rv_upload_example;
            RecyclerView rvUploadExample = ViewBindings.findChildViewById(rootView, id);
            if (rvUploadExample == null) {
                break missingId;
            }

            id = R.id.tv_create_profile;
            TextView tvCreateProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateProfile == null) {
                break missingId;
            }

            id = R.id.tv_dialog_content;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_upload_images;
            TextView tvUploadImages = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadImages == null) {
                break missingId;
            }

            id = R.id.v_bottom;
            LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.v_example;
            LinearLayout vExample = ViewBindings.findChildViewById(rootView, id);
            if (vExample == null) {
                break missingId;
            }

            id = R.id.v_example_tip;
            LinearLayout vExampleTip = ViewBindings.findChildViewById(rootView, id);
            if (vExampleTip == null) {
                break missingId;
            }

            id = R.id.v_progress;
            LinearLayout vProgress = ViewBindings.findChildViewById(rootView, id);
            if (vProgress == null) {
                break missingId;
            }

            id = R.id.v_upload;
            RelativeLayout vUpload = ViewBindings.findChildViewById(rootView, id);
            if (vUpload == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the cast comes last, so a root that
            // is not a RelativeLayout throws ClassCastException, not the missing-view error.
            return new LayoutUploadBodyBinding((RelativeLayout) rootView, ivLoading, nsPhotoContent,
                    rv, rvUploadExample, tvCreateProfile, tvDialogContent, tvUploadImages, vBottom,
                    vExample, vExampleTip, vProgress, vUpload);
        }
        // getResourceName turns the numeric id into its full name (package:type/entry), so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
