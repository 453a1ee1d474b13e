/*
 * Declares payment operations: creating orders for products or for a payment, paging through
 * orders, looking up a pay result by order id, and loading products by a list of uuids.
 */
package com.privilin.lumos.data.repository.pay;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;

import java.util.List;

public interface PayRepository {

    /**
     * Several product orders share one type and one payType, and together they yield a single
     * CreatedOrder.
     */
    void createProductOrders(int type, List<CreateProductOrder>orders, String payType, Callback2<CreatedOrder> callback);

    void fetchOrders(int page, int size, Callback2<Page<Order>> callback);

    void createPaymentOrder(int type, PaymentOrder order, Callback2<CreatedOrder> callback);

    void queryPayResult(String orderId, Callback2<String> callback);

    void fetchProducts(List<String > uuids, Callback2<List<Products>> callback);
}
