/*
 * Common base for the app's view models. It holds the user data source, event reporter and chat
 * connection, and exposes thin pass-throughs for token, user data, invite codes, guide flags,
 * analytics and chat commands. It also turns (code, message) pairs into ErrorInfo objects or JSON
 * error strings. setContext must be called with the Application before getNormalError returns
 * localized text; until then it passes the server message through. The MessageCallback handlers
 * are empty, so subclasses override only what they need.
 */
package com.privilin.lumos.viewmode;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.ChatConnection;
import app.chat.ChatConnectionProxy;

import com.google.gson.Gson;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.analysis.EventReporter;
import com.privilin.lumos.data.model.analysis.EventReporterImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.websocket.ServerMessage;

import app.message.MessageCallback;

import java.util.List;

public class BaseViewMode extends ViewModel implements MessageCallback<ServerMessage> {

    /**
     * Null until setContext is called; only getNormalError reads it.
     */
    public Application application;
    public Gson gson = new Gson();

    private UserDataSource useCase = new UserDataSourceImpl();

    private EventReporter analysisUseCase = new EventReporterImpl();

    private ChatConnection imUserCase = new ChatConnectionProxy();

    private MutableLiveData<List<Order>> ordersLiveData;

    public BaseViewMode() {
    }

    /**
     * Registers the callback on the chat connection; removeMessageCallback with the same callback
     * stops delivery.
     */
    public void addMessageCallback(MessageCallback<ServerMessage> callback) {
        imUserCase.addMessageListener(callback);
    }

    @Override
    public void onMessage(ServerMessage message) {

    }

    @Override
    public void onReconnectFail() {

    }

    public void connectIM() {
        imUserCase.connect();
    }

    public void disconnectIM() {
        imUserCase.disconnect();
    }

    public String getBindInviteCode() {
        return useCase.getBindInviteCode();
    }

    /**
     * Serializes the raw code and message with no mapping, unlike getErrorInfo.
     */
    public String getError(int code, String message) {
        ErrorInfo error = new ErrorInfo();
        error.code = code;
        error.message = message;

        return gson.toJson(error);
    }

    public ErrorInfo getErrorInfo( int code, String message) {
        ErrorInfo error = new ErrorInfo();
        error.code = code;
        // Known codes get localized text; any other code keeps the server message.
        error.message = getMessage(code,message);
        return error;
    }

    public String getInviteCode() {
        return useCase.getInviteCode();
    }

    public ErrorInfo getNormalError(int code, String message) {
        ErrorInfo error = new ErrorInfo();
        error.code = code;
        if (application == null) {
            error.message = message;
        } else {
            // Once the context is set, every code gets one generic network message and the server
            // message is dropped.
            error.message = application.getString(R.string.normal_network_error);
        }
        return error;
    }

    private String getMessage(int code, String message) {
        switch (code) {
            // Only these two codes are remapped; the text comes from the application singleton,
            // not the application field, so this works before setContext.
            case 100999001:
                return LumosApplication.getInstance().getString(R.string.error_illegal_argument);
            case 100999002:
                return LumosApplication.getInstance().getString(R.string.scene_is_not_available);
            default:
                return message;
        }
    }

    public String getUID() {
        return useCase.getUid();
    }

    public UserInfo getUserData() {
        return useCase.getUserInfo();
    }

    public String getUserToken() {
        return useCase.getToken();
    }

    /**
     * Logged in means a token exists; subclasses such as AdvertisingViewMode redefine this.
     */
    public boolean isLogin() {
        return useCase.hasToken();
    }

    public boolean isNewPeople() {
        return useCase.isNewPeople();
    }

    public boolean isVip() {
        return useCase.isMember();
    }

    public boolean needFirstGuide() {
        return useCase.needFirstGuide();
    }

    public boolean needProfileCreateGuide() {
        return useCase.isVip();
    }

    public boolean needProfileRuleGuide() {
        return useCase.isNewUser();
    }

    public boolean needProfileSourceErrorGuide() {
        return useCase.needProfileSourceErrorGuide();
    }

    public boolean needProfileSourceSelectGuide() {
        return useCase.needProfileSourceSelectGuide();
    }

    public void removeMessageCallback(MessageCallback<ServerMessage> callback) {
        imUserCase.removeMessageListener(callback);
    }

    /**
     * The varargs arrive as an array; AiLabViewMode's jsReport always passes at least one element.
     */
    public void report(String eventId, String... id) {
        analysisUseCase.reportEvent(eventId, id);
    }

    public void sendMessageWithIM(int eventID, String message1, String message2) {
        imUserCase.sendCommand(eventID, message1, message2);
    }

    public void setContext(Application application) {
        this.application = application;
    }

}
