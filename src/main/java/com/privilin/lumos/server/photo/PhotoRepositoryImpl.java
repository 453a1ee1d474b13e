/*
 * Implements PhotoAsyncApi by turning each call into one request on the PhotoHttpApi service that
 * ApiClientFactory creates. Most methods copy their arguments into a HashMap under the key names
 * the endpoint expects, build a RequestBody with the inherited buildEncryptedMapBody, and pass the
 * endpoint's Observable through ApiClientFactory.applySchedulers with an anonymous ResultObserver.
 * That observer hands the response's data field to notifyData on success, or the code and message
 * to notifyFail on failure, so callers get their outcome only through the DataCallback. The two
 * download methods instead fetch raw bytes, write them into shared storage (a plain file before
 * Android Q, a MediaStore row from Q on), and report the saved location as a File. The static flag
 * ApiClientFactory.enableLogging changes which URL a photo download requests, how the file is
 * named, and which waterfall endpoint one query uses.
 */
package com.privilin.lumos.server.photo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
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
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ServerRequestEncoder;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Extends ServerRequestEncoder for buildEncryptedMapBody, notifyData and notifyFail, which every
 * method here depends on. Apart from photoApi the class keeps no state between calls, so the
 * methods can be called in any order and at the same time without affecting each other.
 */
public class PhotoRepositoryImpl extends ServerRequestEncoder implements PhotoAsyncApi {
    /**
     * Built once when the instance is created and shared by every method; it is never reassigned,
     * so a different service object needs a new PhotoRepositoryImpl.
     */
    private PhotoHttpApi photoApi = ApiClientFactory.createBusinessService(PhotoHttpApi.class);

    /**
     * Sends param.imageId and param.batchId to getDynamicDetail and returns the PhotoLabDetail the
     * server sends back. The parameter object must be non-null, because its fields are read before
     * any request is made.
     */
    @Override
    public void fetchLabDetail(LabDetailParameter param, DataCallback<PhotoLabDetail> callback) {
        Map<String, Object> templateMap = new HashMap<>();
        templateMap.put("imageId", param.imageId);
        templateMap.put("batchId", param.batchId);
        // The body is built only after both entries are in the map, because it is made from the
        // map's contents at this point.
        RequestBody detailBody = buildEncryptedMapBody(templateMap);
        photoApi.getDynamicDetail(detailBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoLabDetail>>() {
                    // Only result.data reaches the caller. Any other fields of BaseResponse are
                    // dropped here, and the same holds for every observer in this class.
                    @Override
                    public void onSuccess(BaseResponse<PhotoLabDetail> result) {
                        notifyData(result.data, callback);
                    }

                    // Failures arrive with the code and message chosen by ResultObserver and are
                    // passed on unchanged, so callers see the same codes for every endpoint.
                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Needs no arguments, so no body is encoded. This is the same getShareQrcode endpoint that
     * sharePhoto uses when no share type is given.
     */
    @Override
    public void fetchShareQrcode(DataCallback<PhotoMark> callback) {
        photoApi.getShareQrcode().compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoMark>>() {
            @Override
            public void onSuccess(BaseResponse<PhotoMark> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Chooses the endpoint from param.shareType and then handles both choices with one observer,
     * since both return the same Observable type.
     */
    @Override
    public void sharePhoto(PhotoShareParameter param, DataCallback<PhotoMark> callback) {
        Observable<BaseResponse<PhotoMark>> observable;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to plain
        // getShareQrcode. A value such as "poster" instead calls getShareQrcodeByType("poster").
        if (TextUtils.isEmpty(param.shareType))
            observable = photoApi.getShareQrcode();
        else
            observable = photoApi.getShareQrcodeByType(param.shareType);

        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoMark>>() {
            @Override
            public void onSuccess(BaseResponse<PhotoMark> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Polls the server for the progress of one generation batch. Callers that want updates must
     * call it again, because no repetition happens here.
     */
    @Override
    public void getGenerateProgress(long batchId, DataCallback<PhotoGenerateProgress> callback) {
        Map<String, Object> params = new HashMap<>();
        // The batch id goes in as a boxed Long. getGenerateAuth and retryPhoto instead send their
        // batch id as a String.
        params.put("batchId", batchId);
        RequestBody body = buildEncryptedMapBody(params);
        photoApi.getGenerateProgress(body)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoGenerateProgress>>() {
                    @Override
                    public void onSuccess(BaseResponse<PhotoGenerateProgress> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Fetches one page of the photo stream through listWaterfallV4. The parameter's photoType
     * field is sent under the key sceneType.
     */
    @Override
    public void listPhotoStreams(PhotoStreamParameter param, DataCallback<Page<PhotoStream>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", param.pageNum);
        params.put("pageSize", param.pageSize);
        params.put("profileIds", param.profileIds);
        params.put("sceneType", param.photoType);
        // fromId is sent together with pageNum and pageSize, so the server receives both a page
        // number and a starting id on every request.
        params.put("fromId", param.fromId);
        // Both support flags are always sent as true, so this client always declares support for
        // dynamic workflows and multi-person scenes on this endpoint.
        params.put("supportDynamicWorkflow", true);
        params.put("supportMultiPersonScene", true);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.listWaterfallV4(body)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<PhotoStream>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<PhotoStream>> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Pages through tasks of one taskType and sends the same two support flags as
     * listPhotoStreams. taskType is put into the map as given, null included.
     */
    @Override
    public void listTasks(int pageNum, int pageSize, String taskType, DataCallback<Page<TaskInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("taskType", taskType);
        params.put("supportDynamicWorkflow", true);
        params.put("supportMultiPersonScene", true);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.listTasks(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<TaskInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<TaskInfo>> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Requests a mixed or "rubbing" image through generateRubbing. The body keys depend on
     * param.diy.
     */
    @Override
    public void generateMixPhoto(MixPhotoParameter param, DataCallback<GeneratedPhoto> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("diy", param.diy);
        // With diy true, sceneId is forced to 0 and the formula file key is added. With diy false,
        // param.sceneId is sent and no userFormulaImgKey entry exists. For example, diy=false and
        // sceneId=15 gives {diy:false, sceneId:15, userSourceImgKey, userMixed}.
        if (param.diy) {
            params.put("sceneId", 0);
            params.put("userFormulaImgKey", param.formulaFileKey);
        } else {
            params.put("sceneId", param.sceneId);
        }
        // The source image key and the mix flag are sent in both cases.
        params.put("userSourceImgKey", param.sourceFileKey);
        params.put("userMixed", param.mix);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.generateRubbing(body)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<GeneratedPhoto>>() {
                    @Override
                    public void onSuccess(BaseResponse<GeneratedPhoto> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Downloads an image and saves it into the shared Pictures collection, then reports it as a
     * File. Every failure while saving is turned into notifyFail inside onSuccess, so the callback
     * gets a failure even though the HTTP request itself succeeded.
     */
    @Override
    public void downloadPhotoFile(String fileUrl, DataCallback<File> callback) {
        HmLog.logI("download file", fileUrl);
        String urlPath = ApiClientFactory.enableLogging?fileUrl:Uri.parse(fileUrl).getPath();

        photoApi.downloadImage(urlPath)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        // 首先保存图片
                        Uri file = null;
                        // Everything that follows sits inside this try, so an exception rethrown
                        // from the inner write blocks ends in notifyFail with code 2001 and the
                        // exception's message.
                        try {
                            String fileName;
                            String subType;
                            MediaType mediaType;
                            // With the flag on, the name is the current time in milliseconds and
                            // the type is fixed to JPEG, whatever the server returned. Otherwise
                            // the name and type come from the URL and the response's Content-Type.
                            if (ApiClientFactory.enableLogging) {
                                fileName = String.valueOf(System.currentTimeMillis());
                                subType = "jpg";
                                mediaType = MediaType.parse("image/jpeg");
                            } else {
                                mediaType = result.contentType();
                                subType = mediaType.subtype();
                                int lastIndex = fileUrl.lastIndexOf('/');
                                fileName = fileUrl.substring(lastIndex + 1, fileUrl.length());
                                HmLog.logI("download file", "file type: " + mediaType.toString());
                            }

                            // The resolver comes from the application singleton, so saving does
                            // not need an Activity and works after the screen that started the
                            // download has gone.
                            ContentResolver resolver = LumosApplication.getInstance().getContentResolver();
                            ContentValues contentValues = new ContentValues();

                            // Below Android Q the image is written as a normal file in the public
                            // Pictures directory and then scanned. From Q on, a MediaStore row is
                            // inserted and written through the resolver.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                // Pre-Q the extension is appended to the name, so "abc" with "png"
                                // becomes "abc.png".
                                String fullName = fileName + "." + subType;
                                File directory = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES);

                                // The result of mkdirs is not checked. If the directory still
                                // cannot be created, opening the stream below throws and the outer
                                // catch reports it.
                                if(!directory.exists()){
                                    directory.mkdirs();
                                }
                                File file1 = new File(directory, fullName);
                                // The stream is opened outside the inner try. If opening fails,
                                // the delete and close below are skipped and the exception goes
                                // straight to the outer catch.
                                OutputStream outputStream = new FileOutputStream(file1);
                                try {
                                    // result.bytes() reads the whole response body into memory
                                    // before writing, so memory use grows with the size of the
                                    // image.
                                    outputStream.write(result.bytes());
                                    outputStream.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A partly written file is removed before the exception is
                                    // rethrown, so no truncated image is left in Pictures.
                                    file1.delete();
                                    throw e;
                                } finally {
                                    try {
                                        // A failure on close is only printed. If the write and
                                        // flush already succeeded, the download still counts as
                                        // successful.
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Asks the media scanner to index the new file, with no MIME type
                                // and no completion callback. The result is not waited for, so the
                                // gallery may show the image a little later.
                                MediaScannerConnection.scanFile(LumosApplication.getInstance(), new String[]{file1.getAbsolutePath()}, null, null);
                                file = Uri.fromFile(file1);
                                if (file == null) {
                                    String tips = LumosApplication.getInstance().getResources().getString(R.string.photo_browse_save_fail);
                                    notifyFail(-8888,tips,callback);
                                    return;
                                }
                            } else {
                                // On Q and later DISPLAY_NAME is the name without an added
                                // extension, and the MIME type comes from the response.
                                // IS_PENDING=1 keeps other apps from seeing the row while the
                                // bytes are written.
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mediaType.toString());
                                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                                contentValues.put(MediaStore.Images.Media.IS_PENDING,1);
                                // Inserts into the primary external volume. A null Uri is reported
                                // as -8888 with the localized save-failed text, and the method
                                // returns without throwing, so the outer catch is not reached.
                                file = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues);
                                if (file == null) {
                                    String tips = LumosApplication.getInstance().getResources().getString(R.string.photo_browse_save_fail);
                                    notifyFail(-8888,tips,callback);
                                    return;
                                }

                                OutputStream outputStream = null;
                                // Starts false, so an exception from openOutputStream, write or
                                // flush leaves it false. The finally block then deletes the row.
                                boolean written = false;
                                try {
                                    outputStream = resolver.openOutputStream(file);
                                    outputStream.write(result.bytes());
                                    outputStream.flush();
                                    written = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Rethrown after the finally block has cleaned up, so the
                                    // outer catch reports code 2001 instead of the failure being
                                    // ignored.
                                    throw e;
                                } finally {
                                    try {
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Clearing IS_PENDING publishes the row once the write has
                                    // succeeded; otherwise the row is removed. The same ContentValues object is
                                    // reused, so the other columns are written again along with
                                    // the flag.
                                    if (written) {
                                        contentValues.put(MediaStore.Images.Media.IS_PENDING,0);
                                        resolver.update(file,contentValues,null,null);
                                    } else {
                                        resolver.delete(file, null, null);
                                    }
                                }
                            }

                            // Before Q this is the absolute file path. On Q and later it is only
                            // the path part of the content Uri returned by insert.
                            HmLog.logI("download file", "file path: " + file.getPath());
                            notifyData(new File(file.getPath()),callback);
                        } catch (Exception e) {
                            HmLog.logE("downloadPhoto has exception",e);
                            notifyFail(2001, e.getMessage(), callback);
                        }
                    }

                    // Network or HTTP failures skip saving entirely and pass the observer's code
                    // straight through.
                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Same paging keys as listPhotoStreams but without the two support flags. sceneTypes is a
     * String and the request goes to listWaterfallV3.
     */
    @Override
    public void queryPhotoStreamsByIds(int pageNum, int pageSize,String sceneTypes,List<Long> profileIds,long fromId, DataCallback<Page<PhotoStream>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("profileIds", profileIds);
        params.put("sceneType", sceneTypes);
        params.put("fromId", fromId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.listWaterfallV3(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<PhotoStream>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<PhotoStream>> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Starts generation through generatePhotoV3. The profile ids are sent under profileIdList, and
     * generateMoreLike is passed on as given.
     */
    @Override
    public void generatePhoto(GenerateParameter param, DataCallback<GeneratedPhoto> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", param.sceneId);
        params.put("profileIdList", param.profileIds);
        params.put("imageNum", param.imageNum);
        params.put("coverId", param.coverId);
        params.put("generateMoreLike", param.generateMoreLike);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.generatePhotoV3(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<GeneratedPhoto>>() {
            @Override
            public void onSuccess(BaseResponse<GeneratedPhoto> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Filters the stream by profile ids and scene ids. The flag below decides which waterfall
     * endpoint receives the same body.
     */
    @Override
    public void queryFilteredPhotoStreams(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds,long fromId, DataCallback<Page<PhotoStream>> callback) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
            params.put("profileIds", profileIds);
            params.put("sceneIds", sceneIds);
            params.put("fromId", fromId);
        RequestBody body = buildEncryptedMapBody(params);

        Observable<BaseResponse<Page<PhotoStream>>> observable;
        // enableLogging true sends the body to listWaterfallV2, false to listWaterfall. The
        // observer is the same in both cases.
        if (ApiClientFactory.enableLogging)
            observable = photoApi.listWaterfallV2(body);
        else
            observable = photoApi.listWaterfall(body);

        observable
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<PhotoStream>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<PhotoStream>> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Same two keys as fetchLabDetail (imageId and batchId), but the request goes to
     * getRubbingDetail and returns a PhotoRubbingDetail.
     */
    @Override
    public void getRubbingDetail(RubbingDetailParameter param, DataCallback<PhotoRubbingDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("imageId", param.imageId);
        params.put("batchId", param.batchId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.getRubbingDetail(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoRubbingDetail>>() {
            @Override
            public void onSuccess(BaseResponse<PhotoRubbingDetail> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Sends the batch id to queryUserImageList and returns the whole PhotoBatch the server builds
     * for it.
     */
    @Override
    public void getPhotoBatch(long batchId, DataCallback<PhotoBatch> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.queryUserImageList(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<PhotoBatch>>() {
                    @Override
                    public void onSuccess(BaseResponse<PhotoBatch> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                })
        );
    }

    /**
     * Posts the batch id to the deletePhotoBatch endpoint and returns the String from the
     * response's data field.
     */
    @Override
    public void getGenerateAuth(long batchId, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // String.valueOf turns 123L into "123", so the id goes in as text and not as a number.
        params.put("batchId", String.valueOf(batchId));
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.deletePhotoBatch(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Sends the batch id, again as a String, to regeneratePhoto and returns the server's
     * RetryPhotoResult.
     */
    @Override
    public void retryPhoto(long batchId, DataCallback<RetryPhotoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", String.valueOf(batchId));
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.regeneratePhoto(body).compose(ApiClientFactory.applySchedulers(
                new ResultObserver<BaseResponse<RetryPhotoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RetryPhotoResult> result) {
                        notifyData(result.data,callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error,callback);
                    }
                }));
    }

    /**
     * Posts sceneId, a single profileId, imageNum and coverId to the generatePhoto endpoint. This
     * is different from generatePhoto in this class, which uses generatePhotoV3 and a profile id
     * list.
     */
    @Override
    public void generatePhotoByTemplate(long sceneId, long profileId, String generateMoreLike, int generateStar, int imageNum, long coverId, DataCallback<GeneratedPhoto> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("profileId", profileId);
        params.put("imageNum", imageNum);
        params.put("coverId", coverId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.generatePhoto(body)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<GeneratedPhoto>>() {
                    @Override
                    public void onSuccess(BaseResponse<GeneratedPhoto> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Fetches cover data for a profile from getProfileCoverInfo. The profile id is sent under the
     * key batchId.
     */
    @Override
    public void getProfileCovers(long profileId, DataCallback<List<ProfileCoverData>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", profileId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.getProfileCoverInfo(body)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<ProfileCoverData>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfileCoverData>> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Requests one page of photos using only pageNum and pageSize. An empty result arrives as
     * whatever Page the server returns.
     */
    @Override
    public void listPhotos(int pageNum, int pageSize, DataCallback<Page<Photo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.listPhotos(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<Photo>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<Photo>> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Sends all ids in one request under idList and returns the list of integers from the
     * response's data field.
     */
    @Override
    public void batchDeletePhotos(List<Long> idList, DataCallback<List<Integer>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("idList", idList);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.batchDeletePhotos(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<Integer>>>() {
            @Override
            public void onSuccess(BaseResponse<List<Integer>> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Pages through quota change entries from queryQuotaChangeLog, using the same pageNum and
     * pageSize keys as listPhotos.
     */
    @Override
    public void listQuotaChangeLogs(int pageNum, int pageSize, DataCallback<Page<PhotoQuotaDetail>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.queryQuotaChangeLog(body)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<PhotoQuotaDetail>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<PhotoQuotaDetail>> result) {
                        notifyData(result.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        notifyFail(code, error, callback);
                    }
                }));
    }

    /**
     * Sends sceneId, profileIdList and coverId (the same keys generatePhoto uses) to the
     * getPhotoGenerateAuth endpoint and returns its String data.
     */
    @Override
    public void deletePhotoBatch(long sceneId, List<Long> profileIds, long coverId, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("profileIdList", profileIds);
        params.put("coverId", coverId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.getPhotoGenerateAuth(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Sends one userTaskId to deleteTask and returns the String from the response's data field.
     */
    @Override
    public void deleteTask(long userTaskId, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userTaskId", userTaskId);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.deleteTask(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Downloads a video from the given URL, passed unchanged whatever enableLogging is set to, and
     * saves it as an MP4 named by the current time in milliseconds. The Content-Type of the
     * response is not consulted.
     */
    @Override
    public void downloadPhotoByUrl(String url, DataCallback<File> callback) {
        photoApi.downloadImage(url).compose(ApiClientFactory.applySchedulers(new ResultObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    String subType = "mp4";
                    MediaType mediaType = MediaType.parse("video/mp4");

                    String source = "";
                    String reference = "";
                    // From Q on, the row gets RELATIVE_PATH=DCIM. Before Q, the DATA column gets a
                    // full path such as <DCIM>/<millis>.mp4.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        source = Environment.DIRECTORY_DCIM;
                        reference = MediaStore.MediaColumns.RELATIVE_PATH;
                    } else {
                        reference = MediaStore.Images.Media.DATA;
                        source = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                                + File.separator + fileName + "." + subType;
                    }

                    ContentResolver resolver = LumosApplication.getInstance().getContentResolver();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, mediaType.toString());
                    // reference holds the column name picked above, so this single put stores
                    // either the relative folder or the absolute path.
                    contentValues.put(reference, source);

                    // Inserted into the external video collection without IS_PENDING, so the row
                    // exists and is visible while the bytes are still being written.
                    Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    if (uri == null) {
                        String tips = LumosApplication.getInstance().getResources().getString(R.string.photo_browse_save_fail);
                        notifyFail(-8888, tips, callback);
                        return;
                    }

                    OutputStream outputStream = null;
                    try {
                        outputStream = resolver.openOutputStream(uri);
                        outputStream.write(result.bytes());
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the half-written row, then rethrows so the outer catch reports
                        // code 2001.
                        resolver.delete(uri, null, null);
                        throw e;
                    } finally {
                        try {
                            if (outputStream != null)
                                outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    HmLog.logI("download file", "file path: " + uri.getPath());
                    // The reported File is built from the content Uri's path on every version, not
                    // from the DCIM path chosen above.
                    notifyData(new File(uri.getPath()), callback);
                } catch (Exception e) {
                    HmLog.logE("downloadVideo has exception",e);
                    notifyFail(2001, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }

    /**
     * Sends the two star values as given, with no range check here, so any limits are up to the
     * caller or the server.
     */
    @Override
    public void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The body is posted to the starPhoto endpoint.
        params.put("imageId", imageId);
        params.put("profileSimilarityStars", profileSimilarityStars);
        params.put("sceneSimilarityStars", sceneSimilarityStars);
        RequestBody body = buildEncryptedMapBody(params);

        photoApi.starPhoto(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                notifyData(result.data, callback);
            }

            @Override
            public void onFailure(int code, String error) {
                notifyFail(code, error, callback);
            }
        }));
    }
}
