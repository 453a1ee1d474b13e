/*
 * Exposes photo generation, task, download, sharing, stream and detail operations by forwarding
 * each request to one PhotoRemoteSource and relaying its asynchronous answer. Every public method
 * follows the same path. It passes its arguments unchanged to a single remote method, together
 * with an anonymous DataCallback. That callback's onData hands the result to the inherited
 * dispatchData, and its onFail hands the code and message to the inherited dispatchFail, each
 * along with the caller's Callback2. The class holds no state besides the remote source, so the
 * methods need no particular call order and nothing is cached between calls.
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
import com.privilin.lumos.data.source.remote.PhotoRemoteSource;

import app.callback.CallbackDispatcher;
import app.callback2.DataCallback;

import java.io.File;
import java.util.List;

/**
 * dispatchData and dispatchFail come from CallbackDispatcher; the anonymous callbacks below reach
 * them through the enclosing instance, so whatever delivery rules that class applies hold for
 * every result relayed here.
 */
public class PhotoRepositoryImpl extends CallbackDispatcher implements PhotoRepository {

    /**
     * The single remote source shared by all methods; it is assigned once in the constructor and
     * never reassigned, so every request from one repository goes through the same
     * PhotoRemoteSource instance.
     */
    private PhotoRemoteSource remoteSource;

    /**
     * Creates its own PhotoRemoteSource rather than receiving one, so this constructor offers no
     * way to supply a different source.
     */
    public PhotoRepositoryImpl() {
        this.remoteSource = new PhotoRemoteSource();
    }

    /**
     * The remote method called here is generatePhotoFromParameter; the remote generatePhoto that
     * takes separate fields is the one used by generatePhotoWithOptions further down. The
     * parameter object is forwarded without checks.
     */
    @Override
    public void generatePhoto(GenerateParameter parameter, Callback2<GeneratedPhoto> callback) {
        remoteSource.generatePhotoFromParameter(parameter, new DataCallback<GeneratedPhoto>() {
            // The entity is not inspected before dispatchData, so whatever the remote source
            // produces, including null, is handed on as it is.
            @Override
            public void onData(GeneratedPhoto entity) {
                dispatchData(entity, callback);
            }

            // The remote code and message are relayed untouched; this repository adds no codes of
            // its own and makes no retry.
            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * page, pageSize and status go to fetchTasks unchanged, with no defaults or range checks, so
     * zero, negative or null values reach the remote source as given.
     */
    @Override
    public void listTasks(int page, int pageSize, String status, Callback2<Page<TaskInfo>> callback) {
        remoteSource.fetchTasks(page, pageSize, status, new DataCallback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> entityPage) {
                dispatchData(entityPage, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Only forwards the id to the remote retryPhoto; nothing here records which tasks were
     * retried.
     */
    @Override
    public void retryPhoto(long id, Callback2<RetryPhotoResult> callback) {
        remoteSource.retryPhoto(id, new DataCallback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Same shape as downloadFileByUrl below; the two differ only in the remote method, fetchFile
     * here and fetchDownloadedFile there, and both answer with a File.
     */
    @Override
    public void downloadPhotoFile(String url, Callback2<File> callback) {
        remoteSource.fetchFile(url, new DataCallback<File>() {
            @Override
            public void onData(File entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Mixing goes through the remote mixPhoto but reports a GeneratedPhoto, the same result type
     * as the two generate methods, so callers can handle all three results alike.
     */
    @Override
    public void generateMixPhoto(MixPhotoParameter parameter, Callback2<GeneratedPhoto> callback) {
        remoteSource.mixPhoto(parameter, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The request sent is the remote generateTask with albumId, photoIds and userId in that order;
     * the String result is passed back without interpretation, and an empty photoIds list is
     * forwarded as is.
     */
    @Override
    public void addPhotosToAlbum(long albumId, List<Long> photoIds, long userId, Callback2<String> callback) {
        remoteSource.generateTask(albumId, photoIds, userId, new DataCallback<String>() {
            @Override
            public void onData(String entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The String delivered is whatever fetchPhotoKey yields for the imageId; this method builds no
     * URL from it.
     */
    @Override
    public void getPhotoUrl(long imageId, Callback2<String> callback) {
        remoteSource.fetchPhotoKey(imageId, new DataCallback<String>() {
            @Override
            public void onData(String entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The url is not checked or normalised before it reaches fetchDownloadedFile.
     */
    @Override
    public void downloadFileByUrl(String url, Callback2<File> callback) {
        remoteSource.fetchDownloadedFile(url, new DataCallback<File>() {
            @Override
            public void onData(File entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Paging arguments pass straight to fetchPhotos, and the resulting Page reaches the caller
     * without filtering or merging with earlier pages.
     */
    @Override
    public void listPhotos(int page, int pageSize, Callback2<Page<Photo>> callback) {
        remoteSource.fetchPhotos(page, pageSize, new DataCallback<Page<Photo>>() {
            @Override
            public void onData(Page<Photo> entityPage) {
                dispatchData(entityPage, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Answers with a PhotoMark, the same type getPhotoMark returns, but obtained from the remote
     * sharePhoto with the given parameter.
     */
    @Override
    public void sharePhoto(PhotoShareParameter parameter, Callback2<PhotoMark> callback) {
        remoteSource.sharePhoto(parameter, new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * One of three stream listings. This one takes a PhotoStreamParameter, listPhotoStreamsByTag
     * takes a keyword and supplier ids, and listPhotoStreamsByIds takes album and stream ids. Each
     * calls a different remote method.
     */
    @Override
    public void listPhotoStreams(PhotoStreamParameter parameter, Callback2<Page<PhotoStream>> callback) {
        remoteSource.fetchPhotoStreamPage(parameter, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> entityPage) {
                dispatchData(entityPage, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Each call asks the remote source once for a single progress result; any repeated polling of
     * a task has to come from the caller.
     */
    @Override
    public void getGenerateProgress(long taskId, Callback2<PhotoGenerateProgress> callback) {
        remoteSource.fetchGenerateProgress(taskId, new DataCallback<PhotoGenerateProgress>() {
            @Override
            public void onData(PhotoGenerateProgress entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Like listPhotos, the paging values are forwarded unchecked, and the Page of quota details is
     * relayed as received.
     */
    @Override
    public void listQuotaDetails(int page, int pageSize, Callback2<Page<PhotoQuotaDetail>> callback) {
        remoteSource.fetchPhotoQuotas(page, pageSize, new DataCallback<Page<PhotoQuotaDetail>>() {
            @Override
            public void onData(Page<PhotoQuotaDetail> entityPage) {
                dispatchData(entityPage, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The covers arrive as a plain List, not a Page, so this call takes no paging arguments.
     */
    @Override
    public void listProfileCovers(long userId, Callback2<List<ProfileCoverData>> callback) {
        remoteSource.fetchProfileCovers(userId, new DataCallback<List<ProfileCoverData>>() {
            @Override
            public void onData(List<ProfileCoverData> entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void deleteTask(long id, Callback2<String> callback) {
        // Delivers the result of the remote deleteTask unchanged.
        remoteSource.deleteTask(id, new DataCallback<String>() {
            @Override
            public void onData(String entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The generation options arrive as separate fields and are forwarded in the same order to the
     * remote generatePhoto; crop and logo are ints passed through without range checks.
     */
    @Override
    public void generatePhotoWithOptions(long fileId, long imageId, String template, int crop, int logo, long userId, Callback2<GeneratedPhoto> callback) {
        remoteSource.generatePhoto(fileId, imageId, template, crop, logo, userId, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The only method with no request arguments. Its callback is declared final, while the others
     * capture theirs as effectively final, which behaves the same for the anonymous class.
     */
    @Override
    public void getPhotoMark(final Callback2<PhotoMark> callback) {
        remoteSource.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars, Callback2<String> callback) {
        // The star counts go to starPhoto with the id unchecked. Zero or negative counts are not
        // rejected here.
        remoteSource.starPhoto(imageId, profileSimilarityStars, sceneSimilarityStars, new DataCallback<String>() {
            @Override
            public void onData(String entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The id goes to fetchPhotoBatch unchanged, and the PhotoBatch comes back through the shared
     * dispatch path.
     */
    @Override
    public void getPhotoBatch(long id, Callback2<PhotoBatch> callback) {
        remoteSource.fetchPhotoBatch(id, new DataCallback<PhotoBatch>() {
            @Override
            public void onData(PhotoBatch entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The List<Integer> from the remote batchDeletePhotos is relayed without being read, and an
     * empty ids list is still sent to the remote source.
     */
    @Override
    public void batchDeletePhotos(List<Long> ids, Callback2<List<Integer>> callback) {
        remoteSource.batchDeletePhotos(ids, new DataCallback<List<Integer>>() {
            @Override
            public void onData(List<Integer> entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The LabDetailParameter is forwarded as a whole; no field of it is read or defaulted here.
     */
    @Override
    public void getLabDetail(LabDetailParameter parameter, Callback2<PhotoLabDetail> callback) {
        remoteSource.fetchLabDetail(parameter, new DataCallback<PhotoLabDetail>() {
            @Override
            public void onData(PhotoLabDetail entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * The keyword may be null or empty and supplierIds may be empty; both are forwarded with
     * userId without checks, so any filtering rules live in fetchFilteredPhotoStreams.
     */
    @Override
    public void listPhotoStreamsByTag(int page, int pageSize, String keyword, List<Long> supplierIds, long userId, Callback2<Page<PhotoStream>> callback) {
        remoteSource.fetchFilteredPhotoStreams(page, pageSize, keyword, supplierIds, userId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> entityPage) {
                dispatchData(entityPage, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Takes two id lists, albumIds then ids, and sends them to fetchStreamPage in that order;
     * since both are List<Long>, a call site that swaps them compiles without error and is not
     * detected here.
     */
    @Override
    public void listPhotoStreamsByIds(int page, int pageSize, List<Long> albumIds, List<Long> ids, long userId, Callback2<Page<PhotoStream>> callback) {
        remoteSource.fetchStreamPage(page, pageSize, albumIds, ids, userId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> entityPage) {
                dispatchData(entityPage, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Like getLabDetail, a single parameter object goes to the remote source, and one detail
     * entity or one failure comes back through dispatchData or dispatchFail.
     */
    @Override
    public void getRubbingDetail(RubbingDetailParameter parameter, Callback2<PhotoRubbingDetail> callback) {
        remoteSource.fetchRubbingDetail(parameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail entity) {
                dispatchData(entity, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }
}
