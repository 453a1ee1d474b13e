/*
 * Exposes loading gallery images, deleting an image by URI or by path, and resolving a URI to a
 * path, all over one GalleryRepository. The constructor builds that repository as a
 * MediaStoreGallery from the application. The three callback methods each wrap the caller's
 * callback in a new one for the repository.
 */
package com.privilin.lumos.data.source.local;

import android.app.Application;
import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import data.gallery.GalleryRepository;
import data.gallery.MediaStoreGallery;

import java.util.List;

/**
 * Adapts the gallery callbacks from MediaStoreGallery to app.callback2.DataCallback, forwarding
 * results through notifyData and failures through notifyFail.
 */
public class GalleryLocalSource extends datasource.BaseRemoteSource {

    public GalleryLocalSource(Application application) {
        dataSource = new MediaStoreGallery(application);
    }

    /**
     * Public and not final, so outside code can replace the repository; each method reads this
     * field at call time.
     */
    public GalleryRepository dataSource;


    public void deleteImage(Uri uri, final app.callback2.DataCallback<Boolean> callback) {
        // The caller's callback is captured by the wrapper and reached only through the
        // repository's reply.
        dataSource.deleteImage(uri, new app.callback2.DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, callback);
            }
        });
    }

    public void deleteImageByPath(String path, final app.callback2.DataCallback<Boolean> callback) {
        dataSource.deleteImageByPath(path, new app.callback2.DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, callback);
            }
        });
    }

    public String getPathFromUri(Uri uri) {
        // Unlike the other methods, this returns the repository's answer directly, with no
        // callback and no notify step.
        return dataSource.getPathFromUri(uri);
    }

    public void loadGalleryImages(final app.callback2.DataCallback<List<GalleryImage>> callback) {
        dataSource.loadGalleryImages(new app.callback2.DataCallback<List<GalleryImage>>() {
            @Override
            public void onData(List<GalleryImage> result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, callback);
            }
        });
    }

}
