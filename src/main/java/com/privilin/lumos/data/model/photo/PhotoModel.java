/*
 * Declares the asynchronous photo operations: paged listings of photos, streams, quota details and
 * tasks; generation, retry and progress queries; and sharing, rating, deletion and file download
 * or export. Every method returns void and reports its outcome through a DataCallback typed to the
 * expected result.
 */
package com.privilin.lumos.data.model.photo;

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

import app.callback2.DataCallback;

/**
 * 照片相关数据操作模块
 *
 */
public interface PhotoModel {

    /**
     * 分页获取照片列表
     *
     * @param callback 照片列表数据回调
     */
    void getPhotoPage(int pageNum, int pageSize, DataCallback<Page<Photo>> callback);

    /**
     * 分页获取照片流
     */
    void getStreamPage(PhotoStreamParameter parameter, DataCallback<Page<PhotoStream>> callback);

    /**
     * 分享
     */
    void sharePhoto(PhotoShareParameter parameter, DataCallback<PhotoMark> callback);

    /**
     * 重新生成
     *
     * @param photoId  照片id
     */
    void retryPhoto(long photoId, DataCallback<RetryPhotoResult> callback);

    /**
     * Yields one String for the given photo id rather than a structured object, so callers must
     * interpret the text themselves.
     */
    void getPhotoText(long photoId, DataCallback<String> callback);

    void getPhotoMark(DataCallback<PhotoMark> callback);

    void getPhotoBatch(long photoId,DataCallback<PhotoBatch> callback);

    void deleteTask(long photoId, DataCallback<String> callback);

    /**
     * Takes a URL string and yields a local File; exportPhotoFile has exactly the same shape.
     */
    void downloadPhotoFile(String url, DataCallback<File> callback);

    void generatePhoto(GenerateParameter param, DataCallback<GeneratedPhoto> callback);

    void getCoverList(long moduleId, DataCallback<List<ProfileCoverData>> callback);

    /**
     * Implementations receive these six values by position, not by name; PhotoModelImpl calls the
     * first one templateId and the second photoId, and forwards all six in this order.
     */
    void generatePhotoById(long photoId, long skuId, String link, int width, int height, long moduleId, DataCallback<GeneratedPhoto> callback);

    void generateMixPhoto(MixPhotoParameter parameter, DataCallback<GeneratedPhoto> callback);

    /**
     * The result list comes from the repository's batchDeletePhotos for the given ids.
     */
    void batchDeletePhotos(List<Long> photoIds, DataCallback<List<Integer>> callback);

    /**
     * Takes a batch id, a list of photo ids and an album id together and answers with a single
     * String rather than a result for each photo.
     */
    void checkGenerateAuth(long batchId, List<Long> photoIds, long albumId, DataCallback<String> callback);

    void exportPhotoFile(String url, DataCallback<File> callback);

    void getRubbingDetail(RubbingDetailParameter parameter, DataCallback<PhotoRubbingDetail> callback);

    /**
     * Carries two ratings for one image as separate ints, one for profile similarity and one for
     * scene similarity.
     */
    void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars, DataCallback<String> callback);

    void getQuotaPage(int pageNum, int pageSize, DataCallback<Page<PhotoQuotaDetail>> callback);

    /**
     * PhotoModelImpl names the two id lists streamIds then photoIds and the last value moduleId;
     * only the order of the arguments carries over.
     */
    void getStreamPageByIds(int pageNum, int pageSize, List<Long> photoIds, List<Long> streamIds, long albumId, DataCallback<Page<PhotoStream>> callback);

    /**
     * Has the same paging shape as getStreamPageByIds, with a keyword in place of the first id
     * list.
     */
    void getFilteredStreamPage(int pageNum, int pageSize, String keyword, List<Long> streamIds, long albumId, DataCallback<Page<PhotoStream>> callback);

    void getLabDetail(LabDetailParameter parameter, DataCallback<PhotoLabDetail> callback);

    void getTaskPage(int pageNum, int pageSize, String keyword, DataCallback<Page<TaskInfo>> callback);

    /**
     * Each call is a separate request for one photo id; nothing in this interface subscribes to
     * ongoing updates.
     */
    void getGenerateProgress(long photoId, DataCallback<PhotoGenerateProgress> callback);
}
