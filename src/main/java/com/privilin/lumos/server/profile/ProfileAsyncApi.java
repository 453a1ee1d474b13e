/*
 * Declares asynchronous profile operations: pre-creating, training, retraining and upgrading
 * profiles, tracking training progress, uploading and deleting their source images, and listing,
 * renaming, starring, topping and deleting them. Most methods report through a DataCallback typed
 * to the expected result. uploadProfileFileWithProgress takes a ProgressCallback instead, and
 * cancelUpload takes no callback. cancelUpload, deleteSourceImage and batchDeleteSourceImages all
 * refer to files by a String fileKey.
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
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ProgressCallback;

import java.io.File;
import java.util.List;

public interface ProfileAsyncApi {
    void preCreateProfile(boolean modelInfo, DataCallback<ProfilePreCreate> callback);

    /**
     * userId is a long but profileId is a String here, unlike trainProfileV3, which takes a long
     * profileId.
     */
    void getProfileSources(long userId, String profileId, DataCallback<List<ProfileSource>> callback);

    void updateProfileToppedState(int state, List<Long> ids, DataCallback<String> callback);

    /**
     * Adds an int strategy to what trainProfile takes; authorizeProfileTrain takes the same
     * profileId and strategy pair.
     */
    void trainProfileV3(long profileId, int strategy, DataCallback<Profile> callback);

    void getTrainProgress(long id, DataCallback<TrainProgress> dataCallback);

    void trainProfile(long profileId, DataCallback<Profile> callback);

    void uploadProfileFile(File file, String storagePath, long expiredTime, String fileLinks, DataCallback<String> callback);

    void getDefaultProfile(DataCallback<Profile> callback);

    void listProfileQuotaDetails(int pageNum, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback);

    /**
     * Takes the same arguments as uploadProfileFile, but the outcome and progress go to a
     * ProgressCallback rather than a DataCallback.
     */
    void uploadProfileFileWithProgress(File file, String storagePath, long expiredTime, String fileLinks, ProgressCallback<String> progressCallback);

    void starProfile(long profileId, int stars, DataCallback<Profile> dataCallback);

    void upgradeProfile(ProfileUpgradeParameter profileUpgradeParameter, DataCallback<ProfileUpgrade> callback);

    void processUploadImages(long profileId, String type, String objectName, DataCallback<String> callback);

    /**
     * Returns void with no callback, so the caller gets no result from this call confirming that
     * the upload stopped.
     */
    void cancelUpload(String fileKey);

    void authorizeProfileTrain(long profileId, int strategy, DataCallback<String> callback);

    /**
     * Takes the expiredTime and storagePath values that the two upload methods also take.
     */
    void getCosInfos(long expiredTime, String storagePath, DataCallback<List<CosInfo>> callback);

    void batchDeleteSourceImages(List<String> fileKeys, DataCallback<String> callback);

    /**
     * selectedNames is a List of names, unlike the numeric ids used by updateProfileToppedState.
     */
    void listProfiles(int startPage, int pageSize, List<String> selectedNames, DataCallback<Page<Profile>> callback);

    /**
     * Pages by pageNum and pageSize, as listProfileQuotaDetails does, whereas listProfiles names
     * its first argument startPage.
     */
    void listProfileCovers(int pageNum, int pageSize, DataCallback<Page<ProfileCover>> dataCallback);

    void getProfileState(ProfileStateParameter stateParameter, DataCallback<ProfileState> dataCallback);

    void updateProfileName(long profileId, String newName, DataCallback<String> dataCallback);

    void deleteProfile(long profileId, DataCallback<String> callback);

    void retrainProfile(long profileId, DataCallback<Profile> dataCallback);

    void deleteSourceImage(String fileKey, DataCallback<String> callback);
}
