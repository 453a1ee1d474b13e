/*
 * Declares the user-account data source. Synchronous getters and setters cover locally held login,
 * token, invite and guide state. Asynchronous calls report through a DataCallback and cover login,
 * SMS codes, mobile change, logout, account removal, invites, benefits, banners and profile
 * fetching.
 */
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

    void setVipGoTime(String goTime);

    /**
     * logout and logoff are separate operations, and only logoff takes a reason.
     */
    void logout(DataCallback<String> callback);

    String getBindInviteCode();

    void requestSmsCode(String phone, String countryCode, DataCallback<String> callback);

    /**
     * Login state is a plain int, and setLoginState below is its writer.
     */
    int getLoginState();

    void verifyChangeMobile(String newMobile, String smsCode, String countryCode, DataCallback<String> callback);

    boolean needProfileSourceErrorGuide();

    boolean isNewUser();

    boolean isMember();

    String getToken();

    void getInviteRewards(int page, DataCallback<InviteRewardResult> callback);

    boolean hasToken();

    boolean isNewInvite();

    String getInviteCode();

    boolean needFirstGuide();

    void fetchPhotoMark(DataCallback<PhotoMark> callback);

    /**
     * Takes the phone, then the country code, then the SMS code, and answers with a String,
     * whereas loginByRapidToken yields a LoginInfo.
     */
    void loginBySms(String phone, String countryCode, String smsCode, DataCallback<String> callback);

    boolean needBindInviteCodeDialog();

    void checkPhoneRegistered(String phone, DataCallback<String> callback);

    String getVipGoTime();

    void logoff(String reason, DataCallback<String> callback);

    void requestChangeMobileCode(String newMobile, String countryCode, DataCallback<String> callback);

    boolean isVip();

    String getUid();

    void setNeedBindInviteCodeDialog(boolean need);

    void setNewInvite(boolean isNew);

    void bindReferralCode(String inviteCode, DataCallback<String> callback);

    void loginByRapidToken(String token, String carrier, DataCallback<LoginInfo> callback);

    void setLoginState(int loginState);

    void fetchBanner(String position, DataCallback<BannerBean> callback);

    void claimBenefits(List<Integer> ids, DataCallback<String> callback);

    boolean isNewPeople();

    void fetchUserInfo(DataCallback<UserInfo> callback);

    boolean needProfileSourceSelectGuide();

    /**
     * Returns synchronously, unlike fetchUserInfo, which delivers user info through a callback.
     */
    UserInfo getUserInfo();
}
