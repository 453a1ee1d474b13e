/*
 * Declares the asynchronous operations on profiles: uploading and processing source images,
 * training and retraining, paging through profiles, covers and quota details, and renaming,
 * starring, topping and deleting. Every method returns void, so results arrive only through the
 * callback argument. All methods except cancelUpload and uploadFileWithProgress take a Callback2.
 * uploadFileWithProgress takes a RangeCallback instead, and cancelUpload takes no callback.
 */
package com.privilin.lumos.data.repository.profile;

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
import com.privilin.lumos.data.entities.profile.parameter.ProfileStateParameter;
import com.privilin.lumos.data.entities.profile.parameter.ProfileUpgradeParameter;

import java.io.File;
import java.util.List;

public interface ProfileRepository {

    /**
     * Reports only completion or failure. uploadFileWithProgress takes the same four arguments and
     * adds progress updates through a RangeCallback.
     */
    void uploadFile(File file, String profileKey, long index, String signature, Callback2<String> callback);

    /**
     * trainProfileV3 and authorizeProfileTrain both take an int strategy next to the profile id,
     * while trainProfile and retrainProfile take the id alone.
     */
    void trainProfileV3(long profileId, int strategy, Callback2<Profile> cb);

    void deleteProfile(long profileId, Callback2<String> cb);

    void getProfileState(ProfileStateParameter parameter, Callback2<ProfileState> cb);

    /**
     * Unlike the page-and-size listings, this one takes a cursor string to position the fetch.
     */
    void getProfileSources(long profileId, String cursor, Callback2<List<ProfileSource>> cb);

    void trainProfile(long profileId, Callback2<Profile> cb);

    void deleteSourceImage(String fileKey, Callback2<String> cb);

    void getCosInfo(long profileId, String type, Callback2<List<CosInfo>> cb);

    void listProfiles(int page, int size, List<String> stateList, Callback2<Page<Profile>> cb);

    void retrainProfile(long profileId, Callback2<Profile> cb);

    /**
     * There is no callback here, so callers get no signal that the cancel finished or failed.
     */
    void cancelUpload(String fileKey);

    void updateProfileName(long profileId, String newName, Callback2<String> cb);

    void batchDeleteSourceImages(List<String> fileKeys, Callback2<String> cb);

    void authorizeProfileTrain(long profileId, int strategy, Callback2<String> cb);

    void listProfileCovers(int page, int size, Callback2<Page<ProfileCover>> cb);

    void listQuotaDetails(int page, int size, Callback2<Page<ProfileQuotaDetail>> cb);

    void processUploadImages(long profileId, String type, String objectName, Callback2<String> cb);

    void upgradeProfile(ProfileUpgradeParameter parameter, Callback2<ProfileUpgrade> cb);

    void uploadFileWithProgress(File file, String profileKey, long index, String signature, RangeCallback<String> callback);

    void preCreateProfile(boolean compatible, Callback2<ProfilePreCreate> cb);

    /**
     * A single state value is given for the whole profileIds list.
     */
    void updateProfileToppedState(int state, List<Long> profileIds, Callback2<String> cb);

    void starProfile(long profileId, int stars, Callback2<Profile> cb);
}
