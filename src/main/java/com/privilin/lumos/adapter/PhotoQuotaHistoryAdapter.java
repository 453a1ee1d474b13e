/*
 * Lists quota history entries, each as a localized reason line, a sign with the absolute amount,
 * and the entry's creation time text. Data arrives through the ListSource methods: setData
 * replaces the whole list and addData appends a page, each notifying RecyclerView of the affected
 * range. buildReasonText maps reason codes to string resources, and unknown codes give an empty
 * line.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.databinding.ViewQuotaHistoryItemBinding;


import java.util.ArrayList;
import java.util.List;

public class PhotoQuotaHistoryAdapter extends RecyclerView.Adapter<PhotoQuotaHistoryAdapter.VH> implements ListSource<PhotoQuotaDetail> {

    private List<PhotoQuotaDetail> details = new ArrayList<>();

    @Override
    public void setData(List<PhotoQuotaDetail> data){
        // The clear is announced before the new rows are added, and then the full new range is
        // marked changed; data must not be null, or addAll throws.
        details.clear();
        notifyDataSetChanged();
        details.addAll(data);
        notifyItemRangeChanged(0, details.size());
    }

    @Override
    public void addData(List<PhotoQuotaDetail> data) {
        // The insertion starts at the old size, e.g. 10 rows plus 5 new ones are reported as 5
        // inserted at index 10.
        int curCnt = details.size();
        details.addAll(data);
        notifyItemRangeInserted(curCnt, data.size());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PhotoQuotaDetail detail = details.get(position);
        holder.binding.tvQuotaDes.setText(buildReasonText(holder.binding.tvQuotaDes.getContext(),
                                                               detail));

        // The sign comes from the amount and the number is shown without it: 5 shows "+" and "5",
        // -3 shows "-" and "3", and 0 shows "-" and "0".
        if (detail.amount > 0) {
            holder.binding.tvSymbol.setText("+");
        } else {
            holder.binding.tvSymbol.setText("-");
        }
        holder.binding.tvAmount.setText(String.valueOf(Math.abs(detail.amount)));
        holder.binding.tvQuotaTime.setText(detail.createTime);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewQuotaHistoryItemBinding binding = ViewQuotaHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                                                                                        parent,
                                                                                        false);

        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        public ViewQuotaHistoryItemBinding binding;

        public VH(@NonNull ViewQuotaHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A null context, null detail or empty reason gives an empty string. Both generate codes fill
     * the created template with the sceneId, or an empty string when it is missing, plus a phrase
     * chosen by cnId: -1 picks the blind-create text and any other value picks the same-create
     * text.
     */
    private String buildReasonText(Context context, PhotoQuotaDetail detail) {
        if (context == null) {
            return "";
        }
        String resultStr = "";
        if (detail != null && !TextUtils.isEmpty(detail.reason)) {
            switch (detail.reason) {
                case "INVITED_NEW_USER":
                    resultStr = context.getString(R.string.quota_reason_photo_invite);
                    break;
                case "ACCEPTED_INVITATION":
                    resultStr = context.getString(R.string.quota_reason_photo_invite_bind);
                    break;
                case "USER_GENERATE_IMAGE":
                case "USER_GENERATE_IMAGE_FAILED":
                    resultStr = "";
                    if (!TextUtils.isEmpty(detail.sceneId)) {
                        resultStr = detail.sceneId;
                    }
                    String created = context.getString(detail.cnId == -1
                                                       ? R.string.quota_reason_photo_create_by_blind
                                                       : R.string.quota_reason_photo_create_by_same);
                    resultStr = String.format(context.getString(R.string.quota_reason_photo_created), resultStr, created);
                    break;
            }
        }
        return resultStr;
    }

}
