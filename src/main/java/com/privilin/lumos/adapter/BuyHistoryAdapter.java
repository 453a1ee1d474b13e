/*
 * Lists purchase orders with name, amount, finish time and a colored success or failure state.
 * appendOrders extends the list and notifies the inserted range, while setData replaces the
 * content without notifying.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.databinding.ViewBuyHistoryItemBinding;

import java.util.ArrayList;
import java.util.List;

public class BuyHistoryAdapter extends RecyclerView.Adapter<BuyHistoryAdapter.VH> {
    private List<Order> orders = new ArrayList<>();

    public void appendOrders(List<Order> newOrders) {
        int start = this.orders.size();
        this.orders.addAll(newOrders);
        notifyItemRangeInserted(start, newOrders.size());
    }


    /**
     * Each position is its own view type, so holders are reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Order order = orders.get(position);
        holder.binding.orderName.setText(order.productName);
        // subtotal is divided by 100 for display: 1990 becomes 19.9 through String.valueOf, which
        // uses no fixed decimal count, so 1900 shows as 19.0.
        float convert = order.subtotal / 100.0f;
        holder.binding.orderMoney.setText(String.valueOf(convert));
        holder.binding.orderTime.setText(order.finishTime);
        // Only the exact string SUCCESS counts as success; null or any other state shows the
        // failure text in the other color.
        if (isTradeSuccess(order.tradeState)) {
            holder.binding.orderState.setText(R.string.pay_history_trade_success);
            holder.binding.orderState.setTextColor(LumosApplication.getInstance().getResources().getColor(R.color.white_transparent_40));
        } else {
            holder.binding.orderState.setText(R.string.pay_history_trade_fail);
            holder.binding.orderState.setTextColor(LumosApplication.getInstance().getResources().getColor(R.color.color_FF6464));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(ViewBuyHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Notifies nothing, so the caller must refresh the list after replacing the orders.
     */
    public void setData(List<Order> newOrders) {
        this.orders.clear();
        this.orders.addAll(newOrders);
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewBuyHistoryItemBinding binding;

        public VH(@NonNull ViewBuyHistoryItemBinding viewBuyHistoryItemBinding) {
            super(viewBuyHistoryItemBinding.getRoot());
            this.binding = viewBuyHistoryItemBinding;
        }
    }

    private boolean isTradeSuccess(String tradeState) {
        return "SUCCESS".equals(tradeState);
    }
}
