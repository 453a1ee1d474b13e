/*
 * Lists quota change records in a RecyclerView. Each row shows a reason text, a sign, the absolute
 * amount and the creation time. As a ListSource it takes a full replacement through setData or
 * appended records through addData.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.databinding.ViewQuotaHistoryItemBinding;


import java.util.ArrayList;
import java.util.List;

public class ProfileQuotaHistoryAdapter extends RecyclerView.Adapter<ProfileQuotaHistoryAdapter.VH>
    implements ListSource<ProfileQuotaDetail> {

    private List<ProfileQuotaDetail> items = new ArrayList<>();

    public class VH extends RecyclerView.ViewHolder {
        public ViewQuotaHistoryItemBinding binding;

        public VH(@NonNull ViewQuotaHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The record is not consulted: every row gets the same profile-creation reason string, or an
     * empty string when there is no context.
     */
    private String getReasonText(Context context, ProfileQuotaDetail bean) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.quota_reason_profile_create);
    }

    /**
     * Each position is its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ProfileQuotaDetail item = this.items.get(position);
        ViewQuotaHistoryItemBinding binding = holder.binding;

        holder.binding.tvQuotaDes.setText(getReasonText(binding.getRoot().getContext(), item));
        holder.binding.tvQuotaDes.setText(
                holder.binding.getRoot().getContext().getString(R.string.quota_reason_profile_create)
        );

        // Only positive amounts get "+". Zero and negative amounts get "-", so -5 shows as "-" and
        // "5", and 0 shows as "-" and "0".
        if (item.amount > 0) {
            holder.binding.tvSymbol.setText("+");
        } else {
            holder.binding.tvSymbol.setText("-");
        }

        holder.binding.tvAmount.setText(String.valueOf(Math.abs(item.amount)));

        holder.binding.tvQuotaTime.setText(item.createTime);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewQuotaHistoryItemBinding binding =
                ViewQuotaHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and signals a full change, then refills and reports positions 0 to size-1 as changed.
     */
    @Override
    public void setData(List<ProfileQuotaDetail> data) {
        this.items.clear();
        notifyDataSetChanged();
        this.items.addAll(data);
        notifyItemRangeChanged(0, this.items.size());
    }

    @Override
    public void addData(List<ProfileQuotaDetail> data) {
        // The insertion range starts at the old size, so 6 records plus 3 new ones notifies an
        // insert at 6 with a count of 3.
        int offset = this.items.size();
        this.items.addAll(data);
        notifyItemRangeInserted(offset, data.size());
    }
}
