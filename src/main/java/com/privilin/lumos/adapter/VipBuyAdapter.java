/*
 * Shows purchasable products with price and title, plus a description for products with 365
 * service times. A frame marks the product whose id equals selectedProductId. The host sets the
 * item width before holders are created, supplies data through setData and the selection through
 * setSelectedProductId; neither setter notifies, so the host must refresh the list. Taps pass the
 * tapped product to the ProductClickListener.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.databinding.AdapterVipbuyBinding;

import java.text.DecimalFormat;
import java.util.List;

public class VipBuyAdapter extends RecyclerView.Adapter<VipBuyAdapter.ProductViewHolder> {
    private List<Product> products;
    private ProductClickListener clickListener;
    /**
     * Defaults to 0; a product is framed only when its id equals this value.
     */
    private long selectedProductId;
    /**
     * Applied only in onCreateViewHolder, so changing it later affects only holders created
     * afterwards; 0 until set.
     */
    private int itemWidth;

    public VipBuyAdapter(@NonNull ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public AdapterVipbuyBinding binding;

        public ProductViewHolder(@NonNull AdapterVipbuyBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder productViewHolder, int position) {
        Product product = products.get(position);
        productViewHolder.binding.flSelect.setVisibility(product.id == selectedProductId ? View.VISIBLE : View.GONE);
        // The position is captured at bind time, and dispatchClick looks the product up at that
        // position when the tap happens.
        productViewHolder.binding.getRoot().setOnClickListener(view -> {
            dispatchClick(position, view);
        });
        DecimalFormat format = new DecimalFormat("0.00");
        // Prices are stored in hundredths: 1990 becomes 19.90, always with two decimals.
        productViewHolder.binding.tvPrice.setText(format.format(product.price / 100f));
        productViewHolder.binding.tvTitle.setText(product.name);
        // The description line appears only for products with 365 service times.
        if (product.serviceTimes == 365) {
            productViewHolder.binding.tvYearDesc.setVisibility(View.VISIBLE);
            productViewHolder.binding.tvYearDesc.setText(product.description);
        } else {
            productViewHolder.binding.tvYearDesc.setVisibility(View.GONE);
        }
    }

    private void dispatchClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onProductClick(products.get(position));
        }
    }


    public interface ProductClickListener {
        void onProductClick(Product product);
    }


    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AdapterVipbuyBinding binding = AdapterVipbuyBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        ProductViewHolder productViewHolder = new ProductViewHolder(binding);

        // Inflating against the RecyclerView parent gives the root RecyclerView.LayoutParams, so
        // this cast holds.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productViewHolder.binding.getRoot().getLayoutParams();
        layoutParams.width = itemWidth;
        productViewHolder.binding.getRoot().setLayoutParams(layoutParams);

        return productViewHolder;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }


    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public void setSelectedProductId(long selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public void setData(List<Product> products) {
        this.products = products;
    }
}
