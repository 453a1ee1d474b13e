/*
 * Offers six count choices, 1 to 6, with the chosen value held in the view model's generateNum.
 * Every bind recomputes each item's isSelected from that value, so the model decides what appears
 * selected. A tap marks the item, refreshes the old and new rows, and writes the new count back.
 * The constructor sets 3 as the starting value.
 */
package com.privilin.lumos.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.NumInfo;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;
import com.talvato.library.adapt.base.BaseQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class GenerateNumAdapter extends BaseQuickAdapter<NumInfo, BaseViewHolder> {


    private GeneratePhotoViewModel viewModel;

    private int itemMargin;

    public GenerateNumAdapter(@NonNull GeneratePhotoViewModel generatePhotoViewModel) {
        super(R.layout.adapter_generate_num);
        viewModel = generatePhotoViewModel;
        ArrayList<NumInfo> list = new ArrayList<>();
        list.add(new NumInfo(1, "1张"));
        list.add(new NumInfo(2, "2张"));
        list.add(new NumInfo(3, "3张"));
        list.add(new NumInfo(4, "4张"));
        list.add(new NumInfo(5, "5张"));
        list.add(new NumInfo(6, "6张"));
        setNewInstance(list);
        ScreenUtil util = ScreenUtil.INSTANCE;
        // Screen width minus 260dp, split into the five gaps between six items and rounded. For
        // example, 1080px minus 780px (260dp at density 3) gives 300 / 5 = 60px.
        itemMargin = (int) ((util.getScreenWidth() - util.dp2px(260)) / 5f + 0.5f);
        generatePhotoViewModel.generateNum.setValue(3);
    }

    @Override
    public void convert(BaseViewHolder helper, NumInfo item) {
        // isSelected is overwritten from the model on each bind, so any earlier flag is only kept
        // until the row is redrawn.
        if (item.getNum() == viewModel.generateNum.getValue()) {
            item.isSelected = true;
        } else {
            item.isSelected = false;
        }
        helper.setText(R.id.tv_show_num, item.getNumDes())
                .setVisible(R.id.tv_show_num, item.isSelected)
                .setVisible(R.id.iv_selected, item.isSelected)
                .setGone(R.id.iv_unselect, item.isSelected);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The last item gets no right margin, so exactly five gaps share the leftover width.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = itemMargin;
        }
        helper.itemView.setLayoutParams(layoutParams);
        helper.itemView.setOnClickListener(view -> {
            selectItem(item, view);
        });
    }

    private void selectItem(NumInfo num, View view) {
        // Clears the first selected item found and refreshes its row before marking the tapped
        // one.
        for (NumInfo info : getData()) {
            if (info.isSelected) {
                info.isSelected = false;
                notifyItemChanged(getItemPosition(info));
                break;
            }
        }
        num.isSelected = true;
        notifyItemChanged(getItemPosition(num));
        viewModel.generateNum.setValue(num.getNum());
    }

    public void selectNum(int num){
        // Counts map to positions as count minus one; counts outside 1 to the item count are
        // ignored. Only the model is updated here, so rows show the new choice when they are next
        // rebound.
        int position = num-1;
        if(position >=0 && position < getItemCount()){
            viewModel.generateNum.setValue(num);
        }
    }
}
