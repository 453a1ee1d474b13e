/*
 * Runs the in-app upgrade flow. It asks OtherModel for UpgradeInfo, decides whether an APK already
 * in the public Downloads folder can be installed, and reports each outcome through LiveData
 * fields that the UI observes. checkVersion ends every server answer by posting to noUpgrade,
 * downloadApk or localApk LiveData, and failures also post an ErrorInfo. hasInstallApk and
 * checkDownloadApk accept an APK only if its MD5 matches, its package info parses, its package
 * name matches and its version is not below the installed one; a file failing any check is
 * deleted. Cancel timestamps and a no-remind version are stored through ConfigModel and gate later
 * dialogs, while downloads, installs and io-thread cleanup go to DownloadHelper and RxJava.
 */
package com.privilin.lumos.viewmode;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.business.DownloadHelper;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.util.AppInfoUtils;
import com.privilin.lumos.util.CryptoUtils;
import com.privilin.lumos.util.DateUtil;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.URI;

import app.callback2.DataCallback;

/**
 * getNormalError, used in the failure callback, comes from BaseViewMode.
 */
public class UpgradeViewMode extends BaseViewMode {

    private static final String TAG = "UpgradeViewMode";
    /**
     * Prefixed to most log lines in this class so upgrade-related logs share one searchable tag.
     */
    public static final String UPGRADE_KEY_FILTER = "upgrade->";
    private OtherModel useCase = new OtherModelImpl();
    private ConfigModel configUseCase = new ConfigModelImpl();
    /**
     * Receives the UpgradeInfo when a verified APK is already on disk and its version is above the
     * stored no-remind version, so the UI can offer install instead of download.
     */
    private MutableLiveData<UpgradeInfo> localApkLiveData = new MutableLiveData<>();
    /**
     * Receives the UpgradeInfo when an upgrade is needed but there is no storage permission or no
     * valid local APK, meaning the package must be downloaded.
     */
    private MutableLiveData<UpgradeInfo> downloadApkLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> checkUpgradeFailLiveData = new MutableLiveData<>();
    /**
     * Holds the full path of a verified downloaded APK, or null when none is usable.
     */
    private MutableLiveData<String> checkDownloadApkInfoLiveData = new MutableLiveData<>();
    /**
     * Only ever set to true, by downloadApk once the download is enqueued; nothing in this class
     * resets it.
     */
    private MutableLiveData<Boolean> downloadingLiveData = new MutableLiveData<>();
    /**
     * Always posted with null; observers treat any emission as "the check finished without showing
     * an upgrade prompt".
     */
    private MutableLiveData<String> noUpgradeLiveData = new MutableLiveData<>();

    /**
     * The checks run in a fixed order, and each ends in a return: no info, no upgrade needed, no
     * write permission, no valid local APK, and finally the no-remind test.
     */
    public void checkVersion() {
        useCase.checkUpgrade(new DataCallback<UpgradeInfo>() {
            @Override
            public void onData(UpgradeInfo data) {
                if (data == null) {
                    HmLog.logI(TAG,UPGRADE_KEY_FILTER + "upgrade info is null");
                    // Posting null still notifies observers, which is all this signal needs.
                    noUpgradeLiveData.postValue(null);
                    return;
                }
                if (!data.needUpgrade) {
                    HmLog.logI(TAG,UPGRADE_KEY_FILTER + "no upgrade");
                    noUpgradeLiveData.postValue(null);
                    return;
                }
                // 是否有外部存储写权限
                if (!hasExternalStoragePermission()) {
                    HmLog.logI(TAG,UPGRADE_KEY_FILTER + "no external storage permission");
                    downloadApkLiveData.postValue(data);
                    return;
                }
                // 判断是否有可安装的 apk 文件
                if (!hasInstallApk(data)) {
                    HmLog.logI(TAG,UPGRADE_KEY_FILTER + "no apk file that can be install");
                    downloadApkLiveData.postValue(data);
                    return;
                }
                HmLog.logI(TAG,UPGRADE_KEY_FILTER + "has apk file that can be install");
                // Example: if the stored no-remind version is 120 and the local APK's versionCode
                // is 120, the prompt is suppressed; with versionCode 121 the localApk LiveData
                // fires.
                if (!isNoRemindVersion(data)) {
                    HmLog.logI(TAG,UPGRADE_KEY_FILTER + "need to remind install");
                    localApkLiveData.postValue(data);
                } else {
                    noUpgradeLiveData.postValue(null);
                    HmLog.logI(TAG,UPGRADE_KEY_FILTER + data.versionCode + "is no remind version");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // noUpgrade is posted as well, so observers waiting for the check to end are
                // released even on failure.
                checkUpgradeFailLiveData.postValue(getNormalError(code, msg));
                noUpgradeLiveData.postValue(null);
            }
        });
    }

    /**
     * 获取升级信息，检查是否有可安装的升级 apk 安装包
     */
    public void checkDownloadedApkWithServer() {
        // Same server query as checkVersion. hasInstallApk may delete an invalid local file as a
        // side effect of this check.
        useCase.checkUpgrade(new DataCallback<UpgradeInfo>() {
            @Override
            public void onData(UpgradeInfo data) {
                // 判断是否有可安装的 apk 文件
                String uri = null;
                if (data != null && hasInstallApk(data)) {
                    String apkDir = getDownloadApkPath();
                    uri = apkDir + File.separator + data.apkName;
                }
                // Posts null when the server returned nothing or no valid APK exists, otherwise
                // the Downloads path joined with apkName.
                checkDownloadApkInfoLiveData.postValue(uri);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Apps targeting API 29 or lower sweep the Downloads folder by file name; newer targets delete
     * only the single file whose URI the model recorded.
     */
    public void cleanUpgradeFile() {
        ApplicationInfo info = LumosApplication.getContext().getApplicationInfo();
        // target version <= Q(29)
        if (info.targetSdkVersion <= 29) {
            cleanApks();
        } else {
            cleanInstallApk();
        }
    }

    /**
     * 清除下载目录中的升级文件
     * */
    private void cleanApks() {
        Observable.create(emitter -> {
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(action1 -> {
                    // Built from the external storage root plus the Downloads folder name, the
                    // same folder getDownloadApkPath returns.
                    String apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + Environment.DIRECTORY_DOWNLOADS;
                    if (TextUtils.isEmpty(apkDir)) {
                        return;
                    }
                    File dir = new File(apkDir);
                    if (!dir.exists()) {
                        return;
                    }
                    File[] files = dir.listFiles(pathname -> {
                        if (pathname.isDirectory()) {
                            return false;
                        }
                        // Both literals are equal, so filterKey is always "YuanSe-latest", and any
                        // non-directory whose name contains it is selected.
                        String filterKey = TextUtils.equals("origin","origin")
                                ? "YuanSe-latest"
                                : "YuanSe-origin-latest";
                        String fileName = pathname.getName();
                        if (TextUtils.isEmpty(fileName)) {
                            return false;
                        }
                        if (fileName.contains(filterKey)) {
                            return true;
                        }
                        return false;
                    });
                    if (files == null || files.length == 0) {
                        return;
                    }
                    // Only writable regular files are deleted, and the delete result is only
                    // logged by name, not checked.
                    for (File file : files) {
                        if (file.isFile() && file.canWrite()) {
                            file.delete();
                            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "delete: " + file.getName());
                        }
                    }
                });
    }

    /**
     * 清除安装包
     * */
    private void cleanInstallApk() {
        Observable.create(emitter -> {
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(action1 -> {
                    // The stored value must be a file: URI string, because File(URI) accepts only
                    // absolute hierarchical file URIs.
                    String apkUri = useCase.getUpgradeApkFileLocalUri();
                    if (TextUtils.isEmpty(apkUri)) {
                        return;
                    }
                    File apkFile = new File(URI.create(apkUri));
                    if (!apkFile.exists()) {
                        return;
                    }
                    boolean result = apkFile.delete();
                    HmLog.logI(TAG,"delete install apk file: " + result);
                });
    }

    public MutableLiveData<ErrorInfo> getCheckUpgradeFailLiveData() {
        return checkUpgradeFailLiveData;
    }

    public MutableLiveData<UpgradeInfo> getDownloadApkLiveData() {
        return downloadApkLiveData;
    }

    public MutableLiveData<UpgradeInfo> getLocalApkLiveData() {
        return localApkLiveData;
    }

    public MutableLiveData<String> getCheckDownloadApkInfoLiveData() {
        return checkDownloadApkInfoLiveData;
    }

    public MutableLiveData<Boolean> getDownloadingLiveData() {
        return downloadingLiveData;
    }

    public MutableLiveData<String> getNoUpgradeLiveData() {
        return noUpgradeLiveData;
    }

    /**
     * 获取下载的 apk 存放路径
     * @return apk 存放路径
     */
    public String getDownloadApkPath() {
        // Resolves the public Downloads directory; hasInstallApk, isNoRemindVersion and
        // checkDownloadedApkWithServer all look for apkName here.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return file.getAbsolutePath();
    }

    /**
     * 下载升级包
     * @param upgradeInfo 升级信息
     * @return 下载 id，升级信息为空时返回 -1
     */
    public long downloadApk(UpgradeInfo upgradeInfo) {
        // -1 tells the caller no download was started.
        if (upgradeInfo == null) {
            return -1;
        }
        // The returned id comes from DownloadHelper and is passed back unchanged.
        long downloadId = DownloadHelper.getInstance().enqueueDownload(LumosApplication.getContext(), upgradeInfo.url, upgradeInfo.apkName);
        downloadingLiveData.postValue(Boolean.TRUE);
        return downloadId;
    }

    /**
     * 获取不再提醒的版本号
     * @return 不再提醒的版本，若为 -1，则代表未设置
     */
    public int getNoRemindVersion() {
        return configUseCase.getNoRemindVersion();
    }

    public void setNoRemindVersion(int version, boolean save) {
        // Passing save=false stores -1, meaning unset; since the check is noRemind >= versionCode,
        // -1 suppresses no non-negative version.
        configUseCase.setNoRemindVersion(save ? version : -1);
    }

    /**
     * 判断是否允许显示升级对话框，与上次取消升级在同一天（或更早）时不允许
     * */
    public boolean isAllowShowUpgradeDialog(long newUpgradeTime) {
        // A stored value of 0 means the user has never cancelled an optional upgrade.
        long sendLastTime = configUseCase.getOptionalUpgradeCancelTimestamp();
        if (sendLastTime == 0) {
            return true;
        }
        // Compares calendar days, not elapsed time. Example: cancelled on day 40 and checked on
        // day 40 of the same year gives false, while day 41 gives true; a different year always
        // gives true.
        if (DateUtil.getYear(newUpgradeTime) == DateUtil.getYear(sendLastTime)
                && DateUtil.getDayOfYear(newUpgradeTime) <= DateUtil.getDayOfYear(sendLastTime)) {
            return false;
        }
        return true;
    }
    /**
     * 判断是否允许显示安装对话框，与上次取消安装在同一天（或更早）时不允许
     * */
    public boolean isAllowShowInstallDialog(long newDownloadTime) {
        // Same day-based rule as isAllowShowUpgradeDialog, but using the install-cancel timestamp.
        long sendLastTime = configUseCase.getOptionalInstallCancelTimestamp();
        if (sendLastTime == 0) {
            return true;
        }
        if (DateUtil.getYear(newDownloadTime) == DateUtil.getYear(sendLastTime)
                && DateUtil.getDayOfYear(newDownloadTime) <= DateUtil.getDayOfYear(sendLastTime)) {
            return false;
        }
        return true;
    }

    // 标记上一次取消更新的时间戳
    public void markCancelUpgradeTimestamp() {
        // Stores wall-clock milliseconds, which later feeds isAllowShowUpgradeDialog.
        configUseCase.setOptionalUpgradeCancelTimestamp(System.currentTimeMillis());
    }

    // 标记上一次取消安装的时间戳
    public void markCancelInstallTimestamp() {
        // Stores wall-clock milliseconds for isAllowShowInstallDialog.
        configUseCase.setOptionalInstallCancelTimestamp(System.currentTimeMillis());
    }

    private boolean hasExternalStoragePermission() {
        // Checks only WRITE_EXTERNAL_STORAGE; the result decides in checkVersion whether local
        // files are examined at all.
        return ContextCompat.checkSelfPermission(LumosApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有可安装的 apk 文件
     * @param upgradeInfo 升级信息
     */
    private boolean hasInstallApk(UpgradeInfo upgradeInfo) {
        // Every failed check after the file is found deletes it, so the next checkVersion routes
        // to a fresh download rather than retrying a bad file.
        String apkDir = getDownloadApkPath();
        String apkName = upgradeInfo.apkName;
        if (TextUtils.isEmpty(apkName)) {
            return false;
        }
        File apkFile = new File(apkDir, apkName);
        if (!apkFile.exists()) {
            return false;
        }
        // 校验 md5
        if (!checkApkMd5(apkFile, upgradeInfo)) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "md5 not match, delete " + result);
            return false;
        }
        // 获取包信息
        PackageInfo packageInfo = AppInfoUtils.getApkInfo(apkFile.getAbsolutePath());
        if (packageInfo == null) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "apk package info error, delete " + result);
            return false;
        }
        // 判断包名是否一样
        if (!TextUtils.equals(packageInfo.packageName, LumosApplication.getContext().getPackageName())) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "not same package, delete " + result);
            return false;
        }
        // 判断版本号是否小于当前应用版本号
        if (packageInfo.versionCode < AppInfoUtils.getAppVersionCode(LumosApplication.getContext())) {
            // A versionCode equal to the installed one passes, so reinstalling the current version
            // counts as installable.
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "not same package, delete " + result);
            return false;
        }
        return true;
    }

    /**
     * 校验 md5
     * @param apkFile 安装包文件
     * @param upgradeInfo 升级信息
     * @return 运行结果
     */
    private boolean checkApkMd5(File apkFile, UpgradeInfo upgradeInfo) {
        // A missing path or a directory fails before any hashing is attempted.
        if (!apkFile.isFile()) {
            return false;
        }
        String md5 = CryptoUtils.getFileMd5(apkFile);
        HmLog.logI(TAG,UPGRADE_KEY_FILTER + "download apk md5: " + md5 + ", server md5: " + upgradeInfo.apkMd5);
        // The hash is compared as a string with the server's apkMd5, so letter case and format
        // must match what CryptoUtils produces.
        return TextUtils.equals(md5, upgradeInfo.apkMd5);
    }

    /**
     * 判断是否是无提示版本
     * @param upgradeInfo 升级信息
     * @return 运行结果
     */
    private boolean isNoRemindVersion(UpgradeInfo upgradeInfo) {
        // Does not re-verify the MD5; in checkVersion it runs only after hasInstallApk has already
        // accepted the file.
        String apkDir = getDownloadApkPath();
        String apkName = upgradeInfo.apkName;
        if (TextUtils.isEmpty(apkName)) {
            return false;
        }
        File apkFile = new File(apkDir, apkName);
        if (!apkFile.exists()) {
            return false;
        }
        PackageInfo packageInfo = AppInfoUtils.getApkInfo(apkFile.getAbsolutePath());
        if (packageInfo == null) {
            return false;
        }
        int noRemindVersion = getNoRemindVersion();
        HmLog.logI(TAG,UPGRADE_KEY_FILTER + "no remind version: " + noRemindVersion + ", apk version: "
                + packageInfo.versionCode);
        // Example: no-remind 125 against APK versionCode 124 returns true, so an older skipped
        // build stays silent.
        return noRemindVersion >= packageInfo.versionCode;
    }

    /**
     * Runs the same acceptance checks as hasInstallApk, but on the file a finished download
     * reports in DownloadInfo instead of the Downloads path plus apkName.
     */
    public boolean checkDownloadApk(UpgradeInfo upgradeInfo, DownloadInfo downloadInfo) {
        if (upgradeInfo == null || downloadInfo == null) {
            return false;
        }
        // 判断下载的文件是否为可安装的 apk
        File apkFile = new File(URI.create(downloadInfo.localUri));
        if (!apkFile.exists()) {
            return false;
        }
        // 校验 md5
        if (!checkApkMd5(apkFile, upgradeInfo)) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "md5 not match, delete " + result);
            return false;
        }
        // 获取包信息
        PackageInfo packageInfo = AppInfoUtils.getApkInfo(apkFile.getAbsolutePath());
        if (packageInfo == null) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "apk package info error, delete " + result);
            return false;
        }
        // 判断包名是否一样
        if (!TextUtils.equals(packageInfo.packageName, LumosApplication.getContext().getPackageName())) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "not same package, delete " + result);
            return false;
        }
        // 判断版本号是否小于当前应用版本号
        if (packageInfo.versionCode < AppInfoUtils.getAppVersionCode(LumosApplication.getContext())) {
            boolean result = apkFile.delete();
            HmLog.logI(TAG,UPGRADE_KEY_FILTER + "not same package, delete " + result);
            return false;
        }
        return true;
    }

    public boolean installApk(Context context, String apkPath) {
        // A true result only means the path was handed to DownloadHelper, not that installation
        // succeeded.
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        DownloadHelper.getInstance().installApk(context, apkPath);
        return true;
    }

    public boolean installApkWithUri(Context context, String apkDownloadUri) {
        // Like installApk, but passes a URI string to DownloadHelper rather than a file path.
        if (TextUtils.isEmpty(apkDownloadUri)) {
            return false;
        }
        DownloadHelper.getInstance().installApkFromUri(context, apkDownloadUri);
        return true;
    }

}
