/*
 * Turns any failure from a network call into a ResponseThrowable that carries a numeric code and a
 * user-facing message. handleException tests the throwable against a fixed chain of types in
 * order. HTTP errors and ServerException keep their own code and message. Parse, connection, SSL
 * and timeout failures map to an ErrorCode constant with a localized string. The nested
 * ServerException and ResponseThrowable classes expose code and message as public fields, and
 * ErrorCode holds the constants used for the mapped cases.
 */
package com.privilin.lumos.server.errorhandler;

import com.google.gson.JsonParseException;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * The first matching branch wins. Anything unmatched, including a null argument, falls through
     * to UNKNOWN_ERROR, and the throwable passed in is kept as the cause.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable responseThrowable;
        if (e instanceof HttpException) {
            HttpException httpException= (HttpException) e;
            // Uses the HTTP status itself as the code, so a 404 response gives code 404 with the
            // reason phrase as message.
            responseThrowable = new ResponseThrowable(e, httpException.code());
            responseThrowable.message = httpException.message();
            return responseThrowable;
        } else if (e instanceof ServerException) {
            ServerException resultException= (ServerException) e;
            responseThrowable = new ResponseThrowable(e, resultException.code);
            responseThrowable.message = resultException.message;
            return responseThrowable;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            responseThrowable = new ResponseThrowable(e,  ErrorCode.PARSE_ERROR);
            // When a() returns null, a fixed English text replaces the string resource; every
            // branch below does the same.
            responseThrowable.message = LumosApplication.a()!= null?LumosApplication.a().getString(R.string.data_parse_error):"data parse error";
            return responseThrowable;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            responseThrowable = new ResponseThrowable(e,  ErrorCode.CONNECT_ERROR);
            responseThrowable.message = LumosApplication.a()!= null?LumosApplication.a().getString(R.string.server_connect_error):"server connect error";
            return responseThrowable;
        } else if (e instanceof SSLHandshakeException) {
            responseThrowable = new ResponseThrowable(e, ErrorCode.SSL_ERROR);
            responseThrowable.message = LumosApplication.a()!= null?LumosApplication.a().getString(R.string.server_ssl_handshake_error):"server ssl error";
            return responseThrowable;
        } else if (e instanceof ConnectTimeoutException){
            responseThrowable = new ResponseThrowable(e, ErrorCode.TIMEOUT_ERROR);
            responseThrowable.message = LumosApplication.a()!= null?LumosApplication.a().getString(R.string.server_connect_time_out):"server connect time out";
            return responseThrowable;
        } else if (e instanceof SocketTimeoutException){
            responseThrowable = new ResponseThrowable(e, ErrorCode.TIMEOUT_ERROR);
            responseThrowable.message = LumosApplication.a()!= null?LumosApplication.a().getString(R.string.server_connect_time_out):"server connect time out";
            return responseThrowable;
        }
        else {
            responseThrowable = new ResponseThrowable(e, ErrorCode.UNKNOWN_ERROR);
            responseThrowable.message = LumosApplication.a()!= null?LumosApplication.a().getString(R.string.server_unknown_error):"server unknown error";
            return responseThrowable;
        }
    }

    /**
     * The thrower sets code and message, and handleException copies both unchanged, so an instance
     * left unset yields code 0 and a null message.
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;
    }

    /**
     * Callers read the public message field: getMessage() comes from Throwable and returns the
     * cause's toString form, not this field.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    public class ErrorCode{
        public static final int UNKNOWN_ERROR = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int CONNECT_ERROR = 1002;
        public static final int SERVER_ERROR = 1003;
        public static final int BUSINESS_ERROR = 2001;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
    }
}
