/*
 * Shows one topic: a collapsing header with a cover image or a looping muted cover video, above a
 * two-column staggered list of scenes. onCreate reads the topic id and name from the intent,
 * subscribes to the view model's live data, builds the views and then asks for the topic detail.
 * Results come back only through the observers, which bind the header, replace or append scenes,
 * or end a refresh on failure. An app bar offset listener links the amount of header collapse to
 * pull-to-refresh, the sticky title bar and which videos may play. During a refresh, header
 * collapse and list scrolling stay locked until scenes or an error arrive.
 */
package com.privilin.lumos.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.R;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.SpecialTopicDetailAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.databinding.ActivitySpecialTopicDetailBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.SpecialTopicDetailViewMode;
import com.privilin.lumos.widget.ScrollControlStaggeredGridLayoutManager;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

import java.util.List;

public class SpecialTopicDetailActivity extends BaseActivity {
    private static final String TAG = "SpecialTopicDetailActivity";

    /**
     * Intent extra keys: buildIntent writes them and initData reads them back.
     */
    public static final String EXTRA_TOPIC_ID = "key_topic_id";
    public static final String EXTRA_TOPIC_NAME = "key_topic_name";

    private ActivitySpecialTopicDetailBinding binding;
    /**
     * Set by initData, and -1 when the extra is absent; every load passes it unchanged to
     * topicDetail.
     */
    private long topicId;
    private String topicName;
    private SpecialTopicDetailAdapter adapter;
    private SpecialTopicDetailViewMode viewModel;
    private ScrollControlStaggeredGridLayoutManager layoutManager;
    /**
     * False from the first drag until the list comes to rest, so pauseVideos runs once per gesture
     * even if dragging is reported again before idle.
     */
    private boolean scrollIdle = true;
    /**
     * Set only by bindTopic when the topic is a video with a non-empty URL; until then
     * releaseVideo and resumeVideo leave the header player alone.
     */
    private boolean hasVideo = false;

    public static Intent buildIntent(Context context, long topicId, String topicName) {
        Intent intent = new Intent(context, SpecialTopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_NAME, topicName);
        return intent;
    }

    /**
     * Builds a width by height rounded rectangle filled with white_transparent_10, with a 42x16 dp
     * icon layered on top; the radius fills all eight corner values (x and y for four corners),
     * and the callers here pass 0, giving square corners. setLayerGravity needs API 23, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholderDrawable(Context context, int width, int height, int radius) {
        float radiusF = Float.valueOf(radius);
        RoundRectShape roundRect = new RoundRectShape(new float[]{radiusF, radiusF, radiusF, radiusF, radiusF, radiusF, radiusF, radiusF}, null, null);

        ShapeDrawable background = new ShapeDrawable();
        background.setShape(roundRect);
        background.setIntrinsicWidth(width);
        background.setIntrinsicHeight(height);
        background.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        background.getPaint().setAntiAlias(true);
        background.getPaint().setStyle(Paint.Style.FILL);

        Drawable centerIcon = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        centerIcon.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] placeholderDrawables = new Drawable[]{background, centerIcon};
        LayerDrawable layerDrawable = new LayerDrawable(placeholderDrawables);
        // Layer 1, the icon, is centred over layer 0, the background.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }


    /**
     * Sets up the titles, the back buttons, the refresh header, the app bar offset handling, and
     * the scene list with its click and scroll handling.
     */
    private void initViews() {
        binding.stickTitleContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(topicName)) {
            binding.stickTitle.setText(topicName);
            binding.title.setText(topicName);
        }
        binding.back.setOnClickListener(v -> onCloseClicked(v));
        // Routed through onEnabledCloseClicked so taps are ignored while the sticky bar is hidden
        // and disabled.
        binding.stickBack.setOnClickListener(v -> onEnabledCloseClicked(v));
        binding.refreshLayout.setOnRefreshLayoutListener(new RefreshCallback());

        binding.refreshText.setVisibility(View.VISIBLE);
        binding.refreshingContent.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
        // Height 1 rather than 0 keeps the refresh header collapsed, because in a ConstraintLayout
        // a height of 0 means match-constraint; onMove and the collapse animation also never go
        // below 1.
        layoutParams1.height = 1;
        binding.refreshContent.setLayoutParams(layoutParams1);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Returns the color with its alpha multiplied by the given factor.
            @ColorInt
            public int scaleAlpha(@ColorInt int color, float alpha) {
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                int alphaInt = (int) ((float) Color.alpha(color) * alpha);
                return Color.argb(alphaInt, red, green, blue);
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and falls to -totalScrollRange when
                // fully collapsed; pull-to-refresh is allowed only at 0, so a pull cannot compete
                // with collapsing the header.
                if (verticalOffset == 0) {
                    //展开状态
                    binding.refreshLayout.setEnabled(true);
                } else {
                    binding.refreshLayout.setEnabled(false);
                }
                // Three bands: fully expanded hides the sticky bar, resets the adapter's playing
                // limit and resumes the header video; fully collapsed only shows the sticky bar;
                // anything in between releases the header video, enlarges the limit, tints the
                // cover and moves the list.
                if (verticalOffset == 0) {
                    binding.stickTitleContent.setAlpha(0f);
                    binding.stickBack.setEnabled(false);
                    binding.stickTitleContent.setVisibility(View.GONE);
                    if (null != adapter) {
                        adapter.resetPlayingLimit();
                    }
                    resumeVideo();
                } else if (Math.abs(verticalOffset) >= binding.appBar.getTotalScrollRange()) {
                    binding.stickTitleContent.setAlpha(1f);
                    binding.stickBack.setEnabled(true);
                    binding.stickTitleContent.setVisibility(View.VISIBLE);
                } else {
                    releaseVideo();
                    if (null != adapter) {
                        adapter.enlargePlayingLimit();
                    }
                    // Reached only when 0 < |offset| < range, so range is positive and scale lies
                    // strictly between 0 and 1. Example: range 600 and offset -300 give scale 0.5,
                    // a black tint with alpha 127, and a top margin of dpTopx(19) +
                    // (int)(dpTopx(24) * 0.5).
                    float offsetF = 1f * Math.abs(((float) verticalOffset));
                    float scale = offsetF / binding.appBar.getTotalScrollRange();
                    binding.cover.setBackgroundColor(scaleAlpha(getResources().getColor(R.color.black, null), scale));
                    int topMargin = DisplayUtil.dpTopx(mContext, 19);
                    int margin = (int) (DisplayUtil.dpTopx(mContext, 24) * scale) + topMargin;
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.scenes.getLayoutParams();
                    layoutParams.topMargin = margin;
                    binding.scenes.setLayoutParams(layoutParams);
                    // The sticky bar appears from 80% collapse on; with range 600 that is at
                    // |offset| of 480 or more.
                    if (scale < 0.8) {
                        binding.stickTitleContent.setAlpha(0f);
                        binding.stickBack.setEnabled(false);
                        binding.stickTitleContent.setVisibility(View.GONE);
                    } else {
                        binding.stickTitleContent.setAlpha(1f);
                        binding.stickBack.setEnabled(true);
                        binding.stickTitleContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The custom manager is what setAppBarScrollable switches to stop list scrolling during a
        // refresh.
        layoutManager = new ScrollControlStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.scenes.setLayoutManager(layoutManager);
        adapter = new SpecialTopicDetailAdapter();
        // A null scene is ignored. Rubbing scenes report an event and open MixPhotoDetailActivity;
        // every other scene starts generation with the two profile ids currently held by
        // GeneratePhotoParam.INSTANCE.
        adapter.setOnItemClickListener(new SpecialTopicDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Scene scene) {
                if (null == scene) {
                    return;
                }
                if (scene.isRubbing()) {
                    viewModel.report("H1001-100", scene.name);
                    startActivity(MixPhotoDetailActivity.newIntent(mContext, scene.id, null));
                } else {
                    GeneratePhotoParam generatePhotoParam = GeneratePhotoParam.INSTANCE;
                    long templateId = generatePhotoParam.getProfileId();
                    long secondProfileName = generatePhotoParam.getProfileIdSecond();
                    GeneratePhotoActivity.startGeneratePhotoActivity(mContext, scene.name, scene.id, templateId, secondProfileName, 0, 3);
                }
            }
        });

        binding.scenes.setAdapter(adapter);
        // Pauses list videos on the first drag after rest and resumes them when the list is idle.
        // It also requests the next page each time the list stops where it can scroll no further
        // down; that page arrives in showMoreScenes.
        binding.scenes.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (scrollIdle) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof SpecialTopicDetailAdapter) {
                            ((SpecialTopicDetailAdapter) adapter).pauseVideos();
                        }
                        scrollIdle = false;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //recyclerView已经停止滚动
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // scrollIdle is reset only when the adapter is a SpecialTopicDetailAdapter, so
                    // the next drag can pause again.
                    if (adapter instanceof SpecialTopicDetailAdapter) {
                        scrollIdle = true;
                        ((SpecialTopicDetailAdapter) adapter).resumeVideos();
                    }
                }
                // Load the next page once the list has come to rest at the bottom
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    viewModel.moreScene();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
        resumeAdapterPlayback();
    }

    @Override
    public void onStop() {
        // Releases both the header player and the list players while the screen is not visible;
        // onResume starts them again.
        super.onStop();
        releaseVideo();
        stopAdapterPlayback();
    }

    private void stopAdapterPlayback() {
        if (null != adapter && adapter.getItemCount() > 0) {
            adapter.releaseVideos();
        }
    }

    private void releaseVideo() {
        if (!hasVideo) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.coverVideo.release();
    }

    private void resumeAdapterPlayback() {
        if (null != adapter && adapter.getItemCount() > 0) {
            adapter.resumeVideos();
        }
    }

    /**
     * The cover image is shown again before the video resumes, ready for the render callback set
     * in bindTopic to hide it.
     */
    private void resumeVideo() {
        if (!hasVideo) {
            return;
        }
        if (binding == null) {
            return;
        }
        if (binding.coverVideo.isPlaying()) {
            return;
        }
        binding.coverImg.setVisibility(View.VISIBLE);
        binding.coverVideo.resume(null);
        binding.coverVideo.mute();
    }

    /**
     * The placeholder is sized to the screen width and the app bar's total scroll range. The image
     * loads whenever coverUrl is non-empty. For a video topic with a URL, the player is prepared,
     * started, muted and set to repeat, and the cover image hides 200 ms after each rendered
     * callback. For a video topic without a URL, the placeholder alone is shown. Only video topics
     * reset the adapter's playing limit.
     */
    private void bindTopic(@NonNull SpecialTopic topic) {
        int width = DisplayUtil.screenWidth(mContext);
        int height = binding.appBar.getTotalScrollRange();
        if (!TextUtils.isEmpty(topic.coverUrl)) {
            Glide.with(binding.coverImg).load(topic.coverUrl).placeholder(createPlaceholderDrawable(mContext, width, height, 0)).apply(RequestOptions.centerCropTransform()).into(binding.coverImg);
        }
        if (topic.isVideo()) {
            if (!TextUtils.isEmpty(topic.video)) {
                hasVideo = true;
                binding.coverVideo.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                    @Override
                    public void onRendered(@NonNull LumosExoVideoView videoView) {
                        HmLog.logI(TAG, " videoRender " + videoView.toString());
                        binding.coverVideo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.coverImg.setVisibility(View.GONE);
                            }
                        }, 200);
                    }
                });
                binding.coverVideo.setVisibility(View.VISIBLE);
                binding.coverVideo.prepare(topic.video);
                binding.coverVideo.resume(null);
                binding.coverVideo.mute();
                // Repeat is applied only if the view returns a player; otherwise the video plays
                // once.
                ExoPlayer player = binding.coverVideo.player(null);
                if (null != player) {
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);
                }
            } else {
                binding.coverVideo.setVisibility(View.GONE);
                binding.coverImg.setVisibility(View.VISIBLE);
                Glide.with(binding.coverImg).load(createPlaceholderDrawable(mContext, width, height, 0)).into(binding.coverImg);
            }
            if (null != adapter) {
                adapter.resetPlayingLimit();
            }

        }
    }

    /**
     * The exit event is reported before teardown, and the header player is released whether or not
     * a video was ever bound.
     */
    @Override
    public void onDestroy() {
        viewModel.report("E1001-205");
        super.onDestroy();
        binding.coverVideo.release();
    }

    /**
     * Locks or unlocks header collapsing and list scrolling together. A refresh locks both, and
     * showScenes or a load error unlocks them.
     */
    private void setAppBarScrollable(boolean enabled) {
        // Flag 0 pins the header; SCROLL lets it collapse with the list. The layout manager flag
        // enables or blocks list scrolling at the same time.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) binding.scrollContent.getLayoutParams();
        if (enabled) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            layoutParams.setScrollFlags(0);
        }
        layoutManager.setScrollEnabled(enabled);
    }

    /**
     * topicName may stay null, and initViews then leaves the titles as laid out.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getLongExtra(EXTRA_TOPIC_ID, -1);
            topicName = intent.getStringExtra(EXTRA_TOPIC_NAME);
        }
    }

    /**
     * The binding must exist before anything else. observeViewModel creates viewModel, so it must
     * run before loadTopicDetail and before any list callback that reports or pages.
     * loadTopicDetail comes last so observers and adapter are in place.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpecialTopicDetailBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        initData();
        observeViewModel();
        initViews();
        loadTopicDetail();
    }

    /**
     * Reloads the topic detail when notified of a network connection.
     */
    @Override
    public void onNetConnect() {
        loadTopicDetail();
    }

    /**
     * Five streams: topic, topic failure, first page of scenes, scene failure and further pages.
     */
    private void observeViewModel() {
        viewModel = createViewMode(SpecialTopicDetailViewMode.class);
        viewModel.getTopicLiveData().observe(this, this::onTopicLoaded);
        viewModel.getTopicFailLiveData().observe(this, this::showTopicError);
        viewModel.getSceneLiveData().observe(this, this::showScenes);
        viewModel.getSceneFailLiveData().observe(this, this::showSceneError);
        viewModel.getMoreSceneLiveData().observe(this, this::showMoreScenes);
    }

    private void onCloseClicked(View view) {//关闭按钮
        finish();
    }

    private void onEnabledCloseClicked(View view) {
        if (!view.isEnabled()) {
            return;
        }
        finish();
    }

    private void loadTopicDetail() {
        viewModel.topicDetail(topicId);
    }

    /**
     * Appends a page, while showScenes replaces the whole list.
     */
    private void showMoreScenes(List<Scene> data) {
        adapter.appendScenes(data);
    }

    private void showScenes(List<Scene> data) {
        // Receiving scenes or a load error ends a refresh: scrolling is unlocked and the spinner
        // stops.
        setAppBarScrollable(true);
        stopRefreshing();
        adapter.setData(data);
    }

    private void showSceneError(ErrorInfo errorInfo) {
        setAppBarScrollable(true);
        stopRefreshing();
        showErrorInfoToast(errorInfo);
    }

    /**
     * A null topic ends a refresh the same way an error does, but without a toast.
     */
    private void onTopicLoaded(SpecialTopic topic) {
        if (topic == null) {
            handleMissingTopic();
        } else {
            bindTopic(topic);
        }
    }

    private void handleMissingTopic() {
        setAppBarScrollable(true);
        stopRefreshing();
    }

    private void showTopicError(ErrorInfo errorInfo) {
        setAppBarScrollable(true);
        stopRefreshing();
        showErrorInfoToast(errorInfo);
    }

    /**
     * Does nothing when no refresh is running, so the many callers can call it unconditionally.
     */
    private void stopRefreshing() {
        if (!binding.refreshLayout.isRefreshing()) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Drives the custom refresh header: onMove sizes it to the drag distance, onRefresh shows the
     * spinner and reloads, and onFinish shrinks it back to 1 px, then hides the spinner.
     */
    public class RefreshCallback implements SwipeRefreshLoadLayout.LoadLayoutRefreshListener {
        public Animation loadingAnimation;

        @Override
        public void onMove(float y) {
            if (binding.refreshText.getVisibility() != View.VISIBLE) {
                binding.refreshText.setVisibility(View.VISIBLE);
            }
            HmLog.logI(TAG, "refresh y = " + (int) y);
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            // Clamped to at least 1 for the match-constraint reason above: y of 0.4 gives 1, and y
            // of 85.7 gives 85.
            layoutParams1.height = y < 1 ? 1 : (int) y;
            binding.refreshContent.setLayoutParams(layoutParams1);
            binding.refreshContent.invalidate();
        }

        @Override
        public void onRefresh() {
            // Scrolling stays locked until showScenes delivers the reloaded list or a load fails.
            setAppBarScrollable(false);
            showRefreshLoading();
            loadTopicDetail();
        }

        @Override
        public void onFinish() {
            animateHeaderCollapse();
        }

        /**
         * Animates from the current height to 1 over 200 ms, writing each frame into the same
         * captured params; the spinner is hidden only when the animation ends, so it stays visible
         * while the header shrinks.
         */
        private void animateHeaderCollapse() {
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            ValueAnimator va = ValueAnimator.ofInt(layoutParams1.height, 1);
            va.setDuration(200);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int y = (int) animation.getAnimatedValue();
                    layoutParams1.height = y;
                    binding.refreshContent.setLayoutParams(layoutParams1);
                    binding.refreshContent.invalidate();
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideLoading();
                }
            });
            animatorSet.play(va);
            animatorSet.start();
        }

        private void showRefreshLoading() {
            binding.refreshingContent.setVisibility(View.VISIBLE);
            binding.refreshText.setVisibility(View.GONE);
            // Reloaded on each refresh, and any earlier animation is cleared before the new one
            // starts.
            loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_loading_anim);
            binding.refreshLoading.clearAnimation();
            binding.refreshLoading.startAnimation(loadingAnimation);
        }

        private void hideLoading() {
            // Set to INVISIBLE here; onMove makes the text visible again on the next pull.
            binding.refreshText.setVisibility(View.INVISIBLE);
            binding.refreshLoading.clearAnimation();
            binding.refreshingContent.setVisibility(View.GONE);
        }
    }
}
