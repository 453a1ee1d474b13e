/*
 * Drives the photo-mixing screen: it uploads a source image to COS storage, asks the server to
 * blend it with a scene, and reports each result or error through its own LiveData pair for the UI
 * to observe. The upload is a chain in which uploadSource asks for a signed upload URL and then
 * PUTs the file there. Success posts the same CosUploadSource, now carrying its cosFileKey, which
 * the mix calls and deleteSource then use. A main-thread Handler repeatedly posts a tick to
 * autoPlayCoverLiveData until stopped, and smaller calls fetch the mix count, scene detail,
 * rubbing detail and a description banner.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.parameter.DeleteSourceParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoCountParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.cos.parameter.SourceCosUrlParameter;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.parameter.SceneDetailParameter;
import com.privilin.lumos.data.model.cos.CosModel;
import com.privilin.lumos.data.model.cos.CosModelImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.CosUtil;
import com.privilin.lumos.util.HmLog;

import java.io.FileNotFoundException;
import java.util.List;

import app.callback2.DataCallback;

public class PhotoMixerViewMode extends BaseViewMode {
    private static final String TAG = PhotoMixerViewMode.class.getSimpleName();
    /**
     * Delay in milliseconds between cover auto-play ticks, so 5000 ms.
     */
    private static final int AUTO_PLAY_COVER_INTERNAL = 5 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each run posts a tick of 1 and reposts itself with the same delay, so once started it keeps
     * firing every 5 s until stopAutoPlayCover removes it.
     */
    private Runnable autoNextCoverRunnable = new Runnable() {
        @Override
        public void run() {
            autoPlayCoverLiveData.postValue(1);
            handler.postDelayed(this, AUTO_PLAY_COVER_INTERNAL);
        }
    };
    private final ProfileModel profileCase = new ProfileModelImpl();
    private final PhotoModel photoCase = new PhotoModelImpl();
    private final CosModel cosCase = new CosModelImpl();
    private final SceneDataSource sceneCase = new SceneDataSourceImpl();
    private final UserDataSource userCase = new UserDataSourceImpl();
    private final OtherModel otherCase = new OtherModelImpl();
    private final MutableLiveData<SceneDetail> detailLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> detailFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<CosUploadSource> uploadLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> uploadFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<GeneratedPhoto> mixedLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mixedFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<MixPhotoCount> mixCountLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> vipLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> autoPlayCoverLiveData = new MutableLiveData<>();
    private MutableLiveData<PhotoRubbingDetail> rubbingDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<BannerBean> descriptionLiveData = new MutableLiveData<>();

    /**
     * 获取cos上传的url
     */
    private void getCosUploadUrl(@NonNull final CosUploadSource cosUploadSource) {
        SourceCosUrlParameter urlParameter = new SourceCosUrlParameter();
        urlParameter.fileKey = cosUploadSource.fileKey;
        cosCase.getSourceCosUrls(urlParameter, new DataCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> list) {
                String cosName = null;
                String cosUrl = null;
                // An empty list leaves both values null, so it falls through to the same failure
                // path as a blank name or URL.
                if (list.size() > 0) {
                    cosName = list.get(0).objectName;
                    cosUrl = list.get(0).putUrl;
                    HmLog.logI(TAG, "upload file cos name:  " + cosName + "; cos url: " + cosUrl);
                }

                if (TextUtils.isEmpty(cosName) || TextUtils.isEmpty(cosUrl)) {
                    // Local failures use the fixed code 100999001 rather than a server code.
                    uploadFailLiveData.postValue(getErrorInfo(100999001, null));
                    return;
                }
                // The key is stored on the caller's object before uploading, so deleteSource can
                // remove the object even if the later PUT fails.
                cosUploadSource.cosFileKey = cosName;
                uploadFileToCos(cosUploadSource, cosName, cosUrl);
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "cos upload fail: code = " + code + "; message = " + message);
                uploadFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    public MutableLiveData<CosUploadSource> getUploadLiveData() {
        return uploadLiveData;
    }

    public MutableLiveData<ErrorInfo> getUploadFailLiveData() {
        return uploadFailLiveData;
    }

    public MutableLiveData<SceneDetail> getDetailLiveData() {
        return detailLiveData;

    }

    public MutableLiveData<ErrorInfo> getDetailFailLiveData() {
        return detailFailLiveData;
    }

    /**
     * 图片是否合理比例
     */
    public boolean checkImgSizeRatio(Context context, @NonNull CosUploadSource cosUploadSource) {
        int width = cosUploadSource.width;
        int height = cosUploadSource.height;
        // Uses the sizes already on the source when both are positive; otherwise it reads the
        // image header from the URI.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeStream(context.getContentResolver().openInputStream(Uri.parse(cosUploadSource.uri)), null, options);
                width = options.outWidth;
                height = options.outHeight;
            } catch (FileNotFoundException e) {
                // A URI that cannot be opened counts as an invalid ratio.
                return false;
            }
        }
        float sourRadio = (float) width / height;
        float minRadio = 3.0f / 7f;
        float maxRadio = 7.0f / 3f;
        HmLog.logI(TAG, "sourRadio = " + sourRadio + "; minRadio=" + minRadio + "; maxRadio=" + maxRadio);
        return sourRadio > minRadio && sourRadio < maxRadio;
    }

    /**
     * 删除上传到Cos的原图文件
     */
    public void deleteSource(@NonNull CosUploadSource cosUploadSource) {
        // With no cosFileKey (the URL step never succeeded) there is nothing to delete; a delete
        // failure is ignored.
        if (TextUtils.isEmpty(cosUploadSource.cosFileKey)) {
            return;
        }
        DeleteSourceParameter userConfigParameter = new DeleteSourceParameter();
        userConfigParameter.objectName = cosUploadSource.cosFileKey;
        cosCase.deleteSource(userConfigParameter, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                HmLog.logI(TAG, "delete source success");
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    public MutableLiveData<GeneratedPhoto> getMixedLiveData() {
        return mixedLiveData;
    }

    public MutableLiveData<ErrorInfo> getMixedFailLiveData() {
        return mixedFailLiveData;
    }

    public void detail(long sceneId, boolean diyRubbing) {
        SceneDetailParameter sceneDetailParameter = new SceneDetailParameter();
        sceneDetailParameter.sceneId = sceneId;
        sceneDetailParameter.diyRubbing = diyRubbing;
        sceneCase.getSceneDetail(sceneDetailParameter, new DataCallback<SceneDetail>() {
            @Override
            public void onData(SceneDetail data) {
                if (data != null) {
                    HmLog.logI(TAG, "cos filter cover data: " + data);
                } else {
                    HmLog.logI(TAG, "cos filter cover data: null");
                }
                // Posts even when data is null, so observers of the detail must handle null.
                detailLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "cos filter cover fail: " + code + ", " + message);
                detailFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    public boolean isVipUser() {
        return isVip();
    }

    /**
     * 开始生成
     */
    public void mixPhoto(long sceneId, int mix, String sourceFileKey) {
        MixPhotoParameter parameter = new MixPhotoParameter();
        parameter.sceneId = sceneId;
        parameter.sourceFileKey = sourceFileKey;
        parameter.mix = mix;
        photoCase.generateMixPhoto(parameter, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto data) {
                mixedLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                if (code == 30105) {
                    vipLiveData.postValue(1);
                } else {
                    mixedFailLiveData.postValue(getErrorInfo(code, message));
                }
            }
        });
    }

    public MutableLiveData<MixPhotoCount> getMixCountLiveData() {
        return mixCountLiveData;
    }

    public MutableLiveData<Integer> getVipLiveData() {
        return vipLiveData;
    }

    public MutableLiveData<Integer> getAutoPlayCoverLiveData() {
        return autoPlayCoverLiveData;
    }

    public void startAutoPlayCover() {
        // Removing first keeps a single chain running even when start is called repeatedly.
        handler.removeCallbacks(autoNextCoverRunnable);
        handler.postDelayed(autoNextCoverRunnable, AUTO_PLAY_COVER_INTERNAL);

    }

    public void stopAutoPlayCover() {
        handler.removeCallbacks(autoNextCoverRunnable);
    }

    /**
     * 获取融合次数
     */
    public void mixCount() {
        MixPhotoCountParameter parameter = new MixPhotoCountParameter();
        cosCase.getMixPhotoCount(parameter, new DataCallback<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount data) {
                mixCountLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Failures are only logged; mixCountLiveData is not updated.
                HmLog.logI(TAG, "get mix count error: " + getError(code, message));
            }
        });
    }

    /**
     * 自定义融合，多一个公式参数，在原有基础上
     */
    public void diyMixPhoto(long sceneId, int mix, String sourceFileKey, String formulaFileKey) {
        MixPhotoParameter parameter = new MixPhotoParameter();
        parameter.sceneId = sceneId;
        parameter.sourceFileKey = sourceFileKey;
        parameter.formulaFileKey = formulaFileKey;
        parameter.mix = mix;
        parameter.diy = true;
        photoCase.generateMixPhoto(parameter, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto data) {
                mixedLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                if (code == 30105) {
                    vipLiveData.postValue(1);
                } else {
                    mixedFailLiveData.postValue(getErrorInfo(code, message));
                }
            }
        });
    }

    /**
     * 上传cos文件
     */
    private void uploadFileToCos(@NonNull CosUploadSource cosUploadSource, @NonNull String cosName, @NonNull String cosUrl) {
        // Second step of the upload chain; on success the same CosUploadSource, with cosFileKey
        // set, is posted so callers can pass that key to mixPhoto or diyMixPhoto.
        CosUtil.UploadFileToCos(cosUrl, cosUploadSource.file, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                HmLog.logI(TAG, "upload success: " + data);
                uploadLiveData.postValue(cosUploadSource);
            }

            @Override
            public void onFail(int code, String message) {
                uploadFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    public void setMixTip(boolean mix) {
        otherCase.setDiyMixTip(mix);
    }

    public boolean showMixTip() {
        return otherCase.isDiyMixTip();
    }


    /**
     * 上传source到cos
     */
    public void uploadSource(@NonNull CosUploadSource cosUploadSource) {
        getCosUploadUrl(cosUploadSource);
    }

    /**
     * 获取拓片详情
     */
    public void rubbingDetail(long imageId, long batchId) {
        RubbingDetailParameter parameter = new RubbingDetailParameter();
        parameter.imageId = imageId;
        parameter.batchId = batchId;
        photoCase.getRubbingDetail(parameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail data) {
                // A null result and any failure both leave rubbingDetailLiveData unchanged, so
                // observers get nothing in those cases.
                if (data == null) {
                    HmLog.logI(TAG, "rubbing detail is null");
                } else {
                    rubbingDetailLiveData.postValue(data);

                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    public MutableLiveData<PhotoRubbingDetail> getRubbingDetailLiveData() {
        return rubbingDetailLiveData;
    }

    /**
     * 获取拓片说明
     */
    public void getDescription() {
        // Requests the banner keyed "RUBBING_EXPLAIN"; a null banner or a failure is only logged.
        userCase.fetchBanner("RUBBING_EXPLAIN", new DataCallback<BannerBean>() {
            @Override
            public void onData(BannerBean data) {
                if (data == null) {
                    HmLog.logI(TAG, " des data is empty");
                } else {
                    descriptionLiveData.postValue(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG, " des Error : " + code + ", " + message);
            }
        });
    }

    public MutableLiveData<BannerBean> getDescriptionLiveData() {
        return descriptionLiveData;
    }
}
