/*
 * Runs a two-step profile creation flow: a head upload step, then a body upload step, each hosted
 * as a fragment in one container. Only one step is visible at a time: showStep hides every cached
 * step fragment and then shows or adds the target in a single transaction. The step fragments
 * drive navigation back through the StepNavigator callbacks, and a horizontal step strip mirrors
 * the current step. onCreate must read the intent extras before the first showStep, because
 * getStepFragment passes profileId, source and profileExtra into each fragment when it first
 * builds it. A tip overlay can be raised by a fragment and then dismissed; confirming it notifies
 * the body fragment through tipCallback.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Slide;
import androidx.transition.TransitionInflater;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.UploadStepAdapter;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.UploadStep;
import com.privilin.lumos.databinding.LayoutCreateProfileNewBinding;
import com.privilin.lumos.fragment.UploadHeadFragment;
import com.privilin.lumos.fragment.UploadOtherFragment;
import com.privilin.lumos.viewmode.CreateProfileNewViewMode;

import com.privilin.lumos.fragment.StepFragmentCallback;
import com.privilin.lumos.fragment.StepNavigator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements StepNavigator so the step fragments, which receive this activity as their listener,
 * can move between steps, close the flow or raise the tip overlay.
 */
public class CreateProfileActivity extends BaseActivity implements StepNavigator {

    public static final String TAG = "CreateProfile";

    public final static int MAX_UPLOAD_COUNT = 9;
    /**
     * Bounds stepIndex to 0 and STEP_COUNT - 1, and fixes the last position of the step strip.
     */
    public final static int STEP_COUNT = 2;

    public final static int SOURCE_GALLERY = 1;
    public final static int SOURCE_CAMERA = 2;

    /**
     * Keys written by newIntent and newIntentWithExtra and read back in initData.
     */
    private static final String EXTRA_PROFILE_ID = "profile_id";
    private static final String EXTRA_SOURCE = "key_source";
    private static final String EXTRA_PROFILE_EXTRA = "key_extra";

    /**
     * Step indices used by getStepFragment and getStepTag; any other value yields no fragment and
     * a null tag.
     */
    private static final int STEP_HEAD = 0;
    private static final int STEP_BODY = 1;

    private CreateProfileNewViewMode viewMode;

    private LayoutCreateProfileNewBinding binding;

    /**
     * Stays -1 when the launching intent carries no profile id.
     */
    private long profileId = -1;
    private int source = SOURCE_GALLERY;

    private ProfileConfig profileConfig;
    private CreateProfileExtra profileExtra;

    /**
     * Points at the body fragment once getStepFragment has built or recovered it, and is cleared
     * in onDestroy; until then, confirming the tip notifies no one.
     */
    private StepFragmentCallback tipCallback;

    /**
     * Current step, from STEP_HEAD to STEP_BODY; it is changed only by goNextStep and
     * goPreviousStep and is reset to STEP_HEAD in onCreate.
     */
    private int stepIndex;

    private UploadStepAdapter stepAdapter;

    /**
     * Filled lazily by getStepFragment and null until that step is first requested.
     */
    private UploadHeadFragment headFragment;
    private UploadOtherFragment bodyFragment;

    /**
     * Returns the cached head fragment, which is null if getStepFragment(STEP_HEAD) has not run
     * yet.
     */
    public static UploadHeadFragment getHeadFragment(CreateProfileActivity activity) {
        return activity.headFragment;
    }

    private void setupViews() {
        binding.actionBar.tvTitle.setText(R.string.create_profile_title);
        binding.actionBar.vBack.setOnClickListener(this::onBackButtonClick);

        // Blocks user drags on the step strip, so its position changes only through the
        // scrollToPosition calls in the step methods.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };

        // buildSteps returns one entry per step, and selecting entry 0 matches the initial
        // STEP_HEAD.
        stepAdapter = new UploadStepAdapter(buildSteps());
        stepAdapter.setSelectedStep(0);

        binding.rvStep.setLayoutManager(linearLayoutManager);
        binding.rvStep.setAdapter(stepAdapter);
        binding.rvStep.scrollToPosition(0);

        // Tapping the overlay only hides the tip; tapping the confirm view also notifies
        // tipCallback.
        binding.vCreate.setOnClickListener(this::hideTip);
        binding.ivCreate.setOnClickListener(this::onTipConfirmClick);
    }

    private void setupViewModel() {
        viewMode = createViewMode(CreateProfileNewViewMode.class);

        // setProfileConfig swaps a null emission for a default ProfileConfig, so profileConfig is
        // never null after the first emission.
        viewMode.getProfileConfigLiveData().observe(this, this::setProfileConfig);

        viewMode.profileConfig();
    }

    /**
     * From the body step this returns to the head step; from the head step it closes the activity.
     */
    private void onBackButtonClick(View view) {
        if (!goPreviousStep()) {
            finish();
        }
    }

    private void hideTip(View view) {
        binding.vCreate.setVisibility(View.GONE);
    }

    private void onTipConfirmClick(View view) {
        binding.vCreate.setVisibility(View.GONE);

        if (tipCallback != null) {
            tipCallback.onFragmentReady();
        }
    }

    private void setProfileConfig(ProfileConfig profileConfig) {
        if (profileConfig == null) {
            this.profileConfig = new ProfileConfig();
        } else {
            this.profileConfig = profileConfig;
        }
    }

    /**
     * Example: at stepIndex 0 it becomes 1, the body fragment is shown and the strip selects
     * position 1; at stepIndex 1 nothing changes and false is returned.
     */
    private boolean goNextStep() {
        if (stepIndex < STEP_COUNT - 1) {
            showStep(++stepIndex);
            // The strip is moved to the last position, which with two steps equals the new
            // stepIndex.
            binding.rvStep.scrollToPosition(STEP_COUNT - 1);
            stepAdapter.setSelectedStep(STEP_COUNT - 1);

            return true;
        }

        return false;
    }

    /**
     * Returns false on the first step, so the back handlers fall through to finishing the
     * activity.
     */
    private boolean goPreviousStep() {
        if (stepIndex > 0) {
            showStep(--stepIndex);
            binding.rvStep.scrollToPosition(0);
            stepAdapter.setSelectedStep(0);

            return true;
        }

        return false;
    }

    /**
     * Does nothing for an index that getStepFragment does not know, because that call returns
     * null.
     */
    private void showStep(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = getStepFragment(index);

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (headFragment != null && headFragment.isAdded()) {
                fragmentTransaction.hide(headFragment);
            }

            if (bodyFragment != null && bodyFragment.isAdded()) {
                fragmentTransaction.hide(bodyFragment);
            }

            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                // The tag lets getStepFragment find this fragment again through findFragmentByTag
                // after the activity is recreated.
                fragmentTransaction.add(R.id.v_container, fragment, getStepTag(index));
            }

            fragmentTransaction.commit();
        }
    }

    /**
     * An absent extra, or one that is not a CreateProfileExtra, leaves profileExtra null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            profileId = intent.getLongExtra(EXTRA_PROFILE_ID, -1);
            source = intent.getIntExtra(EXTRA_SOURCE, SOURCE_GALLERY);

            Serializable srl = intent.getSerializableExtra(EXTRA_PROFILE_EXTRA);
            if (srl instanceof CreateProfileExtra) {
                profileExtra = (CreateProfileExtra) srl;
            } else {
                profileExtra = null;
            }
        }
    }

    @Override
    public void onNextStep() {
        goNextStep();
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Shows the tip overlay; either tap handler wired in setupViews hides it again.
     */
    @Override
    public void showTip() {
        binding.vCreate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPreviousStep() {
        goPreviousStep();
    }

    /**
     * System back follows the same rule as the toolbar back button: step back first, and leave
     * only from the head step.
     */
    @Override
    public void onBackPressed() {
        if (!goPreviousStep()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutCreateProfileNewBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        setupViewModel();
        setupViews();
        // Must run before showStep below, since the step fragments are built from the fields it
        // fills.
        initData();

        // The flow always reopens on the head step; stepIndex is not kept across recreation.
        stepIndex = STEP_HEAD;
        // A restored body fragment is fetched into bodyFragment so that showStep can hide it and
        // its listener, tipCallback and transitions point at this activity.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentByTag(getStepTag(STEP_BODY)) != null) {
            getStepFragment(STEP_BODY);
        }
        showStep(stepIndex);

        if (profileExtra != null && profileExtra.bVideo) {
            // Posting defers markExtraPro to a later pass of the main loop instead of calling it
            // while the transaction committed by showStep may still be pending.
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    getHeadFragment(CreateProfileActivity.this).markExtraPro();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the body fragment held for tip confirmation.
        tipCallback = null;
    }

    /**
     * Builds the strip entries. For each step, the highlight string is inserted into the tip
     * template, and the first occurrence of the highlight in the result gets a foreground color.
     * For example, a highlight of length 5 found at index 7 is colored over 7 to 12, with the end
     * excluded.
     */
    private ArrayList<UploadStep> buildSteps() {
        ArrayList<UploadStep> steps = new ArrayList<>();
        UploadStep uploadStep;

        uploadStep = new UploadStep();
        uploadStep.type = 1;
        String tips = getString(R.string.upload_head_tips_highlight);
        String stepTip = String.format(getString(R.string.upload_head_tips), tips);
        SpannableString ss = new SpannableString(stepTip);
        int start = stepTip.indexOf(tips);
        int end = start + tips.length();
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FACC3D)),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The plain and the colored text of the tip are both kept on the step entry.
        uploadStep.stepTipText = stepTip;
        uploadStep.stepTipTextHighlight = ss;
        uploadStep.stepSubTipText = getString(R.string.upload_head_sub_tips);
        steps.add(uploadStep);

        uploadStep = new UploadStep();
        uploadStep.type = 1;
        tips = getString(R.string.upload_body_high_light);
        stepTip = String.format(getString(R.string.upload_body_tips), tips);
        ss = new SpannableString(stepTip);
        start = stepTip.indexOf(tips);
        end = start + tips.length();
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FACC3D)),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        uploadStep.stepTipText = stepTip;
        uploadStep.stepTipTextHighlight = ss;
        uploadStep.stepSubTipText = getString(R.string.upload_body_sub_tips);
        steps.add(uploadStep);

        return steps;
    }

    /**
     * Each step fragment is created once and reused, or taken back from the fragment manager
     * after recreation. Its constructor arguments are fixed at that first call.
     */
    private Fragment getStepFragment(int index) {

        Fragment fragment = null;

        switch (index) {
            case STEP_HEAD:
                if (headFragment == null) {
                    // After recreation the fragment manager may already hold the fragment under
                    // its tag, so it is reused rather than built again.
                    headFragment = (UploadHeadFragment) getSupportFragmentManager()
                            .findFragmentByTag(getStepTag(STEP_HEAD));
                    if (headFragment == null) {
                        headFragment = UploadHeadFragment.newInstance(profileId, source, profileExtra);
                    }
                    // Listener, transitions and, for the body step, tipCallback are set each time
                    // the field is filled, including for a fragment restored by the manager.
                    headFragment.setTrainCallback(this);
                    Slide slide = (Slide) TransitionInflater
                            .from(mContext).inflateTransition(R.transition.create_profile_step_slide);
                    // The head step slides on the left edge and the body step on the right, so
                    // moving forward and back slide in opposite directions.
                    slide.setSlideEdge(Gravity.LEFT);
                    headFragment.setEnterTransition(slide);
                    headFragment.setExitTransition(slide);
                }
                fragment = headFragment;
                break;
            case STEP_BODY:
                if (bodyFragment == null) {
                    bodyFragment = (UploadOtherFragment) getSupportFragmentManager()
                            .findFragmentByTag(getStepTag(STEP_BODY));
                    if (bodyFragment == null) {
                        bodyFragment = UploadOtherFragment.newInstance(profileId, source, profileExtra);
                    }
                    bodyFragment.setListener(this);
                    tipCallback = bodyFragment;
                    Slide slide = (Slide) TransitionInflater
                            .from(mContext).inflateTransition(R.transition.create_profile_step_slide);
                    slide.setSlideEdge(Gravity.RIGHT);
                    bodyFragment.setEnterTransition(slide);
                    bodyFragment.setExitTransition(slide);
                }
                fragment = bodyFragment;
                break;
        }

        return fragment;
    }

    /**
     * Tags "head" and "body" are what showStep adds fragments under and what getStepFragment and
     * onCreate look them up by.
     */
    private String getStepTag(int index) {
        String tag = null;

        switch (index) {
            case STEP_HEAD:
                tag = "head";
                break;
            case STEP_BODY:
                tag = "body";
                break;
        }

        return tag;
    }

    /**
     * Starts the flow without a CreateProfileExtra, so initData leaves profileExtra null.
     */
    public static Intent newIntent(Context context, long id, int source) {
        Intent intent = new Intent(context, CreateProfileActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, id);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    /**
     * Also passes a CreateProfileExtra; in onCreate, its bVideo flag makes the head fragment run
     * markExtraPro.
     */
    public static Intent newIntentWithExtra(Context context, long id, int source, @NonNull CreateProfileExtra extra) {
        Intent intent = new Intent(context, CreateProfileActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, id);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_PROFILE_EXTRA, extra);
        return intent;
    }
}
