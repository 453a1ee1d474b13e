/*
 * Wraps the system DownloadManager to fetch an APK into the public Downloads folder, poll it by
 * download id, and hand the finished file to the package installer through a view intent.
 * enqueueDownload returns the id that queryDownload and queryDownloadStatus take.
 * installApkFromUri takes a file URI, such as the local URI read by queryDownload, while
 * installApk takes a plain path. Both install methods pick a FileProvider content URI or a file
 * URI by SDK level.
 */
package com.privilin.lumos.business;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.net.URI;

public class DownloadHelper {
    private static final String TAG = "g";
    private static final String UPGRADE_LOG_PREFIX = "upgrade->";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static DownloadHelper getInstance() {
        return DownloadHelper.InstanceHolder.getInstance();
    }
    /**
     * Allows Wi-Fi and mobile data, shows a notification that stays after completion, and saves
     * the file as fileName under the public Downloads directory. The returned id is the only
     * handle for later queries.
     */
    public long enqueueDownload(Context appContext, String resourceUrl, String fileName) {
        final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(resourceUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        request.setMimeType(APK_MIME_TYPE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                fileName);
        return downloadManager.enqueue(request);
    }

    public void installApk(Context appContext, String localFilePath) {
        HmLog.logI(TAG, UPGRADE_LOG_PREFIX + "to install apk: " + localFilePath);
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK lets the install screen start from a non-activity context such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File f = new File(localFilePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android 7.0 a file URI may not be shared with another app, so a content URI is
            // built from a provider whose authority is the package name plus ".fileprovider". That
            // provider must be declared and must cover the file's directory, or getUriForFile
            // throws. The read grant lets the installer open the file.
            uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", f);
            intent.setDataAndType(uri, APK_MIME_TYPE);
        } else {
            uri = Uri.parse("file://" + f.toString());
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        appContext.startActivity(intent);
    }

    public void installApkFromUri(Context context, String localFileUri) {
        HmLog.logI(TAG, UPGRADE_LOG_PREFIX + "to install apk: " + localFileUri);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // URI.create needs an absolute file-scheme URI, such as one read from COLUMN_LOCAL_URI;
        // other forms make the File constructor throw IllegalArgumentException.
        File f = new File(URI.create(localFileUri));
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
        } else {
            uri = Uri.parse("file://" + f.toString());
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }

    /**
     * Returns null when no row matches the id. status holds one of the DownloadManager STATUS
     * constants. The two byte counts let callers compute progress, for example 512 of 2048 bytes
     * is 25 percent; the total is -1 while the size is unknown.
     */
    public DownloadInfo queryDownload(Context appContext, long downloadId) {
        final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        DownloadInfo downloadInfo = null;
        if (cursor != null && cursor.moveToFirst()) {
            //下载状态
            downloadInfo = new DownloadInfo();
            downloadInfo.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            downloadInfo.description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_ID));

            downloadInfo.localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            downloadInfo.mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            downloadInfo.title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            downloadInfo.bytesDownload = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            downloadInfo.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            cursor.close();
        }
        return downloadInfo;
    }
    /**
     * Returns -1 when the id matches no row, for example after the download was removed; otherwise
     * returns a DownloadManager STATUS value.
     */
    public int queryDownloadStatus(Context appContext, long downloadId) {
        final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        int status = -1;
        if (c != null && c.moveToFirst()) {
            //下载状态
            status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            c.close();
        }
        return status;
    }

    public static final class InstanceHolder {
        private static final DownloadHelper instance = new DownloadHelper();

        private InstanceHolder() {
        }

        public static DownloadHelper getInstance() {
            return instance;
        }
    }
}
