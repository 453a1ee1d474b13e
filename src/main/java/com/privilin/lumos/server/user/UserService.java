/*
 * Defines the callback-style user operations that the UI side calls. Each method starts a request
 * and returns nothing; its result or failure arrives later through the DataCallback it was given.
 */
package com.privilin.lumos.server.user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.server.DataCallback;

import java.util.List;

/**
 * UserServiceImpl implements this interface over UserRetrofitApi. A caller never sees the
 * Observable or the BaseResponse wrapper, only the unwrapped payload type.
 */
public interface UserService {


    void loginByRapidToken(String token, String carrier, DataCallback<LoginInfo> callback);

    void loginBySms(String mobile, String countryCode, String smsCode, DataCallback<LoginInfo> callback);

    void logout(DataCallback<String> callback);

    void getUserInfo(DataCallback<UserInfo> callback);

    void requestSmsCode(String mobile, String countryCode, DataCallback<String> callback);

    /**
     * Yields one BannerBean for one area, even though the underlying endpoint returns a list.
     */
    void getBanner(String area, DataCallback<BannerBean> callback);

    void requestChangeMobileCode(String newMobile, String countryCode, DataCallback<String> callback);

    void verifyChangeMobile(String newMobile, String smsCode, String countryCode, DataCallback<String> callback);

    void bindReferralCode(String code, DataCallback<String> callback);

    void convertToVip(String orderId, DataCallback<String> callback);

    void getShareQrcode(DataCallback<PhotoMark> callback);

    void logoff(String reason, DataCallback<String> callback);

    /**
     * Only the page number is chosen by the caller; the page size is fixed inside the
     * implementation.
     */
    void getInviteRewards(int pageNum, DataCallback<InviteRewardResult> callback);

    /**
     * The ids are sent together in a single request.
     */
    void claimBenefits(List<Integer> benefitIds, DataCallback<String> callback);



}
