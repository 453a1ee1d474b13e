/*
 * Shows banners from a list of MeBannerData, drawing each row by setting its resID as the row
 * background. A click reports the banner's type to a BannerClickListener, and a null list gives no
 * rows.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.me.MeBannerData;

import java.util.List;

public class MeBannerAdapter extends RecyclerView.Adapter<MeBannerAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes to the caller's list show only after a notify
     * call.
     */
    private List<MeBannerData> banners;

    private BannerClickListener itemClickListener;

    public MeBannerAdapter(@Nullable List<MeBannerData> banners, BannerClickListener listener) {
        this.itemClickListener = listener;
        this.banners = banners;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mefrag_banner, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        MeBannerData banner = this.banners.get(position);
        // resID goes straight to setBackgroundResource, where 0 removes the row background.
        viewHolder.itemView.setBackgroundResource(this.banners.get(position).resID);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the banner type is reported, not the position, and a null listener makes
                // clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onBannerClick(banner.type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.banners == null ? 0 : this.banners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface BannerClickListener {

        void onBannerClick(int type);
    }
}
