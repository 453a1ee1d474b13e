/*
 * Implements PayRepository by sending each call to a PayRemoteSource and relaying each outcome to
 * the caller's Callback2 through the inherited dispatchData and dispatchFail. The five methods
 * share one shape: the arguments go to the remote source unchanged, and an anonymous DataCallback
 * forwards either the data or the failure code and message. Nothing is cached or altered on the
 * way back.
 */
package com.privilin.lumos.data.repository.pay;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.source.remote.PayRemoteSource;
import com.privilin.lumos.server.pay.PayService;
import com.privilin.lumos.server.pay.PayServiceImpl;

import java.util.List;

public class PayRepositoryImpl extends CallbackDispatcher implements PayRepository{
    private PayService paymentServer = new PayServiceImpl();
    /**
     * One remote source per repository instance, shared by all five methods.
     */
    private PayRemoteSource remoteSource = new PayRemoteSource();
    @Override
    public void createProductOrders(int type, List<CreateProductOrder> orders, String payType, Callback2<CreatedOrder> callback) {
        // The orders list and payType are handed over together, so one call produces one
        // CreatedOrder for the whole list.
        remoteSource.createProductOrders(type, orders, payType, new DataCallback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void fetchOrders(int page, int size, Callback2<Page<Order>> callback) {
        // The page and size values are passed by position in that order, so swapping them changes
        // the request. For example, (2, 20) asks for page 2 with a size of 20.
        remoteSource.getOrderPage(page, size, new DataCallback<Page<Order>>() {
            @Override
            public void onData(Page<Order> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void createPaymentOrder(int type, PaymentOrder order, Callback2<CreatedOrder> callback) {
        remoteSource.createPaymentOrder(type, order, new DataCallback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void queryPayResult(String orderId, Callback2<String> callback) {
        // The pay result is fetched through the remote source's fetchText with the order id, and
        // the reply is delivered as a plain String.
        remoteSource.fetchText(orderId, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void fetchProducts(List<String > uuids, Callback2<List<Products>> callback) {
        // The uuid list goes out as one request, and the products come back as a single List
        // rather than one callback per uuid.
        remoteSource.getProducts(uuids, new DataCallback<List<Products>>() {
            @Override
            public void onData(List<Products> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }
}
