/*
 * Implements GalleryModel over a GalleryRepo created per instance. The asynchronous methods wrap
 * the caller's DataCallback in a Callback2 whose onData calls the inherited notifySuccess and
 * whose onFail calls handleFailure, so these methods never return results directly. getImagePath
 * is the exception: it calls the repository's getPath and returns that value to the caller
 * straight away.
 */
package com.privilin.lumos.data.model.gallery;

import android.net.Uri;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.repository.gallery.GalleryRepo;
import com.privilin.lumos.data.repository.gallery.GalleryRepoImpl;

/**
 * 相册业务实现类，负责把仓库结果转交给回调。
 */
public class GalleryModelImpl extends CallbackDispatcher implements GalleryModel {

    private GalleryRepo galleryRepository = new GalleryRepoImpl();

    @Override
    public void deleteImageByPath(String path, DataCallback<Boolean> callback) {
        // Both delete methods pass the repository's Boolean on unchanged. This class neither
        // checks the path nor treats false as a failure, so only onFail reaches handleFailure.
        galleryRepository.deleteImageByPath(path, new Callback2<Boolean>() {
            @Override public void onData(Boolean data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void deleteImage(Uri imageUri, DataCallback<Boolean> callback) {
        galleryRepository.deleteImage(imageUri, new Callback2<Boolean>() {
            @Override public void onData(Boolean data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public String getImagePath(Uri uri) {
        // No callback here, so whatever getPath returns, including null, goes straight back to the
        // caller.
        return galleryRepository.getPath(uri);
    }

    @Override
    public void loadImages(DataCallback<java.util.List<GalleryImage>> callback) {
        galleryRepository.loadGalleryImages(new Callback2<java.util.List<GalleryImage>>() {
            @Override
            public void onData(java.util.List<GalleryImage> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // 加载失败时回调失败。
                handleFailure(code, msg, callback);
            }
        });
    }
}
