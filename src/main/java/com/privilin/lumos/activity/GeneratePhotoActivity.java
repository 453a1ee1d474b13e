/*
 * Drives the screen where a user picks saved face profiles and generates photos or a video from
 * one scene's covers. The intent arguments seed the view model, and a scene-cover load follows.
 * Each result arrives through a LiveData observer registered in observeViewModel. A generate click
 * first asks the view model for authorisation. The authorised cover id then comes back through
 * generatePhotoWithCover, which starts the real request. Every outcome observer calls
 * resetGeneratingState, and that clears the loading dialog and the creatingProfile and generating
 * guards shared across those calls.
 */
package com.privilin.lumos.activity;

import app.config.RuntimeFlags;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.SceneCoverAdapter;
import com.privilin.lumos.adapter.SelectImageAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetailVideo;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.databinding.ActivityGeneratePhotoBinding;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.CustomLifecycleDialog;
import com.privilin.lumos.dialog.GenerateGuideDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.PaymentDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.util.ToastUtils;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sets faceNum from the first loaded cover, and faceNum decides between single-profile selection
 * and multi-profile selection for the rest of the flow.
 */
public class GeneratePhotoActivity extends BaseActivity {

    public static final String TAG = "GeneratePhotoActivity";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SCENE_ID = "sceneId";
    public static final String EXTRA_PROFILE_ID = "profileId";
    public static final String EXTRA_PROFILE_ID_SECOND = "profileIdSecond";
    public static final String EXTRA_SIMILARITY = "similarity";
    public static final String EXTRA_GENERATE_NUM = "generate_num";
    private static final String EXTRA_GUIDE_MODE = "guide_mode";
    /**
     * The PROFILE_MODE values are also the image choices of updateProfileIndicator. An index of 3
     * or more falls through to the full indicator.
     */
    private static final int PROFILE_MODE_NONE = 0;
    private static final int PROFILE_MODE_SINGLE = 1;
    private static final int PROFILE_MODE_DOUBLE = 2;
    private static final int PROFILE_MODE_TRIPLE = 3;
    /**
     * Sentinel for a missing scene or profile id. It is the default for every id extra and marks
     * an empty slot in the view model's two selection ids.
     */
    private static final long NO_ID = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_ERROR_CODE = 4;
    public static final int STATE_PAYMENT_REQUIRED = 5;
    public static final int STATE_LIMIT_REACHED = 6;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_TRIPLE = 3;
    /**
     * A cover whose faceNum equals this value runs in single-profile mode. Any other value turns
     * on the multi-mode tip and the two-slot indicator logic.
     */
    public static final int DEFAULT_FACE_NUM = 1;//默认单人
    private ActivityGeneratePhotoBinding binding;
    private GeneratePhotoViewModel viewModel;
    private SceneCoverAdapter sceneCoverAdapter;
    private SelectImageAdapter selectImageAdapter;

    private LoadingDialog loadingDialog;
    /**
     * Copied from the first cover's activitiesType. The value 1 and the value 2 get their own tag
     * styles. The value 2 also restyles the video button and shows its VIP tag.
     */
    private int activityType;
    private boolean guideMode;
    /**
     * Set by createNewProfile and cleared by resetGeneratingState, so repeated clicks cannot start
     * a second profile creation while one is pending.
     */
    private boolean creatingProfile = false;
    /**
     * Set once viewModel.generatePhoto is called, and checked in generatePhotoWithCover to drop a
     * second authorised request until an outcome observer resets it.
     */
    private boolean generating = false;
    private boolean videoMode = false;
    /**
     * The last cover id handed to generatePhotoWithCover. reportGenerateResult reads it to pick
     * the event name, and -1 means all covers at once.
     */
    private long coverId;
    /**
     * Sent in the result reports. Its value is 3, and the same-named local in
     * generatePhotoWithCover shadows it rather than updating it.
     */
    private int generateNum = 3;
    private int faceNum = DEFAULT_FACE_NUM;
    private LumosExoVideoView videoView;
    /**
     * The first cover of a video scene, stored by showVideoCover. onVideoGenerateClick uses its
     * coverId.
     */
    private SceneCover sceneCover;

    /**
     * Passes only the scene id and the title. The profile ids therefore fall back to -1 and
     * similarity falls back to 70 in parseIntentArgs.
     */
    public static void start(Context context, long id, String title) {
        Intent intent = new Intent(context, GeneratePhotoActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Profile ids may be -1 for no preselection. The similarity and image-count extras are stored
     * for parseIntentArgs, which clamps the similarity.
     */
    public static void startGeneratePhotoActivity(
            @NonNull Context context,
            String title,
            @IntRange(from = 1) long sceneId,
            @IntRange(from = -1) long profileId,
            @IntRange(from = -1) long profileIdSecond,
            @IntRange(from = 0, to = 100) int similarity,
            @IntRange(from = 3, to = 9) int imageNum
    ) {
        HmLog.logV(TAG, "startGeneratePhotoActivity: " +
                "context = " + context + " , " +
                "context = " + context + " , " +
                "title = " + title + " , " +
                "sceneId = " + sceneId + " , " +
                "profileId = " + profileId + " , " +
                "profileIdSecond = " + profileIdSecond + " , " +
                "similarity = " + similarity + " , " +
                "imageNum = " + imageNum
        );
        Intent intent = new Intent(context, GeneratePhotoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_PROFILE_ID_SECOND, profileIdSecond);
        intent.putExtra(EXTRA_SIMILARITY, similarity);
        intent.putExtra(EXTRA_GENERATE_NUM, imageNum);
        context.startActivity(intent);
    }

    /**
     * Same extras as startGeneratePhotoActivity plus the guide flag. The guide flag makes
     * onSceneCoversLoaded show GenerateGuideDialog once the covers are in.
     */
    public static void startGuideGeneratePhotoActivity(
            @NonNull Context context,
            String title,
            @IntRange(from = 1) long sceneId,
            @IntRange(from = 1) long profileId,
            @IntRange(from = 1) long profileIdSecond,
            @IntRange(from = 0, to = 100) int similarity,
            @IntRange(from = 3, to = 9) int imageNum
    ) {
        HmLog.logV(TAG, "startGeneratePhotoActivity: " +
                "context = " + context + " , " +
                "context = " + context + " , " +
                "title = " + title + " , " +
                "sceneId = " + sceneId + " , " +
                "profileId = " + profileId + " , " +
                "profileIdSecond = " + profileIdSecond + " , " +
                "similarity = " + similarity + " , " +
                "imageNum = " + imageNum
        );
        Intent intent = new Intent(context, GeneratePhotoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_PROFILE_ID_SECOND, profileIdSecond);
        intent.putExtra(EXTRA_SIMILARITY, similarity);
        intent.putExtra(EXTRA_GENERATE_NUM, imageNum);
        intent.putExtra(EXTRA_GUIDE_MODE, true);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        HmLog.logI(TAG, "finish");
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the view model must exist before parseIntentArgs writes into it.
        // initViews must build selectImageAdapter before observers can deliver covers or profiles
        // that touch it.
        binding = ActivityGeneratePhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = createViewMode(GeneratePhotoViewModel.class);
        parseIntentArgs();
        initViews();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        // The player is created lazily in showVideoCover, so it exists only for video scenes and
        // is released here.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onNetConnect() {
        // A null scene id, or one never set because parseIntentArgs finished early, means there is
        // nothing to reload after the connection returns.
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        if (sceneId == -1) return;
        loadSceneCovers(sceneId);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the profile list on return to the screen, for example after
        // CreateProfileActivity, so new profiles appear without recreating the activity.
        viewModel.profiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the video only if it is paused. onStop pauses it, so returning from another
        // screen resumes playback.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.resume(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void parseIntentArgs() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            binding.tvTitle.setText(title);
        }

        long sceneId = intent.getLongExtra(EXTRA_SCENE_ID, NO_ID);
        // Without a scene id there is nothing to load, so the activity closes before any
        // view-model state is set.
        if (sceneId == NO_ID) {
            HmLog.logE(TAG, "sceneId == -1, sceneId is invalidate,return ");
            finish();
            return;
        }
        int similarity = intent.getIntExtra(EXTRA_SIMILARITY, 70);
        // Maps -1 to 70 and caps values above 100 at 100. Any other value, including 0, passes
        // through. Example: 150 becomes 100, -1 becomes 70 and 45 stays 45.
        int similarityPercent = similarity == -1 ? 70 : (similarity == 0 ? 0 : (similarity > 100 ? 100 : similarity));
        viewModel.similarityPercent.setValue(similarityPercent);
        guideMode = intent.getBooleanExtra(EXTRA_GUIDE_MODE, false);
        long profileId = intent.getLongExtra(EXTRA_PROFILE_ID, NO_ID);
        // The incoming profile ids become the initial selection. updateFaceNum may still clear
        // them once the cover's face count is known.
        viewModel.imageSelectId = profileId;
        long profileIdSecond = intent.getLongExtra(EXTRA_PROFILE_ID_SECOND, NO_ID);
        viewModel.imageSelectIdSecond = profileIdSecond;
        HmLog.logV(TAG, "sceneId = " + sceneId + " profileId = " + profileId + " profileIdSecond = " + profileIdSecond + " , similarity = " + similarityPercent + " , generate_num = " + generateNum);
        viewModel.sceneId.setValue(sceneId);
        // Starts the cover request. The result reaches onSceneCoversLoaded, or showErrorInfoToast
        // on failure.
        loadSceneCovers(sceneId);
    }

    @SuppressLint("SetTextI18n")
    private void observeViewModel() {
        // Generation uses two steps. The auth observer receives the approved cover id and calls
        // generatePhotoWithCover. The generate result, pay, limit and error observers then each
        // end the request through resetGeneratingState.
        viewModel.getErrorMsg().observe(this, this::onGenerateError);
        viewModel.getSceneCoverLiveData().observe(this, this::onSceneCoversLoaded);
        viewModel.getSceneCoverFailLiveData().observe(this, this::showErrorInfoToast);
        viewModel.getProfilesListData().observe(this, this::onProfilesLoaded);
        viewModel.getProfileId().observe(this, this::onProfileCreated);
        viewModel.getGeneratePhotoResult().observe(this, this::onGenerateResult);
        viewModel.getNeedToPayLiveData().observe(this, this::onNeedPay);
        viewModel.getLimitFreeUpperLiveData().observe(this, this::onLimitUpper);
        viewModel.generateErrorLiveData.observe(this, this::onGenerateFail);
        viewModel.getGenerateAuthLiveData().observe(this, this::generatePhotoWithCover);
        viewModel.getGenerateAuthFailLiveData().observe(this, this::onGenerateAuthFail);
        viewModel.getPaymentLiveData().observe(this, this::onPaymentResult);
    }

    @SuppressLint("NonConstantResourceId")
    private void initViews() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        // Starts with no data. bindSceneCovers fills it only for image scenes.
        sceneCoverAdapter = new SceneCoverAdapter(null);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        Drawable dividerDrawable = AppCompatResources.getDrawable(mContext, R.drawable.generate_scenc_item_divider);
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
            // The divider is added only when the drawable resolves, so a missing resource leaves
            // the pager without decoration instead of failing.
            binding.vpPhotoList.addItemDecoration(dividerItemDecoration);
        }

        binding.vpPhotoList.setAdapter(sceneCoverAdapter);
        binding.vpPhotoList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Forwards paging to the dot indicator so its highlighted dot follows the visible
                // cover.
                binding.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicator.onPageSelected(position);
            }
        });

        binding.rvImageList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        selectImageAdapter = new SelectImageAdapter(viewModel);
        selectImageAdapter.setOnSelectListener(new SelectImageAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(int index) {
                // The adapter's reported index picks the indicator image. 0 shows empty, 1 shows
                // left, 2 shows right, and larger values show full.
                updateProfileIndicator(index);
            }
        });
        binding.rvImageList.setAdapter(selectImageAdapter);

        binding.civProfileCreate.setOnClickListener(this::onGenerateClick);
        // The three generate buttons stay disabled until onProfilesLoaded runs. The click handlers
        // for single and cover generation also check isEnabled.
        binding.vGenerateBlindPhoto.setEnabled(false);
        binding.tvGeneratePhoto.setEnabled(false);
        binding.tvMakeVideo.setEnabled(false);
        binding.tvFirstCreate.setOnClickListener(this::onProfileClick);
        binding.vGenerateBlindPhoto.setOnClickListener(this::onSingleGenerateClick);
        binding.tvGeneratePhoto.setOnClickListener(this::onCoverGenerateClick);
        binding.tvMakeVideo.setOnClickListener(this::onVideoGenerateClick);

        if (!viewModel.isUserLogin()) {
            // A logged-out user sees the create-profile prompt instead of the selection list and
            // buttons.
            setContentVisible(false);
        }
    }

    private void loadSceneCovers(long sceneId) {
        viewModel.sceneCovers(sceneId);
    }

    /**
     * The first cover decides the face count, the activity tag, the scene type and the frame
     * height for the whole scene.
     */
    private void onSceneCoversLoaded(List<SceneCover> covers) {
        if (covers == null || covers.isEmpty()) {
            // An empty cover list stops here, so llContent stays hidden and no guide dialog is
            // shown.
            showToast(getResources().getString(R.string.error_illegal_argument));
            return;
        }
        SceneCover firstCover = covers.get(0);
        updateFaceNum(firstCover);
        updateActivityTag(firstCover);
        // 视频场景或图片场景
        this.videoMode = "VIDEO".equals(firstCover.sceneType);

        // videoMode was just set from the first cover's sceneType. Only the exact string VIDEO
        // selects the video path.
        ScreenUtil us = ScreenUtil.INSTANCE;
        // Cover mode subtracts 18 * 2 dp of horizontal padding from the screen width, and video
        // mode uses the full width.
        int padding = videoMode ? 0 : 18 * 2;
        // Scales the cover's aspect ratio to the available width. Example: a 1080 px screen in
        // video mode with a 1080 x 1920 cover gives a frame height of 1920.
        float playerHeight = (us.getScreenWidth() - us.dp2px(padding)) / firstCover.imageWidth * firstCover.imageHeight;

        ViewGroup.LayoutParams params = binding.flDcim.getLayoutParams();
        params.height = (int) playerHeight;
        binding.flDcim.setLayoutParams(params);
        // The frame height changed after the first layout pass, so the root is asked to lay out
        // again.
        binding.getRoot().requestLayout();

        if (videoMode) {
            /******************************************    video   mode     *************************************/
            showVideoCover(firstCover);
        } else {
            /******************************************    cover   mode     *************************************/
            bindSceneCovers(covers);
        }
        binding.llContent.setVisibility(View.VISIBLE);
        // 如果是新手引导模式，展示引导界面
        if (!guideMode) return;
        // Posting waits until tvFirstTitle is laid out. Its on-screen y position is then read as
        // the offset passed to the guide dialog.
        binding.tvFirstTitle.post(() -> {
            int[] outLocation = new int[2];
            binding.tvFirstTitle.getLocationInWindow(outLocation);
            int offsetTop = outLocation[1];
            GenerateGuideDialog dialog = new GenerateGuideDialog(
                    binding.getRoot().getContext(),
                    offsetTop,
                    new GenerateGuideDialog.OnListener() {
                        @Override
                        public void goLogin() {
                            viewModel.report("A1010-004");
                            goToLogin();
                        }
                    }
            );
            dialog.show();
        });
    }

    private void showVideoCover(SceneCover firstCover) {
        binding.tvVideoAuthor.setVisibility(View.GONE);
        binding.tvPhotoAuthor.setVisibility(View.GONE);
        // The author line is shown only when the cover names one. Both author views are hidden
        // first so a reload never leaves a stale one.
        if (firstCover != null && !TextUtils.isEmpty(firstCover.author)) {
            binding.tvVideoAuthor.setText(getString(R.string.scene_author, firstCover.author));
            binding.tvVideoAuthor.setVisibility(View.VISIBLE);
        }
        SceneDetailVideo videoPlayUrl = firstCover.videoPlayUrl;
        // A missing play URL stops here. The pager stays visible and tvMakeVideo stays hidden.
        if (videoPlayUrl == null || TextUtils.isEmpty(videoPlayUrl.originVideoUrl)) {
            HmLog.logI(TAG, "videoURl is empty");
            showToast("videoURl is empty");
            return;
        }
        // Scenes with activityType 2 get a different button style. Non-VIP users also see a VIP
        // tag on the video button.
        if (activityType == 2) {
            binding.tvMakeVideo.setBackgroundResource(R.drawable.shape_generate_by_blind);
            @SuppressLint("ResourceType")
            String color = "#6C3115";
            binding.tvMakeVideo.setTextColor(Color.parseColor(color));
            binding.tvVideoVipTag.setVisibility(viewModel.isVipUser() ? View.GONE : View.VISIBLE);
        }
        binding.tvFirstContent.setText(R.string.aty_generate_video_noprofile_content);
        // Stored for onVideoGenerateClick, which needs the cover id when the user asks for a
        // video.
        sceneCover = firstCover;
        binding.tvMakeVideo.setVisibility(View.VISIBLE);
        // 初始化视频内容
        HmLog.logI(TAG, "initVideoTopic  : videoUrl = " + firstCover.videoPlayUrl.originVideoUrl);
        binding.vpPhotoList.setVisibility(View.GONE);
        binding.indicator.setVisibility(View.GONE);
        // The player is built only once. A later cover reload, for example from onNetConnect, does
        // not add a second player to the frame.
        if (videoView == null) {
            videoView = new LumosExoVideoView(this);
            videoView.setScaleType(0);
            binding.flDcim.addView(videoView);
            videoView.prepare(firstCover.videoPlayUrl.originVideoUrl);
            videoView.resume(null);
            // The no-op listener makes the frame consume taps, so touches on the video do nothing.
            binding.flDcim.setOnClickListener(GeneratePhotoActivity::ignoreClick);
        }
    }

    private void bindSceneCovers(List<SceneCover> covers) {

        binding.tvPhotoAuthor.setVisibility(View.GONE);
        binding.tvVideoAuthor.setVisibility(View.GONE);
        // The author label is shown only when the scene has more than one cover, and it always
        // uses the first cover's author.
        if (covers != null && covers.size() > 1) {
            SceneCover cover = covers.get(0);
            if (cover != null && !TextUtils.isEmpty(cover.author)) {
                binding.tvPhotoAuthor.setText(getString(R.string.scene_author, cover.author));
                binding.tvPhotoAuthor.setVisibility(View.VISIBLE);
            }
        }

        binding.vBottomButton.setVisibility(View.VISIBLE);
        sceneCoverAdapter.setData(covers);
        binding.tvVipTag.setVisibility(viewModel.isVipUser() ? View.GONE : View.VISIBLE);
        // One dot per cover. The active dot is drawn wider (12 x 6) than the others (6 x 6).
        binding.indicator
                .setCount(covers != null ? covers.size() : 0)
                .setMargin(6)
                .setNormalDotSize(6, 6)
                .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                .setScrollDotWidth(12, 6)
                .setScrollDotColor(getResources().getColor(R.color.white, null))
                .show();
    }

    /**
     * Receives the user's profiles, enables generation and restores the preselected ids in a way
     * that suits the face count.
     */
    private void onProfilesLoaded(List<Profile> profiles) {
        binding.vGenerateBlindPhoto.setEnabled(true);
        binding.tvGeneratePhoto.setEnabled(true);
        binding.tvMakeVideo.setEnabled(true);

        // The list is read directly, so this observer expects a non-null list. An empty list
        // switches back to the first-profile prompt.
        boolean isNotEmpty = !profiles.isEmpty();
        setContentVisible(isNotEmpty);

        if (profiles.size() > 0) {
            binding.llBtn.setVisibility(View.VISIBLE);
            binding.vProfilesSelect.setVisibility(View.VISIBLE);
            binding.vFirstProfileCreate.setVisibility(View.GONE);
            selectImageAdapter.setData(profiles);
            if (faceNum == DEFAULT_FACE_NUM) {
                // With no preselected id, the first profile is toggled on as the default choice.
                if (viewModel.imageSelectId == NO_ID) {
                    Profile item = profiles.get(0);
                    selectImageAdapter.toggleImage(item.id);
                } else {
                    int position = selectImageAdapter.selectSingle(viewModel.imageSelectId);
                    HmLog.logV(TAG, "setSelectId imageSelectId = " + viewModel.imageSelectId + ", position = " + position);
                    // A preselected id that is no longer in the list gives -1, so the selection
                    // falls back to the first profile.
                    if (position == -1) {
                        Profile item = profiles.get(0);
                        selectImageAdapter.selectSingle(item.id);
                    } else {
                        binding.rvImageList.scrollToPosition(position);
                    }
                }
            } else if (faceNum == PROFILE_MODE_DOUBLE) {
                int position = selectImageAdapter.indexOfProfile(viewModel.imageSelectId);
                int secondPosition = selectImageAdapter.indexOfProfile(viewModel.imageSelectIdSecond);
                HmLog.logV(TAG, "setSelectId imageSelectId = " + viewModel.imageSelectId + ", position = " + position);
                if (position != -1 || secondPosition != -1) {
                    selectImageAdapter.restoreSelection(viewModel.imageSelectId, viewModel.imageSelectIdSecond);
                    // Scrolls to the earlier of the two restored positions. Example: positions 4
                    // and 1 scroll to 1.
                    if (position <= secondPosition) {
                        binding.rvImageList.scrollToPosition(position);
                    } else {
                        binding.rvImageList.scrollToPosition(secondPosition);
                    }
                    // Both slots were just restored, so the indicator shows the full state.
                    updateProfileIndicator(PROFILE_MODE_TRIPLE);
                }
            }
        } else {
            binding.llBtn.setVisibility(View.GONE);
            binding.vProfilesSelect.setVisibility(View.GONE);
            binding.vFirstProfileCreate.setVisibility(View.VISIBLE);
        }

    }

    private void onProfileClick(View view) {
        // Used only as a report argument. A null LiveData value is reported as the text null.
        String sceneId = viewModel.sceneId != null ? String.valueOf(viewModel.sceneId.getValue()) : "null";
        if (guideMode) {
            viewModel.report("A1003-301", sceneId, String.valueOf(activityType), videoMode ? "0" : "1");
        } else {
            viewModel.report("A1002-301", sceneId, String.valueOf(activityType), videoMode ? "0" : "1");
        }
        // The click is reported first. A logged-out user is then sent to login, where
        // onLoginResult decides the next step.
        if (!viewModel.isUserLogin()) {
            viewModel.report("A1010-005", sceneId, String.valueOf(activityType), videoMode ? "0" : "1");
            goToLogin();
        } else {
            createNewProfile();
        }
    }

    private void updateProfileIndicator(int type) {
        switch (type) {
            case PROFILE_MODE_NONE:
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_empty);
                break;
            case PROFILE_MODE_SINGLE:
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_left);
                break;
            case PROFILE_MODE_DOUBLE:
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_right);
                break;
            default:
                binding.ivDoubleIndicator.setImageResource(R.mipmap.img_double_profile_indicator_full);
                break;
        }
    }

    /**
     * Tag styling comes from activitiesType. The values 1 and 2 each set their text, colour and
     * background, and every other value hides the tag.
     */
    private void updateActivityTag(SceneCover cover) {
        if (cover == null) {
            binding.tvActivitiesTag.setVisibility(View.GONE);
            return;
        }

        activityType = cover.activitiesType;
        if (activityType != 0) {
            binding.tvActivitiesTag.setVisibility(View.VISIBLE);
        }

        switch (activityType) {
            case 1:
                binding.tvActivitiesTag.setText(R.string.limit_free_tag_text);
                binding.tvActivitiesTag.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FFCD63, null));
                binding.tvActivitiesTag.setBackgroundResource(R.drawable.generate_limit_free_tag);
                binding.tvActivitiesTag.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.tvActivitiesTag.setText(R.string.member_tag_text);
                binding.tvActivitiesTag.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_DBAA79, null));
                binding.tvActivitiesTag.setBackgroundResource(R.drawable.generate_member_tag);
                binding.tvActivitiesTag.setVisibility(View.VISIBLE);
                break;
            default:
                binding.tvActivitiesTag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the face count, shows the multi-person tip and clears preselected ids that do not fit
     * the count. The last step tells the adapter how many profiles may be picked at once.
     */
    private void updateFaceNum(SceneCover cover) {
        if (cover == null) {
            faceNum = DEFAULT_FACE_NUM;
        } else {
            faceNum = cover.faceNum;
        }
        if (faceNum == DEFAULT_FACE_NUM) {
            binding.tvMultiModeTip.setVisibility(View.GONE);
        } else {
            binding.tvMultiModeTip.setVisibility(View.VISIBLE);
        }

        //诊断历史保存的数据重置
        resetSelectedImagesIfNeeded();

        //适配非多人 double selection 模式
        if (faceNum == DEFAULT_FACE_NUM) {
            // In single mode a leftover second id means the pair came from a multi-person scene.
            // Both are dropped so no mismatched pair is used.
            if (viewModel.imageSelectIdSecond != NO_ID) {
                viewModel.imageSelectId = NO_ID;
                viewModel.imageSelectIdSecond = NO_ID;
            }
            binding.ivDoubleIndicator.setVisibility(View.GONE);
        } else {
            // The two-slot indicator appears only when faceNum is not the default and the view
            // model does not report multi mode for it.
            binding.ivDoubleIndicator.setVisibility(viewModel.isMultiMode(faceNum) ? View.GONE : View.VISIBLE);
        }

        //更新单多人模式
        selectImageAdapter.setMaxSelectCount(faceNum);
    }

    /**
     * Two ids count as a pair only when both differ from NO_ID. A single-face scene discards a
     * pair, and a multi-face scene discards a lone id. Example: faceNum 2 with profileId 5 and
     * second id -1 clears both ids here and in GeneratePhotoParam.
     */
    private void resetSelectedImagesIfNeeded() {
        int selectCount = 1;
        // 两个ID都有效时视为双人选择，否则视为单人选择
        if (viewModel.imageSelectId != NO_ID && viewModel.imageSelectIdSecond != NO_ID) {
            selectCount = 2;
        }

        if (faceNum == DEFAULT_FACE_NUM) {
            if (selectCount == 2) {
                viewModel.imageSelectId = NO_ID;
                viewModel.imageSelectIdSecond = NO_ID;
                GeneratePhotoParam.INSTANCE.setProfileId(NO_ID);
                GeneratePhotoParam.INSTANCE.setProfileIdSecond(NO_ID);
            }
        } else {
            if (selectCount == 1) {
                viewModel.imageSelectId = NO_ID;
                viewModel.imageSelectIdSecond = NO_ID;
                GeneratePhotoParam.INSTANCE.setProfileId(NO_ID);
                GeneratePhotoParam.INSTANCE.setProfileIdSecond(NO_ID);
            }
        }
    }

    /**
     * Switches between the profile-selection block with its buttons and the two create-profile
     * prompts. These are mutually exclusive.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            binding.vProfilesSelect.setVisibility(View.VISIBLE);
            binding.llBtn.setVisibility(View.VISIBLE);
            binding.vFirstProfileCreate.setVisibility(View.GONE);
            binding.vProfileCreate.setVisibility(View.GONE);
        } else {
            binding.vProfilesSelect.setVisibility(View.GONE);
            binding.llBtn.setVisibility(View.GONE);
            binding.vFirstProfileCreate.setVisibility(View.VISIBLE);
            binding.vProfileCreate.setVisibility(View.VISIBLE);
        }

    }


    private void goToLogin() {
        // Pauses playback before leaving for login. onResume restarts it on return.
        if (videoMode && videoView != null) {
            videoView.pause();
        }
        // The login result comes back to onLoginResult.
        getLoginLauncher(this::onLoginResult).launch(LoginActivity.createIntent(mContext));
    }

    private void onGenerateClick(View view) {
        String sceneId = viewModel.sceneId != null ? String.valueOf(viewModel.sceneId.getValue()) : "null";
        viewModel.report("A1002-203", sceneId, String.valueOf(activityType), videoMode ? "0" : "1");
        createNewProfile();
    }

    /**
     * Multi mode reads the adapter's own selection. Other modes read the ids the adapter keeps in
     * the view model. Either way, at least one id counts as selected.
     */
    private boolean hasSelectedProfile() {
        boolean hasProfile;
        if (viewModel.isMultiMode(faceNum)) {
            hasProfile = selectImageAdapter.getSelectedIds().size() > 0;
        } else {
            hasProfile = selectImageAdapter.getViewModelSelectedIds().size() > 0;
        }
        return hasProfile;
    }

    private void onSingleGenerateClick(View view) {
        if (!view.isEnabled()) return;
        if (!hasSelectedProfile()) {
            showToast(getString(R.string.no_profile_selected));
            return;
        }
        // Here -1 is the cover id for generating from every cover. generatePhotoWithCover turns it
        // into a count of all adapter items.
        requestGenerateAuth(-1L);
    }

    private void onCoverGenerateClick(View view) {
        if (!view.isEnabled()) return;
        if (!hasSelectedProfile()) {
            showToast(getString(R.string.no_profile_selected));
            return;
        }
        int position = binding.vpPhotoList.getCurrentItem();
        // Uses the cover shown in the pager, so the request is for exactly that one cover.
        SceneCover sceneCover = sceneCoverAdapter.getItem(position);
        requestGenerateAuth(sceneCover.coverId);
    }

    private void onVideoGenerateClick(View view) {
        // The player exists only after showVideoCover succeeds, and that method also sets the
        // sceneCover field read here.
        if (videoView == null) return;
        requestGenerateAuth(sceneCover.coverId);
    }

    /**
     * Asks the view model to authorise generation for the selected ids. On success the auth
     * LiveData delivers the cover id to generatePhotoWithCover, and on failure it goes to
     * onGenerateAuthFail.
     */
    private void requestGenerateAuth(long coverId) {
        HmLog.logI(TAG, " generateAuth" + coverId);
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        if (viewModel.isUserLogin()) {
            List<Long> selectIds = collectSelectedImageIds();
            viewModel.generatePhotoAuth(sceneId, selectIds, coverId);
        } else {
            goToLogin();
        }
    }

    /**
     * Runs after authorisation. It checks the selection against the face count, guards against
     * overlapping requests and calls viewModel.generatePhoto.
     */
    private void generatePhotoWithCover(long coverId) {
        this.coverId = coverId;
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        int generateNum = 1;
        // Cover id -1 means all covers, so the request count becomes the adapter size. Example: 4
        // covers give generateNum 4, and a single chosen cover gives 1.
        if (coverId == -1) {
            generateNum = sceneCoverAdapter.getItemCount();
        }
        if (viewModel.isMultiMode(faceNum)) {
            List<Long> selectedIds = selectImageAdapter.getSelectedIds();
            // Multi mode requires exactly faceNum selected profiles. Example: faceNum 3 with 2
            // selected shows the count error and stops.
            if (selectedIds == null || selectedIds.size() != faceNum) {
                Toast.makeText(LumosApplication.a(), getString(R.string.generate_photo_double_num_error), Toast.LENGTH_SHORT).show();
                return;
            }
            HmLog.logI(TAG, "sceneId = " + sceneId + " , imageId = " + Arrays.toString(selectedIds.toArray()) + " , generateNum = " + generateNum + " , coverId = " + coverId);
        } else {
            long imageId = viewModel.imageSelectId;
            long imageSecondId = viewModel.imageSelectIdSecond;
            // The two-person case without multi mode needs both view-model ids set.
            if (faceNum == PROFILE_MODE_DOUBLE && (imageId == -1 || imageSecondId == -1)) {
                Toast.makeText(LumosApplication.a(), getString(R.string.generate_photo_double_num_error), Toast.LENGTH_SHORT).show();
                return;
            }
            HmLog.logI(TAG, "sceneId = " + sceneId + " , imageId = " + imageId + " , generateNum = " + generateNum + " , coverId = " + coverId);
        }
        // Drops a second authorised callback while a request is in flight. The flag stays set
        // until an outcome observer calls resetGeneratingState, even if the cancelable loading
        // dialog is dismissed.
        if (generating) {
            return;
        }
        if (viewModel.isUserLogin()) {
            List<Long> selectIds = collectSelectedImageIds();
            boolean isProfileEnough;
            // The required count follows the mode: faceNum ids in multi mode, 1 for a single face
            // and 2 otherwise. A shortfall offers to create a profile instead of generating.
            if (viewModel.isMultiMode(faceNum)) {
                isProfileEnough = selectIds.size() == faceNum;
            } else if (faceNum == 1) {
                isProfileEnough = selectIds.size() == 1;
            } else {
                isProfileEnough = selectIds.size() == 2;
            }
            if (isProfileEnough) {
                showLoadingDialog();
                viewModel.generatePhoto(sceneId, selectIds, generateNum, coverId);
                // The flag is set after the call, and resetGeneratingState clears it when the view
                // model reports an outcome.
                generating = true;
            } else {
                new CustomLifecycleDialog()
                        .create(this)
                        .setMeg(R.string.generate_photo_no_id)
                        .onOk(R.string.generate_photo_no_id_ok, this::onCreateProfileConfirm)
                        .onCancel(R.string.generate_photo_no_id_cancel, GeneratePhotoActivity::onCreateProfileCancel)
                        .show();
            }
        } else {
            // The logged-out path reports the attempt with a result of null and then goes to login
            // without generating.
            if (coverId == -1) {
                viewModel.report("A1002-201", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activityType), "null");
            } else {
                viewModel.report("A1002-202", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activityType), "null");
            }
            goToLogin();
        }
    }

    /**
     * Builds the id list sent to the server. Outside multi mode, ids of 0 or below are skipped.
     * The second id is added only for a face count of 2.
     */
    private List<Long> collectSelectedImageIds() {
        List<Long> uploadPhotoIds = new ArrayList<>();
        if (viewModel.isMultiMode(faceNum)) {
            uploadPhotoIds.addAll(selectImageAdapter.getSelectedIds());
        } else {
            long profileId = viewModel.imageSelectId;
            long profileIdSecond = viewModel.imageSelectIdSecond;
            if (profileId > 0) {
                uploadPhotoIds.add(profileId);
            }
            if (faceNum == PROFILE_MODE_DOUBLE && profileIdSecond > 0) {
                uploadPhotoIds.add(profileIdSecond);
            }
        }
        return uploadPhotoIds;
    }


    /**
     * The confirm action of the missing-profile dialog. It closes the dialog and starts profile
     * creation.
     */
    private void onCreateProfileConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        createNewProfile();
    }

    private static void onCreateProfileCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The creatingProfile guard prevents a second request until onProfileCreated calls
     * resetGeneratingState.
     */
    private void createNewProfile() {
        if (creatingProfile) return;
        if (!viewModel.isUserLogin()) {
            goToLogin();
            return;
        }
        creatingProfile = true;
        viewModel.createNewProfile();
    }

    /**
     * A null result, such as a cancelled login, does nothing. Scene 1 shows the score transfer
     * dialog, scene 2 opens VIP purchase, and any other scene reloads profiles for the logged-in
     * user.
     */
    private void onLoginResult(LoginResult result) {
        if (result == null) return;
        switch (result.scene) {
            case 1:
                showScoreTransDialog(result.scoreTransData);
                break;
            case 2:
                VipBuyActivity.start(mContext);
                break;
            default:
                viewModel.profiles();
                break;
        }
    }

    private void showScoreTransDialog(ScoreTransData data) {
        if (data == null) return;
        ScoreTransVipDialog scoreTransVipDialog = new ScoreTransVipDialog();
        scoreTransVipDialog.setScoreInfo(data.convertDays, data.rechargeMoney);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Removing an existing dialog with the same tag in the same transaction keeps only one
        // score dialog on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("score_trans");
        if (prev != null) {
            trans.remove(prev);
        }
        trans.addToBackStack(null);
        scoreTransVipDialog.show(trans, "score_trans");
    }


    /**
     * The success dialog's OK action reports the choice and stays on this screen.
     */
    private void onGenerateConfirm(DialogInterface dialog, int which) {
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        viewModel.report("A1002-302", String.valueOf(sceneId), Scene.getReportTag(this, activityType), videoMode ? "0" : "1");
        dialog.dismiss();
    }

    /**
     * The success dialog's other action reports the choice, closes this screen and opens
     * MainActivity with menu 4.
     */
    private void onGenerateCancel(DialogInterface dialog, int which) {
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        viewModel.report("A1002-303", String.valueOf(sceneId), Scene.getReportTag(this, activityType), videoMode ? "0" : "1");
        dialog.dismiss();
        finish();
        MainActivity.startWithMenu(mContext, 4);
    }

    /**
     * Handles the view model's profile pre-create reply. A positive id opens CreateProfileActivity
     * with the scene context. Any other id means the user must pay first.
     */
    private void onProfileCreated(ProfilePreCreate photoGeneratePrepare) {
        resetGeneratingState();
        // A null reply is treated as a network failure. The guards are already reset, so the user
        // can try again.
        if (photoGeneratePrepare == null) {
            Toast.makeText(LumosApplication.a(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        HmLog.logI(TAG, "on generate image result, id  = " + photoGeneratePrepare.id);
        if (photoGeneratePrepare.id > 0) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.sceneId = viewModel.sceneId.getValue() != null ? viewModel.sceneId.getValue() : -1;
            extra.sceneType = activityType;
            extra.proFree = photoGeneratePrepare.isFree();
            extra.bVideo = videoMode;
            startActivity(CreateProfileActivity.newIntentWithExtra(mContext, photoGeneratePrepare.id, 1, extra));
        } else {
            showPaymentDialog();
        }
    }

    /**
     * The dialog is registered as a lifecycle observer of this activity. Confirm reports and opens
     * VIP purchase, and cancel only reports.
     */
    private void showPaymentDialog() {
        PaymentDialog dialog = new PaymentDialog(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new PaymentDialog.PaymentListener() {
            @Override
            public void onConfirm() {
                viewModel.report("C1002-203");
                getPayLauncher(null)
                        .launch(VipBuyActivity.getStartIntent(mContext));
            }

            @Override
            public void onCancel() {
                viewModel.report("C1002-204");
            }
        });
        dialog.show();
    }

    /**
     * A no-op click handler. It lets the video frame take taps without acting on them.
     */
    private static void ignoreClick(View v) {

    }

    /**
     * Receives the pay launcher's result in onPaymentResult and discards it.
     */
    private static void ignoreResult(Integer r) {
        r.intValue();
    }


    /**
     * On success, the chosen ids and count are stored in the GeneratePhotoParam singleton for
     * later screens. The second id is stored only when the face count is 2. The count falls back
     * to 3 when the view model has none.
     */
    private void onGenerateResult(GeneratedPhoto photo) {
        resetGeneratingState();
        GeneratePhotoParam.INSTANCE.setProfileId(viewModel.imageSelectId);
        if (faceNum == PROFILE_MODE_DOUBLE) {
            GeneratePhotoParam.INSTANCE.setProfileIdSecond(viewModel.imageSelectIdSecond);
        }
        GeneratePhotoParam.INSTANCE.setGenerateNum(viewModel.generateNum.getValue() == null ? 3 : viewModel.generateNum.getValue());
        showGenerateSuccessDialog();
        reportGenerateResult(true, "");
    }

    private void showGenerateSuccessDialog() {
        CustomDialog customDialog = new CustomDialog(mContext, this);
        @StringRes int titleRes = videoMode ? R.string.generate_video_success : R.string.generate_photo_success;
        customDialog.setMeg(titleRes, R.string.generate_photo_sub_msg)
                .onOk(R.string.mix_generate_ok, this::onGenerateConfirm)
                .onCancel(R.string.generate_success, this::onGenerateCancel)
                .show();
        // Sets a global flag that the collection view reads after a successful generation.
        RuntimeFlags.reloadMeCollectionOnShow = true;
        viewModel.report("A1002-304");
    }

    /**
     * Picks the event from the stored coverId. Every cover gives one event, and a single cover
     * gives a photo or video event by videoMode. Success is sent as 1, and failure as 0 plus the
     * error text.
     */
    private void reportGenerateResult(boolean success, String errorCode) {
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        if (success) {
            if (coverId == -1) {
                viewModel.report("A1002-201", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activityType), "1");
            } else {
                viewModel.report(!videoMode ? "A1002-202" : "A1002-204", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activityType), "1");
            }
        } else {
            if (coverId == -1) {
                viewModel.report("A1002-201", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activityType), "0", errorCode);
            } else {
                viewModel.report(!videoMode ? "A1002-202" : "A1002-204", String.valueOf(generateNum), String.valueOf(sceneId), Scene.getReportTag(this, activityType), "0", errorCode);
            }
        }

    }

    private void onNeedPay(Long coderType) {
        resetGeneratingState();
        // The Long is unboxed and compared with -1, which picks one of two report codes before the
        // payment dialog.
        if (coderType == -1) {
            viewModel.report("C1002-201");
        } else {
            viewModel.report("C1002-202");
        }
        showPaymentDialog();
        reportGenerateResult(false, " need pay");
    }

    private void onPaymentResult(Long coderType) {
        resetGeneratingState();
        long sceneId = viewModel.sceneId.getValue() == null ? -1 : viewModel.sceneId.getValue();
        // Scenes with activityType 2 report a code based on whether coderType is -1. Other scenes
        // report only when it is -1. Both paths then open VIP purchase.
        if (activityType == 2) {
            viewModel.report(
                    coderType != -1 ? "Z1001-102" : "Z1001-103",
                    String.valueOf(sceneId)
            );
        } else {
            if (coderType == -1) {
                viewModel.report("Z1001-104", String.valueOf(sceneId));
            }
        }
        getPayLauncher(GeneratePhotoActivity::ignoreResult)
                .launch(VipBuyActivity.getStartIntent(mContext));
    }

    private void onLimitUpper(String msg) {
        resetGeneratingState();
        // A missing server message falls back to the VIP or free limit text, depending on the
        // user's VIP status.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(viewModel.isVipUser() ? R.string.limit_vip_upper : R.string.limit_free_upper);
        }
        // Non-VIP users are also sent to VIP purchase. VIP users only get the report and the
        // toast.
        if (!viewModel.isVipUser()) {
            viewModel.report("Z1001-106");
            VipBuyActivity.start(GeneratePhotoActivity.this);
        } else {
            viewModel.report("Z1001-107");
        }
        ToastUtils.INSTANCE.showToast(msg);
        reportGenerateResult(false, msg);
    }

    /**
     * General view-model errors only show a toast. onGenerateFail also records a failed generation
     * report.
     */
    private void onGenerateError(ErrorMsg message) {
        resetGeneratingState();
        showMessageToast(message.getMsg());
    }

    private void onGenerateFail(ErrorMsg msg) {
        resetGeneratingState();
        showMessageToast(msg.getMsg());
        reportGenerateResult(false, msg.getMsg());
    }

    /**
     * Auth failures end the pending request so the buttons can be used again.
     */
    private void onGenerateAuthFail(ErrorInfo errorInfo) {
        resetGeneratingState();
        showErrorInfoToast(errorInfo);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Empty messages are skipped. The application context is used so the toast does not depend on
     * this activity.
     */
    private void showMessageToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(LumosApplication.a(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built and registered as a lifecycle observer only once, then reused. It can be
     * cancelled, but cancelling does not reset the generating flag.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The single reset point for every outcome observer. It hides loading and clears both request
     * guards so new clicks work.
     */
    private void resetGeneratingState() {
        dismissLoadingDialog();
        creatingProfile = false;
        generating = false;
    }

    /**
     * Turns a position into a whole percentage, rounded down. It returns 0 when either value is 0
     * and 100 when position reaches total. Example: position 1 of 3 gives 0.333, so 33.
     */
    private int calculateProgressPercent(int position, int total) {
        if (position == 0 || total == 0) return 0;
        if (position >= total) return 100;
        float percent = position * 1F / (total * 1F);
        return (int) (percent * 100);
    }
}
