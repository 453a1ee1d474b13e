/*
 * Declares the asynchronous profile operations. Every method returns void, so results arrive only
 * through callbacks, which receive either the typed result or a failure code and message.
 * cancelUpload is the only operation without a callback.
 */
package com.privilin.lumos.data.model.profile;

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

import java.io.File;
import java.util.List;

import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

public interface ProfileModel {
    void getTrainProgress(long profileId, DataCallback<TrainProgress> dataCallback);

    /**
     * Takes a ProgressCallback so the caller sees range progress as well as the final String
     * result; offset and uploadToken accompany the file and its key.
     */
    void uploadFileWithProgress(File file, String fileKey, long offset, String uploadToken, ProgressCallback<String> progressCallback);

    /**
     * Returns a Page of quota details selected by offset and limit.
     */
    void getQuotaDetails(int offset, int limit, final DataCallback<Page<ProfileQuotaDetail>> dataCallback);

    void updateProfileName(long profileId, String newName, final DataCallback<String> dataCallback);

    /**
     * The String argument goes unchanged to the repository; the implementation names it level.
     */
    void getProfileSources(long profileId, String token, final DataCallback<List<ProfileSource>> dataCallback);

    void getCosInfos(long profileId, String token, final DataCallback<List<CosInfo>> dataCallback);

    /**
     * Applies one state value to every id in the list within a single request.
     */
    void updateProfileToppedState(int state, List<Long> ids, final DataCallback<String> dataCallback);

    void upgradeProfile(ProfileUpgradeParameter param, final DataCallback<ProfileUpgrade> dataCallback);

    /**
     * The implementation forwards page and size as the repository's offset and limit.
     */
    void getProfileCovers(int page, int size, final DataCallback<Page<ProfileCover>> dataCallback);

    /**
     * Gives the caller no confirmation of whether the cancel took effect.
     */
    void cancelUpload(String fileKey);

    void deleteProfile(final long profileId, final DataCallback<String> callback);

    void starProfile(final long profileId, int stars, final DataCallback<Profile> callback);

    void processUploadImages(long profileId, String type, String objectName, DataCallback<String> callback);

    void trainProfile(final long profileId, final DataCallback<Profile> callback);

    void authorizeProfileTrain(final long profileId, final int strategy, final DataCallback<String> callback);

    void getProfileState(ProfileStateParameter param, final DataCallback<ProfileState> callback);

    void deleteSourceImage(final String fileKey, final DataCallback<String> callback);

    void batchDeleteSourceImages(List<String> fileKeys, final DataCallback<String> callback);

    /**
     * packageIds is the list that the implementation passes to listProfiles together with offset
     * and limit.
     */
    void getProfilePage(int offset, int limit, List<String> packageIds, final DataCallback<Page<Profile>> callback);

    void retrainProfile(final long profileId, final DataCallback<Profile> callback);

    void preCreateProfile(boolean autoPricing, final DataCallback<ProfilePreCreate> callback);

    /**
     * Marked deprecated; unlike uploadFileWithProgress, it reports only a final result and no
     * progress.
     */
    @Deprecated
    void uploadFile(File file, String profileId, long timestamp, String md5, final DataCallback<String> callback);

    /**
     * Takes a strategy value, as authorizeProfileTrain does and trainProfile does not.
     */
    void trainProfileV3(final long profileId, int strategy, final DataCallback<Profile> callback);

}
