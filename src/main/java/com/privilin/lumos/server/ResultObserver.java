/*
 * Turns onNext and onError into onSuccess and onFailure; when given a tag, it registers its
 * Disposable in DisposableManager at subscription and removes it at completion.
 */
package com.privilin.lumos.server;

import android.text.TextUtils;

import com.privilin.lumos.server.errorhandler.ExceptionHandle;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<T> {

    private String requestTag = null;

    public ResultObserver() {
    }

    public ResultObserver(String requestTag) {
        this.requestTag = requestTag;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (!TextUtils.isEmpty(requestTag)) {
            HmLog.logI("onSubscribe: " + requestTag);
            DisposableManager.getInstance().addDisposable(requestTag, d);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // A ResponseThrowable carries the code set by the error handling chain; any other error is
        // reported with code -8888 and its message, which may be null.
        if (e instanceof ExceptionHandle.ResponseThrowable) {
            ExceptionHandle.ResponseThrowable rt = (ExceptionHandle.ResponseThrowable) e;
            onFailure(rt.code, rt.message);
        } else {
            onFailure(-8888, e.getMessage());
        }

    }

    @Override
    public void onComplete() {
        // Only completion removes the tag; after onError the entry stays until that tag is added
        // again or removed.
        if (!TextUtils.isEmpty(requestTag)) {
            DisposableManager.getInstance().removeDisposable(requestTag);
        }
    }

    @Override
    public void onNext(@NonNull T data) {
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(int errorCode, String errorMsg);

}
