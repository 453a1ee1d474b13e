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

/**
 * Callback-based profile operations; results and failures arrive only through the callback given.
 */
public interface ProfileAsyncApi {
    void preCreateProfile(boolean modelInfo, DataCallback<ProfilePreCreate> callback);

    /**
     * userId is a long but profileId is a String here, unlike getProfile, which takes a long
     * profileId.
     */
    void getProfileSources(long userId, String profileId, DataCallback<List<ProfileSource>> callback);

    void updateProfileToppedState(int state, List<Long> ids, DataCallback<String> callback);

    void getProfile(long profileId, int assetId, DataCallback<Profile> callback);

    void getTrainProgress(long id, DataCallback<TrainProgress> dataCallback);

    void fetchProfile(long creativeId, DataCallback<Profile> callback);

    /**
     * The plain upload reports only completion; use uploadProfileFileWithProgress for intermediate
     * progress on the same arguments.
     */
    void uploadProfileFile(File file, String storagePath, long expiredTime, String fileLinks, DataCallback<String> callback);

    void getDefaultProfile(DataCallback<Profile> callback);

    void listProfileQuotaDetails(int pageNum, int pageSize, DataCallback<Page<ProfileQuotaDetail>> callback);

    void uploadProfileFileWithProgress(File file, String storagePath, long expiredTime, String fileLinks, ProgressCallback<String> progressCallback);

    void getProfileDetail(long creativeId, int position, DataCallback<Profile> dataCallback);

    void upgradeProfile(ProfileUpgradeParameter profileUpgradeParameter, DataCallback<ProfileUpgrade> callback);

    void updateProfileInfo(long creativeId, String backgroundId, String background, DataCallback<String> callback);

    /**
     * No callback is taken, so the caller gets neither a result nor an error from this call.
     */
    void removeProfile(String userId);

    void setProfileDefault(long profileId, int type, DataCallback<String> callback);

    void getCosInfos(long expiredTime, String storagePath, DataCallback<List<CosInfo>> callback);

    void verifyProfileNames(List<String> profileNames, DataCallback<String> resultNameCallback);

    /**
     * selectedNames is a List of names, unlike the numeric ids used by updateProfileToppedState.
     */
    void listProfiles(int startPage, int pageSize, List<String> selectedNames, DataCallback<Page<Profile>> callback);

    void listProfileCovers(int pageNum, int pageSize, DataCallback<Page<ProfileCover>> dataCallback);

    void getProfileState(ProfileStateParameter stateParameter, DataCallback<ProfileState> dataCallback);

    /**
     * mHeight and mRemotePath are used exactly as named; they carry the m prefix even though they
     * are parameters.
     */
    void applyProfileSource(long mHeight, String mRemotePath, DataCallback<String> dataCallback);

    void resetProfile(long creativeId, DataCallback<String> callback);

    void getProfileSummary(long creativeId, DataCallback<Profile> dataCallback);

    void checkProfileName(String newName, DataCallback<String> callback);
}
