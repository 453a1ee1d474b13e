/*
 * Implements the user data source as a pass-through to UserRepository. Synchronous getters and
 * setters return or forward repository values directly, several under a different repository
 * method name. Asynchronous methods wrap the caller's DataCallback in an anonymous Callback2. Its
 * onData forwards the result to the inherited notifySuccess, and its onFail forwards the code and
 * message to handleFailure. User state is therefore held by the repository, and this class keeps
 * nothing besides its repository field.
 */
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

public class UserDataSourceImpl extends CallbackDispatcher implements UserDataSource {

    /**
     * Created per instance, so two UserDataSourceImpl objects each talk to their own
     * UserRepositoryImpl; any state they share has to come from inside the repository.
     */
    private UserRepository userRepository = new UserRepositoryImpl();

    /**
     * There is no validation or caching here. The value is handed to the repository as is, so
     * getVipGoTime reflects whatever the repository stores.
     */
    @Override
    public void setVipGoTime(String goTime) {
        userRepository.setVipGoTime(goTime);
    }

    @Override
    public void logout(DataCallback<String> callback) {
        // The repository's String result is passed through untouched, and this class does not
        // clear the token or user info itself on logout.
        userRepository.logout(new Callback2<String>() {
            @Override
            public void onData(String s) {
                notifySuccess(s, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Failures from every asynchronous user call take this same route, so error
                // reporting is decided by handleFailure, not by the individual methods.
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public String getBindInviteCode() {
        // Read from the repository on each call and never cached in this class.
        return userRepository.getBindInviteCode();
    }

    @Override
    public void requestSmsCode(String phone, String countryCode, DataCallback<String> callback) {
        // Phone and country code go to the repository as separate values, without being joined or
        // normalised here.
        userRepository.requestSmsCode(phone, countryCode, new Callback2<String>() {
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
    public int getLoginState() {
        // The interface's login state is the repository's login type; setLoginState writes it
        // through setLoginType.
        return userRepository.getLoginType();
    }

    @Override
    public void verifyChangeMobile(String newMobile, String smsCode, String countryCode, DataCallback<String> callback) {
        // Argument order differs between methods: here it is new mobile, SMS code, country code,
        // while loginBySms takes phone, country code, SMS code.
        userRepository.verifyChangeMobile(newMobile, smsCode, countryCode, new Callback2<String>() {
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
    public boolean needProfileSourceErrorGuide() {
        return userRepository.needProfileSourceErrorGuide();
    }

    @Override
    public boolean isNewUser() {
        return userRepository.isNewUser();
    }

    @Override
    public boolean isMember() {
        // isMember and isVip call the same repository method, so they give the same answer for the
        // same repository state.
        return userRepository.isVip();
    }

    @Override
    public String getToken() {
        // Returned straight from the repository on each call; hasToken asks the repository
        // separately rather than testing this value.
        return userRepository.getToken();
    }

    @Override
    public void getInviteRewards(int page, DataCallback<InviteRewardResult> callback) {
        // The page number is forwarded unchecked, so zero or negative values reach the repository
        // as is.
        userRepository.getInviteRewards(page, new Callback2<InviteRewardResult>() {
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
    public boolean hasToken() {
        return userRepository.hasToken();
    }

    @Override
    public boolean isNewInvite() {
        return userRepository.isNewInvite();
    }

    @Override
    public String getInviteCode() {
        return userRepository.getInviteCode();
    }

    @Override
    public boolean needFirstGuide() {
        return userRepository.needFirstGuide();
    }

    @Override
    public void fetchPhotoMark(DataCallback<PhotoMark> callback) {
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

    /**
     * Success arrives as a String rather than a LoginInfo, so callers of the two login paths
     * handle different result types.
     */
    @Override
    public void loginBySms(String phone, String countryCode, String smsCode, DataCallback<String> callback) {
        userRepository.loginBySms(phone, countryCode, smsCode, new Callback2<String>() {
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
    public boolean needBindInviteCodeDialog() {
        // The answer comes from the repository's isLoggedIn, not from a dedicated dialog flag.
        return userRepository.isLoggedIn();
    }

    @Override
    public void checkPhoneRegistered(String phone, DataCallback<String> callback) {
        // The registration check is carried out through the repository's sendVerifyCode, and its
        // String result is what the caller receives.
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
    public String getVipGoTime() {
        return userRepository.getVipGoTime();
    }

    @Override
    public void logoff(String reason, DataCallback<String> callback) {
        // The reason is forwarded as given.
        userRepository.logoff(reason, new Callback2<String>() {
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
    public void requestChangeMobileCode(String newMobile, String countryCode, DataCallback<String> callback) {
        userRepository.requestChangeMobileCode(newMobile, countryCode, new Callback2<String>() {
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

    /**
     * The flag is written through the repository's boolean setLoginState, which is a different
     * call from the int setLoginType used by setLoginState in this class.
     */
    @Override
    public void setNeedBindInviteCodeDialog(boolean need) {
        // This only forwards the flag. needBindInviteCodeDialog reads it back from the repository,
        // not from a field here.
        userRepository.setLoginState(need);
    }

    @Override
    public void setNewInvite(boolean isNew) {
        // The new-invite flag goes straight to the repository's setNewInvite, and isNewInvite
        // reads through the repository as well, with no field kept here.
        userRepository.setNewInvite(isNew);
    }

    @Override
    public void bindReferralCode(String inviteCode, DataCallback<String> callback) {
        userRepository.bindReferralCode(inviteCode, new Callback2<String>() {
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
    public void loginByRapidToken(String token, String carrier, DataCallback<LoginInfo> callback) {
        // The token and carrier are forwarded as separate strings, and success yields a LoginInfo
        // object.
        userRepository.loginByRapidToken(token, carrier, new Callback2<LoginInfo>() {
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
    public void setLoginState(int loginState) {
        // Stores the int state through the repository's setLoginType, while getLoginState reads
        // through getLoginType.
        userRepository.setLoginType(loginState);
    }

    @Override
    public void fetchBanner(String position, DataCallback<BannerBean> callback) {
        // The interface's fetchBanner maps onto the repository's getBanner, with the position
        // string forwarded unchanged.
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
    public void claimBenefits(List<Integer> ids, DataCallback<String> callback) {
        // The id list is passed by reference, and an empty list still reaches the repository.
        userRepository.claimBenefits(ids, new Callback2<String>() {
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
    public boolean isNewPeople() {
        // Makes the same repository call as isNewUser, so the two methods are interchangeable for
        // callers.
        return userRepository.isNewUser();
    }

    @Override
    public void fetchUserInfo(DataCallback<UserInfo> callback) {
        // Delivers the user info through the callback, while getUserInfo below reads the
        // repository's local copy synchronously; nothing in this class writes the fetched info
        // into that copy.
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
    public boolean needProfileSourceSelectGuide() {
        return userRepository.needProfileSourceSelectGuide();
    }

    @Override
    public UserInfo getUserInfo() {
        // Returns the repository's local user info without making any request, and nothing here
        // checks the value for null.
        return userRepository.getLocalUserInfo();
    }
}
