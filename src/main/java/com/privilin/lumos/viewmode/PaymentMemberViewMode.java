/*
 * Supplies a membership list and creates single-product orders for a payment screen. members posts
 * a fixed two-entry list from getTestData without any request. createOrder wraps one product into
 * an order request and routes the result by payType: 2 goes to the wx success or failure LiveData,
 * and any other value goes to the general pair. Each success carries a PendingOrder that joins the
 * chosen product with the server's CreatedOrder.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.product.Member;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.model.pay.PayModel;
import com.privilin.lumos.data.model.pay.PayModelImpl;
import com.privilin.lumos.fragment.PackagePaymentFragment;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class PaymentMemberViewMode extends BaseViewMode {
    private PayModel useCase = new PayModelImpl();
    private MutableLiveData<List<Member>> membersLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> membersFailLiveData = new MutableLiveData<>();
    private MutableLiveData<PackagePaymentFragment.PendingOrder> orderCreatedLiveData = new MutableLiveData<>();
    private MutableLiveData<PackagePaymentFragment.PendingOrder> wxOrderCreatedLiveData = new MutableLiveData<>();

    private MutableLiveData<ErrorInfo> orderCreateFailLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData = new MutableLiveData<>();

    /**
     * Builds two fixed members, type 0 and type 1, with prices as plain ints. Only the type 1
     * entry sets a description; the type 0 entry keeps whatever description Member starts with.
     */
    private List<Member> getTestData() {
        List<Member> members = new ArrayList<>();
        Member member1 = new Member();
        member1.type = 0;
        member1.price = 1980;
        members.add(member1);

        Member member2 = new Member();
        member2.type = 1;
        member2.price = 60000;
        member2.description = "每周仅需12.5元";
        members.add(member2);

        return members;
    }

    /**
     * product must be non-null because its id is read before any request. The order always has
     * quantity 1 and passes an empty string as the third argument. For example, payType 2 with a
     * successful call posts to wxOrderCreatedLiveData, while payType 1 posts to
     * orderCreatedLiveData.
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
                // Lets the observer read both the chosen product and the created order from one
                // value.
                PackagePaymentFragment.PendingOrder pendingOrder = new PackagePaymentFragment.PendingOrder();
                pendingOrder.product = product;
                pendingOrder.order = result;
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

    public MutableLiveData<ErrorInfo> getMembersFailLiveData() {
        return membersFailLiveData;
    }

    public MutableLiveData<List<Member>> getMembersLiveData() {
        return membersLiveData;
    }

    public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
        return orderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getOrderCreatedLiveData() {
        return orderCreatedLiveData;
    }

    public MutableLiveData<ErrorInfo> getWxOrderCreateFailLiveData() {
        return wxOrderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getWxOrderCreatedLiveData() {
        return wxOrderCreatedLiveData;
    }

    public void members() {
        membersLiveData.postValue(getTestData());
    }
}
