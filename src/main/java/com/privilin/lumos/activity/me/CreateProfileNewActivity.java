/*
 * Runs a two-step profile creation flow: a head-photo step and a body-photo step, each hosted as a
 * fragment in one container, with a horizontal step indicator above them. advanceStep and
 * retreatStep move stepIndex between 0 and 1, swap the visible fragment through showStep, and move
 * the indicator selection. The fragments drive the flow through the StepNavigator callbacks, and
 * the back arrow and system back step backwards before leaving. Profile config from the view model
 * rebuilds the indicator so the body tip shows the configured image limit. After recreation,
 * existing fragments are found by tag and rewired, and the body step resumes if its fragment was
 * visible.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionInflater;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.UploadStepAdapter;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.UploadStep;
import com.privilin.lumos.databinding.LayoutCreateProfileNewBinding;
import com.privilin.lumos.fragment.UploadHeadFragment;
import com.privilin.lumos.fragment.UploadOtherFragment;
import com.privilin.lumos.viewmode.CreateProfileNewViewMode;

import java.util.ArrayList;

import com.privilin.lumos.fragment.StepNavigator;
import com.privilin.lumos.fragment.StepFragmentCallback;

public class CreateProfileNewActivity extends BaseActivity implements StepNavigator {
    public static final String TAG = "CreateProfile";
    /**
     * Intent extra key written by newIntent and read in initData.
     */
    private static final String PROFILE_ID_EXTRA = "profile_id";
    private LayoutCreateProfileNewBinding binding;
    public static final int DEFAULT_IMAGE_COUNT = 9;
    private CreateProfileNewViewMode viewModel;
    /**
     * Stays -1 when no id was passed; it is handed to both step fragments when they are created.
     */
    private long profileId = -1;
    /**
     * Fragment step, 0 for head and 1 for body; only advanceStep, retreatStep and onCreate change
     * it.
     */
    private int stepIndex;
    private UploadStepAdapter stepAdapter;
    /**
     * Points at the body fragment only, so the tip action can notify it; it is cleared in
     * onDestroy.
     */
    private StepFragmentCallback stepCallback;
    private UploadHeadFragment headFragment;
    private UploadOtherFragment otherFragment;
    /**
     * STEP_HEAD and STEP_BODY are fragment steps, while SCROLL_TO_BODY is an indicator position:
     * buildSteps puts head at 0, a connector at 1 and body at 2. STEP_HEAD also serves as
     * indicator position 0.
     */
    private static final int STEP_HEAD = 0;
    private static final int STEP_BODY = 1;
    public static final int SCROLL_TO_BODY = 2;
    private ProfileConfig profileConfig;

    public static Intent newIntent(Context context, long profileId) {
        Intent intent = new Intent(context, CreateProfileNewActivity.class);
        intent.putExtra(PROFILE_ID_EXTRA, profileId);
        return intent;
    }

    /**
     * Creates each step fragment once and caches it, so later calls return the same instance. Head
     * slides on the left edge and body on the right. Any other step returns null, which showStep
     * treats as nothing to show.
     */
    private Fragment createFragment(int step) {
        Fragment fragment = null;
        switch (step) {
            case STEP_HEAD:
                if (headFragment == null) {
                    headFragment = UploadHeadFragment.newInstance(profileId);
                    headFragment.setTrainCallback(this);
                    Slide slide = (Slide) TransitionInflater.from(mContext).inflateTransition(R.transition.create_profile_step_slide);
                    slide.setSlideEdge(Gravity.LEFT);
                    headFragment.setEnterTransition(slide);
                    headFragment.setExitTransition(slide);
                }
                fragment = headFragment;
                break;
            case STEP_BODY:
                if (otherFragment == null) {
                    otherFragment = UploadOtherFragment.newInstance(profileId).setListener(this);
                    Slide slide = (Slide) TransitionInflater.from(mContext).inflateTransition(R.transition.create_profile_step_slide);
                    slide.setSlideEdge(Gravity.RIGHT);
                    otherFragment.setEnterTransition(slide);
                    otherFragment.setExitTransition(slide);
                    // Set here only when the body fragment is newly built; restored instances get
                    // it in onCreate.
                    stepCallback = otherFragment;
                }
                fragment = otherFragment;
                break;
        }
        return fragment;
    }

    /**
     * These tags are used both when adding fragments and when finding them after recreation, so
     * they must not change.
     */
    private String getStepTag(int step) {
        String stepTag = null;
        switch (step) {
            case STEP_HEAD:
                stepTag = "head";
                break;
            case STEP_BODY:
                stepTag = "body";
                break;
        }
        return stepTag;
    }

    /**
     * Builds three indicator items: head (type 1), a connector (type 0), then body (type 1). Each
     * tip gets a colored span over its highlight text, found by indexOf in the formatted tip, so
     * the formatted tip must contain that text.
     */
    private ArrayList<UploadStep> buildSteps() {
        ArrayList<UploadStep> steps = new ArrayList<>();
        UploadStep headStep = new UploadStep();
        headStep.type = 1;
        headStep.stepSelectRes = R.mipmap.img_upload_step_1_select;
        headStep.stepUnselectRes = R.mipmap.img_upload_step_1_unselect;
        String headTipHighlight = getString(R.string.upload_head_tips_highlight);
        String headTip = String.format(getString(R.string.upload_head_tips), headTipHighlight);
        SpannableString headTipStyle = new SpannableString(headTip);
        int headHighlightIndex = headTip.indexOf(headTipHighlight);
        headTipStyle.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.color_FACC3D)), headHighlightIndex, headHighlightIndex + headTipHighlight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headStep.stepTipText = headTip;
        headStep.stepTipTextHighlight = headTipStyle;
        headStep.stepSubTipText = getString(R.string.upload_head_sub_tips);
        steps.add(headStep);

        UploadStep lineStep = new UploadStep();
        lineStep.type = 0;
        steps.add(lineStep);

        UploadStep bodyStep = new UploadStep();
        bodyStep.type = 1;
        bodyStep.stepSelectRes = R.mipmap.img_upload_step_2_select;
        bodyStep.stepUnselectRes = R.mipmap.img_upload_step_2_unselect;
        // Falls back to 9 until config arrives, so the first indicator built in initViews shows 9
        // in the body tip.
        int sourceImageMaxNumOfOther = DEFAULT_IMAGE_COUNT;
        if (profileConfig != null) {
            sourceImageMaxNumOfOther = profileConfig.sourceImageMaxNumOfOther;
        }
        String bodyTipHighlight = String.format(getString(R.string.upload_image_count), sourceImageMaxNumOfOther);
        String bodyTip = String.format(getString(R.string.upload_body_tips), bodyTipHighlight);
        SpannableString bodyTipStyle = new SpannableString(bodyTip);
        int bodyHighlightIndex = bodyTip.indexOf(bodyTipHighlight);
        bodyTipStyle.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.color_FACC3D)), bodyHighlightIndex, bodyHighlightIndex + bodyTipHighlight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bodyStep.stepTipText = bodyTip;
        bodyStep.stepTipTextHighlight = bodyTipStyle;
        bodyStep.stepSubTipText = getString(R.string.upload_body_sub_tips);
        steps.add(bodyStep);
        return steps;
    }

    private void initViews() {
        binding.actionBar.tvTitle.setText(R.string.create_profile_title);
        binding.actionBar.vBack.setOnClickListener(this::onBackClicked);

        // Steps advance only through code, never by user scrolling
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        stepAdapter = new UploadStepAdapter(buildSteps());
        // Head is selected first; onCreate moves to the body later if a restored body fragment is
        // visible.
        stepAdapter.setSelectedStep(STEP_HEAD);
        binding.rvStep.setLayoutManager(layoutManager);
        binding.rvStep.setAdapter(stepAdapter);
        binding.rvStep.scrollToPosition(STEP_HEAD);


        // vCreate is the tip overlay shown by showTip; tapping it only hides it, while ivCreate
        // also tells the body fragment it may proceed.
        binding.vCreate.setOnClickListener(this::onTipCloseClicked);
        binding.ivCreate.setOnClickListener(this::onTipActionClicked);
    }

    /**
     * LiveData delivers only once the activity is at least started, so onProfileConfigChanged runs
     * after initViews has set up stepAdapter and rvStep.
     */
    private void initViewModel() {
        viewModel = createViewMode(CreateProfileNewViewMode.class);
        viewModel.getProfileConfigLiveData().observe(this, this::onProfileConfigChanged);
        viewModel.profileConfig();
    }

    /**
     * Same rule as system back: step back first, and only close at the head step.
     */
    private void onBackClicked(View view) {
        if (!retreatStep()) {
            finish();
        }
    }

    private void onTipCloseClicked(View view) {
        binding.vCreate.setVisibility(View.GONE);
    }

    private void onTipActionClicked(View view) {
        binding.vCreate.setVisibility(View.GONE);
        if (stepCallback != null) {
            stepCallback.onFragmentReady();
        }
    }

    private void onProfileConfigChanged(ProfileConfig profileConfig) {
        // A null config becomes a default ProfileConfig, so the body tip then uses its
        // sourceImageMaxNumOfOther rather than the 9 fallback.
        if (profileConfig == null) {
            this.profileConfig = new ProfileConfig();
        } else {
            this.profileConfig = profileConfig;
        }
        // Keeps the current selection across the rebuild: stepIndex 1 maps to indicator position
        // 2, otherwise position 0.
        int selectedStep = stepIndex == STEP_BODY ? SCROLL_TO_BODY : STEP_HEAD;
        stepAdapter = new UploadStepAdapter(buildSteps());
        stepAdapter.setSelectedStep(selectedStep);
        binding.rvStep.setAdapter(stepAdapter);
        binding.rvStep.scrollToPosition(selectedStep);
    }

    /**
     * Hides every cached fragment already added, then shows the target or adds it with its tag, so
     * only one step is visible. The transaction is committed and runs later, not immediately.
     */
    private void showStep(int step) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = createFragment(step);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (headFragment != null && headFragment.isAdded()) {
                fragmentTransaction.hide(headFragment);
            }
            if (otherFragment != null && otherFragment.isAdded()) {
                fragmentTransaction.hide(otherFragment);
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.v_container, fragment, getStepTag(step));
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Only moves from head to body; at the body step it returns false and onNextStep does nothing.
     */
    private boolean advanceStep() {
        if (stepIndex < 1) {
            stepIndex++;
            showStep(stepIndex);
            stepAdapter.setSelectedStep(SCROLL_TO_BODY);
            binding.rvStep.scrollToPosition(SCROLL_TO_BODY);
            return true;
        }
        return false;
    }

    /**
     * Returns false at the head step so callers can close the screen instead.
     */
    private boolean retreatStep() {
        if (stepIndex > 0) {
            stepIndex--;
            showStep(stepIndex);
            stepAdapter.setSelectedStep(STEP_HEAD);
            binding.rvStep.scrollToPosition(STEP_HEAD);
            return true;
        }
        return false;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to -1 when it is absent.
            profileId = intent.getLongExtra(PROFILE_ID_EXTRA, -1);
        }
    }

    @Override
    public void onNextStep() {
        advanceStep();
    }

    @Override
    public void showTip() {
        binding.vCreate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPreviousStep() {
        retreatStep();
    }

    @Override
    public void onBackPressed() {
        if (!retreatStep()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initData runs before showStep, so the first fragment is built with the real profileId.
        super.onCreate(savedInstanceState);
        binding = LayoutCreateProfileNewBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        initViewModel();
        initViews();
        initData();
        stepIndex = 0;
        // After recreation the FragmentManager brings the old fragments back, so they are looked
        // up by tag instead of being added again, and the callbacks are set on the restored
        // instances.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            headFragment = (UploadHeadFragment) fragmentManager.findFragmentByTag(getStepTag(STEP_HEAD));
            if (headFragment != null) {
                headFragment.setTrainCallback(this);
            }
            otherFragment = (UploadOtherFragment) fragmentManager.findFragmentByTag(getStepTag(STEP_BODY));
            if (otherFragment != null) {
                otherFragment.setListener(this);
                stepCallback = otherFragment;
                // A restored body fragment that is not hidden means the body step was showing, so
                // the flow resumes there.
                if (!otherFragment.isHidden()) {
                    stepIndex = STEP_BODY;
                    stepAdapter.setSelectedStep(SCROLL_TO_BODY);
                    binding.rvStep.scrollToPosition(SCROLL_TO_BODY);
                }
            }
        }
        // On restore the target fragment is already added, so showStep shows it and hides the
        // other one.
        showStep(stepIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stepCallback = null;
    }
}
