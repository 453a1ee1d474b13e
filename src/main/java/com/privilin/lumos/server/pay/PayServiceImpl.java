/*
 * Implements PayService over PayApi. Each method fills a map of request fields, converts it with
 * the inherited buildEncryptedMapBody, posts it, and routes the reply through an anonymous
 * ResultObserver. On success only response.data is passed on, and on failure the code and message.
 * Both go through static deliver helpers that call the inherited notifyData or notifyFail with the
 * caller's callback, so callers never receive the BaseResponse wrapper.
 */
package com.privilin.lumos.server.pay;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：API 服务
 */

public class PayServiceImpl extends ServerRequestEncoder implements PayService {

    /**
     * Retrofit proxy created in the constructor and reused by all five methods.
     */
    private PayApi api;

    public PayServiceImpl() {
        api = ApiClientFactory.createBusinessService(PayApi.class);
    }

    /**
     * Ten static helpers in success/error pairs, one pair per method; all success helpers share
     * one body and all error helpers another, so only the name ties a helper to its call.
     */
    public static void deliverOrderPageSuccess(PayServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverOrderPageError(PayServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    public static void deliverCreatedOrderSuccess(PayServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverCreatedOrderError(PayServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    public static void deliverProductOrderSuccess(PayServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverProductOrderError(PayServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    public static void deliverQueryResultSuccess(PayServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverQueryResultError(PayServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    public static void deliverProductsSuccess(PayServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverProductsError(PayServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    @Override
    public void fetchOrders(final int pageNum, final int pageSize, final DataCallback<Page<Order>> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // Page values go out as strings; for example, pageNum 2 becomes "2". LabServiceImpl sends
        // its page fields without converting them.
        bodyMap.put("pageNum", String.valueOf(pageNum));
        bodyMap.put("pageSize", String.valueOf(pageSize));
        final RequestBody body = buildEncryptedMapBody(bodyMap);
        // On success the Page inside response.data is handed on, and a null data is forwarded as
        // it is.
        api.queryOrders(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<Order>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<Order>> response) {
                deliverOrderPageSuccess(PayServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                // code and msg are whatever ResultObserver supplies to onFailure, passed on
                // unchanged.
                deliverOrderPageError(PayServiceImpl.this, code, msg, callback);
            }
        }));
    }

    @Override
    public void fetchProducts(List<String> bizTypes, final DataCallback<List<Products>> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // The list is put as given; a null or empty bizTypes is not checked here and reaches
        // buildEncryptedMapBody unchanged.
        bodyMap.put("bizTypes", bizTypes);
        final RequestBody body = buildEncryptedMapBody(bodyMap);
        api.queryProducts(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<Products>>>() {
            @Override
            public void onSuccess(BaseResponse<List<Products>> response) {
                deliverProductsSuccess(PayServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverProductsError(PayServiceImpl.this, code, msg, callback);
            }
        }));
    }

    @Override
    public void createOrder(int payType, PaymentOrder order, final DataCallback<CreatedOrder> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // payType is sent as a string here, while createProductOrder sends it as an int; for
        // example, 1 becomes "1" here but stays 1 there.
        bodyMap.put("payType", String.valueOf(payType));
        // A single PaymentOrder goes under productSelectList, the same key that createProductOrder
        // fills with a list.
        bodyMap.put("productSelectList", order);
        RequestBody body = buildEncryptedMapBody(bodyMap);
        // Posts to the same createWxOrder endpoint as createProductOrder.
        api.createWxOrder(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<CreatedOrder>>() {
            @Override
            public void onSuccess(BaseResponse<CreatedOrder> response) {
                deliverCreatedOrderSuccess(PayServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverCreatedOrderError(PayServiceImpl.this, code, msg, callback);
            }
        }));
    }

    @Override
    public void queryTransaction(String orderNo, final DataCallback<String> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // orderNo is put as given, null included, since HashMap accepts null values.
        bodyMap.put("orderNo", orderNo);
        RequestBody body = buildEncryptedMapBody(bodyMap);
        // The Observable returned by compose is discarded; results reach the caller only through
        // the observer given to applySchedulers.
        api.queryTransaction(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                deliverQueryResultSuccess(PayServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverQueryResultError(PayServiceImpl.this, code, msg, callback);
            }
        }));
    }

    @Override
    public void createProductOrder(int payType, List<CreateProductOrder> productOrders, String wxLoginCode,
                                   final DataCallback<CreatedOrder> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // Three fields: payType as an int, the product list under productSelectList, and
        // wxLoginCode, which is put even when null.
        bodyMap.put("payType", payType);
        bodyMap.put("productSelectList", productOrders);
        bodyMap.put("wxLoginCode", wxLoginCode);
        RequestBody body = buildEncryptedMapBody(bodyMap);
        api.createWxOrder(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<CreatedOrder>>() {
            @Override
            public void onSuccess(BaseResponse<CreatedOrder> response) {
                // Uses the ProductOrder helper pair rather than the CreatedOrder pair used by
                // createOrder, though both pairs forward identically.
                deliverProductOrderSuccess(PayServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverProductOrderError(PayServiceImpl.this, code, msg, callback);
            }
        }));
    }
}
