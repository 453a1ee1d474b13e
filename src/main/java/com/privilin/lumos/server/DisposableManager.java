/*
 * Process-wide map from request tag to the Disposable of its request, filled by ResultObserver on
 * subscribe and cleared on completion, so a caller can find a tagged request and dispose it.
 */
package com.privilin.lumos.server;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理请求的Disposable
 */
public class DisposableManager {
    private static final DisposableManager INSTANCE = new DisposableManager();
    private Map<String, Disposable> disposables;


    private DisposableManager() {
        disposables = new HashMap<>();
    }

    public static DisposableManager getInstance() {
        return INSTANCE;
    }

    public Disposable getDisposable(String tag) {

        return disposables.get(tag);
    }

    public void addDisposable(String tag, Disposable disposable) {
        // Adding under an existing tag replaces the old entry without disposing it.
        disposables.put(tag, disposable);
    }

    public Disposable removeDisposable(String tag) {
        return disposables.remove(tag);
    }
}
