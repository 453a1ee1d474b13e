/*
 * Generic JSON envelope of code, msg and data that ApiClientFactory checks, treating code 200 or
 * 10000 as success.
 */
package com.privilin.lumos.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("data")
    public T data;
}
