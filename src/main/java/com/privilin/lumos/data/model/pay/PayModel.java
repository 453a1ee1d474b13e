/*
 * Declares the asynchronous payment operations: product lookup, order creation, payment,
 * payment-result query and paged order history. Each one reports back through a DataCallback
 * instead of a return value.
 */
package com.privilin.lumos.data.model.pay;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;

import java.util.List;

import app.callback2.DataCallback;

public interface PayModel {

    void queryProducts(List<String> productIds, DataCallback<List<Products>> callback);

    void getPayInfo(String orderId, DataCallback<String> callback);

    void createProductOrder(int type, List<CreateProductOrder> productOrders, String extra, DataCallback<CreatedOrder> callback);

    /**
     * The callback is typed Object, so callers get back whatever the implementation delivers and
     * must cast it before use.
     */
    void payOrder(int payType, PaymentOrder paymentOrder, DataCallback<Object> callback);

    void getOrderPage(int pageIndex, int pageSize, DataCallback<Page<Order>> callback);
}
