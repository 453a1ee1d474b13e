/*
 * Implements PhotoModel as a thin relay over one PhotoRepository. Each public method makes a
 * single repository call with its arguments and hands over an anonymous Callback2 that bridges
 * back to the caller's DataCallback. On onData the adapter calls a static deliver helper that
 * invokes the inherited notifySuccess; on onFail it calls the matching error helper, which invokes
 * handleFailure with the code and message unchanged. No result is cached, merged or altered, and
 * no method depends on another having run first.
 */
package com.privilin.lumos.data.model.photo;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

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
import com.privilin.lumos.data.repository.photo.PhotoRepository;
import com.privilin.lumos.data.repository.photo.PhotoRepositoryImpl;

import java.io.File;
import java.util.List;

/**
 * 照片相关数据接口
 */
public class PhotoModelImpl extends CallbackDispatcher implements PhotoModel {

    /**
     * Created once for each PhotoModelImpl and shared by every operation; two model instances
     * therefore use two independent repositories.
     */
    private PhotoRepository repository = new PhotoRepositoryImpl();

    @Override
    public void getPhotoPage(int pageNum, int pageSize, DataCallback<Page<Photo>> callback) {
        // pageNum and pageSize go to listPhotos with no bounds check, so the meaning of page zero
        // or a negative size is up to the repository.
        repository.listPhotos(pageNum, pageSize, new Callback2<Page<Photo>>() {

            @Override
            public void onData(Page<Photo> photoPage) {
                deliverPhotoPage(PhotoModelImpl.this, photoPage, callback);
            }

            @Override
            public void onFail(int code, String s) {
                deliverPhotoPageError(PhotoModelImpl.this, code, s, callback);
            }
        });
    }

    @Override
    public void getStreamPage(PhotoStreamParameter parameter, DataCallback<Page<PhotoStream>> callback) {
        // The whole PhotoStreamParameter object is handed over as it is; a null parameter is not
        // screened here.
        repository.listPhotoStreams(parameter, new Callback2<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> photoStreamPage) {
                deliverStreamPage(PhotoModelImpl.this, photoStreamPage, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverStreamPageError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void sharePhoto(PhotoShareParameter parameter, DataCallback<PhotoMark> callback) {
        // On success the caller gets the PhotoMark that sharePhoto returned, through
        // deliverMarkShare rather than deliverMark, which serves getPhotoMark.
        repository.sharePhoto(parameter, new Callback2<PhotoMark>() {
            @Override
            public void onData(PhotoMark photoMark) {
                deliverMarkShare(PhotoModelImpl.this, photoMark, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverMarkShareError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void retryPhoto(long photoId, DataCallback<RetryPhotoResult> callback) {
        // Maps one-to-one onto the repository call of the same name; the RetryPhotoResult is
        // relayed untouched.
        repository.retryPhoto(photoId, new Callback2<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult result) {
                deliverRetryResult(PhotoModelImpl.this, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverRetryResultError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getPhotoText(long photoId, DataCallback<String> callback) {
        // getPhotoText is served by the repository's getPhotoUrl.
        repository.getPhotoUrl(photoId, new Callback2<String>() {
            @Override
            public void onData(String result) {
                // The String reaches the caller unparsed via deliverPhotoTextResult; nothing here
                // checks whether it is null or empty.
                deliverPhotoTextResult(PhotoModelImpl.this, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverPhotoTextResultError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getPhotoMark(DataCallback<PhotoMark> callback) {
        // Takes no argument beyond the callback, yet each call still makes a fresh repository
        // request, because no earlier PhotoMark is kept.
        repository.getPhotoMark(new Callback2<PhotoMark>() {
            @Override
            public void onData(PhotoMark photoMark) {
                deliverMark(PhotoModelImpl.this, photoMark, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverMarkError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getPhotoBatch(long photoId, DataCallback<PhotoBatch> callback) {
        // photoId is the only key sent; t is the PhotoBatch the repository returns for it,
        // forwarded as is.
        repository.getPhotoBatch(photoId, new Callback2<PhotoBatch>() {
            @Override
            public void onData(PhotoBatch t) {
                deliverPhotoBatchResult(PhotoModelImpl.this, t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverPhotoBatchResultError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void deleteTask(long id, DataCallback<String> callback) {
        // The interface calls this argument photoId; here it is id, and it is forwarded unchanged
        // to the repository's deleteTask.
        repository.deleteTask(id, new Callback2<String>() {
            @Override
            public void onData(String result) {
                deliverDeleteTaskResult(PhotoModelImpl.this, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverDeleteTaskResultError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void downloadPhotoFile(String url, DataCallback<File> callback) {
        // Fetches through repository.downloadPhotoFile, whereas exportPhotoFile below uses
        // downloadFileByUrl, so the two methods lead to different repository code despite their
        // matching signatures.
        repository.downloadPhotoFile(url, new Callback2<File>() {
            @Override
            public void onData(File t) {
                deliverDownloadedFile(PhotoModelImpl.this, t, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverDownloadedFileError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void generatePhoto(GenerateParameter param, DataCallback<GeneratedPhoto> callback) {
        // The whole GenerateParameter goes to generatePhoto, and success lands in
        // deliverGeneratedPhotoFromParam, which is kept apart from the by-id and mix helpers even
        // though all three carry a GeneratedPhoto.
        repository.generatePhoto(param, new Callback2<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto photo) {
                deliverGeneratedPhotoFromParam(PhotoModelImpl.this, photo, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverGeneratedPhotoFromParamError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getCoverList(long moduleId, DataCallback<List<ProfileCoverData>> callback) {
        // If the repository reports an empty list through onData, the caller receives it as a
        // success; only onFail produces a failure.
        repository.listProfileCovers(moduleId, new Callback2<List<ProfileCoverData>>() {
            @Override
            public void onData(List<ProfileCoverData> list) {
                deliverCoverList(PhotoModelImpl.this, list, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverCoverListError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void generatePhotoById(long templateId, long photoId, String url, int width, int height, long moduleId, DataCallback<GeneratedPhoto> callback) {
        // All six values are forwarded in the order received, and their names differ from those in
        // PhotoModel, so a call generatePhotoById(7, 9, ...) reaches generatePhotoWithOptions with
        // 7 first and 9 second.
        repository.generatePhotoWithOptions(templateId, photoId, url, width, height, moduleId, new Callback2<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto photo) {
                deliverGeneratedPhotoById(PhotoModelImpl.this, photo, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverGeneratedPhotoByIdError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void generateMixPhoto(MixPhotoParameter parameter, DataCallback<GeneratedPhoto> callback) {
        // The MixPhotoParameter is forwarded whole, and its result uses the mix helpers, so a
        // change to mix delivery leaves the other GeneratedPhoto paths alone.
        repository.generateMixPhoto(parameter, new Callback2<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto photo) {
                deliverMixPhoto(PhotoModelImpl.this, photo, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverMixPhotoError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void batchDeletePhotos(List<Long> photoIds, DataCallback<List<Integer>> callback) {
        // The List<Integer> from batchDeletePhotos is delivered unchanged, so its entries keep the
        // repository's order.
        repository.batchDeletePhotos(photoIds, new Callback2<List<Integer>>() {
            @Override
            public void onData(List<Integer> result) {
                deliverBatchDeleteResult(PhotoModelImpl.this, result, callback);
            }

            // On onFail the caller receives only the code and message with no list, so this path
            // cannot tell which ids, if any, were removed.
            @Override
            public void onFail(int code, String msg) {
                deliverBatchDeleteResultError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void checkGenerateAuth(long batchId, List<Long> photoIds, long albumId, DataCallback<String> callback) {
        // The request sent is repository.addPhotosToAlbum with batchId, photoIds and albumId in
        // the same order, and its String result goes out through the batch-submit helpers.
        repository.addPhotosToAlbum(batchId, photoIds, albumId, new Callback2<String>() {
            @Override
            public void onData(String result) {
                deliverBatchSubmitResult(PhotoModelImpl.this, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverBatchSubmitError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void exportPhotoFile(String url, DataCallback<File> callback) {
        // Uses downloadFileByUrl, and the File it yields goes through the export helpers, separate
        // from the download helpers that downloadPhotoFile uses.
        repository.downloadFileByUrl(url, new Callback2<File>() {
            @Override
            public void onData(File file) {
                deliverExportedFile(PhotoModelImpl.this, file, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverExportedFileError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getRubbingDetail(RubbingDetailParameter parameter, DataCallback<PhotoRubbingDetail> callback) {
        // The RubbingDetailParameter is passed through whole, and the PhotoRubbingDetail comes
        // back without modification.
        repository.getRubbingDetail(parameter, new Callback2<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail detail) {
                deliverRubbingDetail(PhotoModelImpl.this, detail, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverRubbingDetailError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars, DataCallback<String> callback) {
        // Both star counts are forwarded as given with no range check, so values such as 0 or 10
        // reach the repository untouched.
        repository.starPhoto(imageId, profileSimilarityStars, sceneSimilarityStars, new Callback2<String>() {
            @Override
            public void onData(String result) {
                deliverStarPhotoResult(PhotoModelImpl.this, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverStarPhotoResultError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getQuotaPage(int pageNum, int pageSize, DataCallback<Page<PhotoQuotaDetail>> callback) {
        // Has the same paging shape as getPhotoPage, but is served by listQuotaDetails and
        // delivered through the quota helpers.
        repository.listQuotaDetails(pageNum, pageSize, new Callback2<Page<PhotoQuotaDetail>>() {
            @Override
            public void onData(Page<PhotoQuotaDetail> page) {
                deliverQuotaPage(PhotoModelImpl.this, page, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverQuotaPageError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getStreamPageByIds(int pageNum, int pageSize, List<Long> streamIds, List<Long> photoIds, long moduleId, DataCallback<Page<PhotoStream>> callback) {
        // Arguments go to listPhotoStreamsByIds by position: getStreamPageByIds(1, 20, a, b, 5)
        // sends a as streamIds, b as photoIds and 5 as moduleId, whatever the interface calls
        // them.
        repository.listPhotoStreamsByIds(pageNum, pageSize, streamIds, photoIds, moduleId, new Callback2<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> page) {
                deliverStreamPageByIds(PhotoModelImpl.this, page, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverStreamPageByIdsError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getFilteredStreamPage(int pageNum, int pageSize, String keyword, List<Long> streamIds, long moduleId, DataCallback<Page<PhotoStream>> callback) {
        // The keyword is forwarded to listPhotoStreamsByTag together with the paging values,
        // streamIds and moduleId in that order. Results use the filtered-stream helpers, not those
        // of getStreamPage or getStreamPageByIds.
        repository.listPhotoStreamsByTag(pageNum, pageSize, keyword, streamIds, moduleId, new Callback2<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> page) {
                deliverFilteredStreamPage(PhotoModelImpl.this, page, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFilteredStreamPageError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getLabDetail(LabDetailParameter parameter, DataCallback<PhotoLabDetail> callback) {
        // The LabDetailParameter is forwarded whole; the adapter only relays the PhotoLabDetail or
        // the failure.
        repository.getLabDetail(parameter, new Callback2<PhotoLabDetail>() {
            @Override
            public void onData(PhotoLabDetail detail) {
                deliverLabDetail(PhotoModelImpl.this, detail, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverLabDetailError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getTaskPage(int pageNum, int pageSize, String keyword, DataCallback<Page<TaskInfo>> callback) {
        // The keyword travels with the paging values to listTasks; a null keyword is not replaced
        // with an empty one here.
        repository.listTasks(pageNum, pageSize, keyword, new Callback2<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> page) {
                deliverTaskPage(PhotoModelImpl.this, page, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverTaskPageError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    @Override
    public void getGenerateProgress(long photoId, DataCallback<PhotoGenerateProgress> callback) {
        // Each call makes one request; nothing here polls or repeats, so a caller who wants later
        // progress must call again.
        repository.getGenerateProgress(photoId, new Callback2<PhotoGenerateProgress>() {
            @Override
            public void onData(PhotoGenerateProgress progress) {
                deliverGenerateProgress(PhotoModelImpl.this, progress, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverGenerateProgressError(PhotoModelImpl.this, code, msg, callback);
            }
        });
    }

    /**
     * The helpers below come in success and error pairs, one pair for each public method. Each is
     * static and takes the model as its first argument, which is the instance whose notifySuccess
     * or handleFailure runs.
     */
    private static void deliverLabDetail(PhotoModelImpl model, PhotoLabDetail data, DataCallback<PhotoLabDetail> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverLabDetailError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<PhotoLabDetail> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Serves only getFilteredStreamPage; deliverStreamPage and deliverStreamPageByIds have
     * identical types, so swapping one for another would still compile and misroute nothing
     * visibly.
     */
    private static void deliverFilteredStreamPage(PhotoModelImpl model, Page<PhotoStream> data, DataCallback<Page<PhotoStream>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverFilteredStreamPageError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<Page<PhotoStream>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverStreamPageByIds(PhotoModelImpl model, Page<PhotoStream> data, DataCallback<Page<PhotoStream>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverStreamPageByIdsError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<Page<PhotoStream>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Used only by getQuotaPage; the Page is handed on without reading its contents.
     */
    private static void deliverQuotaPage(PhotoModelImpl model, Page<PhotoQuotaDetail> data, DataCallback<Page<PhotoQuotaDetail>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverQuotaPageError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<Page<PhotoQuotaDetail>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Used by starPhoto; the String is whatever the repository returned for the rating request.
     */
    private static void deliverStarPhotoResult(PhotoModelImpl model, String data, DataCallback<String> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverStarPhotoResultError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<String> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverRubbingDetail(PhotoModelImpl model, PhotoRubbingDetail data, DataCallback<PhotoRubbingDetail> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverRubbingDetailError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<PhotoRubbingDetail> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Export path only; the File from downloadPhotoFile goes through deliverDownloadedFile
     * instead.
     */
    private static void deliverExportedFile(PhotoModelImpl model, File data, DataCallback<File> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverExportedFileError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<File> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverStreamPage(PhotoModelImpl model, Page<PhotoStream> data, DataCallback<Page<PhotoStream>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverStreamPageError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<Page<PhotoStream>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Delivers the List<Integer> from the repository's batchDeletePhotos to the caller.
     */
    private static void deliverBatchDeleteResult(PhotoModelImpl model, List<Integer> data, DataCallback<List<Integer>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverBatchDeleteResultError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<List<Integer>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Four helpers carry a String: batch submit, star photo, photo text and photo url. The
     * compiler accepts any of them for a DataCallback<String>, so only the call site keeps them
     * apart.
     */
    private static void deliverBatchSubmitResult(PhotoModelImpl model, String data, DataCallback<String> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverBatchSubmitError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<String> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Called from generatePhotoById only; its error twin, deliverGeneratedPhotoByIdError, sits
     * further down with the other GeneratedPhoto error helpers.
     */
    private static void deliverGeneratedPhotoById(PhotoModelImpl model, GeneratedPhoto data, DataCallback<GeneratedPhoto> callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Used only by getCoverList; an empty list that arrives through onData still goes out as a
     * success.
     */
    private static void deliverCoverList(PhotoModelImpl model, List<ProfileCoverData> data, DataCallback<List<ProfileCoverData>> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverGeneratedPhotoFromParam(PhotoModelImpl model, GeneratedPhoto data, DataCallback<GeneratedPhoto> callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Success path for downloadPhotoFile; the File is delivered as the repository gave it, with no
     * existence or size check here.
     */
    private static void deliverDownloadedFile(PhotoModelImpl model, File data, DataCallback<File> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverDownloadedFileError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<File> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverPhotoBatchResult(PhotoModelImpl model, PhotoBatch data, DataCallback<PhotoBatch> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverPhotoBatchResultError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<PhotoBatch> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Serves getPhotoMark only; the PhotoMark from sharePhoto uses deliverMarkShare further down.
     */
    private static void deliverMark(PhotoModelImpl model, PhotoMark data, DataCallback<PhotoMark> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverMarkError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<PhotoMark> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Serves getPhotoText; like the other String helpers, it adds nothing beyond the notifySuccess
     * call.
     */
    private static void deliverPhotoTextResult(PhotoModelImpl model, String data, DataCallback<String> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverPhotoTextResultError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<String> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Serves retryPhoto; the RetryPhotoResult goes out unchanged.
     */
    private static void deliverRetryResult(PhotoModelImpl model, RetryPhotoResult data, DataCallback<RetryPhotoResult> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverRetryResultError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<RetryPhotoResult> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Error helper for deleteTask. Its success twin, deliverDeleteTaskResult, is the last helper
     * in the class.
     */
    private static void deliverDeleteTaskResultError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<String> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Success half for sharePhoto, kept separate from deliverMark although both carry a PhotoMark.
     */
    private static void deliverMarkShare(PhotoModelImpl model, PhotoMark data, DataCallback<PhotoMark> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverMarkShareError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<PhotoMark> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Error half of the getPhotoPage pair; its success half, deliverPhotoPage, comes later in the
     * class.
     */
    private static void deliverPhotoPageError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<Page<Photo>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Three error helpers carry GeneratedPhoto failures, for the by-id, from-parameter and mix
     * paths. Each is wired to one public method, and the compiler would not catch a swap because
     * their types match.
     */
    private static void deliverGeneratedPhotoByIdError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<GeneratedPhoto> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverGeneratedPhotoFromParamError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<GeneratedPhoto> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverCoverListError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<List<ProfileCoverData>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverMixPhotoError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<GeneratedPhoto> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    private static void deliverMixPhoto(PhotoModelImpl model, GeneratedPhoto data, DataCallback<GeneratedPhoto> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverPhotoPage(PhotoModelImpl model, Page<Photo> data, DataCallback<Page<Photo>> callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Serves getTaskPage; the keyword plays no part here, only in the listTasks request.
     */
    private static void deliverTaskPage(PhotoModelImpl model, Page<TaskInfo> data, DataCallback<Page<TaskInfo>> callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Serves getGenerateProgress; every onData the repository makes is forwarded, with one
     * delivery per call.
     */
    private static void deliverGenerateProgress(PhotoModelImpl model, PhotoGenerateProgress data, DataCallback<PhotoGenerateProgress> callback) {
        model.notifySuccess(data, callback);
    }

    private static void deliverTaskPageError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<Page<TaskInfo>> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Error half for getGenerateProgress; the code and message go to handleFailure exactly as
     * onFail received them.
     */
    private static void deliverGenerateProgressError(PhotoModelImpl model, int errorCode, String errorMessage, DataCallback<PhotoGenerateProgress> callback) {
        model.handleFailure(errorCode, errorMessage, callback);
    }

    /**
     * Success helper for deleteTask, carrying the repository's deleteTask result.
     */
    private static void deliverDeleteTaskResult(PhotoModelImpl model, String data, DataCallback<String> callback) {
        model.notifySuccess(data, callback);
    }

}
