/*
 * Implements ProfileModel by handing each request to a ProfileRepositoryImpl built in the
 * constructor. The repository answers through Callback2 or RangeCallback, and those answers become
 * calls on the caller's callback. Each forwarding operation builds an anonymous callback whose
 * onData, onFail and, for uploads, onRange call a static relay. The relay forwards to the dispatch
 * methods inherited from CallbackDispatcher. Each operation has its own relay pair, so delivery
 * for one result can be changed in its relay without affecting the others. The repository field is
 * the only state the model keeps.
 */
package com.privilin.lumos.data.model.profile;

import app.callback.Callback2;
import app.callback.RangeCallback;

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
import com.privilin.lumos.data.repository.profile.ProfileRepository;
import com.privilin.lumos.data.repository.profile.ProfileRepositoryImpl;

import java.io.File;
import java.util.List;

import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

public class ProfileModelImpl extends CallbackDispatcher implements ProfileModel {

    /**
     * Set once in the constructor; every operation goes through this repository.
     */
    private ProfileRepository profileRepository;

    /**
     * Each model creates its own ProfileRepositoryImpl, so two models never share one repository
     * instance.
     */
    public ProfileModelImpl() {
        this.profileRepository = new ProfileRepositoryImpl();
    }

    /**
     * The static relays below forward their arguments unchanged to the inherited handleFailure,
     * notifySuccess or reportProgress. The anonymous callbacks reach them with
     * ProfileModelImpl.this. data is an Object and the callback is raw, so the compiler does not
     * check a result against the type the callback expects.
     */
    public static void failTrainAuth(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        // Failure relay for authorizeProfileTrain; code and message reach the caller exactly as
        // the repository gave them.
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for getProfileCovers, carrying the Page of covers.
     */
    public static void deliverProfileCovers(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for getProfileCovers.
     */
    public static void failProfileCovers(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for updateProfileToppedState, carrying the repository's String reply.
     */
    public static void deliverSubmitResult(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for updateProfileToppedState.
     */
    public static void failSubmitResult(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for upgradeProfile, carrying the ProfileUpgrade.
     */
    public static void deliverUpgrade(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Success relay for retrainProfile, carrying the Profile that the repository returned.
     */
    public static void deliverRetrain(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for upgradeProfile.
     */
    public static void failUpgrade(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for getProfileState, carrying the ProfileState.
     */
    public static void deliverProfileState(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for getProfileState.
     */
    public static void failProfileState(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Failure relay for retrainProfile.
     */
    public static void failRetrain(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for getProfilePage, carrying the Page of profiles.
     */
    public static void deliverProfilePage(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for getProfilePage.
     */
    public static void failProfilePage(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for getProfileSources, carrying the list of sources.
     */
    public static void deliverProfileSources(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for getProfileSources.
     */
    public static void failProfileSources(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for trainProfile.
     */
    public static void deliverTrain(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for trainProfile.
     */
    public static void failTrain(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for the deprecated uploadFile.
     */
    public static void deliverUploadResult(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for the deprecated uploadFile.
     */
    public static void failUploadResult(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Progress relay for uploadFileWithProgress; current and total pass through as long values
     * without scaling.
     */
    public static void reportUploadProgress(ProfileModelImpl model, long current, long total,
            ProgressCallback callback) {
        model.reportProgress(current, total, callback);
    }

    /**
     * Success relay for uploadFileWithProgress, carrying the final String.
     */
    public static void deliverUploadFile(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for uploadFileWithProgress.
     */
    public static void failUploadFile(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for deleteSourceImage.
     */
    public static void deliverSourceDelete(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for deleteSourceImage.
     */
    public static void failSourceDelete(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for batchDeleteSourceImages.
     */
    public static void deliverBatchSourceDelete(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for batchDeleteSourceImages.
     */
    public static void failBatchSourceDelete(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for deleteProfile.
     */
    public static void deliverDelete(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Success relay for trainProfileV3.
     */
    public static void deliverTrainV3(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for deleteProfile.
     */
    public static void failDelete(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for updateProfileName.
     */
    public static void deliverNameUpdate(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for updateProfileName.
     */
    public static void failNameUpdate(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for starProfile, carrying the Profile.
     */
    public static void deliverStars(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for starProfile.
     */
    public static void failStars(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for getCosInfos, carrying the list.
     */
    public static void deliverCosInfos(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for getCosInfos.
     */
    public static void failCosInfos(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for processUploadImages.
     */
    public static void deliverImageProcessing(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for processUploadImages.
     */
    public static void failImageProcessing(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for getQuotaDetails, carrying the Page.
     */
    public static void deliverQuotaDetails(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for trainProfileV3.
     */
    public static void failTrainV3(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Failure relay for getQuotaDetails.
     */
    public static void failQuotaDetails(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for preCreateProfile, carrying the ProfilePreCreate.
     */
    public static void deliverPreCreate(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    /**
     * Failure relay for preCreateProfile.
     */
    public static void failPreCreate(ProfileModelImpl model, int code, String message,
            DataCallback callback) {
        model.handleFailure(code, message, callback);
    }

    /**
     * Success relay for authorizeProfileTrain.
     */
    public static void deliverTrainAuth(ProfileModelImpl model, Object data, DataCallback callback) {
        model.notifySuccess(data, callback);
    }

    @Override
    public void getTrainProgress(long profileId, final DataCallback<TrainProgress> callback) {
    }

    /**
     * Progress, the final String and any failure all reach the one ProgressCallback, which the
     * relays also accept where they expect a DataCallback.
     */
    @Override
    public void uploadFileWithProgress(File file, String fileKey, long offset, String uploadToken,
            final ProgressCallback<String> callback) {
        profileRepository.uploadFileWithProgress(file, fileKey, offset, uploadToken,
                new RangeCallback<String>() {
                    // current and total are forwarded unchanged, so working out any percentage is
                    // left to the caller.
                    @Override
                    public void onRange(long current, long total) {
                        reportUploadProgress(ProfileModelImpl.this, current, total, callback);
                    }

                    public void onData(String data) {
                        deliverUploadFile(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failUploadFile(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Forwards offset and limit to listQuotaDetails; the Page comes back through
     * deliverQuotaDetails.
     */
    @Override
    public void getQuotaDetails(int offset, int limit,
            final DataCallback<Page<ProfileQuotaDetail>> callback) {
        profileRepository.listQuotaDetails(offset, limit,
                new Callback2<Page<ProfileQuotaDetail>>() {
                    public void onData(Page<ProfileQuotaDetail> data) {
                        deliverQuotaDetails(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failQuotaDetails(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * The String reply of the repository is what the caller receives on success.
     */
    @Override
    public void updateProfileName(long profileId, String newName, final DataCallback<String> callback) {
        // newName goes unchanged to the repository.
        profileRepository.updateProfileName(profileId, newName,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverNameUpdate(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failNameUpdate(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * The String argument goes unchanged to getProfileSources as its second argument.
     */
    @Override
    public void getProfileSources(long profileId, String level,
            final DataCallback<List<ProfileSource>> callback) {
        profileRepository.getProfileSources(profileId, level,
                new Callback2<List<ProfileSource>>() {
                    public void onData(List<ProfileSource> list) {
                        deliverProfileSources(ProfileModelImpl.this, list, callback);
                    }

                    public void onFail(int code, String message) {
                        failProfileSources(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Calls the repository's getCosInfo and relays the list it returns.
     */
    @Override
    public void getCosInfos(long profileId, String level, final DataCallback<List<CosInfo>> callback) {
        profileRepository.getCosInfo(profileId, level,
                new Callback2<List<CosInfo>>() {
                    public void onData(List<CosInfo> list) {
                        deliverCosInfos(ProfileModelImpl.this, list, callback);
                    }

                    public void onFail(int code, String message) {
                        failCosInfos(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * state and ids go unchanged to the repository, and success delivers a String through
     * deliverSubmitResult.
     */
    @Override
    public void updateProfileToppedState(int state, List<Long> ids,
            final DataCallback<String> callback) {
        profileRepository.updateProfileToppedState(state, ids,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverSubmitResult(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failSubmitResult(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * The parameter object is passed as it is; the ProfileUpgrade result goes through
     * deliverUpgrade.
     */
    @Override
    public void upgradeProfile(ProfileUpgradeParameter param,
            final DataCallback<ProfileUpgrade> callback) {
        profileRepository.upgradeProfile(param,
                new Callback2<ProfileUpgrade>() {
                    public void onData(ProfileUpgrade upgrade) {
                        deliverUpgrade(ProfileModelImpl.this, upgrade, callback);
                    }

                    public void onFail(int code, String message) {
                        failUpgrade(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * offset and limit match the interface's page and size and go to listProfileCovers.
     */
    @Override
    public void getProfileCovers(int offset, int limit,
            final DataCallback<Page<ProfileCover>> callback) {
        profileRepository.listProfileCovers(offset, limit,
                new Callback2<Page<ProfileCover>>() {
                    public void onData(Page<ProfileCover> data) {
                        deliverProfileCovers(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failProfileCovers(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    @Override
    public void cancelUpload(String fileKey) {
        // The key goes to the repository with no callback, so the result of the cancel never
        // reaches the caller.
        this.profileRepository.cancelUpload(fileKey);
    }

    /**
     * Only the profile id is sent, and the String reply goes through deliverDelete.
     */
    @Override
    public void deleteProfile(long profileId, final DataCallback<String> callback) {
        profileRepository.deleteProfile(profileId,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverDelete(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failDelete(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * The Profile returned after starring reaches the caller through deliverStars.
     */
    @Override
    public void starProfile(long profileId, int stars,
            final DataCallback<Profile> callback) {
        // stars reaches the repository unchanged.
        profileRepository.starProfile(profileId, stars,
                new Callback2<Profile>() {
                    public void onData(Profile profile) {
                        deliverStars(ProfileModelImpl.this, profile, callback);
                    }

                    public void onFail(int code, String message) {
                        failStars(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    @Override
    public void processUploadImages(long profileId, String type, String objectName,
            final DataCallback<String> callback) {
        // type and objectName are forwarded without a check for null or empty values.
        profileRepository.processUploadImages(profileId, type, objectName,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverImageProcessing(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failImageProcessing(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Sends only the profile id, with no strategy, unlike trainProfileV3 and
     * authorizeProfileTrain.
     */
    @Override
    public void trainProfile(long profileId, final DataCallback<Profile> callback) {
        profileRepository.trainProfile(profileId,
                new Callback2<Profile>() {
                    public void onData(Profile profile) {
                        deliverTrain(ProfileModelImpl.this, profile, callback);
                    }

                    public void onFail(int code, String message) {
                        failTrain(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Success yields a String rather than a Profile, which sets it apart from the train calls.
     */
    @Override
    public void authorizeProfileTrain(long profileId, int strategy, final DataCallback<String> callback) {
        // strategy reaches the repository unchanged.
        profileRepository.authorizeProfileTrain(profileId, strategy,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverTrainAuth(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failTrainAuth(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    @Override
    public void getProfileState(ProfileStateParameter param,
            final DataCallback<ProfileState> callback) {
        // The result comes from the repository's getProfileState, and the parameter object is
        // passed through as is.
        profileRepository.getProfileState(param,
                new Callback2<ProfileState>() {
                    public void onData(ProfileState state) {
                        deliverProfileState(ProfileModelImpl.this, state, callback);
                    }

                    public void onFail(int code, String message) {
                        failProfileState(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Deletes a single source image by fileKey; batchDeleteSourceImages sends a list of keys
     * instead.
     */
    @Override
    public void deleteSourceImage(String fileKey, final DataCallback<String> callback) {
        profileRepository.deleteSourceImage(fileKey,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverSourceDelete(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failSourceDelete(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * The whole key list goes in one repository call, so the caller gets one result or one failure
     * for the entire batch.
     */
    @Override
    public void batchDeleteSourceImages(List<String> fileKeys,
            final DataCallback<String> callback) {
        profileRepository.batchDeleteSourceImages(fileKeys,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverBatchSourceDelete(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failBatchSourceDelete(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * flags is the list that the interface calls packageIds; it goes to listProfiles together with
     * offset and limit.
     */
    @Override
    public void getProfilePage(int offset, int limit, List<String> flags,
            final DataCallback<Page<Profile>> callback) {
        profileRepository.listProfiles(offset, limit, flags,
                new Callback2<Page<Profile>>() {
                    public void onData(Page<Profile> data) {
                        deliverProfilePage(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failProfilePage(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Has the same shape as trainProfile but calls the repository's retrainProfile and uses its
     * own relay pair.
     */
    @Override
    public void retrainProfile(long profileId, final DataCallback<Profile> callback) {
        profileRepository.retrainProfile(profileId,
                new Callback2<Profile>() {
                    public void onData(Profile profile) {
                        deliverRetrain(ProfileModelImpl.this, profile, callback);
                    }

                    public void onFail(int code, String message) {
                        failRetrain(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * autoPricing is the only input, and the ProfilePreCreate reply goes through deliverPreCreate.
     */
    @Override
    public void preCreateProfile(boolean autoPricing, final DataCallback<ProfilePreCreate> callback) {
        profileRepository.preCreateProfile(autoPricing,
                new Callback2<ProfilePreCreate>() {
                    public void onData(ProfilePreCreate created) {
                        deliverPreCreate(ProfileModelImpl.this, created, callback);
                    }

                    public void onFail(int code, String message) {
                        failPreCreate(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    /**
     * Arguments pass by position in the interface's order (file, profileId, timestamp, md5), even
     * though the parameters carry different names here.
     */
    @Override
    @Deprecated
    public void uploadFile(File file, String id, long timeout, String token,
            final DataCallback<String> callback) {
        profileRepository.uploadFile(file, id, timeout, token,
                new Callback2<String>() {
                    public void onData(String data) {
                        deliverUploadResult(ProfileModelImpl.this, data, callback);
                    }

                    public void onFail(int code, String message) {
                        failUploadResult(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }

    @Override
    public void trainProfileV3(long profileId, int strategy,
            final DataCallback<Profile> callback) {
        // strategy reaches the repository unchanged.
        profileRepository.trainProfileV3(profileId, strategy,
                new Callback2<Profile>() {
                    public void onData(Profile profile) {
                        deliverTrainV3(ProfileModelImpl.this, profile, callback);
                    }

                    public void onFail(int code, String message) {
                        failTrainV3(ProfileModelImpl.this, code, message, callback);
                    }
                });
    }
}
