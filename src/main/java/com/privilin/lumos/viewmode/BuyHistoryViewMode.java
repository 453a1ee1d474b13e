/*
 * Pages through order history. orders resets to page 1 and posts to ordersLiveData; moreOrders
 * fetches the next page and posts to moreOrdersLiveData, so the screen can replace or append.
 * pageNum is state shared by both calls. Failures post a generic network error on the matching
 * fail LiveData.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.model.pay.PayModel;
import com.privilin.lumos.data.model.pay.PayModelImpl;

import java.util.List;

public class BuyHistoryViewMode extends BaseViewMode {

    /**
     * 1-based page of the latest request, with 40 records per page.
     */
    private int pageNum = 1;
    private int pageSize = 40;

    private PayModel paymentUseCase = new PayModelImpl();

    private MutableLiveData<List<Order>> ordersLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> ordersFailLiveData = new MutableLiveData<>();

    private MutableLiveData<List<Order>> moreOrdersLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> moreOrdersFailLiveData = new MutableLiveData<>();

    public MutableLiveData<ErrorInfo> getMoreOrdersFailLiveData() {
        return moreOrdersFailLiveData;
    }

    public MutableLiveData<List<Order>> getMoreOrdersLiveData() {
        return moreOrdersLiveData;
    }

    public MutableLiveData<ErrorInfo> getOrdersFailLiveData() {
        return ordersFailLiveData;
    }

    public MutableLiveData<List<Order>> getOrdersLiveData() {
        return ordersLiveData;
    }

    public void moreOrders() {
        // Incremented before the request, so back-to-back calls ask for successive pages: after
        // orders (page 1), the first call asks for page 2.
        paymentUseCase.getOrderPage(++pageNum, pageSize, new DataCallback<Page<Order>>() {
            @Override
            public void onFail(int code, String message) {
                // Rolled back on failure, so a retry asks for the same page again.
                pageNum--;
                moreOrdersFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(Page<Order> data) {
                moreOrdersLiveData.postValue(data.recordList);
            }
        });
    }

    public void orders() {
        // The assignment resets pageNum, so a later moreOrders continues from page 2.
        paymentUseCase.getOrderPage(pageNum = 1, pageSize, new DataCallback<Page<Order>>() {
            @Override
            public void onFail(int code, String message) {
                // Code 20004 is handled as "no orders": observers of ordersLiveData get null
                // instead of an error.
                if (code == 20004){
                    ordersLiveData.postValue(null);
                }else{
                    ordersFailLiveData.postValue(getNormalError(code, message));
                }
            }

            @Override
            public void onData(Page<Order> data) {
                ordersLiveData.postValue(data.recordList);
            }
        });
    }

}
