/*
 * Each item is a drawable resource id that convert sets as the image of one guide page's iv_show
 * view.
 */
package com.privilin.lumos.adapter;

import androidx.annotation.Nullable;

import com.privilin.lumos.R;
import com.talvato.library.adapt.base.BaseQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;

import java.util.List;

public class GuidePageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public GuidePageAdapter(@Nullable List<Integer> items) {
        super(R.layout.adapter_guide_page, items);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_show, item);
    }
}
