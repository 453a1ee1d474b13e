/*
 * Shows a paged, full-screen viewer of sample items in which each page plays a video over a cover
 * image. newIntent packs the list and a start index, and onCreate reads them back, builds the
 * pager adapter, jumps to that index and adds a scroll listener that moves a spacer view. The
 * adapter tracks the current page. When the page changes, it mutes and pauses the old page's video
 * and resumes and unmutes the new one. Activity pause and resume only toggle mute on the current
 * page. On API 26 with a translucent or floating theme, orientation handling is bypassed through
 * reflection.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.cos.SampleData;
import com.privilin.lumos.databinding.LayoutDiyMixDesBrowseBinding;
import com.privilin.lumos.databinding.ViewDiyMixDesItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DiyMixDesBrowseActivity extends BaseActivity {

    /**
     * Read through getTag by the static adapter class for its log lines.
     */
    private static final String TAG = "DiyMixDesBrowseActivity";

    private LayoutDiyMixDesBrowseBinding binding;

    /**
     * These keys are shared by newIntent and readIntentExtras, so a change to one must be made in
     * both.
     */
    private static final String EXTRA_DATA = "DATA";
    private static final String EXTRA_INDEX = "index";

    private DiyMixDesBrowseAdapter adapter;

    /**
     * Stays null when the extra is missing or is not an ArrayList; the adapter then reports zero
     * pages.
     */
    private ArrayList<SampleData> images;
    private int index;

    /**
     * Reads the internal Window styleable array by reflection, resolves it against this activity's
     * theme and calls the non-public static ActivityInfo.isTranslucentOrFloating on the result.
     * Any reflection failure is caught and yields false, so the callers then treat the theme as
     * opaque.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes =
                    (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray typedArray = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, typedArray);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reaches the private mActivityInfo field of Activity and sets its screenOrientation to
     * UNSPECIFIED. Returns true only when that write succeeded, and false after any reflection
     * exception.
     */
    private boolean disableFixedOrientation() {

        boolean result = false;
        try {
            Field activity = Activity.class.getDeclaredField("mActivityInfo");
            activity.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activity.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activity.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private void readIntentExtras() {
        Intent data = getIntent();
        if (data == null) {
            return;
        }
        // Only the container type is checked, not the element type; an element of another type
        // would fail only when the adapter reads it as SampleData.
        Serializable rawData = data.getSerializableExtra(EXTRA_DATA);
        if (rawData instanceof ArrayList) {
            images = (ArrayList<SampleData>) rawData;
        }

        // Defaults to the first page. ViewPager clamps an out-of-range value into 0..count-1 when
        // it is applied.
        index = data.getIntExtra(EXTRA_INDEX, 0);
    }

    /**
     * The list goes through Intent's Serializable overload, which matches getSerializableExtra in
     * readIntentExtras, so its elements must be serializable as well.
     */
    public static Intent newIntent(Context context, int index, ArrayList<SampleData> images) {
        Intent intent = new Intent(context, DiyMixDesBrowseActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_DATA, images);
        return intent;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only on API 26 with a translucent or floating theme are orientation requests dropped
        // entirely; in every other case they go to the base class.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void setupPageListener() {



        // One params object is copied from vSpaceView's current params and then mutated on every
        // scroll callback. It is a CoordinatorLayout type, so vSpaceView's parent must accept it.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(binding.vSpaceView.getLayoutParams());

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                float offset = getBinding(DiyMixDesBrowseActivity.this).vSpaceView.getMeasuredWidth() * positionOffset;
                // The margin is screen width minus scrolled pixels minus spacer width times the
                // scroll fraction. Example: screen 1080, spacer 100, fraction 0.5 at 540 px gives
                // 1080 - 540 - 50 = 490. At fraction 0 the margin equals the full screen width.
                // The page position is ignored.
                params.setMarginStart(DisplayUtil.screenWidth(mContext) - positionOffsetPixels - (int)offset);
                getBinding(DiyMixDesBrowseActivity.this).vSpaceView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupAdapter() {
        adapter = new DiyMixDesBrowseAdapter(this, images);
        // A close tap on any page finishes the whole activity.
        adapter.setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        binding.viewPager.setAdapter(adapter);
        // Must come after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter or an empty one.
        binding.viewPager.setCurrentItem(index);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Runs before super.onCreate so that the base Activity already sees an unspecified
        // orientation when it starts.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            disableFixedOrientation();
        }


        super.onCreate(savedInstanceState);
        // Binding must exist before setupAdapter and setupPageListener use it, and
        // readIntentExtras must fill images before setupAdapter runs.
        binding = LayoutDiyMixDesBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        readIntentExtras();

        setupAdapter();

        setupPageListener();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Only mutes the current page's video through the adapter; it calls mute, not pause.
            adapter.pauseVideo();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback from the adapter's close button back to the hosting activity.
     */
    public interface OnCloseListener {
        void onClose();
    }

    public static class DiyMixDesBrowseAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<SampleData> items;
        private OnCloseListener closeListener;

        public DiyMixDesBrowseAdapter(Context context, ArrayList<SampleData> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Does nothing when no close listener has been set.
         */
        private void notifyClose(View v) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        /**
         * Returns null until ViewPager has made some page primary.
         */
        public ConstraintLayout getPrimaryView() {
            return primaryView;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Page keys are the inflated root views themselves, so an identity check is enough.
            return view == object;
        }

        public void resumeVideo() {
            // Before any page is primary this is a no-op; each page root is expected to contain
            // R.id.video_view.
            if (primaryView != null) {
                LumosExoVideoView videoView = (LumosExoVideoView) primaryView.findViewById(R.id.video_view);
                videoView.unMute();
            }
        }

        public void pauseVideo() {
            if (primaryView != null) {
                LumosExoVideoView videoView = (LumosExoVideoView) primaryView.findViewById(R.id.video_view);
                videoView.mute();
            }
        }

        private ConstraintLayout previousView;
        /**
         * Both fields hold the page ViewPager last reported as current and the one reported before
         * it, and they are compared by identity.
         */
        private ConstraintLayout primaryView;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            HmLog.logI(getTag(), "setPrimaryItem === " + position);
            primaryView = (ConstraintLayout) object;
            // ViewPager may report the same page many times while scrolling, so the old page is
            // muted and paused only on a real change. The new primary page is resumed and unmuted
            // on every call.
            if (previousView != primaryView && previousView != null) {
                LumosExoVideoView videoView = previousView.findViewById(R.id.video_view);
                videoView.mute();
                videoView = previousView.findViewById(R.id.video_view);
                videoView.pause();
            }

            if (primaryView != null) {
                LumosExoVideoView videoView = (LumosExoVideoView) primaryView.findViewById(R.id.video_view);
                videoView.resume(null);

                videoView = (LumosExoVideoView) primaryView.findViewById(R.id.video_view);
                videoView.unMute();
            }

            previousView = primaryView;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            SampleData image = items.get(position);
            ViewDiyMixDesItemBinding itemBinding = ViewDiyMixDesItemBinding.inflate(LayoutInflater.from(context));
            // The holder and cover image are shown first and hidden only once the video reports
            // its first render.
            itemBinding.holder.setVisibility(View.VISIBLE);
            itemBinding.videoImage.setVisibility(View.VISIBLE);

            itemBinding.videoView.release();
            itemBinding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView videoView) {
                    HmLog.logI(getTag(), " videoRender " + videoView.toString());
                    // Waits 200 ms after the render callback before hiding both cover layers.
                    itemBinding.videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemBinding.holder.setVisibility(View.GONE);
                            itemBinding.videoImage.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            });
            // A video is prepared only for a non-empty URL; otherwise the cover layers stay
            // visible.
            if (image != null && !TextUtils.isEmpty(image.videoUrl)) {
                itemBinding.videoView.prepare(image.videoUrl);
            }

            if (!TextUtils.isEmpty(image.imgCoverUrl)) {

                // Both callbacks return false, so Glide still applies its normal handling and sets
                // the drawable into videoImage. On success only the holder is hidden, and the
                // cover image stays until the video renders.
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        itemBinding.holder.setVisibility(View.GONE);
                        return false;
                    }
                };

                Glide.with(itemBinding.videoImage).load(image.imgCoverUrl).addListener(listener).into(itemBinding.videoImage);

            }

            itemBinding.closeLayout.setOnClickListener(view -> {
                notifyClose(view);
            });

            // The root is both added to the container and returned as the page key that
            // isViewFromObject and destroyItem receive.
            container.addView(itemBinding.getRoot());
            return itemBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            HmLog.logI(getTag(), "destroy " + position);

            // The page's player is released before its view is removed. The key must be the
            // ConstraintLayout root that instantiateItem returned.
            if (object != null) {
                LumosExoVideoView videoView = ((ConstraintLayout) object).findViewById(R.id.video_view);
                videoView.release();
            }

            container.removeView((ConstraintLayout) object);
        }

        public void setCloseListener(OnCloseListener closeListener) {
            this.closeListener = closeListener;
        }
    }

    /**
     * Static accessor used by the anonymous scroll listener to reach the binding.
     */
    public static LayoutDiyMixDesBrowseBinding getBinding(DiyMixDesBrowseActivity diyMixDesBrowseActivity) {
        return diyMixDesBrowseActivity.binding;
    }

    public static String getTag() {
        return TAG;
    }
}
