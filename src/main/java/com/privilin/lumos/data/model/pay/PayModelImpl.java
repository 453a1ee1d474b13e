/*
 * Implements PayModel by forwarding each request to one PayRepository and relaying the outcome to
 * the caller's DataCallback. Every public method builds an anonymous Callback2 adapter. Its onData
 * goes to a static deliver helper that calls the inherited notifySuccess, and its onFail goes to a
 * helper that calls handleFailure, both on this same instance. No result is stored or reshaped
 * here, so the caller sees what the repository produced, passed through CallbackDispatcher.
 */
package com.privilin.lumos.data.model.pay;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.repository.pay.PayRepository;
import com.privilin.lumos.data.repository.pay.PayRepositoryImpl;

import java.util.List;

public class PayModelImpl extends CallbackDispatcher implements PayModel {

    /**
     * Each PayModelImpl constructs its own PayRepositoryImpl when it is created, and all five
     * operations share this one instance; nothing in this class reassigns it.
     */
    private PayRepository repository = new PayRepositoryImpl();

    @Override
    public void queryProducts(List<String> productIds, DataCallback<List<Products>> callback) {
        // The adapter captures callback and PayModelImpl.this, so whenever the repository invokes
        // it, the reply is routed through this model to the original caller.
        repository.fetchProducts(productIds, new Callback2<List<Products>>() {

            @Override
            public void onData(List<Products> products) {
                deliverProductList(PayModelImpl.this,products,callback);
            }

            @Override
            public void onFail(int code, String error) {
                deliverProductListError(PayModelImpl.this,code,error,callback);
            }
        });
    }

    @Override
    public void getPayInfo(String orderId, DataCallback<String> callback) {
        // getPayInfo is answered by the repository's queryPayResult, and the String it yields
        // reaches the caller unchanged.
        repository.queryPayResult(orderId, new Callback2<String>() {

            @Override
            public void onData(String result) {
                deliverPayInfo(PayModelImpl.this,result,callback);
            }

            @Override
            public void onFail(int code, String error) {
                deliverPayInfoError(PayModelImpl.this,code,error,callback);

            }
        });
    }

    @Override
    public void createProductOrder(int type, List<CreateProductOrder> productOrders, String extra, DataCallback<CreatedOrder> callback) {
        // type, productOrders and extra go to createProductOrders untouched; an empty or null list
        // is not checked here, so any handling of it happens in the repository.
        repository.createProductOrders(type, productOrders, extra, new Callback2<CreatedOrder>() {

            @Override
            public void onData(CreatedOrder order) {
                deliverCreatedOrder(PayModelImpl.this,order,callback);
            }

            @Override
            public void onFail(int code, String error) {
                deliverCreatedOrderError(PayModelImpl.this, code, error,callback);
            }
        });
    }

    @Override
    public void payOrder(int payType, PaymentOrder paymentOrder, DataCallback<Object> callback) {
        // The repository reports a CreatedOrder but the caller holds a DataCallback<Object>, so
        // deliverPaymentResult takes Object and the CreatedOrder is passed on as a plain Object.
        repository.createPaymentOrder(payType, paymentOrder, new Callback2<CreatedOrder>() {

            @Override
            public void onData(CreatedOrder createdOrder) {
                deliverPaymentResult(PayModelImpl.this,  createdOrder,callback);
            }

            @Override
            public void onFail(int code, String error) {
                deliverPaymentError(PayModelImpl.this, code, error, callback);
            }
        });
    }

    @Override
    public void getOrderPage(int pageIndex, int pageSize, DataCallback<Page<Order>> callback) {
        // pageIndex and pageSize are forwarded without range checks, so zero or negative values
        // reach fetchOrders as given.
        repository.fetchOrders(pageIndex, pageSize, new Callback2<Page<Order>>() {

            @Override
            public void onData(Page<Order> orderPage) {
                deliverOrderPage(PayModelImpl.this, orderPage,  callback);
            }

            @Override
            public void onFail(int code, String error) {
                deliverOrderPageError(PayModelImpl.this, code, error,  callback);
            }
        });
    }

    /**
     * The deliver helpers are static and take the model explicitly; each success helper calls
     * notifySuccess and each error helper calls handleFailure, keeping the code and message
     * exactly as onFail received them.
     */
    private static void deliverCreatedOrder(PayModelImpl model, CreatedOrder data, DataCallback<CreatedOrder> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverCreatedOrderError(PayModelImpl model, int errorCode, String errorMessage, DataCallback<CreatedOrder> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Declared with Object rather than CreatedOrder so it can feed the DataCallback<Object> that
     * payOrder receives.
     */
    private static void deliverPaymentResult(PayModelImpl model, Object data, DataCallback<Object> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverPaymentError(PayModelImpl model, int errorCode, String errorMessage, DataCallback<Object> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Serves getOrderPage only; the Page comes straight from fetchOrders.
     */
    private static void deliverOrderPage(PayModelImpl model, Page<Order> data, DataCallback<Page<Order>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverOrderPageError(PayModelImpl model, int errorCode, String errorMessage, DataCallback<Page<Order>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }
    private static void deliverProductList(PayModelImpl model, List<Products> data, DataCallback<List<Products>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverProductListError(PayModelImpl model, int errorCode, String errorMessage, DataCallback<List<Products>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }


    /**
     * Serves getPayInfo, delivering the queryPayResult String as received; deliverPayInfoError
     * below is its failure half.
     */
    private static void deliverPayInfo(PayModelImpl model, String data, DataCallback<String> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverPayInfoError(PayModelImpl model, int errorCode, String errorMessage, DataCallback<String> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

}
