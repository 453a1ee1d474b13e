/*
 * Backs a settings screen: it reads login state, the user profile, invite flags and config through
 * three data models, and it publishes results through LiveData fields that the view observes.
 * Network calls answer through DataCallback, and each callback posts either a result or an error
 * with postValue. The constructor registers a server-message listener that turns invite pushes
 * into a signal on inviteNewLiveData, and onCleared removes it. The share-photo path first fetches
 * a photo URL, then preloads the image, and only then posts the URL.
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
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.websocket.ServerMessage;

import app.callback2.DataCallback;
import app.message.MessageCallback;

public class SettingViewMode extends BaseViewMode {
    private UserDataSource userUseCase = new UserDataSourceImpl();
    private OtherModel otherUseCase = new OtherModelImpl();
    private ConfigModel configUseCase = new ConfigModelImpl();

    /**
     * These three fields are created lazily by their getters. meInfo and checkUserState post to
     * them directly, so the matching getter must run before those calls, or the field is still
     * null.
     */
    private MutableLiveData<UserInfo> meInfoLiveData;
    private MutableLiveData<ErrorInfo> meInfoLiveFailData;
    private MutableLiveData<LoginState> loginStateLiveData;
    /**
     * Receives the preloaded share photo URL, or null when the URL fetch or the image load fails,
     * so observers must treat null as the failure signal.
     */
    private MutableLiveData<String> sharePhotoPreloadLiveData = new MutableLiveData<>();
    /**
     * Set to 1 by the message listener on each invite push.
     */
    private MutableLiveData<Integer> inviteNewLiveData = new MutableLiveData<>();

    private MutableLiveData<String> logoutLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> logoutFailLiveData = new MutableLiveData<>();

    /**
     * Posted by checkUserState: state holds IN (2) when a token exists and OUT (1) otherwise.
     */
    public static class LoginState {
        public static final int IN = 2;
        public static final int OUT = 1;
        public int state;
    }

    /**
     * The listener holds a reference to this view model, which is why onCleared unregisters it.
     */
    private MessageCallback<ServerMessage> messageCallback = new MessageCallback<ServerMessage>() {

        @Override
        public void onMessage(ServerMessage data) {
            // Null messages and null payloads are dropped.
            if (data == null || data.data == null) {
                return;
            }
            // server push announcing a new invite
            if (data.data.cmdType == 103010) {
                inviteNewLiveData.postValue(1);
            }
        }

        @Override
        public void onReconnectFail() {

        }
    };

    public SettingViewMode() {
        // Registering here means pushes can arrive before any observer attaches; postValue keeps
        // only the latest value until one does.
        addMessageCallback(messageCallback);
    }

    /**
     * The preload uses DATA disk caching, which stores the fetched source bytes so a later display
     * of the same URL can be served from disk. Both listener methods return false, so Glide still
     * runs its normal handling and the listener only reports the outcome. The corner radius is 12
     * dp converted to pixels for the current display.
     */
    private void preloadSharePhoto(String url) {
        int margin = DisplayUtil.dpTopx(LumosApplication.getAppContext(), 12);
        Glide.with(LumosApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(margin)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(url);
                        return false;
                    }
                })
                .preload();
    }

    /**
     * This is a two-step chain: fetchPhotoMark supplies the URL, then preloadSharePhoto loads it.
     * A failed fetch, a null result or an empty URL each end in a null post instead of a preload.
     */
    public void getInviteCodeShareUrl() {
        userUseCase.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onFail(int code, String message) {
                sharePhotoPreloadLiveData.postValue(null);
            }

            @Override
            public void onData(PhotoMark result) {
                if (result != null && !TextUtils.isEmpty(result.url)) {
                    preloadSharePhoto(result.url);
                } else {
                    sharePhotoPreloadLiveData.postValue(null);
                }
            }
        });
    }

    public UserInfo getLocalUserInfo() {
        return userUseCase.getUserInfo();
    }

    public MutableLiveData<UserInfo> getMeInfoLiveData() {
        if (meInfoLiveData == null) {
            meInfoLiveData = new MutableLiveData<>();
        }
        return meInfoLiveData;
    }

    public MutableLiveData<ErrorInfo> getMeInfoErrorLiveData() {
        if (meInfoLiveFailData == null) {
            meInfoLiveFailData = new MutableLiveData<>();
        }
        return meInfoLiveFailData;
    }

    public MutableLiveData<LoginState> getLoginStateLiveData() {
        if (loginStateLiveData == null) {
            loginStateLiveData = new MutableLiveData<>();
        }
        return loginStateLiveData;
    }

    /**
     * The result is decided synchronously from the stored token. getLoginStateLiveData must have
     * been called first, because loginStateLiveData is created there.
     */
    public void checkUserState() {
        LoginState state = new LoginState();
        if (userUseCase.hasToken()) {
            state.state = LoginState.IN;
        } else {
            state.state = LoginState.OUT;
        }
        loginStateLiveData.postValue(state);
    }

    /**
     * Results land in meInfoLiveData or meInfoLiveFailData, and both must already have been
     * created through their getters. On failure, the raw code and message are copied into a new
     * ErrorInfo.
     */
    public void meInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int code, String message) {
                ErrorInfo error = new ErrorInfo();
                error.code = code;
                error.message = message;
                meInfoLiveFailData.postValue(error);
            }

            @Override
            public void onData(UserInfo result) {
                meInfoLiveData.postValue(result);
            }
        });
    }

    public String getShareInviteCode() {
        return getInviteCode();
    }

    public MutableLiveData<Integer> getInviteNewLiveData() {
        return inviteNewLiveData;
    }

    public boolean isNewInviteDotRead() {
        return userUseCase.isNewInvite();
    }

    /**
     * Writes the same flag through the user model that isNewInviteDotRead reads back.
     */
    public void setNewInviteDot(boolean read) {
        userUseCase.setNewInvite(read);
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * On success the server's string result is posted; on failure, getNormalError builds the value
     * for the error LiveData.
     */
    public void logout() {
        userUseCase.logout(new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                logoutFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(String result) {
                logoutLiveData.postValue(result);
            }
        });
    }

    public MutableLiveData<String> getLogoutLiveData() {
        return logoutLiveData;
    }

    public MutableLiveData<ErrorInfo> getLogoutErrorLiveData() {
        return logoutFailLiveData;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null bind code counts as not bound.
     */
    public boolean isBindInviteCode() {
        return !TextUtils.isEmpty(getBindInviteCode());
    }

    public MutableLiveData<String> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    public void profileCreatedDotRead() {
        otherUseCase.markProfileCreateDotRead();
    }

    public String getSubmitMaterialUrl() {
        return configUseCase.getSubmitMaterialUrl();
    }

    @Override
    public void onCleared() {
        // The listener is removed before super.onCleared, so no further pushes post into a cleared
        // view model.
        removeMessageCallback(messageCallback);
        super.onCleared();
    }
}
