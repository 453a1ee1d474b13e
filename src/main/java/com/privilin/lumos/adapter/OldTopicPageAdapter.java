/*
 * Binds Scene items into three card layouts chosen by item type and opens photo generation when a
 * card is tapped. Each cover is loaded with Glide into a custom target that sets the image height
 * from a half-screen column width while keeping the aspect ratio. The target is kept in the view's
 * tag so a recycled view can cancel its old load. The click path depends on whether
 * GeneratePhotoParam holds a profile id.
 */
package com.privilin.lumos.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.util.ScreenUtil;
import com.talvato.library.adapt.base.BaseMultiItemQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;

import java.util.List;

public class OldTopicPageAdapter extends BaseMultiItemQuickAdapter<Scene, BaseViewHolder> {
    public static final String TAG = "TopicPageAdapter";

    public OldTopicPageAdapter(@Nullable List<Scene> data) {
        super(data);
        // Type 1 uses the 1_1 layout, 32 the 2_3 layout and 43 the 3_4 layout; convert picks a
        // placeholder for each type the same way.
        addItemType(1, R.layout.adapter_topic_page1_1);
        addItemType(32, R.layout.adapter_topic_page2_3);
        addItemType(43, R.layout.adapter_topic_page3_4);
    }

    private void openScene(Scene scene, View itemView) {

        // With a stored profile id (not -1), the stored profile, similarity and generateNum go
        // with the scene. Otherwise only the scene id and name are passed.
        long profileId = GeneratePhotoParam.INSTANCE.getProfileId();
        if (profileId != -1) {
            HmLog.logV(TAG, "itemView profileId = " + GeneratePhotoParam.INSTANCE.getProfileId() + " , similarity = " + GeneratePhotoParam.INSTANCE.getSimilarity() + " , generateNum = " + GeneratePhotoParam.INSTANCE.getGenerateNum());
            GeneratePhotoActivity.startGeneratePhotoActivity(getContext(),
                    scene.name,
                    scene.id,
                    GeneratePhotoParam.INSTANCE.getProfileId(),
                    -1,
                    GeneratePhotoParam.INSTANCE.getSimilarity(),
                    GeneratePhotoParam.INSTANCE.getGenerateNum());
        } else {
            GeneratePhotoActivity.start(getContext(), scene.id, scene.name);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Scene item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_show, String.format(getContext().getString(R.string.topic_usage), NumberUtil.INSTANCE.format(item.usageNum)));
        int placeHolder;
        if (item.getItemType() == 1) {
            placeHolder = R.drawable.topic_place_holder_1_1;
        } else if (item.getItemType() == 32) {
            placeHolder = R.drawable.topic_place_holder_2_3;
        } else {
            placeHolder = R.drawable.topic_place_holder_3_4;
        }
        ImageView image = helper.getView(R.id.iv_show);
        // A recycled view may still hold the previous item's target in its tag. Clearing it stops
        // that load from landing on this item.
        Object oldTarget = image.getTag(R.id.iv_show);
        if (oldTarget instanceof CustomTarget) {
            Glide.with(image).clear((CustomTarget<?>) oldTarget);
        }
        CustomTarget<Drawable> target = Glide.with(image)
                .load(item.defaultCoverUri)
                .placeholder(placeHolder)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Scale the image to half the screen width minus margins, keeping its aspect ratio
                        float scale = ((ScreenUtil.INSTANCE.getScreenWidth() * 1f - ScreenUtil.INSTANCE.dp2px(2 * (15 + 9))) / 2.0f) / resource.getIntrinsicWidth();
                        float height = resource.getIntrinsicHeight() * scale;
                        HmLog.logV(TAG, "onResourceReady: height = " + height + " scale = " + scale + " resource = " + resource.getIntrinsicWidth() + " ScreenWidth = " + ScreenUtil.INSTANCE.getScreenWidth());
                        ViewGroup.LayoutParams layoutParams1 = image.getLayoutParams();
                        layoutParams1.height = (int) height;
                        image.setLayoutParams(layoutParams1);
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Called when the load is cleared, including by the tag cleanup above, to
                        // put the placeholder back.
                        image.setImageDrawable(placeholder);
                    }
                });
        // Stores the new target so the next bind of this view can clear it.
        image.setTag(R.id.iv_show, target);
        helper.itemView.setOnClickListener((view) -> {
            openScene(item, view);
        });
    }
}
