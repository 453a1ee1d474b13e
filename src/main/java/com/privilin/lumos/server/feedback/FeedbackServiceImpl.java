/*
 * Implements FeedbackService by building request bodies or multipart parts, calling the matching
 * FeedbackApi method, and routing the outcome to the caller's callback. Paging requests turn their
 * arguments into a string map and pass it to the inherited buildEncryptedMapBody. Submissions put
 * their fields in a query map and send files as multipart parts. Every call composes the
 * Observable with ApiClientFactory.applySchedulers and a ResultObserver. Its onSuccess passes
 * response.data to notifyData, and its onFailure passes the code and message to notifyFail.
 */
package com.privilin.lumos.server.feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ProgressCallback;
import com.privilin.lumos.server.ProgressRequestBody;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackServiceImpl extends ServerRequestEncoder implements FeedbackService {
    /**
     * Created once per instance at construction and reused by every request method.
     */
    private FeedbackApi api = ApiClientFactory.createBusinessService(FeedbackApi.class);

    @Override
    public void getFeedbackList(int pageNum, int pageSize, DataCallback<Page<FeedbackWithReply>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        // Both values travel as strings inside the body built here; page 1 of size 20 becomes
        // pageNum "1" and pageSize "20".
        RequestBody requestBody = buildEncryptedMapBody(param);
        api.listFeedback(requestBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<FeedbackWithReply>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<FeedbackWithReply>> response) {
                        // Only the payload reaches the callback; the BaseResponse wrapper stops
                        // here.
                        notifyData(response.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        notifyFail(code, errMsg, callback);
                    }
                }));
    }

    @Override
    public void uploadFeedbackImage(File file, int index, long feedbackId, DataCallback<String> callback) {
        // OkHttp reads the file only when the body is written, so a missing or unreadable file
        // fails during the request, not at this line.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Map<String, String> params = new HashMap<>();
        // Sent as query parameters, not inside the multipart body.
        params.put("index", String.valueOf(index));
        params.put("feedbackId", String.valueOf(feedbackId));
        api.uploadFeedbackImage(params, filePart).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                notifyData(response.data, callback);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                notifyFail(code, errMsg, callback);
            }
        }));
    }

    //可能支持带多个图片，可能没有
    @Override
    public void submitFeedback(List<File> files, Long profileId, Long batchId, Integer type, String content, DataCallback<String> callback) {
        List<MultipartBody.Part> imageParts = new ArrayList<>();
        // files must be non-null, and an empty list sends no image parts. Each file becomes its
        // own part under the same field name images, in list order.
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("images", file.getName(), requestBody);
            imageParts.add(filePart);
        }
        Map<String, Object> param = new HashMap<>();
        // profileId and batchId are left out of the query when null rather than sent empty.
        if (null != profileId) {
            param.put("profileId", profileId);
        }
        if (null != batchId) {
            param.put("batchId", batchId);
        }
        // type and content are added even when null, and Retrofit rejects a null value in a
        // QueryMap, so callers must supply both.
        param.put("type", type);
        param.put("content", content);
        api.submitFeedbackWithImages(param, imageParts).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                notifyData(response.data, callback);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                notifyFail(code, errMsg, callback);
            }
        }));
    }

    @Override
    public void submitFeedbackWithProgress(List<File> files, Long profileId, Long batchId, Integer type, String content, ProgressCallback<String> callback) {
        Map<String, Object> param = new HashMap<>();
        if (null != profileId) {
            param.put("profileId", profileId);
        }
        if (null != batchId) {
            param.put("batchId", batchId);
        }
        param.put("type", type);
        param.put("content", content);
        // Only the first file is sent, so the list must hold at least one element or get(0)
        // throws; any later files are not used.
        File file = files.get(0);
        // The listener forwards progress and totalSize unchanged to notifyProgress with the
        // caller's callback.
        ProgressRequestBody requestBody = new ProgressRequestBody(file, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress, long totalSize) {
                notifyProgress(progress, totalSize, callback);
            }
        });
        MultipartBody.Part part = MultipartBody.Part.createFormData("images", file.getName(), requestBody);
        // Unlike submitFeedback, this uses the single-part endpoint variant on the same path.
        api.submitFeedbackWithImage(param, part).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                notifyData(response.data, callback);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                notifyFail(code, errMsg, callback);
            }
        }));
    }

    @Override
    public void getFeedbackListWithReply(int pageNum, int pageSize, DataCallback<Page<FeedbackWithReply>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        // Takes the same parameters as getFeedbackList; only the endpoint differs, listWithReply
        // instead of list.
        RequestBody requestBody = buildEncryptedMapBody(param);
        api.listFeedbackWithReply(requestBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<FeedbackWithReply>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<FeedbackWithReply>> response) {
                        notifyData(response.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        notifyFail(code, errMsg, callback);
                    }
                }));
    }
}
