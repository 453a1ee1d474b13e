/*
 * Declares gallery operations: asynchronous deletion by path or Uri and image listing, plus a
 * synchronous Uri-to-path lookup that returns directly.
 */
package com.privilin.lumos.data.model.gallery;

import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import app.callback2.DataCallback;

/**
 * 相册业务接口。
 */
public interface GalleryModel {
    void deleteImageByPath(String path, DataCallback<Boolean> callback);
    void deleteImage(Uri imageUri, DataCallback<Boolean> callback);
    String getImagePath(Uri uri);
    void loadImages(DataCallback<java.util.List<GalleryImage>> callback);
}
