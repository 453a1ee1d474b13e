/*
 * Implements UserService by putting most methods' arguments into a map, converting it with the
 * inherited buildEncryptedMapBody, and calling the matching UserRetrofitApi endpoint. Each
 * resulting Observable goes through compose with a transformer from
 * ApiClientFactory.applySchedulers, which receives an anonymous ResultObserver. That observer's
 * onSuccess passes the response's data field, and its onFailure passes the code and message, to
 * the caller's DataCallback through the inherited notifyData and notifyFail. The only state shared
 * across calls is the api proxy made in the constructor. getBanner is the only method that
 * inspects the payload before notifying.
 */
package com.privilin.lumos.server.user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * ServerRequestEncoder supplies buildEncryptedMapBody, notifyData and notifyFail, which every
 * request method below relies on.
 */
public class UserServiceImpl extends ServerRequestEncoder implements UserService {

    /**
     * This proxy is assigned once and shared by every request method of this instance.
     */
    private UserRetrofitApi api;

    public UserServiceImpl() {
        // Because the proxy is built here, the instance can be used right after construction, with
        // no separate setup call.
        api = ApiClientFactory.createBusinessService(UserRetrofitApi.class);
    }

    /**
     * Sends token and carrier as a two-field map; the map keys are the wire field names, so
     * renaming one changes what the server receives.
     */
    @Override
    public void loginByRapidToken(String token, String carrier, DataCallback<LoginInfo> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("token", token);
        forms.put("carrier", carrier);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<LoginInfo>> observable = api.loginByRapidToken(body);
        // applySchedulers receives the observer and returns a transformer; the Observable that
        // compose returns is discarded, so delivery to this observer depends on what that
        // transformer does.
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<LoginInfo>>() {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> resultBean) {
                // The LoginInfo is forwarded as is, with no null check on data.
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures reported to ResultObserver as a code and message are relayed to the
                // callback unchanged.
                notifyFail(code, msg, callback);
            }
        }));
    }

    /**
     * Uses the same mobile and countryCode keys as requestSmsCode, adding smsCode; the rest of the
     * flow matches loginByRapidToken.
     */
    @Override
    public void loginBySms(String mobile, String countryCode, String smsCode, DataCallback<LoginInfo> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("mobile", mobile);
        forms.put("countryCode", countryCode);
        forms.put("smsCode", smsCode);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<LoginInfo>> observable = api.loginBySms(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<LoginInfo>>() {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void logout(DataCallback<String> callback) {
        // No fields are needed, so null is passed as the map, and the request carries whatever
        // buildEncryptedMapBody produces for null.
        RequestBody body = buildEncryptedMapBody(null);
        Observable<BaseResponse<String>> observable = api.logout(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    /**
     * Like logout, this sends no fields; the UserInfo from the basic-info endpoint goes to the
     * callback unchecked.
     */
    @Override
    public void getUserInfo(DataCallback<UserInfo> callback) {
        RequestBody body = buildEncryptedMapBody(null);
        Observable<BaseResponse<UserInfo>> observable = api.getBasicUserInfo(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    /**
     * The callback receives the response's String data field, whatever the server put there.
     */
    @Override
    public void requestSmsCode(String mobile, String countryCode, DataCallback<String> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("mobile", mobile);
        forms.put("countryCode", countryCode);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.requestSmsCode(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getBanner(String area, DataCallback<BannerBean> callback) {
        // The map is typed Map<String,Object> because the value is a list: an area of "home"
        // yields the single field areas = ["home"].
        Map<String,Object> forms = new HashMap<>();
        List<String> areas = new ArrayList<>();
        areas.add(area);
        forms.put("areas", areas);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<List<BannerBean>>> observable = api.getBanners(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerBean>> resultBean) {
                // The endpoint returns a list but the callback takes one BannerBean. Null or empty
                // data becomes a failure with code -1 and message "banner empty". Otherwise only
                // element 0 is delivered, so if three banners come back the caller sees just the
                // first.
                if (resultBean.data == null || resultBean.data.size() == 0) {
                    notifyFail(-1, "banner empty", callback);
                } else {
                    notifyData(resultBean.data.get(0), callback);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    /**
     * Shares the newMobile and countryCode keys with verifyChangeMobile, which adds smsCode.
     */
    @Override
    public void requestChangeMobileCode(String newMobile, String countryCode, DataCallback<String> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("newMobile", newMobile);
        forms.put("countryCode", countryCode);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.requestChangeMobileCode(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void verifyChangeMobile(String newMobile, String smsCode, String countryCode, DataCallback<String> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("newMobile", newMobile);
        forms.put("smsCode", smsCode);
        forms.put("countryCode", countryCode);
        // All three fields go in one request; the order of put calls has no effect on a HashMap.
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.verifyChangeMobile(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    /**
     * The wire key is referralCode, even though the parameter is named code.
     */
    @Override
    public void bindReferralCode(String code, DataCallback<String> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("referralCode", code);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.bindReferralCode(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void convertToVip(String orderId, DataCallback<String> callback) {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("userId", orderId);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.convertToVip(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    /**
     * This is the only method with no request body: the GET endpoint takes no arguments, so
     * nothing is built or passed.
     */
    @Override
    public void getShareQrcode(DataCallback<PhotoMark> callback) {
        Observable<BaseResponse<PhotoMark>> observable = api.getShareQrcode();
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoMark>>() {
            @Override
            public void onSuccess(BaseResponse<PhotoMark> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void logoff(String reason, DataCallback<String> callback) {
        // A null reason is still stored as a key with a null value, since HashMap accepts nulls;
        // how that is encoded is up to buildEncryptedMapBody.
        Map<String,Object> forms = new HashMap<>();
        forms.put("reason", reason);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.logoff(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getInviteRewards(int pageNum, DataCallback<InviteRewardResult> callback) {
        // Both values are sent as strings, and the page size is fixed at 100. For example, pageNum
        // 2 sends pageNum "2" and pageSize "100".
        HashMap<String, String> forms = new HashMap<>();
        forms.put("pageNum", String.valueOf(pageNum));
        forms.put("pageSize", "100");
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<InviteRewardResult>> observable = api.listBenefits(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<InviteRewardResult>>() {
            @Override
            public void onSuccess(BaseResponse<InviteRewardResult> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void claimBenefits(List<Integer> benefitIds, DataCallback<String> callback) {
        // The caller's list is stored without copying and is used at once on the next line; an
        // empty list is still sent as an ids field, and nothing here checks its contents.
        HashMap<String, List<Integer>> forms = new HashMap<>();
        forms.put("ids", benefitIds);
        RequestBody body = buildEncryptedMapBody(forms);
        Observable<BaseResponse<String>> observable = api.claimBenefits(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> resultBean) {
                notifyData(resultBean.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        }));
    }

}
