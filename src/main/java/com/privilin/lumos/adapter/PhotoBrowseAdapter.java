/*
 * Feeds a ViewPager with one full-screen page per browse item, built from a view binding and
 * filled in one of three ways: a rubbing comparison, an AI-lab result with a strip of lab
 * elements, or a profile photo or video with a strip of profile covers. Live pages are kept in a
 * map keyed by position, so toggleMode can show or hide the overlay controls on every page at
 * once. controlsMode is shared state, read whenever a page is built, tapped, scaled or dragged.
 * setPrimaryItem pauses the page left behind, resumes the new one and refreshes its rubbing or lab
 * details from DataCache. User actions go out through ItemActionListener, and the two nested
 * RecyclerView adapters draw the round thumbnails in each page's strip.
 */
package com.privilin.lumos.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.photo.LabElement;
import com.privilin.lumos.data.entities.photo.PhotoLabDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.databinding.LayoutPhotoBrowseProfilesItemBinding;
import com.privilin.lumos.databinding.ViewPhotoBrowseItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.view.drag.DragListener;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;
import com.privilin.lumos.util.ImageUrlModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Items are copied into a private list when the adapter is built, so getCount and page building
 * only see that copy.
 */
public class PhotoBrowseAdapter extends PagerAdapter {

    /**
     * controlsMode alternates between these two values. toggleMode flips it, and each new page
     * reads it to decide whether its controls start shown or hidden.
     */
    private static final int MODE_CONTROLS_VISIBLE = 1;
    private static final int MODE_CONTROLS_HIDDEN = 2;
    private static final String TAG = PhotoBrowseAdapter.class.getSimpleName();

    private Context context;
    private ItemActionListener listener;

    /**
     * Set when close is clicked while a listener is attached. From then on setPrimaryItem returns
     * at once, so no play, pause or detail refresh runs while the screen closes. Nothing resets
     * it.
     */
    private boolean closed = false;
    private ArrayList<PhotoBrowseActivity.PhotoBrowseData> items = new ArrayList<>();
    /**
     * The page the pager last reported as primary. mute, unmute and both update*Primary methods
     * act on it, and it is null until the first setPrimaryItem call.
     */
    private ZoomRelativeLayout primaryItem;
    /**
     * Live pages keyed by adapter position. Entries are added in instantiateItem and removed in
     * destroyItem, so toggleMode only reaches pages that still exist.
     */
    private HashMap<Integer, ZoomRelativeLayout> itemViews = new HashMap<>();

    /**
     * The primary page from the previous setPrimaryItem call. It is compared by reference, so its
     * video is paused only when the primary page really changes.
     */
    private ZoomRelativeLayout previousItem;
    /**
     * Position whose controls wait for video to be enabled, or -1 for none. instantiateItem clears
     * it once that page is built with videoEnabled true.
     */
    private int pendingPosition = -1;
    private int controlsMode = MODE_CONTROLS_VISIBLE;

    /**
     * When true, getItemPosition reports POSITION_NONE for every page, so the pager rebuilds all
     * of them on its next data-set change.
     */
    private boolean forceReload = false;
    /**
     * Gates every call to prepare on a video player. Pages built before enableVideo get no video.
     * Nothing here turns it back off.
     */
    private boolean videoEnabled = false;

    public PhotoBrowseAdapter(Context context, ArrayList<PhotoBrowseActivity.PhotoBrowseData> items) {
        this.context = context;
        this.items.addAll(items);

    }

    /**
     * Looks up the system navigation_bar_height dimension by name. If the device has a permanent
     * menu key, or the lookup returns id 0, it returns 0 as if there were no bar. The image
     * callbacks subtract this height when placing the diff overlay.
     */
    private int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0 && !hasMenuKey) {
            int navigationBarHeight = context.getResources().getDimensionPixelSize(id); //获取NavigationBar的高度
            return navigationBarHeight;
        } else {
            return 0;
        }
    }

    /**
     * Hides the title and every overlay. vBottom becomes INVISIBLE rather than GONE, so it still
     * takes part in layout, and its measured height still feeds the margin math in the image
     * callbacks.
     */
    private void hideControls(ViewPhotoBrowseItemBinding itemBinding){
        itemBinding.vTitle.setVisibility(View.GONE);
        itemBinding.vBottom.setVisibility(View.INVISIBLE);
        itemBinding.tvVideoMark.setVisibility(View.GONE);
        itemBinding.browseDiffContent.setVisibility(View.GONE);
        itemBinding.profileUpgradeContent.setVisibility(View.GONE);
        itemBinding.moreLikeContent.setVisibility(View.GONE);
    }

    /**
     * Returns true at the first non-null cover with supportUpgrade set. Null entries are skipped,
     * and a null or empty list gives false. Example: [null, {false}, {true}] returns true on the
     * third entry.
     */
    private boolean hasSupportUpgrade(List<ProfileCoverData> mProfileCoverData){
        boolean hasSupport =  false;
        if(mProfileCoverData != null && !mProfileCoverData.isEmpty()){
            for(ProfileCoverData data : mProfileCoverData){
                if(data == null){
                    continue;
                }
                hasSupport = data.supportUpgrade;
                if(hasSupport){
                    break;
                }
            }
        }else{
            hasSupport = false;
        }
        return hasSupport;
    }

    /**
     * These click handlers forward the page's position and stream to the listener and do nothing
     * when no listener is set.
     */
    private void onCreateClick(int position, PhotoStream photoStream, View view) {
        if(listener != null){
            listener.onCreate(position, photoStream);
        }
    }

    private void onExit(int position, PhotoStream photoStream) {
        if(listener != null){
            listener.onExit(position, photoStream);
        }
    }


    private void onMoreLikeClick(int position, PhotoStream photoStream, View v){
        if(listener != null){
            listener.onMoreLikeAction(position, photoStream);
        }
    }

    /**
     * Taps on the video view toggle the controls at once, with no scale check.
     */
    private void onControlsToggle(View view) {
        toggleMode();
    }

    /**
     * A tap flips the controls only when the photo's scale is exactly 1. While it is zoomed, the
     * tap is ignored.
     */
    private void onImageClick(ViewPhotoBrowseItemBinding itemBinding, View view) {
        if (itemBinding.pv.getScale() != 1f) {
            return;
        }

        toggleMode();
    }

    /**
     * Uses the view's current total scale, not this gesture's scaleFactor step. At 1 or below the
     * controls show, and above 1 they hide. Example: pinching from 1.0 to 1.4 hides them, and
     * pinching back to 1.0 shows them again. In hidden mode nothing changes.
     */
    private void onScaleChanged(ViewPhotoBrowseItemBinding itemBinding, PhotoStream photoStream, float scaleFactor, float focusX, float focusY) {
        // while controls are hidden, scaling does not change them
        if (controlsMode == MODE_CONTROLS_HIDDEN) {
            return;
        }
        float scale = itemBinding.pv.getScale();
        HmLog.logI(TAG,"scale: " + scale);
        if (scale <= 1) {
            showItemControls(itemBinding, photoStream);
        } else {
            hideControls(itemBinding);
        }
    }

    /**
     * closed is set before onClose is called, and only when a listener exists. Any setPrimaryItem
     * call the closing triggers is then ignored.
     */
    private void onCloseClick(int position, PhotoStream photoStream, View view) {
        if(listener != null){
            closed = true;
            listener.onClose(position, photoStream);
        }
    }

    private void onTertiaryClick(int position, PhotoStream photoStream, View view) {
        if(listener != null){
            listener.onTertiaryAction(position, photoStream);
        }
    }

    private void onHistoryClick(int position, PhotoStream photoStream, View v){
        if(listener != null){
            listener.onHistoryAction(position, photoStream);
        }
    }

    private void onQuaternaryClick(int position, PhotoStream photoStream, View view) {
        if(listener != null){
            listener.onQuaternaryAction(position, photoStream);
        }

    }

    private void onSecondaryClick(int position, PhotoStream photoStream, View view) {
        if(listener != null){
            listener.onSecondaryAction(position, photoStream);
        }
    }

    /**
     * Animates an int from 255 to 0 over 300 ms, passes each value to setAlpha, and sets the view
     * GONE once the value reaches 0.
     */
    private void fadeOutView(View v) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(255, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (int) animation.getAnimatedValue();
                v.setAlpha(alpha);
                if (alpha == 0) {
                    v.setVisibility(View.GONE);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Shows the title and bottom bar, then the overlay from the first branch that matches. A
     * rubbing shows the diff content and hides the upgrade. A VIDEO scene shows the video mark. A
     * single-profile item without upgrade support shows more-like only when supportMoreLike is
     * set. A single-profile item with upgrade support shows the upgrade. A multi-profile item of
     * any other kind gets no overlay. No branch hides more-like or the video mark, so whatever
     * state those had stays.
     */
    private void showItemControls(ViewPhotoBrowseItemBinding itemBinding, PhotoStream photoStream) {
        itemBinding.vTitle.setVisibility(View.VISIBLE);
        itemBinding.vBottom.setVisibility(View.VISIBLE);
        if(photoStream.isRubbing() ){
            itemBinding.browseDiffContent.setVisibility(View.VISIBLE);
            itemBinding.profileUpgradeContent.setVisibility(View.GONE);
        }else if("VIDEO".equals(photoStream.sceneType)){
            itemBinding.tvVideoMark.setVisibility(View.VISIBLE);
        }else if(!photoStream.isMultiProfiles() && !hasSupportUpgrade(photoStream.profileCoverList)){
            if(photoStream.supportMoreLike){
                itemBinding.moreLikeContent.setVisibility(View.VISIBLE);
            }
        }else if(!photoStream.isMultiProfiles() && hasSupportUpgrade(photoStream.profileCoverList)){
            itemBinding.profileUpgradeContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the lab strip of the page that has just become primary from DataCache, so details
     * cached after the page was built still appear. It returns quietly when there is no primary
     * page, the position is out of range, data is null, the item is not a lab item, or nothing is
     * cached.
     */
    private void updateLabPrimary(int position) {
        HmLog.logI(TAG, "updatePrimaryItem position: " + position);
        if (primaryItem == null) {
            HmLog.logI(TAG, "updatePrimaryItem primary item is null");
            return;
        }

        // Valid positions run from 0 to size - 1. With 3 items, position 3 is rejected here.
        if (position < 0 || position > items.size() - 1) {
            return;
        }

        PhotoBrowseActivity.PhotoBrowseData browseData = items.get(position);
        if (browseData == null) {
            return;
        }
        PhotoStream data = browseData.stream;
        if (data == null) {
            return;
        }
        if(!data.isAiLab()){
            return;
        }

        PhotoLabDetail labDetail = DataCache.getInstance().getLabDetail(data.imageId);
        if (labDetail == null) {
            return;
        }

        // Pages from instantiateItem carry their binding as the root's tag. The findViewById path
        // covers a root whose tag is anything else.
        Object tag = primaryItem.getTag();
        RecyclerView rvProfiles;
        if (tag instanceof ViewPhotoBrowseItemBinding) {
            ViewPhotoBrowseItemBinding binding = (ViewPhotoBrowseItemBinding) tag;
            rvProfiles = binding.rvProfiles;
        } else {
            rvProfiles = primaryItem.findViewById(R.id.rv_profiles);
        }

        // Each call installs a fresh layout manager and adapter, so repeated primary changes
        // rebuild the strip from the current cached list.
        rvProfiles.setLayoutManager(new LinearLayoutManager(rvProfiles.getContext(), RecyclerView.HORIZONTAL, false));
        LabAdapter labAdapter = new LabAdapter(labDetail.dataList);
        rvProfiles.setAdapter(labAdapter);
        rvProfiles.setVisibility(View.VISIBLE);
    }

    /**
     * Rubbing version of updateLabPrimary. It refreshes the mix count and the three images from
     * cached rubbing details on the primary page, with the same guards for missing pages, range,
     * nulls, item kind and cache misses.
     */
    private void updateRubbingPrimary(int position) {
        HmLog.logI(TAG, "updatePrimaryItem position: " + position);
        if (primaryItem == null) {
            HmLog.logI(TAG, "updatePrimaryItem primary item is null");
            return;
        }

        if (position < 0 || position > items.size() - 1) {
            return;
        }

        PhotoBrowseActivity.PhotoBrowseData browseData = items.get(position);
        if (browseData == null) {
            return;
        }
        PhotoStream data = browseData.stream;
        if (data == null) {
            return;
        }
        if(!data.isRubbing()){
            return;
        }

        PhotoRubbingDetail rubbingDetail = DataCache.getInstance().getRubbingDetail(data.imageId);
        if (rubbingDetail == null) {
            return;
        }


        Object tag = primaryItem.getTag();
        TextView rubbingMix;
        ImageView source;
        ImageView formula;
        ImageView rubbingSource;

        if (tag instanceof ViewPhotoBrowseItemBinding) {
            ViewPhotoBrowseItemBinding binding = (ViewPhotoBrowseItemBinding) tag;
            rubbingMix = binding.rubbingMix;
            source = binding.source;
            formula = binding.formula;
            rubbingSource = binding.rubbingSource;
        } else {
            rubbingMix = primaryItem.findViewById(R.id.rubbing_mix);
            source = primaryItem.findViewById(R.id.source);
            formula = primaryItem.findViewById(R.id.formula);
            rubbingSource = primaryItem.findViewById(R.id.rubbing_source);
        }
        // userMixed of -1 hides the count while keeping its space. Any other value is formatted
        // into photo_rubbing_mix.
        if(rubbingDetail.userMixed == -1){
            rubbingMix.setVisibility(View.INVISIBLE);
        }else{
            rubbingMix.setText(context.getString(R.string.photo_rubbing_mix, rubbingDetail.userMixed));
            rubbingMix.setVisibility(View.VISIBLE);
        }

        // source and formula load their URL circle-cropped over the holder drawable, or only the
        // holder drawable when the URL is empty.
        if (source != null) {
            if(!TextUtils.isEmpty(rubbingDetail.beforeUrl)){
                Glide.with(source)
                        .load(rubbingDetail.beforeUrl)
                        .placeholder(R.drawable.mix_source_holder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(source);
            }else{
                Glide.with(source).asDrawable().load(R.drawable.mix_source_holder).into(source);
            }
        }

        if (formula != null) {
            if(!TextUtils.isEmpty(rubbingDetail.formulaUrl)){
                Glide.with(formula)
                        .asDrawable()
                        .load(rubbingDetail.formulaUrl)
                        .placeholder(R.drawable.mix_source_holder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(formula);
            }else{
                Glide.with(formula).asDrawable().load(R.drawable.mix_source_holder).into(formula);
            }
        }

        // The large source image is only loaded and shown when beforeUrl is present. Otherwise its
        // content and visibility are left as they were.
        if(rubbingSource!=null && !TextUtils.isEmpty(rubbingDetail.beforeUrl)){
            Glide.with(rubbingSource).load(new ImageUrlModel(rubbingDetail.beforeUrl)).into(rubbingSource);
            rubbingSource.setVisibility(View.VISIBLE);
        }
    }

    public ZoomRelativeLayout getPrimaryItem() {
        return primaryItem;
    }


    /**
     * Acts only on the current primary page, so it does nothing before the first setPrimaryItem
     * call.
     */
    public void unmuteVideo() {
        if (primaryItem != null) {
            LumosExoVideoView videoView = ((LumosExoVideoView) primaryItem.findViewById(R.id.videoView));
            videoView.unMute();
        }
    }

    public void muteVideo() {
        if (primaryItem != null) {
            LumosExoVideoView videoView = ((LumosExoVideoView) primaryItem.findViewById(R.id.videoView));
            videoView.mute();
        }
    }


    /**
     * instantiateItem checks this position when that page is built.
     */
    public void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    /**
     * Only pages built after this call can prepare video. Pages that already exist keep what they
     * were given.
     */
    public void enableVideo() {
        this.videoEnabled = true;
    }

    /**
     * Whether to force reload all items.
     *
     * @param forceReload Whether to reload items.
     */
    public void setForceReload(boolean forceReload) {
        // Read by getItemPosition and stays in effect until it is set back to false.
        this.forceReload = forceReload;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the page from itemViews before anything else, so toggleMode stops reaching it. Then
     * it releases the page's video player and detaches the root from the container.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HmLog.logI(TAG, "destroy " + position);

        itemViews.remove(position);

        if (object != null) {
            ZoomRelativeLayout v = (ZoomRelativeLayout) object;
            LumosExoVideoView videoView = v.findViewById(R.id.videoView);
            videoView.release();
        }

        container.removeView((ZoomRelativeLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild the page. The default result keeps the
        // page where it is.
        if (forceReload) {
            return PagerAdapter.POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }


    /**
     * Builds one page. It inflates the binding, links the zoom parents, fills the page by kind
     * (rubbing, lab, or otherwise profile photo or video), applies the controls mode and pending
     * position, wires the listeners, stores the binding as the root's tag, adds the root to the
     * container and records it in itemViews. The returned root is the key object that
     * isViewFromObject, setPrimaryItem and destroyItem receive.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HmLog.logI(TAG, "instantiateItem  +"+position);
        PhotoStream item = items.get(position).stream;
        ViewPhotoBrowseItemBinding itemBinding = ViewPhotoBrowseItemBinding.inflate(LayoutInflater.from(context));
        // The photo view and the video view are both given the page root as their zoom parent.
        itemBinding.pv.setZoomParentView(itemBinding.getRoot());
        LumosExoVideoView videoView = itemBinding.videoView;
        videoView.setZoomParent(itemBinding.getRoot());
        // Both overlays start hidden, and the branches below show them only when their conditions
        // hold.
        itemBinding.profileUpgradeContent.setVisibility(View.GONE);
        itemBinding.moreLikeContent.setVisibility(View.GONE);
        // Image items get the create label, and every other kind gets make-again.
        if(item.isImage()){
            itemBinding.tvBrowseCreateAgain.setText(R.string.photo_browse_create);
        }else{
            itemBinding.tvBrowseCreateAgain.setText(R.string.photo_browse_make_again);
        }

        if (item.isRubbing()) {
            bindRubbingItem(itemBinding, position, item);
        }else if(item.isAiLab()){
            bindLabItem(itemBinding, position, item);
        }else{
            bindProfileItem(itemBinding, position);
            boolean needRequest;
            // Both origin and thumbnail URLs must be present. If either is empty, nothing is
            // loaded and both are logged.
            if(!TextUtils.isEmpty(item.imageData.originUrl) && !TextUtils.isEmpty(item.imageData.thumbnailUrl) ){
                needRequest = true;
            }else{
                needRequest = false;
                HmLog.logI(TAG,"photoStream.imageData.originUrl: "+item.imageData.originUrl +", photoStream.imageData.thumbnailUrl: "+ item.imageData.thumbnailUrl );
            }
            // The upgrade overlay appears only when the image can be loaded, the item is
            // single-profile and some cover supports upgrade.
            if(needRequest && !item.isMultiProfiles() && hasSupportUpgrade(item.profileCoverList)){
                itemBinding.profileUpgradeContent.setVisibility(View.VISIBLE);
            }
            if(needRequest){
                // Loads the origin image with the thumbnail as a quicker preview. When it is
                // ready, the intrinsic size is written back onto the shared PhotoStream, because
                // positionMoreLikeButton reads imageWidth and imageHeight from the stream.
                Glide.with(itemBinding.pv)
                        .load(new ImageUrlModel(item.imageData.originUrl))
                        .thumbnail( Glide.with(itemBinding.pv.getContext()).load(new ImageUrlModel(item.imageData.thumbnailUrl)))
                        .into(new CustomTarget<Drawable>() {
                                  @Override
                                  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                      itemBinding.pv.setImageDrawable(resource);
                                      int originImgWidth = resource.getIntrinsicWidth();
                                      int originImgHeight = resource.getIntrinsicHeight();
                                      item.imageWidth = originImgWidth;
                                      item.imageHeight = originImgHeight;
                                      positionMoreLikeButton(position, itemBinding, item);
                                  }

                                  @Override
                                  public void onLoadCleared(@Nullable Drawable placeholder) {}
                              });
            }

            // VIDEO scenes hide the photo and the upgrade overlay, and release any earlier player
            // before preparing a new one. The video starts muted, and setPrimaryItem unmutes it
            // when the page becomes primary. A missing URL or disabled video only logs.
            if ("VIDEO".equals(item.sceneType)) {
                itemBinding.pv.setVisibility(View.GONE);
                itemBinding.profileUpgradeContent.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.release();
                if(item.imageData != null && !TextUtils.isEmpty(item.imageData.originVideoUrl) && videoEnabled ){
                    videoView.prepare(item.imageData.originVideoUrl);
                    videoView.mute();
                }else{
                    HmLog.logE(TAG,"Error  video url is empty");
                }
            } else {
                // Non-video items release and hide the player so the photo shows alone.
                videoView.release();
                videoView.setVisibility(View.GONE);
                itemBinding.pv.setVisibility(View.VISIBLE);
            }
        }

        itemBinding.tvBrowseCreateAgain.setOnClickListener((View view)-> onCreateClick(position, item,view));
        // Applies the shared controls mode to the new page so it matches the pages already on
        // screen.
        if(controlsMode == MODE_CONTROLS_VISIBLE){
            showItemControls(itemBinding, item);
        }else{
            hideControls(itemBinding);
        }


        // pending position: show its controls once video is enabled
        if (pendingPosition == position) {
            // Overrides the mode just applied. The pending page shows its controls only once video
            // is enabled, and that clears pendingPosition. Otherwise its controls stay hidden and
            // it remains pending for the next time it is built.
            if (videoEnabled) {
                showItemControls(itemBinding, item);
                pendingPosition = -1;
            } else {
                hideControls(itemBinding);
            }
        }

        // Formats sceneName into photo_browse_fitting for the name label, which lab pages also set
        // in bindLabItem.
        String modelName = String.format(context.getString(R.string.photo_browse_fitting),item.sceneName);
        itemBinding.tvBrowseName.setText(modelName);

        RelativeLayout itemView = itemBinding.getRoot();
        // The listener removes itself on the first pre-draw, so it runs once per page, then
        // resumes the activity's postponed enter transition. The cast requires context to be an
        // AppCompatActivity.
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                ((AppCompatActivity) context).supportStartPostponedEnterTransition();
                return true;
            }
        });

        itemBinding.getRoot().setOnExitListener(()-> onExit(position, item));
        itemBinding.videoView.setOnClickListener(v-> onControlsToggle(v));
        itemBinding.pv.setOnClickListener(v-> onImageClick(itemBinding,v));
        itemBinding.pv.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> onScaleChanged(itemBinding, item, scaleFactor, focusX, focusY));
        // Drag start shows the controls only in visible mode. Drag end hides them in either mode
        // and leaves controlsMode unchanged.
        itemBinding.getRoot().setOnDragListener(new DragListener() {
            @Override
            public void onDragStart() {
                // while controls are hidden, dragging does not show them
                if (controlsMode == MODE_CONTROLS_HIDDEN) {
                    return;
                }

                showItemControls(itemBinding, item);
            }

            @Override
            public void onDragEnd() {
                hideControls(itemBinding);
            }
        });


        // Button mapping: close goes to onClose, delete to tertiary, save to history, share to
        // quaternary, profile upgrade to secondary, and more-like to onMoreLikeAction.
        itemBinding.close.setOnClickListener(v-> onCloseClick(position, item, v));
        itemBinding.tvDelete.setOnClickListener(v->onTertiaryClick(position, item, v));
        itemBinding.tvSave.setOnClickListener(v-> onHistoryClick(position, item, v));
        itemBinding.vShare.setOnClickListener(v-> onQuaternaryClick(position, item, v));
        itemBinding.tvProfileUpgrade.setOnClickListener(v-> onSecondaryClick(position, item, v));
        itemBinding.moreLikeContent.setOnClickListener(v -> onMoreLikeClick(position, item, v));
        final ZoomRelativeLayout tv = itemBinding.getRoot();
        // The binding kept as the tag is what toggleMode and both update*Primary methods read
        // back.
        tv.setTag(itemBinding);
        container.addView(tv);

        // A later page built for the same position replaces the earlier entry.
        itemViews.put(position, tv);

        return tv;
    }

    /**
     * Places the more-like button just below the image as it is fitted to the screen width.
     * Example where 1 dp is 1 px: width 1080, screen height 2000 less the 84 toolbar gives 1916. A
     * 1000x1000 image fits at 1080 high with imageTop (1916 - 1080) / 2 = 418, so bottomMargin is
     * 1916 - 418 - 1080 - 36 - 12 = 370, leaving the button 12 below the image. A 1000x3000 image
     * is capped at 1916, giving -48, which becomes the 15 minimum.
     */
    private void positionMoreLikeButton(int position, ViewPhotoBrowseItemBinding itemBinding, PhotoStream photoStream){
        if(photoStream.isMultiProfiles()){
            itemBinding.moreLikeContent.setVisibility(View.GONE);
            return;
        }
        final int toolbarHeight = DisplayUtil.dpTopx(context, 84);
        final int width = DisplayUtil.screenWidth(context);
        int screenHeight = DisplayUtil.screenHeight(context) - toolbarHeight;
        int imageWidth = photoStream.imageWidth;
        int imageHeight = photoStream.imageHeight;
        float imageAspectRatio = (float) imageWidth/imageHeight;
        int fitHeight = (int)(width/imageAspectRatio);
        if(fitHeight > screenHeight){
            fitHeight = screenHeight;
        }
        int imageTop = (screenHeight - fitHeight)/2;
        int marginTop = DisplayUtil.dpTopx(context, 12);
        int defaultBottomMargin = DisplayUtil.dpTopx(context,15);
        int moreLikeContentHeight = DisplayUtil.dpTopx(context, 36);
        int bottomMargin= screenHeight - imageTop - fitHeight - moreLikeContentHeight - marginTop ;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemBinding.moreLikeContent.getLayoutParams();
        layoutParams.bottomMargin = Math.max(defaultBottomMargin, bottomMargin);
        itemBinding.moreLikeContent.setLayoutParams(layoutParams);
        // Visibility is only turned on here, for items with no upgrade support and supportMoreLike
        // set. Multi-profile items were hidden above.
        if(!hasSupportUpgrade(photoStream.profileCoverList) && photoStream.supportMoreLike){
            itemBinding.moreLikeContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the page to its lab state by hiding the strip, name, photo, video (also released),
     * rubbing views and overlays. It stops there when the stream or imageData is null. Otherwise
     * it shows the name, then plays video when there is a URL and video is enabled, or else loads
     * the origin image, and finally fills the strip from DataCache.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindLabItem(ViewPhotoBrowseItemBinding itemBinding, int position, PhotoStream photoStream) {
        itemBinding.rvProfiles.setVisibility(View.INVISIBLE);
        itemBinding.tvBrowseName.setVisibility(View.GONE);
        itemBinding.pv.setVisibility(View.GONE);
        itemBinding.videoView.release();
        itemBinding.videoView.setVisibility(View.GONE);
        itemBinding.rubbingMix.setVisibility(View.GONE);
        itemBinding.profileUpgradeContent.setVisibility(View.GONE);
        itemBinding.browseDiffContent.setVisibility(View.GONE);
        itemBinding.rubbingContent.setVisibility(View.GONE);
        itemBinding.tvBrowseName.setVisibility(View.GONE);

        if (photoStream == null || photoStream.imageData == null) {
            return;
        }

        itemBinding.tvBrowseName.setVisibility(View.VISIBLE);
        String fittingName = String.format(context.getString(R.string.photo_browse_fitting), photoStream.sceneName);
        itemBinding.tvBrowseName.setText(fittingName);
        // Black fills the photo until the load completes.
        itemBinding.pv.setImageResource(R.color.black);

        boolean useImage = true;
        // Video takes priority over the image. useImage stays true when there is no URL or video
        // is off.
        if (!TextUtils.isEmpty(photoStream.imageData.originVideoUrl) && videoEnabled) {
            if (photoStream.imageData != null && !TextUtils.isEmpty(photoStream.imageData.originVideoUrl) && videoEnabled) {
                itemBinding.videoView.setVisibility(View.VISIBLE);
                useImage = false;
                itemBinding.videoView.prepare(photoStream.imageData.originVideoUrl);
                itemBinding.videoView.mute();
            } else {
                HmLog.logE(TAG, "Error  video url is empty");
            }

        }

        if (useImage) {
            if (!TextUtils.isEmpty(photoStream.imageData.originUrl)) {
                itemBinding.pv.setVisibility(View.VISIBLE);
                Glide.with(itemBinding.pv).load(new ImageUrlModel(photoStream.imageData.originUrl)).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        itemBinding.pv.setImageDrawable(resource);
                        int screenWidth = DisplayUtil.screenWidth(context);
                        int screenHeight = DisplayUtil.screenHeight(context);
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();
                        int navigationBarHeight = getNavigationBarHeight(context);
                        photoStream.imageWidth = imageWidth;
                        photoStream.imageHeight = imageHeight;
                        // Centers the displayed image in the height left after the nav bar and
                        // bottom bar, and places the diff overlay's bottom margin at that gap.
                        // Example: 2400 high, nav 120, bar 300, a 1080x1440 image shown 1440 high
                        // gives (2400 - 120 - 300 - 1440) / 2 = 270. The margin is never below 10
                        // dp.
                        int margin = (screenHeight - navigationBarHeight - itemBinding.vBottom.getMeasuredHeight() - (int) (screenWidth / ((float) imageWidth / (float) imageHeight))) / 2;
                        int defaultTopMargin = DisplayUtil.dpTopx(context, 10);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemBinding.browseDiffContent.getLayoutParams();
                        layoutParams.bottomMargin = Math.max(defaultTopMargin, margin);
                        itemBinding.browseDiffContent.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

            }

        }

        // On a cache miss the listener is told, and the strip stays INVISIBLE. updateLabPrimary
        // fills it later if the details arrive before the page becomes primary.
        PhotoLabDetail labDetail = DataCache.getInstance().getLabDetail(photoStream.imageId);
        if (labDetail == null) {
            if (listener != null) {
                listener.onLabUnavailable(position, photoStream);
            }
            return;
        }
        itemBinding.rvProfiles.setLayoutManager(new LinearLayoutManager(itemBinding.rvProfiles.getContext(), RecyclerView.HORIZONTAL, false));
        LabAdapter labAdapter = new LabAdapter(labDetail.dataList);
        itemBinding.rvProfiles.setAdapter(labAdapter);
        itemBinding.rvProfiles.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the profile strip from profileCoverList, which must be non-null because its size is
     * read directly. The cover indicator is hidden only when both profileNum and the list size are
     * at most 2. Example: profileNum 3 with one cover still shows it.
     */
    private void bindProfileItem(ViewPhotoBrowseItemBinding itemBinding, int position) {

        PhotoStream photo = items.get(position).stream;
        itemBinding.tvBrowseName.setVisibility(View.VISIBLE);
        itemBinding.rubbingContent.setVisibility(View.GONE);
        boolean showCoverIndicator = photo.profileNum <= 2 && photo.profileCoverList.size() <= 2 ? false : true;
        itemBinding.profilesCovers.setVisibility(showCoverIndicator ? View.VISIBLE : View.GONE);
        itemBinding.rvProfiles.setLayoutManager(new LinearLayoutManager(itemBinding.rvProfiles.getContext(), RecyclerView.HORIZONTAL, false));
        ProfilesAdapter profileAdapter = new ProfilesAdapter(photo.profileCoverList);
        itemBinding.rvProfiles.setAdapter(profileAdapter);
        itemBinding.rvProfiles.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the rubbing comparison page. The diff overlay is INVISIBLE until rubbing details are
     * found, and the touch listener relies on that state to pass touches through.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindRubbingItem(ViewPhotoBrowseItemBinding itemBinding, int position, PhotoStream photoStream) {
        itemBinding.rvProfiles.setVisibility(View.INVISIBLE);
        itemBinding.tvBrowseName.setVisibility(View.GONE);
        itemBinding.videoView.setVisibility(View.GONE);
        itemBinding.profileUpgradeContent.setVisibility(View.GONE);
        itemBinding.rubbingContent.setVisibility(View.VISIBLE);
        // DIY rubbings show a fixed name, and the rest show sceneName.
        if(photoStream.rubbingDiy){
            itemBinding.rubbingName.setText(R.string.photo_rubbing_diy_name);
        }else{
            itemBinding.rubbingName.setText(photoStream.sceneName);
        }
        itemBinding.browseDiffContent.setVisibility(View.INVISIBLE);
        itemBinding.pv.setImageResource(R.color.black);
        // imageData must be non-null here because originUrl is read directly. The ready callback
        // uses the same margin math as bindLabItem.
        if(!TextUtils.isEmpty(photoStream.imageData.originUrl)){
            Glide.with(itemBinding.pv)
                    .load(new ImageUrlModel(photoStream.imageData.originUrl))
                    .into(new CustomTarget<Drawable>() {
                              @Override
                              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                  itemBinding.pv.setImageDrawable(resource);
                                  int screenWidth = DisplayUtil.screenWidth(context);
                                  int screenHeight = DisplayUtil.screenHeight(context);
                                  int imageWidth = resource.getIntrinsicWidth();
                                  int imageHeight = resource.getIntrinsicHeight();
                                  int navigationBarHeight = getNavigationBarHeight(context);
                                  photoStream.imageWidth = imageWidth;
                                  photoStream.imageHeight = imageHeight;
                                  int margin = (screenHeight - navigationBarHeight - itemBinding.vBottom.getMeasuredHeight() - (int)(screenWidth/((float)imageWidth/(float)imageHeight)))/2;
                                  int defaultTopMargin = DisplayUtil.dpTopx(context, 10);
                                  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemBinding.browseDiffContent.getLayoutParams();
                                  layoutParams.bottomMargin = Math.max(defaultTopMargin, margin);
                                  itemBinding.browseDiffContent.setLayoutParams(layoutParams);
                              }

                              @Override
                              public void onLoadCleared(@Nullable Drawable placeholder) {
                              }
                          });

        }


        // DOWN or MOVE on a visible overlay starts a drag once, which hides the photo, and
        // consumes the event. Any other action ends the drag and returns false. While the overlay
        // is INVISIBLE every event returns false, so the page beneath handles it. dragging is per
        // page, because each page gets its own listener.
        itemBinding.browseDiffContent.setOnTouchListener(new View.OnTouchListener() {
            private boolean dragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN: {
                        // if diff view hidden, forward event to super view
                        if (itemBinding.browseDiffContent.getVisibility() == View.INVISIBLE) {
                            return false;
                        }

                        if (!dragging) {
                            dragging = true;
                            setDragState(position, itemBinding, photoStream, true);
                        }
                        return true;
                    }
                    default: {
                        // if diff view hidden, forward event to super view
                        if (itemBinding.browseDiffContent.getVisibility() == View.INVISIBLE) {
                            return false;
                        }

                        if (dragging) {
                            dragging = false;
                            setDragState(position, itemBinding, photoStream, false);
                        }
                        return false;
                    }
                }
            }
        });

        // On a cache miss the listener is told, and the method returns before the overlay is made
        // visible here.
        PhotoRubbingDetail rubbingDetail = DataCache.getInstance().getRubbingDetail(photoStream.imageId);
        if(rubbingDetail == null){
            if(listener != null){
                listener.onRubbingUnavailable(position, photoStream);
            }
            return;
        }
        if(rubbingDetail.userMixed == -1){
            itemBinding.rubbingMix.setVisibility(View.INVISIBLE);
        }else{
            itemBinding.rubbingMix.setVisibility(View.VISIBLE);
            itemBinding.rubbingMix.setText(context.getString(R.string.photo_rubbing_mix, rubbingDetail.userMixed));
        }
        if(!TextUtils.isEmpty(rubbingDetail.beforeUrl)){
            Glide.with(itemBinding.source)
                    .load(rubbingDetail.beforeUrl)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(itemBinding.source);
        }else{
            Glide.with(itemBinding.source).asDrawable().load(R.drawable.mix_source_holder).into(itemBinding.source);
        }
        if(!TextUtils.isEmpty(rubbingDetail.formulaUrl)){
            Glide.with(itemBinding.formula)
                    .asDrawable()
                    .load(rubbingDetail.formulaUrl)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(itemBinding.formula);
        }else{
            Glide.with(itemBinding.formula).asDrawable().load(R.drawable.mix_source_holder).into(itemBinding.formula);
        }

        // The large source image loads only when beforeUrl is present.
        if(!TextUtils.isEmpty(rubbingDetail.beforeUrl)){
            Glide.with(itemBinding.rubbingSource.getContext()).load(new ImageUrlModel(rubbingDetail.beforeUrl)).into(itemBinding.rubbingSource);
        }

        itemBinding.browseDiffContent.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless rubbing details are cached. Otherwise it hides the main photo while
     * dragging, shows it again afterwards, and then reports the state to the listener.
     */
    private void setDragState(int position, ViewPhotoBrowseItemBinding itemBinding, PhotoStream photoStream, boolean dragging) {
        PhotoRubbingDetail rubbingDetail = DataCache.getInstance().getRubbingDetail(photoStream.imageId);
        if(rubbingDetail == null){
            return;
        }
        if (dragging) {
            itemBinding.pv.setVisibility(View.GONE);
        } else {
            itemBinding.pv.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onDragStateChanged(position, photoStream, dragging);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's root view is also the key object returned by instantiateItem.
        return view == o;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HmLog.logI(TAG, "setPrimaryItem === " + position);
        if (closed) {
            HmLog.logE(TAG, "has Clicked Close");
            return;
        }
        primaryItem = (ZoomRelativeLayout) object;
        // The reference check keeps repeat calls for the same page from pausing the video that is
        // meant to play.
        if (previousItem != primaryItem && previousItem != null) {
            ((LumosExoVideoView) previousItem.findViewById(R.id.videoView)).mute();
            ((LumosExoVideoView) previousItem.findViewById(R.id.videoView)).pause();
        }
        if (primaryItem != null) {
            ((LumosExoVideoView) primaryItem.findViewById(R.id.videoView)).resume(null);
            ((LumosExoVideoView) primaryItem.findViewById(R.id.videoView)).unMute();
        }
        updateRubbingPrimary(position);
        updateLabPrimary(position);
        // Remembered so the next change of primary page knows which video to mute and pause.
        previousItem = primaryItem;
    }

    /**
     * Flips the mode first, so it changes even when no pages exist, then applies it to every live
     * page, looking each stream up by its map key. The empty check is needed because the do-while
     * calls next before hasNext. Example: visible with pages 2, 3 and 4 live hides all three.
     */
    public void toggleMode() {
        controlsMode = controlsMode == MODE_CONTROLS_VISIBLE ? MODE_CONTROLS_HIDDEN : MODE_CONTROLS_VISIBLE;
        if(itemViews.keySet().isEmpty()){
            return;
        }
        Iterator<Integer> itemViewKeys = itemViews.keySet().iterator();
        do{
            Integer key = itemViewKeys.next();
            RelativeLayout itemView = itemViews.get(key);
            if(itemView != null){
                Object tag = itemView.getTag();
                if(tag instanceof ViewPhotoBrowseItemBinding){
                    ViewPhotoBrowseItemBinding itemBinding = (ViewPhotoBrowseItemBinding) tag;
                    if(controlsMode == MODE_CONTROLS_VISIBLE){
                        PhotoStream photoStream = items.get(key).stream;
                        showItemControls(itemBinding, photoStream);
                    }else{
                        hideControls(itemBinding);
                    }
                }
            }

        }while (itemViewKeys.hasNext());
    }

    /**
     * Returns null for a position outside 0 to size - 1 instead of throwing.
     */
    public PhotoBrowseActivity.PhotoBrowseData getItem(int position) {
        if (position < 0 || position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns MODE_CONTROLS_VISIBLE or MODE_CONTROLS_HIDDEN.
     */
    public int getMode() {
        return controlsMode;
    }



    /**
     * Callbacks from the pages. Each one gets the page position and its stream. onLabUnavailable
     * and onRubbingUnavailable fire on a cache miss while a page is built.
     */
    public interface ItemActionListener {
        void onExit(int position, PhotoStream photoStream);
        void onLabUnavailable(int position, PhotoStream photoStream);
        void onCreate(int position, PhotoStream photoStream);
        void onSecondaryAction(int position, PhotoStream photoStream);
        void onQuaternaryAction(int position, PhotoStream photoStream);
        void onTertiaryAction(int position, PhotoStream photoStream);
        void onClose(int position, PhotoStream photoStream);
        void onRubbingUnavailable(int position, PhotoStream photoStream);
        void onDragStateChanged(int position, PhotoStream photoStream, boolean dragging);
        void onMoreLikeAction(int position, PhotoStream photoStream);
        void onHistoryAction(int position, PhotoStream photoStream);
    }

    /**
     * Strip adapter for lab elements. The list is copied, and null gives an empty strip.
     */
    public class LabAdapter extends RecyclerView.Adapter<LabAdapter.ProfilesViewHolder>{

        private List<LabElement> elements =  new ArrayList<>();

        public LabAdapter(List<LabElement> dataList) {
            if(dataList != null){
                this.elements.addAll(dataList);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ProfilesViewHolder holder, int position) {
            LabElement element = elements.get(position);
            holder.binding.tvProTag.setVisibility(View.GONE);
            holder.binding.videoTag.setVisibility(View.GONE);

            if(element.isImage() || element.isVideo()){
                if(!TextUtils.isEmpty(element.url)){
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                            .transform(new CenterCrop(), new CircleCrop());
                    Glide.with(holder.binding.profileImage)
                            .load(new ImageUrlModel(element.url))
                            .placeholder(R.drawable.mix_source_holder)
                            .apply(requestOptions)
                            .into(holder.binding.profileImage);
                }else{
                    Glide.with(holder.binding.profileImage).asDrawable().load(R.drawable.mix_source_holder).into(holder.binding.profileImage);
                }
                if(element.isVideo()){
                    holder.binding.videoTag.setVisibility(View.VISIBLE);
                }
            }else if(element.isProfile()){
                if(element.profileData != null && !element.profileData.isEmpty()){
                    ProfileCoverData data = element.profileData.get(0);
                    if(data.getGenerateStrategy() == 2){
                        holder.binding.tvProTag.setVisibility(View.VISIBLE);
                    }else{
                        holder.binding.tvProTag.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.profileCoverUrl)) {
                        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                                .transform(new CenterCrop(), new CircleCrop());

                        Glide.with(context)
                                .load(new ImageUrlModel(data.profileCoverUrl))
                                .placeholder(R.drawable.mix_source_holder)
                                .apply(requestOptions)
                                .into(holder.binding.profileImage);
                    }
                }else{
                    Glide.with(holder.binding.profileImage).asDrawable().load(R.drawable.mix_source_holder).into(holder.binding.profileImage);
                }
            }
        }

        @NonNull
        @Override
        public ProfilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutPhotoBrowseProfilesItemBinding binding = LayoutPhotoBrowseProfilesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProfilesViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        public class ProfilesViewHolder extends RecyclerView.ViewHolder{

            public LayoutPhotoBrowseProfilesItemBinding binding;

            public ProfilesViewHolder(@NonNull LayoutPhotoBrowseProfilesItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }


    /**
     * Strip adapter for profile covers. The list is copied, and null gives an empty strip.
     */
    public class ProfilesAdapter extends RecyclerView.Adapter<ProfilesAdapter.ProfilesViewHolder>{

        private List<ProfileCoverData> profiles =  new ArrayList<>();

        public ProfilesAdapter(List<ProfileCoverData> profiles) {
            if(profiles != null){
                this.profiles.addAll(profiles);
            }
        }

        /**
         * Builds a filled oval of the given size in white_transparent_10 with the
         * img_place_hold_text icon, 21 by 8 dp, centered on it. setLayerGravity needs API 23,
         * which the annotation records.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        private Drawable createPlaceholder(int width, int height){
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            OvalShape ovalShape = new OvalShape();
            shapeDrawable.setShape(ovalShape);
            shapeDrawable.setIntrinsicWidth(width);
            shapeDrawable.setIntrinsicHeight(height);
            shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
            shapeDrawable.getPaint().setAntiAlias(true);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

            Drawable iconDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
            int iconWidth = DisplayUtil.dpTopx(context, 21);
            int iconHeight = DisplayUtil.dpTopx(context, 8);

            iconDrawable.setBounds(0,0,iconWidth, iconHeight);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, iconDrawable});

            // Index 1 is the icon layer, so only the icon is centered and the oval fills the
            // bounds.
            layerDrawable.setLayerGravity(1, Gravity.CENTER);

            return layerDrawable;
        }

        @Override
        public void onBindViewHolder(@NonNull ProfilesViewHolder holder, int position) {
            // The pro tag is set both ways because holders are recycled. With an empty cover URL
            // nothing is loaded.
            ProfileCoverData data = profiles.get(position);

            if(data.getGenerateStrategy() == 2){
                holder.binding.tvProTag.setVisibility(View.VISIBLE);
            }else{
                holder.binding.tvProTag.setVisibility(View.GONE);
            }

            int transparentDp = DisplayUtil.dpTopx(context, 8);
            // The placeholder is drawn 36 dp square, and a new one is built on every bind.
            int imageDp= DisplayUtil.dpTopx(context, 36);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                    .transform(new CenterCrop(), new CircleCrop());
            if(!TextUtils.isEmpty(data.profileCoverUrl)){
                Glide.with(context)
                        .load(new ImageUrlModel(data.profileCoverUrl))
                        .placeholder(createPlaceholder(imageDp, imageDp))
                        .apply(requestOptions)
                        .into(holder.binding.profileImage);
            }
        }

        @NonNull
        @Override
        public ProfilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutPhotoBrowseProfilesItemBinding binding = LayoutPhotoBrowseProfilesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProfilesViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return profiles.size();
        }

        public class ProfilesViewHolder extends RecyclerView.ViewHolder{

            public LayoutPhotoBrowseProfilesItemBinding binding;

            public ProfilesViewHolder(@NonNull LayoutPhotoBrowseProfilesItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
