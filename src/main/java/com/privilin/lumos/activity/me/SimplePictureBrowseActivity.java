/*
 * Displays a swipeable, zoomable gallery of the images passed in the intent and takes part in a
 * shared-element activity transition with the caller. onCreate postpones the enter transition,
 * reads the image list and start index, installs the pager adapter, maps the shared element to the
 * current page, and ties a spacer view's start margin to the pager's scroll. Each page resumes the
 * postponed transition just before its first draw, and the adapter records the current page's root
 * so the transition callback can find it. Both back paths return the current page index as the
 * activity result under the same key used for the start index.
 */
package com.privilin.lumos.activity.me;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.databinding.LayoutProfileBrowseBinding;
import com.privilin.lumos.databinding.ViewProfileBrowseItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Profile 浏览页
 */
public class SimplePictureBrowseActivity extends BaseActivity {

    /**
     * Intent extra holding the image list written by createIntent.
     */
    private static final String KEY_URLS_DATA = "urls_data";
    private static final String KEY_URLS = "urls";
    /**
     * Used both for the start position in the incoming intent and for the final position in the
     * result intent.
     */
    private static final String KEY_INDEX = "index";

    private ArrayList<Image> images;
    // 起始位置
    private int currentIndex;

    private LayoutProfileBrowseBinding binding;

    private ProfileBrowseAdapter pagerAdapter;

    private void readIntent() {
        // Assigned before the null check, so images is never null and the adapter always gets a
        // list, empty if nothing usable was passed.
        images = new ArrayList<>();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Serializable data = intent.getSerializableExtra(KEY_URLS_DATA);
        // Only an ArrayList extra is accepted; its elements are copied unchecked and later cast to
        // Image, so callers must pass Image objects, as createIntent does.
        if (data instanceof ArrayList) {
            ArrayList dataList = (ArrayList) data;
            if (dataList != null && !dataList.isEmpty()) {
                images.addAll(dataList);
            }
        }

        // Not range checked here and defaults to the first image.
        currentIndex = intent.getIntExtra(KEY_INDEX, 0);
    }

    public static Intent createIntent(Context context, ArrayList<Image> images, int position) {
        Intent intent = new Intent(context, SimplePictureBrowseActivity.class);
        intent.putExtra(KEY_URLS_DATA, images);
        intent.putExtra(KEY_INDEX, position);
        return intent;
    }

    private void setupPageListener() {
        // One params object, copied from the spacer's current params, is reused and changed on
        // every scroll callback.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(binding.spaceView.getLayoutParams());
        // viewpager 监听滑动，改变 spaceView的宽度
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The positionOffset parameter is reused to hold the spacer's measured width scaled by
            // the scroll fraction, and the start margin is screen width minus scrolled pixels
            // minus that value; with a 1080 px screen and a 100 px spacer, halfway to the next
            // page (0.5, 540 px) gives 1080 − 540 − 50 = 490.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 设置space宽度
                // space的宽度 为 屏幕的宽度 减去 positionOffsetPixels(ViewPager移动的距离)
                positionOffset = getBinding(SimplePictureBrowseActivity.this).spaceView.getMeasuredWidth() * positionOffset;
                // 设置间距
                layoutParams.setMarginStart(DisplayUtil.screenWidth(getBrowseContext(SimplePictureBrowseActivity.this)) - positionOffsetPixels - (int) positionOffset);
                //重新设置spaceView的宽度
                getBinding(SimplePictureBrowseActivity.this).spaceView.setLayoutParams(layoutParams);
            }

            // 页面被选中
            @Override
            public void onPageSelected(int position) {
            }

            // 页面滚动状态
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSharedElementCallback() {
        // When the transition runs, the shared element is rebound to the page now shown and keyed
        // by its image url, so the matching view in the caller must use that url as its transition
        // name; getZoomLayout is null until setPrimaryItem has run.
        setEnterSharedElementCallback(new SharedElementCallback() {

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                String url = ((Image) SimplePictureBrowseActivity.getImages(SimplePictureBrowseActivity.this).get(getBinding(SimplePictureBrowseActivity.this).viewPager.getCurrentItem())).url;
                // Clearing first drops the default mapping so that only the current page's view
                // takes part.
                sharedElements.clear();
                sharedElements.put(url, SimplePictureBrowseActivity.getPagerAdapter(SimplePictureBrowseActivity.this).getZoomLayout());
            }
        });
    }

    private void setupAdapter() {
        // 适配器
        pagerAdapter = new ProfileBrowseAdapter(this, images);
        // The adapter keeps the same list reference, so readIntent has to fill images before this
        // runs.
        binding.viewPager.setAdapter(pagerAdapter);

        // 当前页
        binding.viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 支持Activity转场操作
     */
    public static class ProfileBrowseAdapter extends PagerAdapter {

        /**
         * Cast to AppCompatActivity in instantiateItem, so this must be the hosting activity and
         * not an application context.
         */
        private Context context;
        private ArrayList<Image> images;
        /**
         * Root of the page most recently passed to setPrimaryItem, read by the shared-element
         * callback.
         */
        private ZoomRelativeLayout zoomLayout;

        public ProfileBrowseAdapter(Context context, ArrayList<Image> images) {
            this.context = context;
            this.images = images;
        }

        public static Context getAdapterContext(ProfileBrowseAdapter adapter) {
            return adapter.context;
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {

            Image image = images.get(position);
            // The item root is cast to ZoomRelativeLayout in destroyItem and setPrimaryItem, so
            // the item layout's root must be of that type.
            ViewProfileBrowseItemBinding itemBinding = ViewProfileBrowseItemBinding.inflate(LayoutInflater.from(context));
            // 等图片绘制前再开始被推迟的转场
            itemBinding.pv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so it acts only on this page's first draw;
                    // returning true lets that draw go ahead.
                    itemBinding.pv.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((AppCompatActivity) context) .supportStartPostponedEnterTransition();
                    return true;
                }
            });
            Glide.with(context).load(image.url).into(itemBinding.pv) ;
            itemBinding.pv.setZoomParentView(itemBinding.getRoot());
            // The returned root view is itself the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(itemBinding.getRoot());

            return itemBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((ZoomRelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            zoomLayout = (ZoomRelativeLayout) object;
        }

        public ZoomRelativeLayout getZoomLayout() {
            return zoomLayout;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutProfileBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        // Postponed before the pager is built so that the first page's pre-draw listener resumes
        // the transition once its view is laid out.
        supportPostponeEnterTransition();

        readIntent();

        setupAdapter();

        setupSharedElementCallback();

        setupPageListener();
    }

    // 点击 返回键
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Both back paths return the visible page index to the caller before the exit transition
        // runs.
        intent.putExtra(KEY_INDEX, binding.viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    // 点击 页面 返回键
    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra(KEY_INDEX, binding.viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    /**
     * Static accessors let the anonymous listener and callback reach the fields; getImages returns
     * a raw list, hence the Image cast in onMapSharedElements.
     */
    public static LayoutProfileBrowseBinding getBinding(SimplePictureBrowseActivity activity) {
        return activity.binding;
    }

    public static Context getBrowseContext(SimplePictureBrowseActivity activity) {
        return activity.mContext;
    }

    public static ArrayList getImages(SimplePictureBrowseActivity activity) {
        return activity.images;
    }

    public static SimplePictureBrowseActivity.ProfileBrowseAdapter getPagerAdapter(SimplePictureBrowseActivity activity) {
        return activity.pagerAdapter;
    }

}
