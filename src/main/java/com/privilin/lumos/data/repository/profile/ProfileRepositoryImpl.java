/*
 * Implements the profile repository by handing every request to a ProfileRemoteDataSource and
 * adapting the remote result back to the caller. Except for cancelUpload, each method builds an
 * anonymous DataCallback, or a ProgressCallback for the progress upload. Its onData and onFail
 * forward to dispatchData and dispatchFail, which are inherited from CallbackDispatcher, so that
 * base class decides how the caller's callback is reached. The class holds no state besides the
 * remote source. Each call passes its arguments straight through, with no validation or caching.
 */
package com.privilin.lumos.data.repository.profile;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;
import app.callback.RangeCallback;
import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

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
import com.privilin.lumos.data.source.remote.ProfileRemoteDataSource;

import java.io.File;
import java.util.List;

public class ProfileRepositoryImpl extends CallbackDispatcher implements ProfileRepository {

    /**
     * One remote source per repository instance, created at construction and shared by every call
     * on that instance.
     */
    private ProfileRemoteDataSource remoteSource = new ProfileRemoteDataSource();

    @Override
    public void uploadFile(File file, String profileKey, long index, String signature, Callback2<String> callback) {
        // The upload and any use of index and signature are handled by the remote source. This
        // method only adapts the two outcomes.
        remoteSource.uploadFile(file, profileKey, index, signature, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                // Success and failure go through the CallbackDispatcher helpers rather than
                // calling callback directly, unlike ProductRepositoryImpl, which null-checks and
                // calls its callback itself.
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void trainProfileV3(long profileId, int strategy, Callback2<Profile> cb) {
        // strategy goes to the remote source with no range check in this class.
        remoteSource.trainProfileV3(profileId, strategy, new DataCallback<Profile>() {

            @Override
            public void onData(Profile data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void deleteProfile(long profileId, Callback2<String> cb) {
        // The String given to onData is whatever the remote source reports for the deletion,
        // forwarded unchanged.
        remoteSource.deleteProfile(profileId, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void getProfileState(ProfileStateParameter parameter, Callback2<ProfileState> cb) {
        // The parameter object is handed to the remote source as is. This method neither reads nor
        // alters it.
        remoteSource.fetchProfileState(parameter, new DataCallback<ProfileState>() {

            @Override
            public void onData(ProfileState data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void getProfileSources(long profileId, String cursor, Callback2<List<ProfileSource>> cb) {
        // cursor is forwarded as given, including null, so any paging of sources is decided by the
        // remote source.
        remoteSource.fetchProfileSources(profileId, cursor, new DataCallback<List<ProfileSource>>() {

            @Override
            public void onData(List<ProfileSource> data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void trainProfile(long profileId, Callback2<Profile> cb) {
        // trainProfile takes no strategy and reaches a different remote method from
        // trainProfileV3. Both deliver a Profile on success.
        remoteSource.trainProfile(profileId, new DataCallback<Profile>() {

            @Override
            public void onData(Profile data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void deleteSourceImage(String fileKey, Callback2<String> cb) {
        // The string result is passed on without parsing.
        remoteSource.deleteSourceImage(fileKey, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void getCosInfo(long profileId, String type, Callback2<List<CosInfo>> cb) {
        // type is forwarded as a plain String, so its allowed values are set by the remote source,
        // not here.
        remoteSource.fetchCosInfo(profileId, type, new DataCallback<List<CosInfo>>() {

            @Override
            public void onData(List<CosInfo> data) {
                // The list from the remote source is handed to dispatchData without copying or
                // filtering.
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void listProfiles(int page, int size, List<String> stateList, Callback2<Page<Profile>> cb) {
        // page, size and stateList go straight through. Bounds such as a zero or negative size are
        // not checked in this class.
        remoteSource.fetchProfilePage(page, size, stateList, new DataCallback<Page<Profile>>() {

            @Override
            public void onData(Page<Profile> data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void retrainProfile(long profileId, Callback2<Profile> cb) {
        // Same adapter shape as trainProfile, but routed to the remote retrainProfile method.
        remoteSource.retrainProfile(profileId, new DataCallback<Profile>() {

            @Override
            public void onData(Profile data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                // As in every method here, onFail keeps the remote code and message unchanged.
                // This class does no retry and no mapping of error codes.
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void cancelUpload(String fileKey) {
        // The outcome of the cancel is not reported back to the caller.
        remoteSource.cancelUpload(fileKey);
    }

    @Override
    public void updateProfileName(long profileId, String newName, Callback2<String> cb) {
        // Both profileId and newName are sent. Neither is checked here.
        remoteSource.updateProfileName(profileId, newName, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void batchDeleteSourceImages(List<String> fileKeys, Callback2<String> cb) {
        // An empty fileKeys list still issues the remote call, because nothing short-circuits here.
        remoteSource.batchDeleteSourceImages(fileKeys, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void authorizeProfileTrain(long profileId, int strategy, Callback2<String> cb) {
        // Passes the same profileId and strategy pair as trainProfileV3, but yields only a String
        // result, not a Profile.
        remoteSource.authorizeProfileTrain(profileId, strategy, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void listProfileCovers(int page, int size, Callback2<Page<ProfileCover>> cb) {
        // Covers are paged by page and size only. Unlike listProfiles, there is no stateList
        // argument.
        remoteSource.fetchCovers(page, size, new DataCallback<Page<ProfileCover>>() {

            @Override
            public void onData(Page<ProfileCover> data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void listQuotaDetails(int page, int size, Callback2<Page<ProfileQuotaDetail>> cb) {
        // Quota details use the same page and size pass-through, with a Page of ProfileQuotaDetail
        // as the result.
        remoteSource.fetchQuotaDetails(page, size, new DataCallback<Page<ProfileQuotaDetail>>() {

            @Override
            public void onData(Page<ProfileQuotaDetail> data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void processUploadImages(long profileId, String type, String objectName, Callback2<String> cb) {
        // Arguments go to the remote source in the order profileId, type, objectName. type and
        // objectName are both Strings, so swapping them would still compile but send the wrong
        // values.
        remoteSource.processUploadImages(profileId, type, objectName, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                // The String reported by the remote processing step is forwarded unchanged.
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void upgradeProfile(ProfileUpgradeParameter parameter, Callback2<ProfileUpgrade> cb) {
        // The upgrade parameter object goes through untouched, and the remote ProfileUpgrade
        // result is forwarded as is.
        remoteSource.upgradeProfile(parameter, new DataCallback<ProfileUpgrade>() {

            @Override
            public void onData(ProfileUpgrade data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void uploadFileWithProgress(File file, String profileKey, long index, String signature, RangeCallback<String> callback) {
        // A ProgressCallback is used here instead of a DataCallback, so progress events can be
        // relayed as well as the final outcome.
        remoteSource.uploadFileWithProgress(file, profileKey, index, signature, new ProgressCallback<String>() {

            @Override
            public void onProgress(long current, long total) {
                // current and total are forwarded as received. No ratio is computed here, so a
                // total of 0 reaches the RangeCallback unchanged, without any division.
                dispatchRange(current, total, callback);
            }

            @Override
            public void onData(String data) {
                // Data and failure use the same dispatch helpers as the non-progress upload.
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void preCreateProfile(boolean compatible, Callback2<ProfilePreCreate> cb) {
        // compatible is the only argument besides the callback, and its effect is decided
        // remotely.
        remoteSource.preCreateProfile(compatible, new DataCallback<ProfilePreCreate>() {

            @Override
            public void onData(ProfilePreCreate data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void updateProfileToppedState(int state, List<Long> profileIds, Callback2<String> cb) {
        // One state value is sent for the whole profileIds list. An empty or null list is not
        // screened out before the remote call.
        remoteSource.updateProfileToppedState(state, profileIds, new DataCallback<String>() {

            @Override
            public void onData(String data) {
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

    @Override
    public void starProfile(long profileId, int stars, Callback2<Profile> cb) {
        // stars goes to the remote source with no range check in this class.
        remoteSource.starProfile(profileId, stars, new DataCallback<Profile>() {

            @Override
            public void onData(Profile data) {
                // On success a Profile is delivered rather than a plain String, unlike
                // updateProfileName and updateProfileToppedState.
                dispatchData(data, cb);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, cb);
            }
        });
    }

}
