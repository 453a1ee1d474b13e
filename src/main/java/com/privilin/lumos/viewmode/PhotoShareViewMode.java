/*
 * Backs the share screen: it fetches a share URL for a QR code and saves a rendered Bitmap to the
 * device gallery as a PNG. savePhotoShare picks a storage path by Android version, then posts true
 * or false to savaShareLiveData depending on whether a Uri came back.
 */
package com.privilin.lumos.viewmode;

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
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.callback2.DataCallback;

public class PhotoShareViewMode extends BaseViewMode {
    private MutableLiveData<String> qrCodeUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> savaShareLiveData = new MutableLiveData<>();
    private PhotoModel useCase = new PhotoModelImpl();


    /**
     * Asks for a share of type "rubbing" and posts only its url; failures post nothing.
     */
    public void getQrCodeUrl() {
        PhotoShareParameter parameter = new PhotoShareParameter();
        parameter.shareType = "rubbing";
        useCase.sharePhoto(parameter, new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                qrCodeUrlLiveData.postValue(data.url);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    public MutableLiveData<String> getQrCodeUrlLiveData() {
        return qrCodeUrlLiveData;
    }

    public MutableLiveData<Boolean> getSavaShareLiveData() {
        return savaShareLiveData;
    }

    /**
     * Below API 29 the file is written straight into the public Pictures folder; from API 29 it
     * goes through MediaStore, which needs no direct file path.
     */
    public void savePhotoShare(Bitmap bitmap, String name) {
        Uri uri;
        if (Build.VERSION.SDK_INT < 29) {
            uri = saveToGallery(bitmap, name);
        } else {
            uri = saveToGalleryForHighOSVersion(bitmap, name);
        }
        savaShareLiveData.postValue(uri != null);
    }

    private Uri saveToGallery(Bitmap bitmap, String name) {
        Context context = LumosApplication.getInstance();
        // The name always gets ".png" appended, so callers pass it without an extension.
        name = name + ".png";
        FileOutputStream outputStream = null;
        File imgFile;
        try {
            File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outputDir.exists()) {
                // The result of mkdirs is not checked, and any failure shows up as an IOException
                // when the stream is opened.
                outputDir.mkdirs();
            }
            imgFile = new File(outputDir, name);

            outputStream = new FileOutputStream(imgFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            // Scanning registers the new file so the gallery lists it.
            MediaScannerConnection.scanFile(context, new String[]{imgFile.getAbsolutePath()}, null, null);

            return Uri.fromFile(imgFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    /**
     * Inserts a MediaStore row under Pictures, writes the PNG into it and returns the content Uri,
     * or null if the insert fails or the write throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri saveToGalleryForHighOSVersion(Bitmap bitmap, String name) {
        Context context = LumosApplication.getInstance();

        name = name + ".png";

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // IS_PENDING 1 hides the row from other apps while bytes are written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        Uri imgUri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (imgUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = resolver.openOutputStream(imgUri);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                // Clearing IS_PENDING publishes the finished image; this runs only after compress
                // returns.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(imgUri, values, null, null);

                return imgUri;
            } catch (IOException e) {
                e.printStackTrace();

                // On an IOException the half-created row is removed so no empty entry stays in the
                // gallery.
                resolver.delete(imgUri, null, null);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return null;

    }
}
