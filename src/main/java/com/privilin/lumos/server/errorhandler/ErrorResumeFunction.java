/*
 * Meant as the function of onErrorResumeNext: the stream still ends in an error, but the error it
 * carries is whatever ExceptionHandle.handleException returns for the original throwable, whatever
 * kind that was.
 */
package com.privilin.lumos.server.errorhandler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Replaces any error of a request stream with the ResponseThrowable that ExceptionHandle makes of
 * it, so subscribers always receive a code and a message.
 */
public class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends T>> {

    @Override
    public ObservableSource<? extends T> apply(Throwable throwable) {
        return Observable.error(ExceptionHandle.handleException(throwable));
    }
}
