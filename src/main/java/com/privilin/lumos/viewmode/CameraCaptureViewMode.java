/*
 * Saves a bitmap as a PNG in the shared Pictures collection on an io thread and publishes the
 * resulting Uri through uriLiveData. Below Android Q it writes the file directly and asks the
 * media scanner to index it; from Q on it inserts a MediaStore row and writes through the
 * resolver. Deletion and path lookup are forwarded to a gallery model. Callers observe
 * getUriLiveData before calling saveImage, and a posted null means the save produced no Uri.
 */
package com.privilin.lumos.viewmode;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.model.gallery.GalleryModel;
import com.privilin.lumos.data.model.gallery.GalleryModelImpl;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraCaptureViewMode extends BaseViewMode {

    private static final String TAG = "CameraCaptureViewMode";
    
    /**
     * Receives the delete and path-lookup calls forwarded by the public methods below.
     */
    private GalleryModel useCase = new GalleryModelImpl();

    private MutableLiveData<Uri> uriLiveData;

    public CameraCaptureViewMode() {
        uriLiveData = new MutableLiveData<>();
    }

    /**
     * Pre-Q path: writes fileName plus .png straight into the public Pictures directory, so an
     * existing file of that name is truncated and overwritten. Returns a file Uri, or null when
     * opening the stream throws an IOException.
     */
    private Uri saveToGallery(Bitmap bitmap, String fileName) {
        String realFileName = fileName + ".png";
        FileOutputStream fos = null;

        Application application = LumosApplication.getInstance();

        try {
            File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The mkdirs result is not checked; if the directory still cannot be created, opening
            // the stream below throws FileNotFoundException, an IOException, and the method
            // returns null.
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
            File imgFile = new File(picDir, realFileName);
            fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // No completion callback is passed, so the Uri is returned before scanning finishes.
            MediaScannerConnection.scanFile(application, new String[]{imgFile.getAbsolutePath()},
                    null, null);
            return Uri.fromFile(imgFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Q and later: inserts a pending row under Pictures, writes the PNG through the resolver, then
     * clears IS_PENDING. On an IOException the half-written row is deleted and null returned. Null
     * is also returned when insert yields no Uri.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri saveToGalleryForHighOSVersion(Bitmap bitmap, String fileName) {
        Context context = LumosApplication.getInstance();
        String realFileName = fileName + ".png";
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, realFileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // A pending entry stays hidden from other apps while its bytes are being written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (uri != null) {
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

                // Reuses the same ContentValues, so the update resends name, type and path along
                // with IS_PENDING 0.
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
                return uri;
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(uri, null, null);
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    /**
     * delete image from {@link android.provider.MediaStore} by {@link Uri}
     */
    public void delete(Uri uri) {
        //删除图片
        useCase.deleteImage(uri,null);
    }

    /**
     * delete image from {@link android.provider.MediaStore} by {@link String}
     */
    public void delete(String path) {
        //删除图片
        useCase.deleteImageByPath(path, null);
    }

    /**
     * Gets the file path of the image behind the given MediaStore {@link Uri}.
     */
    public String galleryImagePath(Uri photoUri) {
        return useCase.getImagePath(photoUri);
    }

    public MutableLiveData<Uri> getUriLiveData() {
        return uriLiveData;
    }

    /**
     * save image to system photo {@link android.provider.MediaStore}
     */
    public void saveImage(Bitmap bitmap, String filename) {
        // Emits one dummy item only to move the save onto the io scheduler; the bitmap and name
        // are captured by the lambda. postValue is needed because the subscriber runs off the main
        // thread. For example, SDK 28 takes saveToGallery and SDK 30 takes the MediaStore insert.
        Observable.create(emitter -> {
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe((v) -> {
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                uri = saveToGallery(bitmap,filename);
            } else {
                uri = saveToGalleryForHighOSVersion(bitmap,filename);
            }
            HmLog.logI(TAG, "save image success");
            uriLiveData.postValue(uri);
        });
    }
}
