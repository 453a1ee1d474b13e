/*
 * Loads a banner of a given type into bannerLiveData or errorMsgLiveData, and saves a remote photo
 * to the gallery. save downloads through the photo model, then saveGallery asks the system to
 * index the file and posts the file name on saveLiveData. Download failures post a generic network
 * error on saveFailLiveData. Banner failures go through getErrorInfo, which maps known codes to
 * localized text. All results are posted, so the callbacks may run off the main thread.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import java.io.File;

public class BannerOperationViewMode extends BaseViewMode {

    public static final int TYPE_BANNER = 1;

    private static final String TAG = "BannerOperationViewMode";

    private final PhotoModel photoUseCase = new PhotoModelImpl();
    private final UserDataSource userCase = new UserDataSourceImpl();

    private final MutableLiveData<BannerBean> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> errorMsgLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> saveLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> saveFailLiveData = new MutableLiveData<>();

    public MutableLiveData<BannerBean> getBannerLiveData() {
        return bannerLiveData;
    }

    public MutableLiveData<ErrorInfo> getErrorMsgLiveData() {
        return errorMsgLiveData;
    }

    public MutableLiveData<ErrorInfo> getSaveFailLiveData() {
        return saveFailLiveData;
    }

    public MutableLiveData<String> getSaveLiveData() {
        return saveLiveData;
    }

    public void loadData() {
        // Falls back to a fixed banner type when the caller gives none.
        loadData("ACTIVITY_WEIXIN_EXPLAIN");
    }

    public void save(Context context, String url) {
        photoUseCase.downloadPhotoFile(url, new DataCallback<File>() {
            @Override
            public void onFail(int code, String message) {
                // getNormalError replaces the server message with a generic string once setContext
                // has supplied the application.
                saveFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(File data) {
                saveGallery(context, data);
            }
        });
    }

    public void loadData(String type) {
        userCase.fetchBanner(type, new DataCallback<BannerBean>() {
            @Override
            public void onFail(int code, String message) {
                errorMsgLiveData.postValue(getErrorInfo(code, message));
                HmLog.logE(TAG, " banner Error : code " + code + ", message " + message);
            }

            @Override
            public void onData(BannerBean data) {
                // A null banner is only logged, so neither bannerLiveData nor errorMsgLiveData
                // gets a value for that request.
                if (data != null) {
                    bannerLiveData.postValue(data);
                } else {
                    HmLog.logI(TAG, " banner data is empty");
                }
            }
        });
    }

    private void saveGallery(Context context, File file) {
        String fileName = file.getName();
        // From KitKat on, the single file is scanned and its resulting content URI is then
        // broadcast as a scan request. Older versions instead broadcast ACTION_MEDIA_MOUNTED for
        // the file's parent directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // 刷新系统相册
                            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intentBroadcast.setData(uri);
                            context.sendBroadcast(intentBroadcast);
                        }
                    });
        } else {
            // 刷新系统相册
            String filePath = file.getParent();
            File fileDir = new File(filePath);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(fileDir)));
        }

        // Posted right after the scan starts, not when it completes, so the name can arrive before
        // the gallery lists the file.
        saveLiveData.postValue(fileName);
    }
}
