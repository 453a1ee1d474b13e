/*
 * Implements the user account operations on three stores: UserRemoteSource for network calls,
 * UserPrefs for per-user values, and CommonPrefs for a login flag keyed by user id. Each remote
 * call wraps the caller's Callback2 in a DataCallback that sends success to dispatchData and
 * failure to dispatchFail. Some success paths first write to UserPrefs, so the stored state
 * already matches the answer when the callback runs. Both logins store the token, user id and
 * login state 1, then refresh the profile through fetchUserInfo, whose stored fields
 * getLocalUserInfo rebuilds offline.
 */
package com.privilin.lumos.data.repository.user;

import android.text.TextUtils;

import app.callback.CallbackDispatcher;
import app.callback.Callback2;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.source.local.CommonPrefs;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.data.source.remote.UserRemoteSource;

import app.callback2.DataCallback;

import java.util.List;

public class UserRepositoryImpl extends CallbackDispatcher implements UserRepository {

    private UserRemoteSource remoteSource;
    private UserPrefs localStore;
    /**
     * Holds the login flag read by isLoggedIn and written by setLoginState(boolean), keyed by user
     * id, so a separate flag exists for each id stored.
     */
    private CommonPrefs preferences;

    public UserRepositoryImpl() {
        this.remoteSource = new UserRemoteSource();
        this.localStore = UserPrefs.getInstance();
        this.preferences = new CommonPrefs(LumosApplication.a());
    }

    @Override
    public void getBanner(String param, Callback2<BannerBean> callback) {
        remoteSource.fetchBanners(param, new DataCallback<BannerBean>() {
            @Override
            public void onData(BannerBean data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void setVipGoTime(String time) {
        localStore.setVipGoTime(time);
    }

    @Override
    public void claimBenefits(List<Integer> benefitIds, Callback2<String> callback) {
        // The ids go to the server as given and nothing is stored locally. isVip and the balances
        // only change after a later fetchUserInfo.
        remoteSource.claimBenefits(benefitIds, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public String getBindInviteCode() {
        return localStore.getBindInviteCode();
    }

    @Override
    public void sendVerifyCode(String param, Callback2<String> callback) {
        // The single param string is forwarded unchanged to requestSingle.
        remoteSource.requestSingle(param, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public int getLoginType() {
        // Reads the slot written by setLoginType, by both logins (1) and by logout (0). The last
        // of these to run decides the value.
        return localStore.getLoginState();
    }

    @Override
    public boolean isGuest() {
        return localStore.consumeGuideFlag32();
    }

    @Override
    public void requestChangeMobileCode(String newMobile, String countryCode, Callback2<String> callback) {
        // Neither this call nor verifyChangeMobile stores the new number locally. Stored user data
        // stays as it was until fetchUserInfo runs again.
        remoteSource.requestChangeMobileCode(newMobile, countryCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void logoff(String reason, Callback2<String> callback) {
        remoteSource.logoff(reason, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                // The token is cleared only after the server accepts the logoff. On failure it
                // stays, and hasToken() remains true. Unlike logout, login state and user id are
                // left as they are.
                localStore.setToken("");
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public boolean needProfileSourceErrorGuide() {
        return localStore.consumeGuideFlag4();
    }

    @Override
    public void verifyChangeMobile(String newMobile, String smsCode, String countryCode, Callback2<String> callback) {
        remoteSource.verifyChangeMobile(newMobile, smsCode, countryCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public boolean isNewUser() {
        return localStore.isNewUser();
    }

    @Override
    public String getInviteCode() {
        return localStore.getInviteCode();
    }

    @Override
    public void bindReferralCode(String inviteCode, Callback2<String> callback) {
        remoteSource.bindReferralCode(inviteCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                // Stored only on success, so a rejected code never becomes what
                // getBindInviteCode() returns.
                localStore.setBindInviteCode(inviteCode);
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public boolean isNewInvite() {
        return localStore.isNewInvite();
    }

    @Override
    public void logout(Callback2<String> callback) {
        // On success the token is set to "" and the login state to 0 before the callback runs; on
        // failure neither changes. The CommonPrefs flag read by isLoggedIn is not touched here.
        remoteSource.logout(new DataCallback<String>() {
            @Override
            public void onData(String data) {
                localStore.setToken("");
                localStore.setLoginState(0);
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public boolean needProfileSourceSelectGuide() {
        return localStore.consumeGuideFlag16();
    }

    @Override
    public String getVipGoTime() {
        return localStore.getVipGoTime();
    }

    @Override
    public boolean hasToken() {
        // Null and "" both count as no token. Logoff and logout write "", not null.
        return !TextUtils.isEmpty(localStore.getToken());
    }

    @Override
    public boolean isMemberVerified() {
        return localStore.consumeGuideFlag8();
    }

    @Override
    public String getToken() {
        return localStore.getToken();
    }

    @Override
    public void fetchUserInfo(Callback2<UserInfo> callback) {
        // On success the profile fields are copied into UserPrefs before dispatching, so the
        // getters already return the new values inside the callback. On failure nothing stored
        // changes.
        remoteSource.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo data) {

                // New-user status is the inverse of newUserOrderExists. A server answer of true
                // stores false for isNewUser(), and false stores true.
                localStore.setNewUser(!data.newUserOrderExists);
                localStore.setUserName(data.userName);
                localStore.setProfileBalance(data.profileNum);
                localStore.setPhotoBalance(data.photoBatchNum);
                localStore.setInviteCode(data.inviteCode);
                // Overwrites any code saved by bindReferralCode with the server's referralCode, so
                // after a refresh getBindInviteCode returns the server value.
                localStore.setBindInviteCode(data.referralCode);
                localStore.setVip(data.isVip());
                localStore.setVipExpireTimestamp(data.vipExpireTimeTimestamp);

                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // Looks the flag up under the currently stored user id. After a login with a different id,
        // it reports that id's own flag, not the previous user's.
        return preferences.getFlag(localStore.getUserId());
    }

    @Override
    public String getUid() {
        return localStore.getUserId();
    }

    @Override
    public void loginByRapidToken(String token, String carrier, Callback2<LoginInfo> callback) {
        remoteSource.loginByRapidToken(token, carrier, new DataCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                //保存token
                localStore.setToken(data.token);
                // The numeric id is stored as its decimal string; for example, userId 42 becomes
                // "42". getUid returns this string, and isLoggedIn and setLoginState use it as
                // their key.
                localStore.setUserId(String.valueOf(data.userId));
                localStore.setLoginState(1);
                // Token, user id and state are written before dispatchData, so a callback that
                // calls hasToken or getUid already sees the new login.
                dispatchData(data, callback);
                // Refreshes the stored profile with a null callback, so the refresh's outcome is
                // not passed to this caller. Its only effect is the UserPrefs writes in
                // fetchUserInfo, and a failed refresh leaves the old profile values in place.
                fetchUserInfo(null);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void setNewInvite(boolean isNew) {
        localStore.setNewInvite(isNew);
    }

    @Override
    public void setLoginState(boolean state) {
        // Writes under whatever user id is stored at that moment. It only marks the new user after
        // a login has stored their id; called earlier, it sets the flag for the previously stored
        // id.
        preferences.setFlag(localStore.getUserId(), state);
    }

    @Override
    public void loginBySms(String mobile, String countryCode, String smsCode, Callback2<String> callback) {
        remoteSource.loginBySms(mobile, countryCode, smsCode, new DataCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                localStore.setToken(data.token);
                localStore.setUserId(String.valueOf(data.userId));
                localStore.setLoginState(1);
                // Only the token reaches the caller; the user id is available afterwards through
                // getUid.
                dispatchData(data.token, callback);
                // Same follow-up refresh as after loginByRapidToken, again with no callback.
                fetchUserInfo(null);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void requestSmsCode(String mobile, String countryCode, Callback2<String> callback) {
        remoteSource.requestSmsCode(mobile, countryCode, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void setLoginType(int type) {
        // Writes the same slot that the logins set to 1 and logout sets to 0, so a later login or
        // logout replaces this value.
        localStore.setLoginState(type);
    }

    @Override
    public void fetchPhotoMark(Callback2<PhotoMark> callback) {
        remoteSource.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public boolean needFirstGuide() {
        return localStore.consumeGuideFlag1();
    }

    @Override
    public boolean isVip() {
        return localStore.isVip();
    }

    @Override
    public void getInviteRewards(int pageNum, Callback2<InviteRewardResult> callback) {
        // pageNum is forwarded as given, and unlike fetchUserInfo the result is not stored
        // locally.
        remoteSource.getInviteRewards(pageNum, new DataCallback<InviteRewardResult>() {
            @Override
            public void onData(InviteRewardResult data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public UserInfo getLocalUserInfo() {
        // Rebuilds a UserInfo from the fields fetchUserInfo stored. newUserOrderExists is not set
        // here, and before any fetch each field holds whatever UserPrefs returns when nothing was
        // stored.
        UserInfo data = new UserInfo();
        data.userName = localStore.getUserName();
        data.profileNum = localStore.getProfileBalance();
        data.photoBatchNum = localStore.getPhotoBalance();
        data.inviteCode = localStore.getInviteCode();
        data.referralCode = localStore.getBindInviteCode();
        // VIP status goes through setVip, matching how fetchUserInfo reads it with isVip().
        data.setVip(localStore.isVip());
        data.vipExpireTimeTimestamp = localStore.getVipExpireTimestamp();
        return data;
    }

}
