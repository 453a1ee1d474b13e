/*
 * Backs a profile viewing screen: deleting a profile, preloading two share images, and saving a
 * photo to the device gallery. Each action reports through its own LiveData, posted from
 * data-layer or Glide callbacks. preloadShareSource runs two independent chains, so their preload
 * flags can arrive in either order. One chain preloads the original photo; the other fetches a
 * mark URL and then preloads that image. Saving downloads the file first, then starts a media scan
 * and reports the file name without waiting for the scan to finish.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.util.DisplayUtil;

import java.io.File;

import app.callback2.DataCallback;
import com.privilin.lumos.view.CornerTransform;

public class ProfileBrowseViewMode extends BaseViewMode {

    private final PhotoModel photoUseCase = new PhotoModelImpl();
    private final ProfileModel profileCase = new ProfileModelImpl();

    /**
     * Receives the list position passed to delete, not the profile id, so the screen can remove
     * the matching row.
     */
    private final MutableLiveData<Integer> deleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> deleteFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> saveLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> saveFailLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    public MutableLiveData<String> getShareMarkUrlLiveData() {
        return shareMarkUrlLiveData;
    }

    public MutableLiveData<Boolean> getShareMarkPreloadLiveData() {
        return shareMarkPreloadLiveData;
    }

    /**
     * Each preload flag is true when Glide loaded the image and false when it failed.
     * shareMarkPreloadLiveData is also set to false when the mark URL itself could not be fetched.
     */
    private final MutableLiveData<Boolean> sharePhotoPreloadLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> shareMarkUrlLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shareMarkPreloadLiveData = new MutableLiveData<>();

    public String getInvitationCode() {
        return getInviteCode();
    }

    public MutableLiveData<Integer> getDeleteLiveData() {
        return deleteLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteFailLiveData() {
        return deleteFailLiveData;
    }

    public MutableLiveData<String> getSaveLiveData() {
        return saveLiveData;
    }

    public MutableLiveData<ErrorInfo> getSaveFailLiveData() {
        return saveFailLiveData;
    }

    public void delete(int position, long profileId) {
        profileCase.deleteProfile(profileId, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                deleteFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(String result) {
                deleteLiveData.postValue(position);
            }
        });
    }

    /**
     * Both chains start at once and neither waits on the other.
     */
    public void preloadShareSource(String origin) {
        preloadSharePhoto(origin);
        getPhotoMarkUrl();
    }

    private void getPhotoMarkUrl() {
        photoUseCase.getPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onFail(int code, String message) {
                shareMarkPreloadLiveData.postValue(false);
            }

            @Override
            public void onData(PhotoMark data) {
                // The URL is posted before its image is preloaded, so observers can have the URL
                // while shareMarkPreloadLiveData is still unset.
                shareMarkUrlLiveData.postValue(data.url);
                preloadSharePhotoMark(data.url);
            }
        });
    }

    private void preloadSharePhotoMark(String url) {
        // The corner radius is 12 dp converted to pixels on the application context. The corner
        // flags below are the inverse of those in preloadSharePhoto.
        int radius = DisplayUtil.dpTopx(LumosApplication.getContext(), 12);
        CornerTransform transform = new CornerTransform(LumosApplication.getContext(), radius);
        transform.setCorners(false, false, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transform);

        // DATA disk caching stores the downloaded source bytes, so a later load of the same URL
        // can reuse them. preload fetches the image without a view to show it in.
        Glide.with(LumosApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    // Returning false from both listener methods lets Glide carry on with its
                    // normal handling after the flag is posted.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(true);
                        return false;
                    }
                })
                .preload();

    }

    private void preloadSharePhoto(String url) {
        // 预加载原图
        int radius = DisplayUtil.dpTopx(LumosApplication.getContext(), 12);
        CornerTransform transform = new CornerTransform(LumosApplication.getContext(), radius);
        transform.setCorners(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .transform(transform);

        // Uses the application context, so the load is tied to the application rather than to any
        // one screen.
        Glide.with(LumosApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(true);
                        return false;
                    }
                })
                .preload();
    }

    public void save(Context context, String url) {
        // The downloaded file goes straight to saveGallery. saveLiveData fires only after a
        // successful download, and saveFailLiveData only when the download fails.
        photoUseCase.downloadPhotoFile(url, new DataCallback<File>() {
            @Override
            public void onFail(int code, String message) {
                saveFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(File helper) {
                saveGallery(context, helper);
            }
        });
    }

    private void saveGallery(Context context, File file) {
        String fileName = file.getName();
        // On KitKat and later, the file itself is scanned, and once the scanner reports its Uri, a
        // scan-file broadcast is sent for that Uri. On older versions, a media-mounted broadcast
        // for the parent folder is sent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1)));
        }
        // Posted as soon as the scan or broadcast is started, not from the scan callback, so the
        // gallery may not list the file yet when observers receive its name.
        saveLiveData.postValue(fileName);
    }
}
