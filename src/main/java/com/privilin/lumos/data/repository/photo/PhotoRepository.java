/*
 * Declares the photo operations. Each returns void and delivers its outcome to a typed Callback2.
 * They cover paged listings of photos, quota details, photo streams and tasks, single lookups by
 * id, generation requests, sharing, starring, album and delete actions, and file downloads. The
 * paged calls yield a Page of items, the generation calls yield a GeneratedPhoto, and the two
 * download calls yield a File.
 */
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

public interface PhotoRepository {

    /**
     * Page number comes before page size, the same order as listQuotaDetails.
     */
    void listPhotos(int page, int pageSize, Callback2<Page<Photo>> callback);

    void listQuotaDetails(int page, int pageSize, Callback2<Page<PhotoQuotaDetail>> callback);

    /**
     * Deletion is keyed by a task id, and the only reply is a String.
     */
    void deleteTask(long taskId, Callback2<String> callback);

    void getPhotoUrl(long photoId, Callback2<String> callback);

    void sharePhoto(PhotoShareParameter parameter, Callback2<PhotoMark> callback);

    /**
     * Keyed by a task id, whereas getGenerateProgress is keyed by a batch id.
     */
    void getPhotoBatch(long taskId, Callback2<PhotoBatch> callback);

    /**
     * Takes the ids of the photos to delete and returns the server's list of Integers.
     */
    void batchDeletePhotos(List<Long> photoIds, Callback2<List<Integer>> callback);

    void getGenerateProgress(long batchId, Callback2<PhotoGenerateProgress> callback);

    void listProfileCovers(long userId, Callback2<List<ProfileCoverData>> callback);

    /**
     * generatePhoto, generateMixPhoto and generatePhotoWithOptions all deliver a GeneratedPhoto,
     * but they take a parameter object, a mix parameter object or separate values.
     */
    void generatePhoto(GenerateParameter parameter, Callback2<GeneratedPhoto> callback);

    void listPhotoStreams(PhotoStreamParameter parameter, Callback2<Page<PhotoStream>> callback);

    /**
     * Paging comes first here, page number and then page size, followed by the ids to include and
     * the ids to exclude.
     */
    void listPhotoStreamsByIds(int pageNum, int pageSize, List<Long> ids, List<Long> excludedIds, long id, Callback2<Page<PhotoStream>> callback);

    void getLabDetail(LabDetailParameter parameter, Callback2<PhotoLabDetail> callback);

    /**
     * The album id comes first, then the photos to add, then the user id.
     */
    void addPhotosToAlbum(long albumId, List<Long> photoIds, long userId, Callback2<String> callback);

    void getRubbingDetail(RubbingDetailParameter parameter, Callback2<PhotoRubbingDetail> callback);

    void generateMixPhoto(MixPhotoParameter parameter, Callback2<GeneratedPhoto> callback);

    /**
     * Takes page number before page size, like listPhotoStreamsByIds.
     */
    void listPhotoStreamsByTag(int pageNum, int pageSize, String tag, List<Long> ids, long userId, Callback2<Page<PhotoStream>> callback);

    /**
     * Both ids come first, user id before photo id, then style, and then action, pose and
     * templateId in that order.
     */
    void generatePhotoWithOptions(long userId, long photoId, String style, int action, int pose, long templateId, Callback2<GeneratedPhoto> callback);

    void downloadPhotoFile(String url, Callback2<File> callback);

    void getPhotoMark(Callback2<PhotoMark> callback);

    /**
     * The two star counts are separate ints, with profile similarity first and scene similarity
     * second.
     */
    void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars, Callback2<String> callback);

    /**
     * Argument order is page first, then size. The status is a free string.
     */
    void listTasks(int page, int size, String status, Callback2<Page<TaskInfo>> callback);

    /**
     * Takes one photo id and yields a RetryPhotoResult rather than a GeneratedPhoto.
     */
    void retryPhoto(long photoId, Callback2<RetryPhotoResult> callback);

    /**
     * Like downloadPhotoFile, this takes a URL string and delivers the fetched File.
     */
    void downloadFileByUrl(String fileUrl, Callback2<File> callback);
}
