/*
 * Wraps each user-account request on a service object behind a method that takes an
 * app.callback2.DataCallback, so callers never see the service-side callback type. Every public
 * method makes one call on the shared api field. It passes an anonymous
 * com.privilin.lumos.server.DataCallback whose onData and onFail forward to the inherited
 * handleData and handleFail, together with the caller's callback. Beyond that one service object
 * the methods keep no state between calls, so they can be called in any order.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.server.DataCallback;

import java.util.List;

public class UserRemoteSource extends datasource.BaseRemoteSource {
    /**
     * Assigned once per UserRemoteSource and read by every request method below, so each instance
     * talks to its own UserServiceImpl.
     */
    private com.privilin.lumos.server.user.UserService api = new com.privilin.lumos.server.user.UserServiceImpl();

    /**
     * Sends the reason to the service's logoff call. The String reply goes to the callback.
     */
    public void logoff(String reason, final app.callback2.DataCallback<String> callback) {
        // The anonymous callback adapts the service's callback type to the caller's; the caller's
        // callback is captured, hence final, and is reached only through the base-class helpers.
        api.logoff(reason, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                // Successful replies are not handed to the caller directly: the base class's
                // handleData receives both the reply and the caller's callback, and every method
                // in this class follows this same route.
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures carry the service's numeric code and message unchanged into handleFail.
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Takes nothing but the callback; the service's String reply is routed like the others.
     */
    public void logout(final app.callback2.DataCallback<String> callback) {
        api.logout(new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * The three strings go to the service's loginBySms in the order given.
     */
    public void loginBySms(String mobile, String countryCode, String smsCode, final app.callback2.DataCallback<LoginInfo> callback) {
        api.loginBySms(mobile, countryCode, smsCode, new DataCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Forwards all three strings, in order, to the service's verifyChangeMobile.
     */
    public void verifyChangeMobile(String newMobile, String smsCode, String countryCode, final app.callback2.DataCallback<String> callback) {
        // Here the SMS code comes before the country code, unlike loginBySms, so callers must keep
        // this order.
        api.verifyChangeMobile(newMobile, smsCode, countryCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Forwards both strings, in order, to the service's requestChangeMobileCode.
     */
    public void requestChangeMobileCode(String newMobile, String countryCode, final app.callback2.DataCallback<String> callback) {
        api.requestChangeMobileCode(newMobile, countryCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Uses the service's loginByRapidToken. On success the callback receives a LoginInfo.
     */
    public void loginByRapidToken(String token, String carrier, final app.callback2.DataCallback<LoginInfo> callback) {
        api.loginByRapidToken(token, carrier, new DataCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * The request made is the service's getShareQrcode, and its PhotoMark reply goes to the caller
     * through handleData.
     */
    public void fetchPhotoMark(final app.callback2.DataCallback<PhotoMark> callback) {
        api.getShareQrcode(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Passes the same two arguments, in order, to the service's requestSmsCode.
     */
    public void requestSmsCode(String mobile, String countryCode, final app.callback2.DataCallback<String> callback) {
        api.requestSmsCode(mobile, countryCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * The key is passed to the service's convertToVip; the String reply and any failure take the
     * same handleData/handleFail route as the other methods.
     */
    public void requestSingle(String key, final app.callback2.DataCallback<String> callback) {
        api.convertToVip(key, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Sends the code to the service's bindReferralCode.
     */
    public void bindReferralCode(String code, final app.callback2.DataCallback<String> callback) {
        api.bindReferralCode(code, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Calls the service's getUserInfo with only a callback, and the UserInfo reply follows the
     * shared handleData route.
     */
    public void fetchUserInfo(final app.callback2.DataCallback<UserInfo> callback) {
        api.getUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * The page number is passed as a primitive int, so it cannot be null.
     */
    public void getInviteRewards(int pageNum, final app.callback2.DataCallback<InviteRewardResult> callback) {
        // No range check is made here, so zero or negative page numbers reach the service as
        // given.
        api.getInviteRewards(pageNum, new DataCallback<InviteRewardResult>() {
            @Override
            public void onData(InviteRewardResult data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * Passes the list to the service's claimBenefits as given.
     */
    public void claimBenefits(List<Integer> benefitIds, final app.callback2.DataCallback<String> callback) {
        // A null or empty list is not rejected here; whatever is passed reaches the service.
        api.claimBenefits(benefitIds, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }

    /**
     * The id is forwarded to the service's getBanner, and the reply type is a single BannerBean.
     */
    public void fetchBanners(String id, final app.callback2.DataCallback<BannerBean> callback) {
        api.getBanner(id, new DataCallback<BannerBean>() {
            @Override
            public void onData(BannerBean data) {
                handleData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                handleFail(code, msg, callback);
            }
        });
    }
}
