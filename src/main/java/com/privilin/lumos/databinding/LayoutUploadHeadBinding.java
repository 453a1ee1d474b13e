/*
 * Binds seventeen children of the layout_upload_head layout to public fields under a
 * RelativeLayout root. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks the children up by id in declaration order and calls the private constructor only
 * once all seventeen are found. Three fields, ivLoadRemoteSource, ivLoading and vUploadImageBg,
 * are typed as plain View, so callers get only View methods on them unless they cast. Any missing
 * id ends bind with a NullPointerException whose message holds the resource name of the first id
 * not found.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutUploadHeadBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind casts it to RelativeLayout only after
     * every child lookup has succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivHeadImage;

    /**
     * Typed View, so bind accepts whatever widget the layout places under iv_load_remote_source;
     * code needing more than View methods must cast it.
     */
    @NonNull
    public final View ivLoadRemoteSource;

    /**
     * Unlike the ImageView field for the same id in LayoutUploadBodyBinding, this one is typed
     * View, so the two bindings' fields are not interchangeable.
     */
    @NonNull
    public final View ivLoading;

    @NonNull
    public final ScrollView svRoot;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvUploadImages;

    @NonNull
    public final LinearLayout vBottom;

    @NonNull
    public final RelativeLayout vCover;

    @NonNull
    public final RelativeLayout vDelete;

    @NonNull
    public final RelativeLayout vError;

    @NonNull
    public final LinearLayout vExample;

    @NonNull
    public final LinearLayout vExampleTip;

    @NonNull
    public final RelativeLayout vImageAdd;

    @NonNull
    public final RelativeLayout vUpload;

    @NonNull
    public final LinearLayout vUploadHeadTips;

    /**
     * Also typed plain View, so only View methods such as visibility or background are reachable
     * without a cast.
     */
    @NonNull
    public final View vUploadImageBg;

    @NonNull
    public final RelativeLayout vUploadedImage;

    /**
     * Private; bind is the only caller and passes only non-null views, since each lookup was
     * checked before this call.
     */
    private LayoutUploadHeadBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivHeadImage, @NonNull View ivLoadRemoteSource,
            @NonNull View ivLoading, @NonNull ScrollView svRoot, @NonNull TextView tvError,
            @NonNull TextView tvUploadImages, @NonNull LinearLayout vBottom,
            @NonNull RelativeLayout vCover, @NonNull RelativeLayout vDelete,
            @NonNull RelativeLayout vError, @NonNull LinearLayout vExample,
            @NonNull LinearLayout vExampleTip, @NonNull RelativeLayout vImageAdd,
            @NonNull RelativeLayout vUpload, @NonNull LinearLayout vUploadHeadTips,
            @NonNull View vUploadImageBg, @NonNull RelativeLayout vUploadedImage) {
        this.rootView = rootView;
        this.ivHeadImage = ivHeadImage;
        this.ivLoadRemoteSource = ivLoadRemoteSource;
        this.ivLoading = ivLoading;
        this.svRoot = svRoot;
        this.tvError = tvError;
        this.tvUploadImages = tvUploadImages;
        this.vBottom = vBottom;
        this.vCover = vCover;
        this.vDelete = vDelete;
        this.vError = vError;
        this.vExample = vExample;
        this.vExampleTip = vExampleTip;
        this.vImageAdd = vImageAdd;
        this.vUpload = vUpload;
        this.vUploadHeadTips = vUploadHeadTips;
        this.vUploadImageBg = vUploadImageBg;
        this.vUploadedImage = vUploadedImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUploadHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes get no parent to build layout
        // parameters from until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUploadHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done separately below so bind always
        // receives the inflated root itself.
        View root = inflater.inflate(R.layout.layout_upload_head, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUploadHeadBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id so the error can name it.
        int id;
        // Lookups stop at the first miss; e.g. if v_cover is absent, the seven lookups before it
        // succeed, id is R.id.v_cover when the block is left, and v_delete and every later id go
        // unchecked.
        missingId: {
            id = R.id.iv_head_image;
            ImageView ivHeadImage = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadImage == null) {
                break missingId;
            }

            id = R.id.iv_load_remote_source;
            View ivLoadRemoteSource = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadRemoteSource == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            View ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.sv_root;
            ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
            if (svRoot == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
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

            id = R.id.v_cover;
            RelativeLayout vCover = ViewBindings.findChildViewById(rootView, id);
            if (vCover == null) {
                break missingId;
            }

            id = R.id.v_delete;
            RelativeLayout vDelete = ViewBindings.findChildViewById(rootView, id);
            if (vDelete == null) {
                break missingId;
            }

            id = R.id.v_error;
            RelativeLayout vError = ViewBindings.findChildViewById(rootView, id);
            if (vError == null) {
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

            id = R.id.v_image_add;
            RelativeLayout vImageAdd = ViewBindings.findChildViewById(rootView, id);
            if (vImageAdd == null) {
                break missingId;
            }

            id = R.id.v_upload;
            RelativeLayout vUpload = ViewBindings.findChildViewById(rootView, id);
            if (vUpload == null) {
                break missingId;
            }

            id = R.id.v_upload_head_tips;
            LinearLayout vUploadHeadTips = ViewBindings.findChildViewById(rootView, id);
            if (vUploadHeadTips == null) {
                break missingId;
            }

            id = R.id.v_upload_image_bg;
            View vUploadImageBg = ViewBindings.findChildViewById(rootView, id);
            if (vUploadImageBg == null) {
                break missingId;
            }

            id = R.id.v_uploaded_image;
            RelativeLayout vUploadedImage = ViewBindings.findChildViewById(rootView, id);
            if (vUploadedImage == null) {
                break missingId;
            }

            // Only reached when all seventeen views were found; a root of a type other than
            // RelativeLayout throws ClassCastException here.
            return new LayoutUploadHeadBinding((RelativeLayout) rootView, ivHeadImage,
                    ivLoadRemoteSource, ivLoading, svRoot, tvError, tvUploadImages, vBottom, vCover,
                    vDelete, vError, vExample, vExampleTip, vImageAdd, vUpload, vUploadHeadTips,
                    vUploadImageBg, vUploadedImage);
        }
        // Turns the integer id left by the failed lookup into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
