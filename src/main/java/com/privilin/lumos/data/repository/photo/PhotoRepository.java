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
     * Argument order is page first, then size, like PayRepository.fetchOrders.
     */
    void listPhotos(int page, int pageSize, Callback2<Page<Photo>> callback);

    /**
     * Uses the same page-then-size order as listPhotos.
     */
    void listQuotaDetails(int page, int pageSize, Callback2<Page<PhotoQuotaDetail>> callback);

    void getPhotoLink(long id, Callback2<String> callback);

    void getPhotoUrl(long imageId, Callback2<String> callback);

    void sharePhoto(PhotoShareParameter parameter, Callback2<PhotoMark> callback);

    void getPhotoBatch(long id, Callback2<PhotoBatch> callback);

    /**
     * Takes a list of ids and returns a list of Integer statuses for them.
     */
    void listPhotoStatuses(List<Long> ids, Callback2<List<Integer>> callback);

    void getGenerateProgress(long taskId, Callback2<PhotoGenerateProgress> callback);

    void listProfileCovers(long userId, Callback2<List<ProfileCoverData>> callback);

    void generatePhoto(GenerateParameter parameter, Callback2<GeneratedPhoto> callback);

    void listPhotoStreams(PhotoStreamParameter parameter, Callback2<Page<PhotoStream>> callback);

    /**
     * Paging comes first here, page number and then page size, followed by the two id lists.
     */
    void listPhotoStreamsByIds(int page, int pageSize, List<Long> albumIds, List<Long> ids, long userId, Callback2<Page<PhotoStream>> callback);

    void getLabDetail(LabDetailParameter parameter, Callback2<PhotoLabDetail> callback);

    void addPhotosToAlbum(long albumId, List<Long> photoIds, long userId, Callback2<String> callback);

    void getRubbingDetail(RubbingDetailParameter parameter, Callback2<PhotoRubbingDetail> callback);

    void generateMixPhoto(MixPhotoParameter parameter, Callback2<GeneratedPhoto> callback);

    /**
     * Takes page number before page size, like listPhotoStreamsByIds.
     */
    void listPhotoStreamsByTag(int page, int pageSize, String keyword, List<Long> supplierIds, long userId, Callback2<Page<PhotoStream>> callback);

    void generatePhotoWithOptions(long fileId, long imageId, String template, int crop, int logo, long userId, Callback2<GeneratedPhoto> callback);

    void downloadPhotoFile(String url, Callback2<File> callback);

    void getPhotoMark(Callback2<PhotoMark> callback);

    /**
     * The width and height are passed as ints alongside the object id. Their meaning is up to the
     * remote side.
     */
    void getPhotoLinkBySize(long id, int width, int height, Callback2<String> callback);

    /**
     * Argument order is page first, then size, like listPhotos. The status is a free string.
     */
    void listTasks(int page, int pageSize, String status, Callback2<Page<TaskInfo>> callback);

    void retryPhoto(long id, Callback2<RetryPhotoResult> callback);

    void downloadFileByUrl(String url, Callback2<File> callback);
}
