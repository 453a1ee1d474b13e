/*
 * Shows a swipeable pager of gallery images in which tapping a page's check area flips that
 * image's check flag, then hands the current page index and the whole list back as the activity
 * result. onCreate postpones the enter transition, reads the list and start index from the intent,
 * builds the adapter, maps the shared element and wires a scroll listener that slides a spacer
 * view. The adapter and the activity share one list, so toggles made in the pager are what the
 * result carries. Each page restarts the postponed transition on its first pre-draw, and the page
 * ViewPager marks primary is the view the shared element callback hands over under the current
 * image's uri.
 */
package com.privilin.lumos.activity;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.privilin.lumos.R;
import com.privilin.lumos.data.CheckableGalleryImage;
import com.privilin.lumos.databinding.LayoutCheckImageBrowseBinding;
import com.privilin.lumos.databinding.ViewGalleryBrowseItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.view.drag.DragZoomable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 浏览图片
 */
public class CheckPictureBrowseActivity extends BaseActivity {

    /**
     * Keys used both for the launch extras written by createIntent2 and for the result intents, so
     * the caller reads its answer back under the same names.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_INDEX = "index";

    private LayoutCheckImageBrowseBinding binding;
    private CheckBrowseAdapter adapter;
    /**
     * Never null once parseIntent has run, and passed by reference to the adapter, so check flags
     * flipped in the pager land here.
     */
    private ArrayList<CheckableGalleryImage> images;
    private int startIndex;

    /**
     * Starting from a fresh empty list means a missing intent or extra gives an empty pager rather
     * than a null list; elements are copied into this list, not the extra's list kept.
     */
    private void parseIntent() {
        images = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Serializable extra = intent.getSerializableExtra(EXTRA_IMAGES);
        if (extra instanceof ArrayList<?>) {
            // Unchecked cast: only the container type is tested, not the element type.
            ArrayList<CheckableGalleryImage> list = (ArrayList<CheckableGalleryImage>) extra;
            if (list != null || !list.isEmpty()) {
                images.addAll(list);
            }
        }
        startIndex = intent.getIntExtra(EXTRA_INDEX, 0);
    }

    /**
     * ArrayList is Serializable, so the list travels as a serializable extra; its elements must
     * serialize too.
     */
    public static Intent createIntent2(Context context, ArrayList<CheckableGalleryImage> images, int index) {
        Intent intent = new Intent(context, CheckPictureBrowseActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }

    private void setupPager() {
        // Copied once and then mutated and reapplied on every scroll callback, so the spacer keeps
        // its other layout settings.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // With a spacer width of 100, offset 0.5, screen width 1080 and 540 offset pixels,
                // the margin start is 1080 - 540 - 50 = 490.
                float offset = v * binding.spaceView.getMeasuredWidth();
                layoutParams.setMarginStart(DisplayUtil.screenWidth(mContext) - i1 - (int)offset);
                binding.spaceView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @TargetApi(21)
    private void setupSharedElementCallback() {
        // Replaces the default mapping so the shared element follows whichever page is current
        // when the transition runs, not only the one opened on.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                int currentItem = binding.viewPager.getCurrentItem();
                String transitionName = CheckPictureBrowseActivity.this.images.get(currentItem).file.uri;
                // Cleared so only the current page's view takes part; getPrimaryView is null until
                // ViewPager has called setPrimaryItem.
                sharedElements.clear();
                sharedElements.put(transitionName, adapter.getPrimaryView());
            }
        });
    }

    private void setupAdapter() {
        adapter = new CheckBrowseAdapter(this, images);
        adapter.setZoomParent(binding.zoomLayout);
        adapter.setListener(new CheckBrowseAdapter.OnImageActionListener() {
            /**
             * 图片单击，切换选中状态
             */
            @Override
            public void onImageClick(int position, CheckableGalleryImage image) {
                image.check = !image.check;
                // While the flag is true, getItemPosition answers POSITION_NONE, so this notify
                // rebuilds every live page and its check icon; resetting it straight after keeps
                // later data-change passes from rebuilding pages.
                adapter.setNeedsRefresh(true);
                adapter.notifyDataSetChanged();
                adapter.setNeedsRefresh(false);
            }
            @Override
            public void onImageScale(int position, float scale, CheckableGalleryImage image) {

            }
        });
        binding.viewPager.setAdapter(adapter);
        // Set after the adapter is attached so the index refers to existing items.
        binding.viewPager.setCurrentItem(startIndex);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INDEX, binding.viewPager.getCurrentItem());
        // The same list object the adapter changed, so it carries every toggled flag.
        intent.putExtra(EXTRA_IMAGES, images);
        setResult(RESULT_OK, intent);
        // Calls the superclass directly, so the override below, which builds the same result, does
        // not run a second time.
        super.supportFinishAfterTransition();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutCheckImageBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        // Must come before the adapter is set up, since each page's pre-draw listener is what
        // starts the postponed transition.
        supportPostponeEnterTransition();
        parseIntent();
        setupAdapter();
        setupSharedElementCallback();
        setupPager();
    }

    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INDEX, binding.viewPager.getCurrentItem());
        intent.putExtra(EXTRA_IMAGES, images);
        setResult(RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    /**
     * Each page's inflated root is also its key object, which is why isViewFromObject is an
     * identity test and the casts below expect RelativeLayout.
     */
    public static class CheckBrowseAdapter extends PagerAdapter {

        private ArrayList<CheckableGalleryImage> images;
        private RelativeLayout primaryView;
        private OnImageActionListener listener;
        private Context context;
        /**
         * Only true during the notify in the activity's click handler.
         */
        private boolean needsRefresh = false;

        private DragZoomable zoomParent;

        public CheckBrowseAdapter(Context context, ArrayList<CheckableGalleryImage> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            CheckableGalleryImage image = images.get(position);
            // Built from the adapter's context, which the pre-draw listener casts to
            // AppCompatActivity, so the adapter needs an activity context.
            ViewGalleryBrowseItemBinding binding = ViewGalleryBrowseItemBinding.inflate(LayoutInflater.from(context));
            binding.checkIcon.setImageResource(image.check ?
                    R.mipmap.icon_img_select:R.mipmap.icon_img_unselect);

            // Start the postponed enter transition once the image is about to be drawn
            binding.photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so each page fires the transition start once.
                    binding.photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((AppCompatActivity)context).supportStartPostponedEnterTransition();
                    return true;
                }
            });
            Glide.with(context).load(image.file.uri).into(binding.photoView);

            // zoomParent has to be set before pages exist; setupAdapter sets it before attaching
            // the adapter.
            binding.photoView.setZoomParentView(zoomParent);
            binding.photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    if(listener != null){
                        // Reports the photo view's absolute scale rather than the per-gesture
                        // scaleFactor.
                        listener.onImageScale(position,binding.photoView.getScale(),image);
                    }
                }
            });
            // Only the check container toggles; position and image are captured when the page is
            // built.
            binding.checkContainer.setOnClickListener(v->dispatchClick(position,image,v));
            container.addView(binding.getRoot());
            return binding.getRoot();
        }
        private void dispatchClick(int position,CheckableGalleryImage image,View view){
            if(listener != null){
                listener.onImageClick(position,image);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this for the settled page, which keeps the shared element callback's
            // view current.
            primaryView = (RelativeLayout) object;
        }

        public RelativeLayout getPrimaryView() {
            return primaryView;
        }

        public CheckableGalleryImage getItem(int position) {
            return images.get(position);
        }

        public void setNeedsRefresh(boolean refresh){
            needsRefresh = refresh;
        }

        public void setListener(OnImageActionListener listener) {
            this.listener = listener;
        }

        public void setZoomParent(DragZoomable zoomParent) {
            this.zoomParent = zoomParent;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return  needsRefresh ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
        }
        public interface OnImageActionListener {

            void onImageClick(int position, CheckableGalleryImage image);

            void onImageScale(int position,float scale,CheckableGalleryImage image);
        }
    }
}
