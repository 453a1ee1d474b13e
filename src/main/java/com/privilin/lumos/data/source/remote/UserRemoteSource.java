package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.server.ResponseCallback;

import java.util.List;

/**
 * Each method makes one UserService call and passes its result to handleData, or its code and
 * message to handleFail, together with the caller's callback.
 */
public class UserRemoteSource extends datasource.BaseRemoteSource {
    /**
     * Each source instance holds its own UserServiceImpl.
     */
    private com.privilin.lumos.server.user.UserService api = new com.privilin.lumos.server.user.UserServiceImpl();

    /**
     * Sends key to the service's logoff call. The String reply goes to the callback.
     */
    public void fetchByKey(String key, final base.DataCallback<String> callback) {
        api.logoff(key, new ResponseCallback<String>() {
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
     * Calls logout, which takes no arguments.
     */
    public void fetchDefault(final base.DataCallback<String> callback) {
        api.logout(new ResponseCallback<String>() {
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
     * The three strings go to loginBySms in the order given, so callers must match that parameter
     * order.
     */
    public void loginWithCredentials(String first, String second, String third, final base.DataCallback<LoginInfo> callback) {
        api.loginBySms(first, second, third, new ResponseCallback<LoginInfo>() {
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
     * Forwards all three strings, in order, to verifyChangeMobile.
     */
    public void submitTriple(String first, String second, String third, final base.DataCallback<String> callback) {
        api.verifyChangeMobile(first, second, third, new ResponseCallback<String>() {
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
     * Forwards both strings, in order, to requestChangeMobileCode.
     */
    public void requestPair(String first, String second, final base.DataCallback<String> callback) {
        api.requestChangeMobileCode(first, second, new ResponseCallback<String>() {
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
     * Uses loginByRapidToken. On success the callback receives a LoginInfo.
     */
    public void loginWithPassword(String first, String second, final base.DataCallback<LoginInfo> callback) {
        api.loginByRapidToken(first, second, new ResponseCallback<LoginInfo>() {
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
     * getShareQrcode returns a PhotoMark, not a String.
     */
    public void fetchPhotoMark(final base.DataCallback<PhotoMark> callback) {
        api.getShareQrcode(new ResponseCallback<PhotoMark>() {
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
     * Passes the same two arguments, in order, to the service's fetchPair.
     */
    public void fetchPair(String first, String second, final base.DataCallback<String> callback) {
        api.fetchPair(first, second, new ResponseCallback<String>() {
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
     * Sends key to convertToVip.
     */
    public void requestSingle(String key, final base.DataCallback<String> callback) {
        api.convertToVip(key, new ResponseCallback<String>() {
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
     * Sends key to bindReferralCode.
     */
    public void fetchContent(String key, final base.DataCallback<String> callback) {
        api.bindReferralCode(key, new ResponseCallback<String>() {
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

    public void fetchUserInfo(final base.DataCallback<UserInfo> callback) {
        api.getUserInfo(new ResponseCallback<UserInfo>() {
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
     * The id is passed as a primitive int, so it cannot be null.
     */
    public void claimInviteReward(int id, final base.DataCallback<InviteRewardResult> callback) {
        api.getInviteRewards(id, new ResponseCallback<InviteRewardResult>() {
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
     * Passes the list to claimBenefits as given.
     */
    public void fetchByIds(List<Integer> ids, final base.DataCallback<String> callback) {
        api.claimBenefits(ids, new ResponseCallback<String>() {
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
     * Requests the banner for this id through getBanner.
     */
    public void fetchBanners(String id, final base.DataCallback<BannerBean> callback) {
        api.getBanner(id, new ResponseCallback<BannerBean>() {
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
