/*
 * Implements GalleryRepo over a GalleryLocalSource built with the object returned by
 * LumosApplication.a(). The three callback methods wrap the source's DataCallback, relaying onData
 * through dispatchData and onFail through dispatchFail from CallbackDispatcher. getPath is the one
 * call that returns its value directly, with no callback.
 */
package com.privilin.lumos.data.repository.gallery;

import android.net.Uri;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.source.local.GalleryLocalSource;
import app.callback2.DataCallback;

import java.util.List;

public class GalleryRepoImpl extends CallbackDispatcher implements GalleryRepo {

    /**
     * LumosApplication.a() is read when this repo is constructed, not on each call.
     */
    private GalleryLocalSource localSource = new GalleryLocalSource(LumosApplication.a());

    @Override
    public void loadGalleryImages(final Callback2<List<GalleryImage>> callback) {
        localSource.loadGalleryImages(new DataCallback<List<GalleryImage>>() {
            @Override
            public void onData(List<GalleryImage> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }

    @Override
    public String getPath(Uri uri) {
        return localSource.getPathFromUri(uri);
    }

    @Override
    public void deleteImage(Uri uri, final Callback2<Boolean> callback) {
        localSource.deleteImage(uri, new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }

    @Override
    public void deleteImageByPath(String path, final Callback2<Boolean> callback) {
        localSource.deleteImageByPath(path, new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }
}
