/*
 * Implements the gallery contract over Android's MediaStore, using the application's content
 * resolver. Every call runs on the calling thread and answers its callback before returning:
 * onData with the result, or onFail with code -1 and the exception message when the resolver
 * throws. Listing returns content uris with width and height, newest modification time first.
 * Deletion reports whether at least one row was removed.
 */
package data.gallery;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

/**
 * Gallery backed by the system MediaStore, newest image first.
 */
public class MediaStoreGallery implements GalleryRepository {
    private static final String TAG = "MediaStoreGallery";

    /**
     * The single failure code passed to onFail for every exception in this class.
     */
    private static final int ERROR_CODE = -1;

    private final Application application;

    public MediaStoreGallery(Application application) {
        this.application = application;
    }

    @Override
    public void loadGalleryImages(DataCallback<List<GalleryImage>> callback) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT};
        List<GalleryImage> images = new ArrayList<>();
        // try-with-resources closes the cursor on every path, and a null resource is allowed, so a
        // null cursor from query gives an empty list rather than a failure.
        try (Cursor cursor = getResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                GalleryImage image = new GalleryImage();
                // Only the row id is read from column 0, and the uri is rebuilt from it: for
                // example, id 42 gives the external images uri with /42 appended.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0));
                image.uri = uri.toString();
                image.width = cursor.getInt(1);
                image.height = cursor.getInt(2);
                images.add(image);
            }
        } catch (Exception e) {
            HmLog.logE(TAG, "loadGalleryImages " + e);
            callback.onFail(ERROR_CODE, e.getMessage());
            return;
        }
        // Called outside the try, so an exception thrown by the callback itself is not caught and
        // reported again through onFail.
        callback.onData(images);
    }

    @Override
    public void deleteImage(Uri uri, DataCallback<Boolean> callback) {
        try {
            // false means the uri matched no row; that counts as a successful call with no effect,
            // not a failure.
            callback.onData(getResolver().delete(uri, null, null) > 0);
        } catch (Exception e) {
            HmLog.logE(TAG, "delete " + uri + " " + e);
            callback.onFail(ERROR_CODE, e.getMessage());
        }
    }

    @Override
    public void deleteImageByPath(String path, DataCallback<Boolean> callback) {
        try {
            // Matches the stored file path column exactly, with the path passed as a bound
            // argument rather than built into the selection.
            int rows = getResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
            callback.onData(rows > 0);
        } catch (Exception e) {
            HmLog.logE(TAG, "delete " + path + " " + e);
            callback.onFail(ERROR_CODE, e.getMessage());
        }
    }

    @Override
    public String getPathFromUri(Uri uri) {
        // A file uri already carries the path, so the resolver is not queried for it.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            HmLog.logE(TAG, "getPathFromUri " + e);
        }
        // Reached when the query returned a null cursor, found no row, or threw.
        return null;
    }

    private ContentResolver getResolver() {
        return application.getContentResolver();
    }
}
