/*
 * Shows each SceneCover's coverUrl in a MatchWidthImageView, with corners rounded to 12 dp by a
 * Glide bitmap transform.
 */
package com.privilin.lumos.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.widget.MatchWidthImageView;
import com.talvato.library.adapt.base.BaseQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShowPhotoAdapter extends BaseQuickAdapter<SceneCover, BaseViewHolder> {
    public ShowPhotoAdapter(@Nullable List<SceneCover> data) {
        super(R.layout.adapter_show_photo, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SceneCover item) {
        MatchWidthImageView imageView = helper.getView(R.id.iv_show);
        // RoundedCorners takes pixels, so 12 dp is converted first; the options are rebuilt on
        // every bind.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) ScreenUtil.INSTANCE.dp2px(12)));
        // Loading into the ImageView lets Glide replace any earlier request on that view when the
        // row is recycled.
        Glide.with(imageView.getContext())
                .load(item.coverUrl)
                .apply(requestOptions)
                .into(imageView);
    }
}
