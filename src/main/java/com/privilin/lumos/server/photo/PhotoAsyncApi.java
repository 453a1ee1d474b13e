/*
 * Declares the asynchronous photo operations: listing and filtering photo streams, photos, tasks
 * and quota logs, starting generation and polling its progress, sharing, starring, deleting and
 * downloading. Every method returns void and hands its outcome to the DataCallback it is given,
 * typed to the entity that call produces. Callers therefore continue their work inside the
 * callback rather than after the call returns. Paged queries deliver a Page wrapper, while
 * deletePhotoBatch, deleteTask, starPhoto and getGenerateAuth deliver a String.
 */
package com.privilin.lumos.server.photo;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.photo.GenerateParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.photo.PhotoBatch;
import com.privilin.lumos.data.entities.photo.PhotoGenerateProgress;
import com.privilin.lumos.data.entities.photo.PhotoLabDetail;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.photo.parameter.LabDetailParameter;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.entities.photo.parameter.PhotoStreamParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.server.DataCallback;

import java.io.File;
import java.util.List;

public interface PhotoAsyncApi {
    void fetchLabDetail(LabDetailParameter parameters, DataCallback<PhotoLabDetail> callback);

    void fetchShareQrcode(DataCallback<PhotoMark> dataCallback);

    void sharePhoto(PhotoShareParameter photoShareParameter, DataCallback<PhotoMark> dataCallback);

    /**
     * Takes the same long taskId as getGenerateAuth, so one task id serves both progress polling
     * and the auth lookup.
     */
    void getGenerateProgress(long taskId, DataCallback<PhotoGenerateProgress> dataCallback);

    void listPhotoStreams(PhotoStreamParameter parameter, DataCallback<Page<PhotoStream>> dataCallback);

    /**
     * Task ids come in as one String here, whereas the photo delete methods take a List of Long.
     */
    void listTasks(int pageSize, int rows, String taskIds, DataCallback<Page<TaskInfo>> callback);

    void generateMixPhoto(MixPhotoParameter mixPhotoParameter, DataCallback<GeneratedPhoto> dataCallback);

    void downloadPhotoFile(String link, DataCallback<File> callback);

    /**
     * ids is a single String while the filter ids are a List of Long; queryFilteredPhotoStreams
     * instead takes selected and unselected filter lists and no ids.
     */
    void queryPhotoStreamsByIds(int filterType, int page, String ids, List<Long> selectedFilterIds, long creativeId, DataCallback<Page<PhotoStream>> dataCallback);

    void generatePhoto(GenerateParameter parameter, DataCallback<GeneratedPhoto> callback);

    void queryFilteredPhotoStreams(int filterType, int page, List<Long> selectedFilterIds, List<Long> unSelectedFilterIds, long creativeId, DataCallback<Page<PhotoStream>> dataCallback);

    void getRubbingDetail(RubbingDetailParameter parameter, DataCallback<PhotoRubbingDetail> dataCallback);

    void getPhotoBatch(long batchId, DataCallback<PhotoBatch> dataCallback);

    void getGenerateAuth(long taskId, DataCallback<String> dataCallback);

    void retryPhoto(long photoId, DataCallback<RetryPhotoResult> dataCallback);

    /**
     * Takes every input as a separate argument, unlike generatePhoto and generateMixPhoto, which
     * take a parameter object, yet it delivers the same GeneratedPhoto.
     */
    void generatePhotoByTemplate(long userId, long templateId, String style, int whType, int count, long photoId, DataCallback<GeneratedPhoto> dataCallback);

    void getProfileCovers(long profileId, DataCallback<List<ProfileCoverData>> callback);

    void listPhotos(int type, int filter, DataCallback<Page<Photo>> callback);

    /**
     * Delivers a List of Integer, not the String that deletePhotoBatch gives.
     */
    void batchDeletePhotos(List<Long> ids, DataCallback<List<Integer>> dataCallback);

    void listQuotaChangeLogs(int page, int rows, DataCallback<Page<PhotoQuotaDetail>> callback);

    void deletePhotoBatch(long userId, List<Long> ids, long creativeId, DataCallback<String> stringDataCallback);

    void deleteTask(long userTaskId, DataCallback<String> dataCallback);

    /**
     * Like downloadPhotoFile, takes a String address and delivers a local File rather than bytes.
     */
    void downloadPhotoByUrl(String url, DataCallback<File> callback);

    void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars, DataCallback<String> callback);
}
