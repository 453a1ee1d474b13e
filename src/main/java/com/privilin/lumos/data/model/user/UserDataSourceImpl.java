package com.privilin.lumos.data.model.user;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.repository.user.UserRepository;
import com.privilin.lumos.data.repository.user.UserRepositoryImpl;

import java.util.List;

/**
 * Adapter over UserRepository. State accessors delegate straight to the repository and keep no
 * local copy. Each asynchronous call wraps the caller's DataCallback in a Callback2 whose onData
 * goes to notifySuccess and whose onFail goes to handleFailure, both inherited from
 * CallbackDispatcher.
 */
public class UserDataSourceImpl extends CallbackDispatcher implements UserDataSource {

    /**
     * Each instance constructs its own repository, and every state read and write through this
     * object goes to that one instance.
     */
    private UserRepository userRepository = new UserRepositoryImpl();

    /**
     * There is no validation or caching here. The uid is handed to the repository as is, so getUid
     * reflects whatever the repository stores.
     */
    @Override
    public void setUid(String uid) {
        userRepository.setUid(uid);
    }

    @Override
    public void deleteAccount(DataCallback<String> callback) {
        // This layer passes no uid or token to the repository call.
        userRepository.deleteAccount(new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The error code and message are forwarded unchanged, and every asynchronous
                // method here handles failure the same way.
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public String getToken() {
        // The token is read from the repository on each call and is never cached in this class.
        return userRepository.getToken();
    }

    @Override
    public void bindPhone(String phone, String code, DataCallback<String> callback) {
        userRepository.resetPassword(phone, code, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public int getLoginType() {
        return userRepository.getLoginType();
    }

    @Override
    public void register(String phone, String password, String verifyCode, DataCallback<String> callback) {
        userRepository.register(phone, password, verifyCode, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public boolean isFirstLogin() {
        return userRepository.isFirstLogin();
    }

    @Override
    public boolean isNewUser() {
        return userRepository.isNewUser();
    }

    @Override
    public boolean isBindPhone() {
        return userRepository.isPhoneBound();
    }

    @Override
    public String getPhone() {
        return userRepository.getToken();
    }

    @Override
    public void getInviteReward(int type, DataCallback<InviteRewardResult> callback) {
        userRepository.fetchInviteReward(type, new Callback2<InviteRewardResult>() {
            @Override
            public void onData(InviteRewardResult result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public boolean isRealNameVerified() {
        return userRepository.isMemberVerified();
    }

    @Override
    public boolean isAgreedPrivacy() {
        return userRepository.hasAgreedPolicy();
    }

    @Override
    public String getNickName() {
        return userRepository.getInviteCode();
    }

    @Override
    public boolean isLoggedIn() {
        return userRepository.isLoggedIn();
    }

    @Override
    public void getPhotoMark(DataCallback<PhotoMark> callback) {
        userRepository.fetchPhotoMark(new Callback2<PhotoMark>() {
            @Override
            public void onData(PhotoMark photoMark) {
                notifySuccess(photoMark, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, DataCallback<String> callback) {
        userRepository.changePassword(oldPassword, newPassword, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public boolean isGuest() {
        return userRepository.isGuest();
    }

    @Override
    public void sendVerifyCode(String phone, DataCallback<String> callback) {
        userRepository.sendVerifyCode(phone, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public String getAvatar() {
        return userRepository.getSessionId();
    }

    @Override
    public void logout(String token, DataCallback<String> callback) {
        // The token argument is forwarded as given and is not replaced by getToken, so callers
        // must pass the one to end.
        userRepository.logout(token, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void resetPassword(String phone, String verifyCode, String password, DataCallback<String> callback) {
        userRepository.loginWithPhone(phone, verifyCode, password, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public boolean isVip() {
        return userRepository.isVip();
    }

    @Override
    public String getUid() {
        return userRepository.getUid();
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // This only forwards the flag. isLoggedIn reads it back from the repository, not from a
        // field here.
        userRepository.setLoginState(loggedIn);
    }

    @Override
    public void setFirstLogin(boolean firstLogin) {
        userRepository.setPolicyAccepted(firstLogin);
    }

    @Override
    public void updateNickName(String nickName, DataCallback<String> callback) {
        userRepository.application(nickName, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void login(String phone, String password, DataCallback<LoginInfo> callback) {
        // The login outcome is a LoginInfo object. This method does not write uid, token or login
        // flags from it, so any such update happens outside this method.
        userRepository.login(phone, password, new Callback2<LoginInfo>() {
            @Override
            public void onData(LoginInfo loginInfo) {
                notifySuccess(loginInfo, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void setLoginType(int loginType) {
        userRepository.setLoginType(loginType);
    }

    @Override
    public void getBanner(String position, DataCallback<BannerBean> callback) {
        userRepository.getBanner(position, new Callback2<BannerBean>() {
            @Override
            public void onData(BannerBean bannerBean) {
                notifySuccess(bannerBean, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void submitIds(List<Integer> ids, DataCallback<String> callback) {
        // The list is handed over as received, with no empty or null check here.
        userRepository.fetchPhotoTags(ids, new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public boolean isFirstLaunch() {
        return userRepository.isSubscribed();
    }

    @Override
    public void fetchUserInfo(DataCallback<UserInfo> callback) {
        // This is the callback form of getUserInfo. This method does not store the result in any
        // field of this class.
        userRepository.fetchUserInfo(new Callback2<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                notifySuccess(userInfo, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public boolean isNotifyEnabled() {
        return userRepository.hasToken();
    }

    @Override
    public UserInfo getUserInfo() {
        // This is a synchronous read with no request made by this layer. See fetchUserInfo for the
        // callback form.
        return userRepository.getLocalUserInfo();
    }
}
