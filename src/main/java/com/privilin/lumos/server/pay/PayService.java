/*
 * Callback-based contract for orders, products, order creation and transaction queries; no method
 * returns a value, so every result or error arrives through the DataCallback passed in.
 */
package com.privilin.lumos.server.pay;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.server.DataCallback;

import java.util.List;

/**
 * 描述：API 服务
 *
 */

public interface PayService {

    // pageNum: 页码
    // pageSize: 每一页面的条目数
    void fetchOrders(int pageNum, int pageSize, DataCallback<Page<Order>> callback);

    // bizTypes: 业务类型
    void fetchProducts(List<String> bizTypes, DataCallback<List<Products>> callback);

    // payType: 支付方式
    void createOrder(int payType, PaymentOrder order, DataCallback<CreatedOrder> callback);

    void queryTransaction(String orderNo, DataCallback<String> callback);

    /**
     * wxLoginCode is sent together with a list of product orders, whereas createOrder takes a
     * single PaymentOrder.
     */
    void createProductOrder(int payType, List<CreateProductOrder> productOrders, String wxLoginCode, DataCallback<CreatedOrder> callback);
}
