/*
 * Declares the user account contract. Asynchronous calls take a Callback2 and cover SMS and token
 * login, logout, logoff, mobile change, invite codes, rewards, banners and benefits. Synchronous
 * getters and setters read or write locally stored state such as the token, user id, login type,
 * VIP data and guide flags.
 */
package com.privilin.lumos.data.repository.user;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

public interface UserRepository {

    void sendVerifyCode(String param, Callback2<String> callback);

    boolean needProfileSourceErrorGuide();

    boolean needFirstGuide();

    void verifyChangeMobile(String newMobile, String smsCode, String countryCode, Callback2<String> callback);

    void bindReferralCode(String inviteCode, Callback2<String> callback);

    void logoff(String reason, Callback2<String> callback);

    /**
     * In UserRepositoryImpl this is a per-user boolean written by setLoginState(boolean). It is
     * separate from the int behind getLoginType and setLoginType.
     */
    boolean isLoggedIn();

    /**
     * Shares its stored value with getLoginType. The implementation also writes 1 on either login
     * and 0 on logout, overriding whatever was set here.
     */
    void setLoginType(int type);

    void setLoginState(boolean state);

    int getLoginType();

    /**
     * The callback receives only the token string, not the LoginInfo that loginByRapidToken
     * hands back.
     */
    void loginBySms(String mobile, String countryCode, String smsCode, Callback2<String> callback);

    void loginByRapidToken(String token, String carrier, Callback2<LoginInfo> callback);

    void logout(Callback2<String> callback);

    void requestChangeMobileCode(String newMobile, String countryCode, Callback2<String> callback);

    void requestSmsCode(String mobile, String countryCode, Callback2<String> callback);

    void fetchUserInfo(Callback2<UserInfo> callback);

    void getInviteRewards(int pageNum, Callback2<InviteRewardResult> callback);

    boolean isMemberVerified();

    boolean isNewUser();

    String getInviteCode();

    String getToken();

    /**
     * Built only from stored fields, with no network call, so it reflects whatever the last
     * successful fetchUserInfo saved.
     */
    UserInfo getLocalUserInfo();

    void getBanner(String param, Callback2<BannerBean> callback);

    void fetchPhotoMark(Callback2<PhotoMark> callback);

    void setVipGoTime(String time);

    String getUid();

    boolean hasToken();

    boolean needProfileSourceSelectGuide();

    boolean isVip();

    void setNewInvite(boolean isNew);

    boolean isNewInvite();

    String getVipGoTime();

    void claimBenefits(List<Integer> benefitIds, Callback2<String> callback);

    String getBindInviteCode();

    boolean isGuest();
}
