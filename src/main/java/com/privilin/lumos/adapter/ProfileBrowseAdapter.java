/*
 * Pages through a list of Image entries full screen in a ViewPager. Each page has a zoomable photo
 * view inside a ZoomRelativeLayout, plus a bottom bar with delete, save and share actions that
 * appears only when the image has an originUrl. The bar's visibility follows the selected position
 * and enter state, drag start and end, and the zoom level. Each page's first pre-draw starts the
 * host activity's postponed enter transition, so the context must be an AppCompatActivity. Delete,
 * save, share and exit events go to an optional BrowseActionListener.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.databinding.LayoutProfileBrowseItemBinding;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.drag.DragListener;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;


import java.util.ArrayList;

public class ProfileBrowseAdapter extends PagerAdapter {

    private static final String TAG = ProfileBrowseAdapter.class.getSimpleName();
    private ZoomRelativeLayout currentView;
    private BrowseActionListener<Image> listener;
    private Context context;
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * -1 means no page is selected. It is reset to -1 once the selected page is built while an
     * enter is pending.
     */
    private int selectedPosition = -1;
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private int mode = 1;
    /**
     * While true, getItemPosition reports every page as POSITION_NONE, so notifyDataSetChanged
     * rebuilds all pages.
     */
    private boolean needsRefresh = false;
    private boolean enterPending = false;

    public ProfileBrowseAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images.addAll(images);
    }

    /**
     * Static accessor, used by the anonymous pre-draw listener to reach the context.
     */
    public static Context getContext(ProfileBrowseAdapter adapter) {
        return adapter.context;
    }

    @Nullable
    public Image getImage(int position) {
        Image item = null;
        // Returns null for any index outside 0 to size-1, including every index when the list is
        // empty.
        if (position >= 0 && position <= this.images.size() - 1) {
            item = images.get(position);
        }
        return item;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setEnterPending() {
        enterPending = true;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (needsRefresh) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public void setListener(BrowseActionListener<Image> listener) {
        this.listener = listener;
    }

    private void notifyExit(int position, Image image) {
        if (listener != null) {
            listener.onExit(position, image);
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public ZoomRelativeLayout getCurrentView() {
        return currentView;
    }

    /**
     * Remembers the page the pager currently shows so getCurrentView can return it. The cast
     * relies on instantiateItem returning the root ZoomRelativeLayout.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (ZoomRelativeLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Image image = images.get(position);
        // Inflated without a parent; the view gets its layout params when added to the container
        // below.
        LayoutProfileBrowseItemBinding binding = LayoutProfileBrowseItemBinding.inflate(LayoutInflater.from(context));
        binding.photoView.setZoomParentView(binding.getRoot());

        if (!TextUtils.isEmpty(image.originUrl)) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }

        // The selected page with no enter pending keeps the bar INVISIBLE rather than GONE, so it
        // still takes up layout space.
        if (selectedPosition == position && !enterPending) {
            if (!TextUtils.isEmpty(image.originUrl)) {
                binding.bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
        // The listener removes itself first, so the postponed transition is started once per page.
        // The cast throws if the context is not an AppCompatActivity.
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                ((AppCompatActivity) getContext(ProfileBrowseAdapter.this)).supportStartPostponedEnterTransition();
                return true;
            }
        });
        binding.getRoot().setOnExitListener(() -> notifyExit(position, image));
        // The callback's arguments are ignored; visibility is decided from the view's current
        // scale instead.
        binding.photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            updateScaleVisibility(image, binding, scaleFactor, focusX, focusY);
        });

        binding.getRoot().setOnDragListener(new DragListener() {
            @Override
            public void onDragStart() {
                if (TextUtils.isEmpty(image.originUrl)) {
                    return;
                }
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragEnd() {
                if (TextUtils.isEmpty(image.originUrl)) {
                    return;
                }
                binding.bottomLayout.setVisibility(View.GONE);
            }
        });


        // When an enter is pending, the selected page shows its bar. Clearing selectedPosition
        // means pages built later for this index take the default path.
        if (selectedPosition == position && enterPending) {
            if (!TextUtils.isEmpty(image.originUrl)) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
            selectedPosition = -1;
        }

        // Decodes the full-size bitmap in ARGB_8888, with no downscaling to the view, and hands it
        // straight to the photo view.
        Glide.with(context)
                .asBitmap()
                .override(Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .load(image.url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.photoView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });



        // Delete, save and share each forward the page's position and image to the listener, if
        // one is set.
        binding.tvDelete.setOnClickListener(v -> dispatchItemPrimary(position, image, v));
        binding.tvSave.setOnClickListener(v -> dispatchItemSecondary(position, image, v));
        binding.shareLayout.setOnClickListener(v -> dispatchItemTertiary(position, image, v));

        container.addView(binding.getRoot());
        return binding.getRoot();
    }



    private void dispatchItemPrimary(int position, Image image, View v) {
        if (listener != null) {
            listener.onDelete(position, image);
        }
    }

    private void dispatchItemSecondary(int position, Image image, View v) {
        if (listener != null) {
            listener.onSave(position, image);
        }
    }

    private void dispatchItemTertiary(int position, Image image, View v) {
        if (listener != null) {
            listener.onShare(position, image);
        }
    }

    /**
     * Pages without an originUrl never show the bar. Otherwise the bar is shown at scale 1.0 or
     * below and hidden when zoomed in, so a scale of 1.5 hides it.
     */
    private static void updateScaleVisibility(Image image, LayoutProfileBrowseItemBinding binding, float scaleFactor, float focusX, float focusY) {
        if (TextUtils.isEmpty(image.originUrl)) {
            return;
        }
        float current = binding.photoView.getScale();
        HmLog.logI(TAG, "scale: " + current);
        if (current <= 1.0f) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HmLog.logI(TAG, "destroy " + position);
        container.removeView((ZoomRelativeLayout) object);
    }

    /**
     * instantiateItem returns the root view itself, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
