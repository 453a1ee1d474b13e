/*
 * Contract for reading and deleting the device's gallery images. Loading and deletion answer
 * through a DataCallback, while getPathFromUri returns its answer directly. MediaStoreGallery
 * implements it over the system media store.
 */
package data.gallery;

import android.net.Uri;

import com.privilin.lumos.data.entities.GalleryImage;

import java.util.List;

import app.callback2.DataCallback;

/**
 * The device's image gallery.
 */
public interface GalleryRepository {

    void loadGalleryImages(DataCallback<List<GalleryImage>> callback);

    /**
     * Removes the image behind the uri from the gallery.
     */
    void deleteImage(Uri uri, DataCallback<Boolean> callback);

    /**
     * Removes the image stored at the path from the gallery.
     */
    void deleteImageByPath(String path, DataCallback<Boolean> callback);

    /**
     * File path of the image behind the uri, or null when the gallery doesn't know it.
     */
    String getPathFromUri(Uri uri);
}
