/*
 * Bridges the pay API to the app's data layer for payment orders, product orders, order history,
 * product lookup and transaction queries. Each public method forwards its arguments unchanged to
 * one PayService call and passes along an anonymous server-side DataCallback. That callback relays
 * a failure's code and description to the inherited handleFail, and a result to the inherited
 * handleData, together with the caller's app-level callback. The PayService built in the
 * constructor is the only state, and no method depends on another having run first.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.server.pay.PayService;
import com.privilin.lumos.server.pay.PayServiceImpl;

import datasource.BaseRemoteSource;
import app.callback2.DataCallback;

import java.util.List;

public class PayRemoteSource extends BaseRemoteSource {

  /**
   * Assigned only in the constructor, so every request from one instance goes through the same
   * PayServiceImpl.
   */
  private PayService payApi;

  public PayRemoteSource() {
    payApi = new PayServiceImpl();
  }

  public void createPaymentOrder(int amount, PaymentOrder paymentOrder, DataCallback<CreatedOrder> callback) {
    // The amount reaches createOrder exactly as given, with no range check here; the CreatedOrder
    // from a success arrives only through handleData.
    payApi.createOrder(amount, paymentOrder, new com.privilin.lumos.server.DataCallback<CreatedOrder>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(CreatedOrder data) {
        handleData(data, callback);
      }
    });
  }

  public void createProductOrders(int amount, List<CreateProductOrder> orders,
      String couponCode, DataCallback<CreatedOrder> callback) {
    // couponCode is forwarded as is, including null, so whether a missing coupon is allowed is
    // decided by createProductOrder.
    payApi.createProductOrder(amount, orders, couponCode,new com.privilin.lumos.server.DataCallback<CreatedOrder>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(CreatedOrder data) {
        handleData(data, callback);
      }
    });
  }

  public void getOrderPage(int offset, int size, DataCallback<Page<Order>> callback) {
    // offset and size are not adjusted, so paging is the caller's job, e.g. the third page of size
    // 20 needs offset 40.
    payApi.fetchOrders(offset, size, new com.privilin.lumos.server.DataCallback<Page<Order>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(Page<Order> data) {
        handleData(data, callback);
      }
    });
  }

  public void getProducts(List<String> productIds, DataCallback<List<Products>> callback) {
    payApi.fetchProducts(productIds, new com.privilin.lumos.server.DataCallback<List<Products>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(List<Products> data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchText(String orderId, DataCallback<String> callback) {
    // The order id goes to queryTransaction, and its String result is relayed unchanged.
    payApi.queryTransaction(orderId, new com.privilin.lumos.server.DataCallback<String>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(String data) {
        handleData(data, callback);
      }
    });
  }
}
