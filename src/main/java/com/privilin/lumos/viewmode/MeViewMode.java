/*
 * Serves a screen showing the current user's data: it fetches the user's info, reports login
 * state, preloads a rounded invite-share image and turns one kind of server push into an invite
 * event, each result delivered to observers through a LiveData. Requests go to UserDataSourceImpl
 * and OtherModelImpl, whose callbacks publish success or failure values with postValue, so those
 * callbacks may run on any thread. Three LiveData fields are created lazily in their getters, so
 * the screen must call those getters before meInfo or checkUserState posts to them. A message
 * callback is registered with the base class on construction and removed in onCleared.
 */
package com.privilin.lumos.viewmode;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.ServerMessageData;

import app.message.MessageCallback;

import app.callback2.DataCallback;

public class MeViewMode extends BaseViewMode {

    /**
     * Value posted by checkUserState; state holds OUT or IN.
     */
    public static class LoginState {
        public static final int OUT = 0x1;
        public static final int IN = 0x2;
        public int state;
    }

    private OtherModel otherUseCase;
    private MutableLiveData<String> sharePhotoPreloadLiveData;//邀请码分享图片预加载
    private MutableLiveData<UserInfo> meInfoLiveData;
    private MutableLiveData<ErrorInfo> meInfoLiveFailData;
    //登录状态监测
    private MutableLiveData<LoginState> loginStateLiveData;
    //邀请别人
    private MutableLiveData<Integer> inviteNewLiveData;

    /**
     * Registered in the constructor and removed in onCleared. It ignores null messages and null
     * data, reacts only when the data's cmdType is 103010, and then posts 1 to inviteNewLiveData.
     */
    private MessageCallback<ServerMessage> messageCallback = new MessageCallback<ServerMessage>() {
        @Override
        public void onMessage(ServerMessage realMessage) {
            if (realMessage == null) return;
            ServerMessageData serverMessageData;
            if ((serverMessageData = realMessage.data) == null) return;
            if (serverMessageData.cmdType == 103010) {
                inviteNewLiveData.postValue(1);
            }
        }

        @Override
        public void onReconnectFail() {

        }
    };
    private UserDataSource userUseCase;

    /**
     * Only sharePhotoPreloadLiveData and inviteNewLiveData are built here; the other LiveData
     * fields are created by their getters.
     */
    public MeViewMode() {
        userUseCase = new UserDataSourceImpl();
        otherUseCase = new OtherModelImpl();
        sharePhotoPreloadLiveData = new MutableLiveData<>();
        inviteNewLiveData = new MutableLiveData<>();
        addMessageCallback(messageCallback);
    }

    /**
     * Asks Glide to fetch the image into its cache without showing it, so a later load of the same
     * URL is quick. The outcome goes to sharePhotoPreloadLiveData: the URL on success, null on
     * failure.
     */
    private void preloadSharePhoto(String photoUrl) {
        // 12 dp converted to pixels for the device density, used as the corner radius of the
        // cached bitmap.
        int ofs = DisplayUtil.dpTopx(LumosApplication.getContext(), 12);
        //load it to cache,make it quickly showing
        Glide.with(LumosApplication.getContext())
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ofs)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(null);
                        // Returning false lets Glide carry on with its own handling; both listener
                        // methods only report the outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(photoUrl);
                        return false;
                    }
                })
                .preload();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Posts the fetched user info to meInfoLiveData, or an ErrorInfo built from the error code and
     * message to meInfoLiveFailData. Both fields are created in their getters, so those must be
     * called first.
     */
    public void meInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = errorCode;
                errorInfo.message = errorMsg;
                meInfoLiveFailData.postValue(errorInfo);
            }

            @Override
            public void onData(UserInfo userInfo) {

                meInfoLiveData.postValue(userInfo);
            }
        });
    }


    /**
     * Created on first call, and the same instance is returned after that.
     */
    public MutableLiveData<UserInfo> getMeInfoLiveData() {

        if (meInfoLiveData == null) {
            meInfoLiveData = new MutableLiveData<>();
        }
        return meInfoLiveData;
    }

    public MutableLiveData<LoginState> getLoginStateLiveData() {
        if (loginStateLiveData == null) {
            loginStateLiveData = new MutableLiveData<>();
        }
        return loginStateLiveData;
    }

    public MutableLiveData<ErrorInfo> getMeInfoErrorLiveData() {
        if (meInfoLiveFailData == null) {
            meInfoLiveFailData = new MutableLiveData<>();
        }
        return meInfoLiveFailData;
    }

    public MutableLiveData<String> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    /**
     * 获取邀请分享图片地址
     */
    public void getInviteCodeShareUrl() {
        // Every outcome ends in sharePhotoPreloadLiveData: null when the request fails or when the
        // mark or its URL is missing or empty, otherwise whatever preloadSharePhoto posts.
        userUseCase.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                sharePhotoPreloadLiveData.postValue(null);
            }

            @Override
            public void onData(PhotoMark photoMark) {
                if (photoMark == null || TextUtils.isEmpty(photoMark.url)) {
                    sharePhotoPreloadLiveData.postValue(null);
                    return;
                }
                preloadSharePhoto(photoMark.url);
            }
        });
    }

    public void profileCreatedDotRead() {
        otherUseCase.markProfileCreateDotRead();
    }

    public MutableLiveData<Integer> getInviteNewLiveData() {
        return inviteNewLiveData;
    }

    /**
     * Login is judged only by whether the data source holds a token. For example, with no token a
     * new LoginState with state OUT (0x1) is posted. loginStateLiveData is created in its getter,
     * which must run first.
     */
    public void checkUserState() {
        boolean isLogin = userUseCase.hasToken();
        LoginState state = new LoginState();
        state.state = isLogin ? LoginState.IN : LoginState.OUT;
        loginStateLiveData.postValue(state);
    }

    public UserInfo getLocalUserInfo() {
        return userUseCase.getUserInfo();
    }

    /**
     * True when the invite code from the base class is neither null nor empty.
     */
    public boolean isBindInviteCode() {
        return !TextUtils.isEmpty(getBindInviteCode());
    }

    public String getShareInviteCode() {
        return getInviteCode();
    }

    @Override
    public void onCleared() {
        // Unregistered before super.onCleared, so pushes stop reaching this instance once it is
        // cleared.
        removeMessageCallback(messageCallback);
        super.onCleared();
    }
}
