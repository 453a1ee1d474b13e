/*
 * Shows each config entry's info text in a row and turns a tap into a reset chosen by the entry's
 * type: the splash guide, the home guide, or the stored agreement flag. Each reset reloads the
 * view model's config data and shows a short toast, while any other type is only logged as an
 * error.
 */
package com.privilin.lumos.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.privilin.lumos.R;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.user.ConfigInfo;
import com.privilin.lumos.viewmode.ConfigViewModel;
import com.talvato.library.adapt.base.BaseQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;

public class ConfigAdapter extends BaseQuickAdapter<ConfigInfo, BaseViewHolder> {

    public static final String TAG = "ConfigAdapter";

    /**
     * Supplies the reset and reload actions for every row, held for the adapter's lifetime.
     */
    private ConfigViewModel viewModel;

    public ConfigAdapter(ConfigViewModel viewModel) {
        super(R.layout.adapter_config);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(BaseViewHolder holder, ConfigInfo item) {
        holder.setText(R.id.tv_show, item.getInfo());
        // Set on every bind so a recycled row always acts on the item it currently shows, not one
        // it showed earlier.
        holder.itemView.setOnClickListener(v -> handleItemClick(item, v));
    }

    private void handleItemClick(ConfigInfo item, View v) {
        switch (item.getType()) {
            case 3:
                viewModel.resetSplashGuide();
                viewModel.loadConfigData();
                showResetToast();
                break;
            case 5:
                viewModel.resetHomeGuide();
                viewModel.loadConfigData();
                viewModel.resetHomeGuide();
                showResetToast();
                break;
            case 4:
                UmSp.INSTANCE.clearAgree();
                viewModel.loadConfigData();
                showResetToast();
                break;
            default:
                Log.e(TAG, "convert: item " + item.toString() + " not handle click!!!");
                break;
        }
    }

    private void showResetToast() {
        Toast.makeText(getContext(), "已重置，请退出后查看效果", Toast.LENGTH_SHORT).show();
    }
}
