package com.privilin.lumos.data.model.user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

import app.callback2.DataCallback;

/**
 * 用户相关数据源层。
 */
public interface UserDataSource {

    /**
     * Setters and plain getters are synchronous. Methods taking a DataCallback return void and
     * report their outcome through that callback.
     */
    void setUid(String uid);

    void deleteAccount(DataCallback<String> callback);

    String getToken();

    void bindPhone(String phone, String code, DataCallback<String> callback);

    int getLoginType();

    void register(String phone, String password, String verifyCode, DataCallback<String> callback);

    boolean isFirstLogin();

    boolean isNewUser();

    boolean isBindPhone();

    String getPhone();

    void getInviteReward(int type, DataCallback<InviteRewardResult> callback);

    boolean isRealNameVerified();

    boolean isAgreedPrivacy();

    String getNickName();

    boolean isLoggedIn();

    void getPhotoMark(DataCallback<PhotoMark> callback);

    void changePassword(String oldPassword, String newPassword, DataCallback<String> callback);

    boolean isGuest();

    void sendVerifyCode(String phone, DataCallback<String> callback);

    String getAvatar();

    /**
     * The token is passed in explicitly rather than read from getToken.
     */
    void logout(String token, DataCallback<String> callback);

    void resetPassword(String phone, String verifyCode, String password, DataCallback<String> callback);

    boolean isVip();

    String getUid();

    void setLoggedIn(boolean loggedIn);

    void setFirstLogin(boolean firstLogin);

    void updateNickName(String nickName, DataCallback<String> callback);

    void login(String phone, String password, DataCallback<LoginInfo> callback);

    void setLoginType(int loginType);

    void getBanner(String position, DataCallback<BannerBean> callback);

    void submitIds(List<Integer> ids, DataCallback<String> callback);

    boolean isFirstLaunch();

    /**
     * fetchUserInfo delivers user info through the callback, while getUserInfo returns it
     * synchronously without one.
     */
    void fetchUserInfo(DataCallback<UserInfo> callback);

    boolean isNotifyEnabled();

    UserInfo getUserInfo();
}
