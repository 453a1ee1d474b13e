/*
 * Supports buying a VIP package: it loads products by id, creates single-item orders, fetches a
 * cover banner and refreshes user info, each posting to its own LiveData. Order results are split
 * by payment type. Type 2 goes to the wx pair of LiveData and every other type to the general
 * pair, so each payment flow observes only its own outcome. Every callback uses postValue, so
 * results can come in on any thread.
 */
package com.privilin.lumos.viewmode;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.pay.PayModel;
import com.privilin.lumos.data.model.pay.PayModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.fragment.PackagePaymentFragment;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

public class VipBuyViewModel extends BaseViewMode {
    private static final String TAG = "VipBuyViewModel";
    private final PayModel useCase = new PayModelImpl();
    private final UserDataSource userUseCase = new UserDataSourceImpl();
    private final ConfigModel configUseCase = new ConfigModelImpl();

    private final MutableLiveData<List<Products>> productLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> productFailLiveData = new MutableLiveData<>();

    private final MutableLiveData<PackagePaymentFragment.PendingOrder> orderCreatedLiveData = new MutableLiveData<>();
    private final MutableLiveData<PackagePaymentFragment.PendingOrder> wxOrderCreatedLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> orderCreateFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfo> syncUserInfoLiveData = new MutableLiveData<>();

    private final MutableLiveData<BannerBean> coverLiveData = new MutableLiveData<>();

    /**
     * Wraps the product in a single CreateProductOrder and sends it with an empty string as the
     * third argument. On success the created order is paired with the original product in a
     * PendingOrder, so the observer has both.
     */
    public void createOrder(int payType, Product product) {
        CreateProductOrder idAndNum = new CreateProductOrder();
        idAndNum.id = product.id;
        idAndNum.productNum = 1;// 目前1

        List<CreateProductOrder> productParams = new ArrayList<>();
        productParams.add(idAndNum);
        useCase.createProductOrder(payType, productParams, "", new DataCallback<CreatedOrder>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                if (payType == 2) {
                    wxOrderCreateFailLiveData.postValue(getNormalError(errorCode, message));
                } else {
                    orderCreateFailLiveData.postValue(getNormalError(errorCode, message));
                }
            }

            @Override
            public void onData(CreatedOrder order) {
                PackagePaymentFragment.PendingOrder data = new PackagePaymentFragment.PendingOrder();
                data.product = product;
                data.order = order;
                if (payType == 2) {
                    wxOrderCreatedLiveData.postValue(data);
                } else {
                    orderCreatedLiveData.postValue(data);
                }
            }
        });
    }

    /**
     * Requests the banner under the "VIP_SUBSCRIBE" key. Failure is only logged, and a null banner
     * is not posted, so coverLiveData keeps its earlier value in both cases.
     */
    public void getCover() {
        userUseCase.fetchBanner("VIP_SUBSCRIBE", new DataCallback<BannerBean>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                HmLog.logE(TAG, " des Error : " + errorCode + ", message");
            }

            @Override
            public void onData(BannerBean data) {
                if (data == null) {
                    HmLog.logI(TAG, " des data is empty");
                } else {
                    coverLiveData.postValue(data);
                }
            }
        });
    }

    public MutableLiveData<BannerBean> getCoverLiveData() {
        return coverLiveData;
    }

    /**
     * Returns at once from the user data source, unlike syncUserInfo, which fetches and posts the
     * result later.
     */
    public UserInfo getLocalUserInfo() {
        return userUseCase.getUserInfo();
    }

    public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
        return orderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getOrderCreatedLiveData() {
        return orderCreatedLiveData;
    }

    public MutableLiveData<ErrorInfo> getProductFailLiveData() {
        return productFailLiveData;
    }

    public MutableLiveData<List<Products>> getProductLiveData() {
        return productLiveData;
    }

    public MutableLiveData<UserInfo> getSyncUserInfoLiveData() {
        return syncUserInfoLiveData;
    }

    /**
     * Returns an empty string when there is no system config. The config is read twice: once for
     * the null check and once for the URL.
     */
    public String getVipVideoUrl() {
        if (configUseCase.getSystemConfig() != null) {
            return configUseCase.getSystemConfig().vipBenefitsVideoUrl;
        }

        return "";
    }

    public MutableLiveData<ErrorInfo> getWxOrderCreateFailLiveData() {
        return wxOrderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getWxOrderCreatedLiveData() {
        return wxOrderCreatedLiveData;
    }

    /**
     * Success posts the product list; failure posts an ErrorInfo built by getNormalError to
     * productFailLiveData.
     */
    public void products(List<String> productIds) {
        useCase.queryProducts(productIds, new DataCallback<List<Products>>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                productFailLiveData.postValue(getNormalError(errorCode, message));
            }

            @Override
            public void onData(List<Products> data) {
                productLiveData.postValue(data);
            }
        });
    }

    /**
     * Failure posts null rather than an error, so observers must treat a null UserInfo as a failed
     * refresh.
     */
    public void syncUserInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                syncUserInfoLiveData.postValue(null);
            }

            @Override
            public void onData(UserInfo info) {
                syncUserInfoLiveData.postValue(info);
            }
        });
    }
}
