/*
 * Lists account-closure reasons, each with a checked or unchecked icon, backed by
 * LogoffReasonActivity.ReasonItem objects. The constructor copies the item references into its own
 * list, so adding to or removing from the caller's list later has no effect. A change to an item's
 * checked flag does show once that row is rebound. Row clicks go to the listener with the row's
 * root view, position and item, and the adapter itself never changes checked.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.LogoffReasonActivity;
import com.privilin.lumos.databinding.ViewLogoffReasonoItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LogoffReasonAdapter extends RecyclerView.Adapter<LogoffReasonAdapter.VH> {
    private static final String TAG = "LogoffReasonAdapter";
    private List<LogoffReasonActivity.ReasonItem> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public class VH extends RecyclerView.ViewHolder {
        public ViewLogoffReasonoItemBinding binding;

        public VH(@NonNull ViewLogoffReasonoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, LogoffReasonActivity.ReasonItem reasonItem);
    }

    public LogoffReasonAdapter(@NotNull List<LogoffReasonActivity.ReasonItem> reasonList) {
        items.addAll(reasonList);
    }

    /**
     * Returns the same ReasonItem object the adapter displays; a position outside 0 to size-1
     * throws IndexOutOfBoundsException from the list.
     */
    public LogoffReasonActivity.ReasonItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for one row is never reused for
        // another row's position.
        return position;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewLogoffReasonoItemBinding binding = ViewLogoffReasonoItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        LogoffReasonActivity.ReasonItem item = items.get(position);
        holder.binding.reasonText.setText(item.reason);

        holder.binding.getRoot().setOnClickListener(v -> dispatchItemClick(holder, position, item, v));

        // The icon is set from item.checked on every bind, so after flipping the flag a notify
        // call for that row is enough to update it.
        if (item.checked) {
            holder.binding.reasonCheckIcon.setImageResource(R.mipmap.icon_login_checked);
        } else {
            holder.binding.reasonCheckIcon.setImageResource(R.mipmap.icon_login_uncheck);
        }
    }

    /**
     * Reports the holder's root view, which is the same view the click listener is attached to.
     */
    private void dispatchItemClick(VH holder, int position, LogoffReasonActivity.ReasonItem item,
                                   View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.binding.getRoot(), position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
