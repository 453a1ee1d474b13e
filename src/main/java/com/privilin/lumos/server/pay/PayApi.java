/*
 * Declares four JSON POST endpoints for the product list, transaction status, paged order list and
 * order creation; each takes a prepared RequestBody and emits the reply wrapped in BaseResponse.
 */
package com.privilin.lumos.server.pay;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 描述：API 接口
 *
 */

public interface PayApi {

    @POST("/user/product/list")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<List<Products>>> queryProducts(@Body RequestBody body);

    @POST("/user/pay/transaction/query")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<String>> queryTransaction(@Body RequestBody body);

    @POST("/user/order/list")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<Page<Order>>> queryOrders(@Body RequestBody body);

    /**
     * Both PayServiceImpl.createOrder and createProductOrder post to this one path, with
     * differently shaped bodies.
     */
    @POST("/user/trade/wx/create")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<CreatedOrder>> createWxOrder(@Body RequestBody body);
}
