/*
 * Binds the feedback-submit form. It holds an included action bar, a content EditText with its
 * label and count, two RecyclerViews, five feedback-type rows (each a RelativeLayout container
 * plus a TextView) and a submit TextView. inflate builds the tree from
 * R.layout.layout_feedback_submit and hands it to bind, which looks up 18 views in a fixed order
 * and stops at the first absent one. Only when all are found does the private constructor store
 * them, with the action bar wrapped as a nested ViewActionBarBinding, so every field on a built
 * instance is non-null.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutFeedbackSubmitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Wraps the included layout found under v_feedback_submit_action_bar, not a single widget.
     */
    @NonNull
    public final ViewActionBarBinding actionBar;

    @NonNull
    public final EditText feedbackContent;

    @NonNull
    public final TextView feedbackContentCount;

    /**
     * This label comes from tv_feedback_content, while the EditText comes from
     * et_feedback_content; only the prefix tells the two ids apart.
     */
    @NonNull
    public final TextView feedbackContentLabel;

    /**
     * Comes from rv_feedback_images, and feedbackTypes comes from rv_feedback_type. Field names do
     * not map one-to-one onto id names.
     */
    @NonNull
    public final RecyclerView feedbackImages;

    @NonNull
    public final TextView feedbackTypeLabel;

    @NonNull
    public final RecyclerView feedbackTypes;

    /**
     * The submit control is a TextView bound to tv_submit_bt.
     */
    @NonNull
    public final TextView submitButton;

    @NonNull
    public final RelativeLayout typeFunctionContainer;

    @NonNull
    public final TextView typeOther;

    @NonNull
    public final RelativeLayout typeOtherContainer;

    @NonNull
    public final TextView typePayment;

    @NonNull
    public final RelativeLayout typePaymentContainer;

    @NonNull
    public final TextView typePictureQuality;

    @NonNull
    public final RelativeLayout typePictureQualityContainer;

    @NonNull
    public final TextView typeProfileProblem;

    @NonNull
    public final RelativeLayout typeProfileProblemContainer;

    /**
     * Bound to tv_type_function, while typeFunctionContainer holds v_type_function. Its lower-case
     * f differs from the other type fields, so search for both spellings when renaming.
     */
    @NonNull
    public final TextView typefunction;

    /**
     * Parameters follow field order, which differs from the lookup order in bind. Many parameters
     * share the type TextView or RelativeLayout, so the call at the end of bind must match this
     * list position by position; a swap would still compile but attach the wrong view to a field.
     */
    private LayoutFeedbackSubmitBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewActionBarBinding actionBar, @NonNull EditText feedbackContent,
            @NonNull TextView feedbackContentCount, @NonNull TextView feedbackContentLabel,
            @NonNull RecyclerView feedbackImages, @NonNull TextView feedbackTypeLabel,
            @NonNull RecyclerView feedbackTypes, @NonNull TextView submitButton,
            @NonNull RelativeLayout typeFunctionContainer, @NonNull TextView typeOther,
            @NonNull RelativeLayout typeOtherContainer, @NonNull TextView typePayment,
            @NonNull RelativeLayout typePaymentContainer, @NonNull TextView typePictureQuality,
            @NonNull RelativeLayout typePictureQualityContainer,
            @NonNull TextView typeProfileProblem,
            @NonNull RelativeLayout typeProfileProblemContainer, @NonNull TextView typefunction) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.feedbackContent = feedbackContent;
        this.feedbackContentCount = feedbackContentCount;
        this.feedbackContentLabel = feedbackContentLabel;
        this.feedbackImages = feedbackImages;
        this.feedbackTypeLabel = feedbackTypeLabel;
        this.feedbackTypes = feedbackTypes;
        this.submitButton = submitButton;
        this.typeFunctionContainer = typeFunctionContainer;
        this.typeOther = typeOther;
        this.typeOtherContainer = typeOtherContainer;
        this.typePayment = typePayment;
        this.typePaymentContainer = typePaymentContainer;
        this.typePictureQuality = typePictureQuality;
        this.typePictureQualityContainer = typePictureQualityContainer;
        this.typeProfileProblem = typeProfileProblem;
        this.typeProfileProblemContainer = typeProfileProblemContainer;
        this.typefunction = typefunction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params. Attaching happens in the branch below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_feedback_submit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFeedbackSubmitBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run alphabetically by id name, and id is set before each one, so a break leaves
        // it on the missing view. With tv_type_payment absent, for example, the first nine lookups
        // succeed, the tenth breaks, and the message names tv_type_payment.
        missingId: {
            id = R.id.et_feedback_content;
            EditText feedbackContent = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (feedbackContent == null) {
                break missingId;
            }

            id = R.id.rv_feedback_images;
            RecyclerView feedbackImages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackImages == null) {
                break missingId;
            }

            id = R.id.rv_feedback_type;
            RecyclerView feedbackTypes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackTypes == null) {
                break missingId;
            }

            id = R.id.tv_feedback_content;
            TextView feedbackContentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackContentLabel == null) {
                break missingId;
            }

            id = R.id.tv_feedback_content_count;
            TextView feedbackContentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackContentCount == null) {
                break missingId;
            }

            id = R.id.tv_feedback_type;
            TextView feedbackTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackTypeLabel == null) {
                break missingId;
            }

            id = R.id.tv_submit_bt;
            TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.tv_type_function;
            TextView typefunction = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typefunction == null) {
                break missingId;
            }

            id = R.id.tv_type_other;
            TextView typeOther = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typeOther == null) {
                break missingId;
            }

            id = R.id.tv_type_payment;
            TextView typePayment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typePayment == null) {
                break missingId;
            }

            id = R.id.tv_type_picture_quality;
            TextView typePictureQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typePictureQuality == null) {
                break missingId;
            }

            id = R.id.tv_type_profile_problem;
            TextView typeProfileProblem = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typeProfileProblem == null) {
                break missingId;
            }

            // The action bar is found as one view by its include id, and the nested binding is
            // built only after that lookup succeeds. This happens before the remaining container
            // lookups.
            id = R.id.v_feedback_submit_action_bar;
            View vFeedbackSubmitActionBar = ViewBindings.findChildViewById(rootView, id);
            if (vFeedbackSubmitActionBar == null) {
                break missingId;
            }
            // If a later container lookup fails, this nested binding is dropped with everything
            // else, since nothing is stored until the constructor call.
            ViewActionBarBinding actionBar = ViewActionBarBinding.bind(vFeedbackSubmitActionBar);

            id = R.id.v_type_function;
            RelativeLayout typeFunctionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (typeFunctionContainer == null) {
                break missingId;
            }

            id = R.id.v_type_other;
            RelativeLayout typeOtherContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (typeOtherContainer == null) {
                break missingId;
            }

            id = R.id.v_type_payment;
            RelativeLayout typePaymentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (typePaymentContainer == null) {
                break missingId;
            }

            id = R.id.v_type_picture_quality;
            RelativeLayout typePictureQualityContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (typePictureQualityContainer == null) {
                break missingId;
            }

            id = R.id.v_type_profile_problem;
            RelativeLayout typeProfileProblemContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (typeProfileProblemContainer == null) {
                break missingId;
            }

            // Arguments are passed in constructor order, not lookup order: typefunction goes last
            // even though it was found eighth.
            return new LayoutFeedbackSubmitBinding((RelativeLayout) rootView, actionBar,
                    feedbackContent, feedbackContentCount, feedbackContentLabel, feedbackImages,
                    feedbackTypeLabel, feedbackTypes, submitButton, typeFunctionContainer, typeOther,
                    typeOtherContainer, typePayment, typePaymentContainer, typePictureQuality,
                    typePictureQualityContainer, typeProfileProblem, typeProfileProblemContainer,
                    typefunction);
        }
        // Reached only by a break. getResourceName turns the stored id into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
