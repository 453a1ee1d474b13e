/*
 * Declares gallery access: an asynchronous image load, a synchronous Uri-to-path lookup, and
 * deletion by Uri or by path string, with deletion reported as a Boolean.
 */
package com.privilin.lumos.data.repository.gallery;

import android.net.Uri;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

public interface GalleryRepo {
    void loadGalleryImages(Callback2<List<GalleryImage>> callback);
    String getPath(Uri uri);
    void deleteImage(Uri uri,Callback2<Boolean> callback);
    void deleteImageByPath(String uri,Callback2<Boolean> callback);
}
