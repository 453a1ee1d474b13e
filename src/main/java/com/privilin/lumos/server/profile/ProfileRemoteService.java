/*
 * Sends profile requests to a remote service and reports each outcome through a callback. Most
 * public methods put their arguments into a map, encode it with buildEncryptedMapBody, and call
 * the matching method on the shared ProfileService proxy. The returned Observable is composed with
 * ApiClientFactory.applySchedulers around an anonymous ResultObserver, whose onSuccess unwraps
 * BaseResponse.data and whose onFailure keeps the code and message. Both then pass through a
 * private relay helper to notifyData or notifyFail. The two upload methods send a plain map next
 * to a multipart file part instead, and cancelUpload works on DisposableManager rather than the
 * proxy.
 */
package com.privilin.lumos.server.profile;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.ProfileState;
import com.privilin.lumos.data.entities.profile.ProfileUpgrade;
import com.privilin.lumos.data.entities.profile.TrainProgress;
import com.privilin.lumos.data.entities.profile.parameter.ProfileStateParameter;
import com.privilin.lumos.data.entities.profile.parameter.ProfileUpgradeParameter;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.DisposableManager;
import com.privilin.lumos.server.ProgressCallback;
import com.privilin.lumos.server.ProgressRequestBody;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;
import com.privilin.lumos.util.HmLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileRemoteService extends ServerRequestEncoder implements ProfileAsyncApi {

    /**
     * One ProfileService proxy is created with each ProfileRemoteService instance and reused for
     * every request this class sends; no method replaces it.
     */
    private ProfileService api = ApiClientFactory.createBusinessService(ProfileService.class);

    @Override
    public void preCreateProfile(boolean isTryOut, DataCallback<ProfilePreCreate> callback) {

        // No entries are put in this map before it is encoded, so nothing from the arguments goes
        // into the request body.
        Map<String, Object> params = new HashMap<>();
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<ProfilePreCreate>> preCreateDataObservable = api.authorizeProfileCreate(body);
        // compose hands the observable to the transformer that applySchedulers builds around this
        // ResultObserver. onSuccess passes on only data.data, the payload inside BaseResponse, and
        // onFailure passes the code and message unchanged.
        preCreateDataObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<ProfilePreCreate>>() {
            @Override
            public void onSuccess(BaseResponse<ProfilePreCreate> data) {
                relayPreCreateResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayPreCreateError(code, msg, callback);
            }
        }));
    }

    @Override
    public void getProfileSources(long profileId, String fileKey, DataCallback<List<ProfileSource>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        // The fileKey argument goes out under the key "type", the same key that
        // processUploadImages and both upload methods use for their type or path argument.
        params.put("type", fileKey);
        RequestBody body = buildEncryptedMapBody(params);
        // The transformer is built once, before the endpoint is chosen, so the same observer and
        // relay helpers handle the reply from either endpoint below.
        ObservableTransformer<BaseResponse<List<ProfileSource>>, BaseResponse<List<ProfileSource>>> transformer =
                ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<ProfileSource>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ProfileSource>> data) {
                        relaySourcesResult(data.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        relaySourcesError(code, msg, callback);
                    }
                });
        // When ApiClientFactory.enableLogging is set, the V2 endpoint receives the same encoded
        // body; otherwise the plain endpoint does. The choice is read on each call, so changing
        // the flag affects later calls only.
        if (ApiClientFactory.enableLogging) {
            api.listSourceImagesV2(body).compose(transformer);
        } else {
            api.listSourceImages(body).compose(transformer);
        }
    }

    /**
     * The ids are sent together as one list under "profileIds", so the whole batch is one request;
     * "state" says whether they are pinned (1) or unpinned.
     */
    @Override
    public void updateProfileToppedState(int state, List<Long> profileIds, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The list is put in the map as given; it is not checked for being empty or null before
        // encoding.
        params.put("profileIds", profileIds);
        params.put("state", state);
        RequestBody body = buildEncryptedMapBody(params);
        api.updateProfileToppedState(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayBatchResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayBatchError(code, msg, callback);
            }
        }));
    }

    @Override
    public void upgradeProfile(ProfileUpgradeParameter profile, DataCallback<ProfileUpgrade> callback) {
        Map<String, Object> params = new HashMap<>();
        // Only the id field of the parameter object is read, so a null ProfileUpgradeParameter
        // throws a NullPointerException here before any request is built.
        params.put("profileId", profile.id);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<ProfileUpgrade>> upgradeObservable = api.upgradeProfile(body);
        upgradeObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<ProfileUpgrade>>() {
            @Override
            public void onSuccess(BaseResponse<ProfileUpgrade> data) {
                relayUpgradeResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayUpgradeError(code, msg, callback);
            }
        }));
    }

    @Override
    public void getProfileState(ProfileStateParameter param, DataCallback<ProfileState> callback) {
        // null is passed in place of a map, and the ProfileStateParameter argument is not read
        // while building the request.
        RequestBody body = buildEncryptedMapBody(null);
        Observable<BaseResponse<Integer>> stateObservable = api.getTrainingProfileCount(body);
        stateObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                // The endpoint replies with a bare Integer, and the ProfileState is built here on
                // the client. count is the only field this method sets; every other field keeps
                // its default.
                ProfileState state = new ProfileState();
                state.count = data.data;
                relayStateResult(state, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayStateError(code, msg, callback);
            }
        }));
    }

    /**
     * Sends only profileId. retrainProfile sends the same single parameter but calls a
     * different endpoint and relays through different helpers.
     */
    @Override
    public void trainProfile(long profileId, DataCallback<Profile> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        RequestBody body = buildEncryptedMapBody(params);
        // As in getProfileSources, the observer is shared by both branches, so the V2 and plain
        // train endpoints report through relayProfileResult and relayProfileError alike.
        ObservableTransformer<BaseResponse<Profile>, BaseResponse<Profile>> transformer = ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Profile>>() {
            @Override
            public void onSuccess(BaseResponse<Profile> data) {
                relayProfileResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayProfileError(code, msg, callback);
            }
        });
        // Selected by the same enableLogging flag as the other V2 switches in this class, so a
        // single flag moves all of these calls between endpoint pairs together.
        if (ApiClientFactory.enableLogging) {
            api.trainProfileV2(body).compose(transformer);
        } else {
            api.trainProfile(body).compose(transformer);
        }
    }

    @Override
    public void getDefaultProfile(DataCallback<Profile> callback) {

    }

    /**
     * strategy 1 selects "NORMAL" and every other value selects "PRO", so 0, 2 and -1 all ask for
     * PRO generation.
     */
    @Override
    public void trainProfileV3(long profileId, int strategy, DataCallback<Profile> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        params.put("generateStrategy", strategy == 1 ? "NORMAL" : "PRO");
        RequestBody body = buildEncryptedMapBody(params);
        // The call uses the trainProfileV3 endpoint, and its reply goes through
        // relayGeneratedProfile rather than relayProfileResult, though both only pass the Profile
        // on.
        Observable<BaseResponse<Profile>> generateDataObservable = api.trainProfileV3(body);
        generateDataObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Profile>>() {
            @Override
            public void onSuccess(BaseResponse<Profile> data) {
                relayGeneratedProfile(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayGeneratedProfileError(code, msg, callback);
            }
        }));
    }

    /**
     * This mapping is the reverse of trainProfileV3's: only strategy 2 selects "PRO" and every
     * other value selects "NORMAL". For strategy 3, trainProfileV3 sends "PRO" but this method
     * sends "NORMAL", so if the ids change, update both mappings together.
     */
    @Override
    public void authorizeProfileTrain(long profileId, int strategy, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        params.put("generateStrategy", strategy == 2 ? "PRO" : "NORMAL");
        RequestBody body = buildEncryptedMapBody(params);
        // The server replies with a String, which relayGenerateResult forwards unchanged.
        Observable<BaseResponse<String>> observable = api.authorizeProfileTrain(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayGenerateResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayGenerateError(code, msg, callback);
            }
        }));
    }

    @Override
    public void getCosInfos(long profileId, String fileKey, DataCallback<List<CosInfo>> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        // The single fileKey is wrapped in a one-element list under "fileKeys", so a key "a" is
        // sent as ["a"]. The reply is still a List of CosInfo, passed on whole.
        List<String> fileKeys = new ArrayList<>();
        fileKeys.add(fileKey);
        params.put("fileKeys", fileKeys);
        RequestBody body = buildEncryptedMapBody(params);

        // The endpoint is getPreSignedObjectUrls; the CosInfo entries are handed to the callback
        // without being read here.
        api.getPreSignedObjectUrls(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<CosInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CosInfo>> data) {
                relayCosInfoResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayCosInfoError(code, msg, callback);
            }
        }));
    }

    @Override
    public void getTrainProgress(long profileId, DataCallback<TrainProgress> callback) {

    }

    @Override
    public void batchDeleteSourceImages(List<String> fileKeys, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The whole list goes under "fileKeys" in one request, whereas deleteSourceImage sends a
        // single string under "fileKey"; the server sees different key names and value shapes.
        params.put("fileKeys", fileKeys);
        RequestBody body = buildEncryptedMapBody(params);
        ObservableTransformer<BaseResponse<String>, BaseResponse<String>> transformer = ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayFileKeysResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayFileKeysError(code, msg, callback);
            }
        });
        // Same enableLogging switch as the other V2 pairs, with one observer shared by both
        // branches.
        if (ApiClientFactory.enableLogging) {
            api.batchDeleteSourceImagesV2(body).compose(transformer);
        } else {
            api.batchDeleteSourceImages(body).compose(transformer);
        }
    }

    @Override
    public void processUploadImages(long profileId, String type, String objectName, DataCallback<String> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        // type is sent as given under "type", the key that getProfileSources fills from its
        // fileKey argument.
        params.put("type", type);
        // objectName is wrapped the same way and sent as "objectNames" = [objectName].
        List<String> objectNames = new ArrayList<>();
        objectNames.add(objectName);
        params.put("objectNames", objectNames);
        RequestBody body = buildEncryptedMapBody(params);
        // The endpoint replies with a String, which relayObjectResult forwards unchanged.
        Observable<BaseResponse<String>> postObservable = api.processUploadImages(body);
        postObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayObjectResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayObjectError(code, msg, callback);
            }
        }));
    }

    @Override
    public void deleteSourceImage(String fileKey, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // A single string under "fileKey", unlike the "fileKeys" list that batchDeleteSourceImages
        // sends.
        params.put("fileKey", fileKey);
        RequestBody body = buildEncryptedMapBody(params);
        // Built before the branch so the V2 and plain delete endpoints report through the same
        // relayFileKey helpers.
        ObservableTransformer<BaseResponse<String>, BaseResponse<String>> transformer = ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayFileKeyResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayFileKeyError(code, msg, callback);
            }
        });
        if (ApiClientFactory.enableLogging) {
            api.deleteSourceImageV2(body).compose(transformer);
        } else {
            api.deleteSourceImage(body).compose(transformer);
        }
    }


    @Override
    public void listProfiles(int page, int pageSize, List<String> filterTypes, DataCallback<Page<Profile>> callback) {
        Map<String, Object> params = new HashMap<>();
        // page and pageSize are sent unchanged under "pageNum" and "pageSize", and no offset is
        // computed, so a caller passing 2 and 20 asks the server for its page 2 of size 20.
        // filterTypes goes out under "states".
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        params.put("states", filterTypes);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<Page<Profile>>> pageDataObservable = api.listProfiles(body);
        pageDataObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<Profile>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<Profile>> data) {
                // The Page is passed on whole; this class does not merge or count pages.
                relayProfilePage(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayProfilePageError(code, msg, callback);
            }
        }));
    }

    @Override
    public void listProfileCovers(int pageNo, int pageSize, DataCallback<Page<ProfileCover>> callback) {
        Map<String, Object> params = new HashMap<>();
        // pageNo goes out under "pageNum", the key listProfiles and listProfileQuotaDetails also
        // use, so all three share one paging format.
        params.put("pageNum", pageNo);
        params.put("pageSize", pageSize);
        RequestBody body = buildEncryptedMapBody(params);
        // The endpoint is getProfileCoverList, and its Page of ProfileCover is forwarded through
        // relayCoverPage.
        Observable<BaseResponse<Page<ProfileCover>>> coverDataObservable = api.getProfileCoverList(body);
        coverDataObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<ProfileCover>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<ProfileCover>> data) {
                relayCoverPage(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayCoverPageError(code, msg, callback);
            }
        }));
    }

    /**
     * Unlike the other calls, the parameters here are not passed through buildEncryptedMapBody.
     * They go to api.uploadSourceImageForFacePart as a plain map next to the multipart part.
     */
    @Override
    public void uploadProfileFile(File source, String sourceName, long profileId, String path, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // sourceName is sent as "fileKey", while the multipart part below is named after the file
        // on disk, so the server gets both names.
        params.put("fileKey", sourceName);
        params.put("profileId", profileId);
        params.put("type", path);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(source, MediaType.parse("multipart/form-data"));

        // The form field is "file" and its filename is source.getName(); the uploaded bytes are
        // read from the File by OkHttp when the body is written.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", source.getName(), requestFile);

        // params is passed as a plain map next to the multipart part, without going through
        // buildEncryptedMapBody.
        Observable<BaseResponse<String>> uploadProfileObservable = api.uploadSourceImageForFacePart(params, body);
        // The observer is given sourceName, the same string sent as fileKey. cancelUpload looks up
        // DisposableManager by a fileKey string.
        uploadProfileObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>(sourceName) {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                // The log names the file on disk, not sourceName, so log lines and the fileKey can
                // differ.
                HmLog.logI(source.getName() + " upload success");
                relayUploadResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is logged the same way before the error is relayed, so every finished
                // upload leaves one success or fail line.
                HmLog.logI(source.getName() + " upload fail");
                relayUploadError(code, msg, callback);
            }
        }));
    }

    @Override
    public void listProfileQuotaDetails(int pageNum, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback) {
        // Same paging keys and unchanged values as listProfiles, sent to listQuotaChangeLog.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<Page<ProfileQuotaDetail>>> calDetailsObservable = api.listQuotaChangeLog(body);
        calDetailsObservable.compose(ApiClientFactory.applySchedulers(
                new ResultObserver<BaseResponse<Page<ProfileQuotaDetail>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<ProfileQuotaDetail>> data) {
                        // The Page of ProfileQuotaDetail is forwarded through relayQuotaDetails
                        // without being read.
                        relayQuotaDetails(data.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        relayQuotaError(code, msg, callback);
                    }
                })
        );
    }

    @Override
    public void uploadProfileFileWithProgress(File profileFile, String profileName, long profileId, String path, ProgressCallback<String> callback) {
        // The parameters, endpoint and form field match uploadProfileFile. The difference is the
        // ProgressRequestBody, which reports bytes written, and the ProgressCallback.
        Map<String, Object> params = new HashMap<>();
        params.put("fileKey", profileName);
        params.put("profileId", profileId);
        params.put("type", path);
        // create RequestBody instance from file
        RequestBody requestFile =
                new ProgressRequestBody(profileFile, new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long total, long index) {
                        // index is logged before total, so 512 of 2048 bytes prints as "upload:
                        // 512/2048".
                        HmLog.logI("upload: " + index + "/" + total);
                        // Each progress event is forwarded with total first and then index, the
                        // order relayUploadProgress and notifyProgress take them in.
                        relayUploadProgress(total, index, callback);
                    }
                });

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", profileFile.getName(), requestFile);

        Observable<BaseResponse<String>> uploadProfileObservable = api.uploadSourceImageForFacePart(params, body);

        // profileName is given to the observer as in uploadProfileFile, the same string sent as
        // fileKey.
        uploadProfileObservable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>(profileName) {

            @Override
            public void onSuccess(BaseResponse<String> data) {
                // callback is a ProgressCallback, yet it is passed where a DataCallback is
                // expected. The same object therefore receives progress, the final result and any
                // failure.
                relayUploadStreamResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayUploadStreamError(code, msg, callback);
            }
        }));
    }

    /**
     * Cancels the request that DisposableManager holds under fileKey. A null result means
     * nothing is registered under that key, and the call does nothing. An entry that is already
     * disposed is not disposed a second time.
     */
    @Override
    public void cancelUpload(String fileKey) {
        // The entry is taken out with removeDisposable rather than looked up.
        Disposable disposable = DisposableManager.getInstance().removeDisposable(fileKey);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            HmLog.logI(fileKey + "cancel upload");
        }
    }

    @Override
    public void deleteProfile(long profileId, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Only profileId is sent; the String reply goes through relayStringResult unchanged.
        params.put("profileId", profileId);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<String>> observable = api.deleteProfile(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayStringResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayStringError(code, msg, callback);
            }
        }));
    }

    /**
     * The server's String reply is passed on as it is.
     */
    @Override
    public void updateProfileName(long profileId, String newName, DataCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        params.put("newName", newName);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<String>> observable = api.updateProfileName(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                relayRenameResult(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayRenameError(code, msg, callback);
            }
        }));
    }

    /**
     * This sends profileId and stars to the starProfile endpoint. The Profile handed back is built
     * below from the arguments, not read from the server.
     */
    @Override
    public void starProfile(long profileId, int stars, DataCallback<Profile> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        // stars is sent as the int given.
        params.put("stars", stars);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<String>> observable = api.starProfile(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                // For starProfile(42, 5), the callback gets a new Profile with id 42 and stars 5,
                // and every other field at its default. data.data is not read.
                Profile profile = new Profile();
                profile.id = profileId;
                profile.stars = stars;
                relayStarsResult(profile, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayStarsError(code, msg, callback);
            }
        }));
    }

    @Override
    public void retrainProfile(long profileId, DataCallback<Profile> callback) {
        // The retrainProfile endpoint has no V2 branch, unlike trainProfile, and its reply goes
        // through relayProfileDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("profileId", profileId);
        RequestBody body = buildEncryptedMapBody(params);
        Observable<BaseResponse<Profile>> observable = api.retrainProfile(body);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Profile>>() {
            @Override
            public void onSuccess(BaseResponse<Profile> data) {
                relayProfileDetail(data.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                relayProfileDetailError(code, msg, callback);
            }
        }));
    }

    /**
     * Each relay helper from here to the end is a one-line forward. The result helpers call
     * notifyData with the payload and the error helpers call notifyFail with code and message
     * unchanged; none of them reads or alters what it passes.
     */
    private void relayPreCreateResult(ProfilePreCreate data, DataCallback<ProfilePreCreate> callback) {
        notifyData(data, callback);
    }

    private void relayPreCreateError(int code, String msg, DataCallback<ProfilePreCreate> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * The Page goes to notifyData as it came from the server.
     */
    private void relayQuotaDetails(Page<ProfileQuotaDetail> data, DataCallback<Page<ProfileQuotaDetail>> callback) {
        notifyData(data, callback);
    }

    private void relayQuotaError(int code, String msg, DataCallback<Page<ProfileQuotaDetail>> callback) {
        notifyFail(code, msg, callback);
    }

    private void relaySourcesResult(List<ProfileSource> data, DataCallback<List<ProfileSource>> callback) {
        notifyData(data, callback);
    }

    private void relaySourcesError(int code, String msg, DataCallback<List<ProfileSource>> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Gets the String reply from updateProfileToppedState for the whole batch of ids, not one
     * reply per id.
     */
    private void relayBatchResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayBatchError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Used only by trainProfileV3; relayProfileResult, relayProfileDetail and relayStarsResult
     * carry Profiles for other calls.
     */
    private void relayGeneratedProfile(Profile data, DataCallback<Profile> callback) {
        notifyData(data, callback);
    }

    private void relayGeneratedProfileError(int code, String msg, DataCallback<Profile> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayGenerateResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayGenerateError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayCosInfoResult(List<CosInfo> data, DataCallback<List<CosInfo>> callback) {
        notifyData(data, callback);
    }

    private void relayCosInfoError(int code, String msg, DataCallback<List<CosInfo>> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayObjectResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayObjectError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Serves batchDeleteSourceImages, while the singular relayFileKey pair below serves
     * deleteSourceImage.
     */
    private void relayFileKeysResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }


    private void relayFileKeysError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayFileKeyResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayFileKeyError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayProfilePage(Page<Profile> data, DataCallback<Page<Profile>> callback) {
        notifyData(data, callback);
    }

    private void relayProfilePageError(int code, String msg, DataCallback<Page<Profile>> callback) {
        notifyFail(code, msg, callback);
    }


    private void relayCoverPage(Page<ProfileCover> data, DataCallback<Page<ProfileCover>> callback) {
        notifyData(data, callback);
    }


    private void relayCoverPageError(int code, String msg, DataCallback<Page<ProfileCover>> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Serves uploadProfileFile; the progress upload uses relayUploadStreamResult instead.
     */
    private void relayUploadResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayUploadError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Called once for each progress event from ProgressRequestBody, before the final result or
     * failure of that upload is relayed.
     */
    private void relayUploadProgress(long total, long index, ProgressCallback<String> callback) {
        notifyProgress(total, index, callback);
    }

    /**
     * Takes a DataCallback, which is the type the progress upload's ProgressCallback is passed as
     * when the upload finishes.
     */
    private void relayUploadStreamResult(String result, DataCallback<String> callback) {
        notifyData(result, callback);
    }

    private void relayUploadStreamError(int code, String message, DataCallback<String> callback) {
        notifyFail(code, message, callback);
    }

    private void relayProfileDetail(Profile data, DataCallback<Profile> callback) {
        notifyData(data, callback);
    }

    private void relayProfileDetailError(int code, String msg, DataCallback<Profile> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayRenameResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayRenameError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Serves deleteProfile; its String reply is forwarded unchanged.
     */
    private void relayStringResult(String data, DataCallback<String> callback) {
        notifyData(data, callback);
    }

    private void relayStringError(int code, String msg, DataCallback<String> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayProfileResult(Profile data, DataCallback<Profile> callback) {
        notifyData(data, callback);
    }

    private void relayProfileError(int code, String msg, DataCallback<Profile> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Receives the ProfileState that getProfileState builds from the returned count.
     */
    private void relayStateResult(ProfileState data, DataCallback<ProfileState> callback) {
        notifyData(data, callback);
    }

    private void relayStateError(int code, String msg, DataCallback<ProfileState> callback) {
        notifyFail(code, msg, callback);
    }

    private void relayUpgradeResult(ProfileUpgrade data, DataCallback<ProfileUpgrade> callback) {
        notifyData(data, callback);
    }

    private void relayUpgradeError(int code, String msg, DataCallback<ProfileUpgrade> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Receives the Profile that starProfile builds from its own arguments, not a server payload.
     */
    private void relayStarsResult(Profile data, DataCallback<Profile> callback) {
        notifyData(data, callback);
    }

    private void relayStarsError(int code, String msg, DataCallback<Profile> callback) {
        notifyFail(code, msg, callback);
    }
}
