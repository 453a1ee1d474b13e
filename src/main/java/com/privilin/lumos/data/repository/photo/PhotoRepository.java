package com.privilin.lumos.data.repository.photo;

import app.callback.Callback2;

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

import java.io.File;
import java.util.List;

/**
 * Photo, stream, task and file operations. Every result is delivered asynchronously through the
 * given callback.
 */
public interface PhotoRepository {

    /**
     * Argument order is size first, then page, the reverse of PayRepository.fetchOrders.
     */
    void fetchPhotoList(int size, int page, Callback2<Page<Photo>> callback);

    /**
     * Uses the same size-then-page order as fetchPhotoList.
     */
    void fetchQuotaDetail(int size, int page, Callback2<Page<PhotoQuotaDetail>> callback);

    void fetchPhotoLink(long photoId, Callback2<String> callback);

    void fetchPhotoResult(long photoId, Callback2<String> callback);

    void sharePhoto(PhotoShareParameter parameter, Callback2<PhotoMark> callback);

    void fetchPhotoBatch(long taskId, Callback2<PhotoBatch> callback);

    /**
     * Takes a list of ids and returns a list of Integer statuses for them.
     */
    void fetchPhotoStatus(List<Long> photoIds, Callback2<List<Integer>> callback);

    void fetchGenerateProgress(long batchId, Callback2<PhotoGenerateProgress> callback);

    void fetchAvatar(long userId, Callback2<List<ProfileCoverData>> callback);

    void generatePhoto(GenerateParameter parameter, Callback2<GeneratedPhoto> callback);

    void fetchPhotoStreams(PhotoStreamParameter parameter, Callback2<Page<PhotoStream>> callback);

    /**
     * Paging comes first here, page size and then page number, followed by the ids to include and
     * the ids to exclude.
     */
    void filterPhotoStreams(int pageSize, int pageNum, List<Long> ids, List<Long> excludedIds, long id, Callback2<Page<PhotoStream>> callback);

    void fetchLabDetail(LabDetailParameter parameter, Callback2<PhotoLabDetail> callback);

    void addToAlbum(long albumId, List<Long> photoIds, long userId, Callback2<String> callback);

    void fetchRubbingDetail(RubbingDetailParameter parameter, Callback2<PhotoRubbingDetail> callback);

    void mixPhoto(MixPhotoParameter parameter, Callback2<GeneratedPhoto> callback);

    /**
     * Takes page size before page number, like filterPhotoStreams.
     */
    void queryPhotoStreams(int pageSize, int pageNum, String tag, List<Long> ids, long userId, Callback2<Page<PhotoStream>> callback);

    void generatePhotoWithOptions(long userId, long photoId, String style, int action, int pose, long templateId, Callback2<GeneratedPhoto> callback);

    void downloadPhoto(String url, Callback2<File> callback);

    void fetchPhotoMark(Callback2<PhotoMark> callback);

    /**
     * The origin values are passed as ints alongside the object id. Their meaning is up to the
     * remote side.
     */
    void fetchPhotoLinkWithSize(long ossObjectId , int originX, int originY, Callback2<String> callback);

    /**
     * Argument order is page first, then size, unlike fetchPhotoList. The status is a free string.
     */
    void fetchTasks(int page, int size, String status, Callback2<Page<TaskInfo>> callback);

    void retryPhoto(long photoId, Callback2<RetryPhotoResult> callback);

    void downloadFile(String fileUrl, Callback2<File> callback);
}
