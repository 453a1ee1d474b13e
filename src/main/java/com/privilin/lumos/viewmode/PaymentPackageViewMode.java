/*
 * Loads purchasable product groups and creates single-product orders for package payment. products
 * queries by the given type list and posts either the returned list or an error built by
 * getNormalError. createOrder wraps one product into a one-item request with quantity 1 and splits
 * the outcome by payType: 2 goes to the wx success or failure LiveData, and anything else goes to
 * the general pair. Each success posts a PendingOrder joining the chosen product to the server's
 * CreatedOrder.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.model.pay.PayModel;
import com.privilin.lumos.data.model.pay.PayModelImpl;
import com.privilin.lumos.fragment.PackagePaymentFragment;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

/**
 * 包支付
 */
public class PaymentPackageViewMode extends BaseViewMode {

    private PayModel useCase = new PayModelImpl();
    private MutableLiveData<List<Products>> productLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> productFailLiveData = new MutableLiveData<>();
    private MutableLiveData<PackagePaymentFragment.PendingOrder> orderCreatedLiveData = new MutableLiveData<>();
    private MutableLiveData<PackagePaymentFragment.PendingOrder> wxOrderCreatedLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> orderCreateFailLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData = new MutableLiveData<>();

    /**
     * product must be non-null because its id is read before the request. For example, payType 2
     * failing with code and msg posts getNormalError(code, msg) to wxOrderCreateFailLiveData,
     * while payType 1 failing posts the same error to orderCreateFailLiveData.
     */
    public void createOrder(final int payType, Product product) {
        CreateProductOrder order = new CreateProductOrder();
        order.id = product.id;
        order.productNum = 1;
        List<CreateProductOrder> orders = new ArrayList<>();
        orders.add(order);

        useCase.createProductOrder(payType, orders, "", new DataCallback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder result) {
                PackagePaymentFragment.PendingOrder pendingOrder = new PackagePaymentFragment.PendingOrder();
                pendingOrder.product = product;
                pendingOrder.order = result;
                // Only 2 selects the wx channel; every other value, including unexpected ones,
                // uses the general LiveData.
                if (payType == 2) {
                    wxOrderCreatedLiveData.postValue(pendingOrder);
                } else {
                    orderCreatedLiveData.postValue(pendingOrder);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (payType == 2) {
                    wxOrderCreateFailLiveData.postValue(getNormalError(code, msg));
                } else {
                    orderCreateFailLiveData.postValue(getNormalError(code, msg));
                }
            }
        });
    }

    public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
        return orderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getOrderCreatedLiveData() {
        return orderCreatedLiveData;
    }

    public MutableLiveData<ErrorInfo> getProductFailLiveData() {
        return productFailLiveData;
    }

    public MutableLiveData<List<Products>> getProductLiveData() {
        return productLiveData;
    }

    public MutableLiveData<ErrorInfo> getWxOrderCreateFailLiveData() {
        return wxOrderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getWxOrderCreatedLiveData() {
        return wxOrderCreatedLiveData;
    }

    /**
     * The type list is passed through as given and the returned list is posted unchanged, so an
     * empty or null result reaches observers as is rather than as a failure.
     */
    public void products(List<String> typeList) {
        useCase.queryProducts(typeList, new DataCallback<List<Products>>() {
            @Override
            public void onData(List<Products> products) {
                productLiveData.postValue(products);
            }

            @Override
            public void onFail(int code, String msg) {
                productFailLiveData.postValue(getNormalError(code, msg));
            }
        });
    }
}
