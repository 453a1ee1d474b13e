/*
 * Implements CosService by turning each request into a map, encoding it with the inherited
 * buildEncryptedMapBody, posting it through a CosApi proxy, and forwarding the outcome to the
 * caller's DataCallback. Each method attaches a ResultObserver via applySchedulers. Its onFailure
 * passes the code and message to notifyFail, and its onSuccess hands the response payload, or a
 * value derived from it, to notifyData. No state is shared between calls besides the single api
 * proxy, and nothing in this class orders the calls.
 */
package com.privilin.lumos.server.cos;

import static com.privilin.lumos.server.ApiClientFactory.applySchedulers;

import android.text.TextUtils;

import com.privilin.lumos.data.entities.cos.CosFilterCover;
import com.privilin.lumos.data.entities.cos.CosSourceState;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.MixerScene;
import com.privilin.lumos.data.entities.cos.MixerTag;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.CheckSourceStateParameter;
import com.privilin.lumos.data.entities.cos.parameter.CosFilterCoverParameter;
import com.privilin.lumos.data.entities.cos.parameter.CosResultNotifyParameter;
import com.privilin.lumos.data.entities.cos.parameter.DeleteSourceParameter;
import com.privilin.lumos.data.entities.cos.parameter.DiamondPositionParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoCountParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixerSceneParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixerTagParameter;
import com.privilin.lumos.data.entities.cos.parameter.SourceCosUrlParameter;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicDetailParameter;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicParameter;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CosRemoteService extends ServerRequestEncoder implements CosService {

    /**
     * One CosApi proxy is created per instance from the factory and reused by every request method
     * below.
     */
    private CosApi api = ApiClientFactory.createBusinessService(CosApi.class);

    /**
     * Requests a pre-signed URL for a single file key. The key is wrapped in a one-element list
     * because the endpoint takes fileKeys as a list, so fileKey "a.jpg" is sent as {fileKeys:
     * ["a.jpg"]}.
     */
    @Override
    public void getSourceCosUrls(SourceCosUrlParameter parameter, final DataCallback<List<CosInfo>> callback) {
        Map<String, Object> map = new HashMap<>();
        List<String> keys = new ArrayList<>();
        keys.add(parameter.fileKey);
        map.put("fileKeys", keys);
        // The map is encoded by the inherited buildEncryptedMapBody before posting, so the raw map
        // never reaches the API interface.
        RequestBody body = buildEncryptedMapBody(map);
        api.getPreSignedObjectUrls(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<CosInfo>>>() {
                    // Failures reach the callback as the code and message ResultObserver supplies,
                    // with no retry here.
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CosInfo>> response) {
                        // The list is passed through as received, including null if the reply
                        // carried no data.
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Fetches the remaining count and converts the string payload into a MixPhotoCount together
     * with the server message. The parameter is not read, and the body is built from a null map.
     */
    @Override
    public void getMixPhotoCount(MixPhotoCountParameter parameter, DataCallback<MixPhotoCount> callback) {
        RequestBody body = buildEncryptedMapBody(null);
        api.getRemainingRubbingCount(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<String>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The response message is copied even when the count cannot be parsed.
                        MixPhotoCount mixPhotoCount = new MixPhotoCount();
                        mixPhotoCount.msg = response.message;
                        // Any payload that is not a plain int falls back to 0. "7" gives 7, and
                        // null or "" gives 0 through TextUtils.isEmpty. "abc", or "2147483648"
                        // which exceeds int range, throws NumberFormatException and also yields 0,
                        // so a failed parse looks the same to the callback as a real zero.
                        try {
                            mixPhotoCount.count = TextUtils.isEmpty(response.data) ? 0 : Integer.parseInt(response.data);
                        } catch (NumberFormatException e) {
                            mixPhotoCount.count = 0;
                        }
                        notifyData(mixPhotoCount, callback);
                    }
                }));
    }

    /**
     * Posts an empty map to the shared train path and expects the reply as a list of MixerScene;
     * the parameter contributes nothing to the request.
     */
    @Override
    public void getMixerScenes(MixerSceneParameter parameter, DataCallback<List<MixerScene>> callback) {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(map);
        api.trainMixerScenes(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<MixerScene>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MixerScene>> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Reports an uploaded object to the profile endpoint. uid becomes profileId, type is copied,
     * and the single cosName is wrapped as objectNames, e.g. uid 9, type 1, cosName "x" gives
     * {profileId: 9, type: 1, objectNames: ["x"]}.
     */
    @Override
    public void notifyCosResult(CosResultNotifyParameter parameter, DataCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", parameter.uid);
        map.put("type", parameter.type);
        List<String> list = new ArrayList<>();
        list.add(parameter.cosName);
        map.put("objectNames", list);
        RequestBody body = buildEncryptedMapBody(map);
        api.uploadProfileImages(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<String>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Lists the source images and their states; the request carries an empty map and no field from
     * the parameter.
     */
    @Override
    public void checkSourceState(CheckSourceStateParameter parameter, final DataCallback<List<CosSourceState>> callback) {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(map);
        api.listSourceImages(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<CosSourceState>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CosSourceState>> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Uses the same train path as getMixerScenes and getMixerTags with an empty map, and differs
     * only in expecting CosFilterCover items in the reply.
     */
    @Override
    public void getFilterCovers(CosFilterCoverParameter parameter, final DataCallback<List<CosFilterCover>> callback) {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(map);
        api.trainFilterCovers(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<CosFilterCover>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CosFilterCover>> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Always asks for the list with supportSpecialTopic set to true; the parameter object is not
     * read.
     */
    @Override
    public void getDiamondPositions(DiamondPositionParameter parameter, DataCallback<List<DiamondPosition>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("supportSpecialTopic", true);
        RequestBody body = buildEncryptedMapBody(map);
        api.listDiamondPositions(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<DiamondPosition>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DiamondPosition>> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Deletes one source object, identified only by parameter.objectName, and forwards the
     * server's string reply unchanged.
     */
    @Override
    public void deleteSource(DeleteSourceParameter parameter, DataCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("objectName", parameter.objectName);
        RequestBody body = buildEncryptedMapBody(map);
        api.deleteSourceImage(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<String>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Unlike getMixerScenes and getFilterCovers, which encode an empty map, this method passes
     * null to buildEncryptedMapBody for the same train path and reads MixerTag items from the
     * reply.
     */
    @Override
    public void getMixerTags(MixerTagParameter parameter, DataCallback<List<MixerTag>> callback) {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(null);
        api.trainMixerTags(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<MixerTag>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<MixerTag>> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * The topic id travels in the URL path rather than the body, so topicId 42 posts to
     * /user/topic/42 with a body built from null.
     */
    @Override
    public void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, DataCallback<SpecialTopic> callback) {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(null);
        api.getTopic(parameter.topicId, body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<SpecialTopic>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<SpecialTopic> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }

    /**
     * Requests the whole topic list with a body built from null; no field of the parameter is
     * sent.
     */
    @Override
    public void getSpecialTopics(SpecialTopicParameter parameter, DataCallback<List<SpecialTopic>> callback) {
        Map<String, Object> map = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(null);
        api.listTopics(body)
                .compose(applySchedulers(new ResultObserver<BaseResponse<List<SpecialTopic>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        notifyFail(code, message, callback);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SpecialTopic>> response) {
                        notifyData(response.data, callback);
                    }
                }));
    }
}
