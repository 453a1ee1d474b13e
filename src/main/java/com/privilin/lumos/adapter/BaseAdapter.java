/*
 * Generic adapter over a list and a view binding type: subclasses supply createBinding to inflate
 * each row and bindItem to fill it, while the base class wraps each binding in a BaseHolder and
 * passes along the item at each position.
 */
package com.privilin.lumos.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseAdapter.BaseHolder> {
    public List<T> data;

    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    @NonNull
    @Override
    public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder<V>(createBinding(parent));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public abstract V createBinding(ViewGroup parent);

    public abstract void bindItem(BaseHolder<V> holder, T item, int position);

    public static class BaseHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
        private V binding;

        public BaseHolder(V viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public V getBinding() {
            return binding;
        }
    }
}
