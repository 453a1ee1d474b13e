/*
 * Gives the rest of the app asynchronous access to profile operations (deleting, listing,
 * training, rating, renaming and uploading) by forwarding each call to a ProfileRemoteService
 * built in the constructor. Every public method returns void: it wraps the caller's app-layer
 * callback in a server-layer callback and passes that wrapper, with the arguments unchanged, to
 * one service method. Results, failures and upload progress go back through the notify helpers
 * inherited from BaseRemoteSource. The only state the methods share is the service field, so calls
 * need no particular order.
 */
package com.privilin.lumos.data.source.remote;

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
import com.privilin.lumos.server.profile.ProfileAsyncApi;
import com.privilin.lumos.server.profile.ProfileRemoteService;
import com.privilin.lumos.util.HmLog;

import datasource.BaseRemoteSource;
import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

import java.io.File;
import java.util.List;

/**
 * 档案远程数据源
 */
public class ProfileRemoteDataSource extends BaseRemoteSource {
    private static final String TAG = "l";
    /**
     * Assigned once in the constructor, and no shown method reassigns it. It is typed as the
     * ProfileAsyncApi interface, so this class only calls methods that interface declares.
     */
    private ProfileAsyncApi profileService;

    /**
     * Each data source creates its own ProfileRemoteService, so two instances of this class do not
     * share a service object.
     */
    public ProfileRemoteDataSource() {
        profileService = new ProfileRemoteService();
    }

    /**
     * Calls the service with no callback, so the caller gets no success or failure signal from
     * this method.
     */
    public void cancelUpload(String fileKey) {
        profileService.cancelUpload(fileKey);
    }

    /**
     * Because the method returns void, the caller learns the outcome only through callback.
     * profileId reaches deleteProfile unchanged.
     */
    public void deleteProfile(long profileId, final DataCallback<String> callback) {
        // Every method follows this pattern: wrap the caller's DataCallback in a server DataCallback
        // whose onData goes to notifyData and whose onFail goes to notifyFail with the same code
        // and message.
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        // Nothing runs after this call, so the method returns when the service call returns. The
        // caller hears back only if the service later invokes mCallback.
        profileService.deleteProfile(profileId, mCallback);
    }



    /**
     * The whole list goes to the service in one request; it is not split or checked here.
     */
    public void batchDeleteSourceImages(List<String> fileKeys, final DataCallback<String> callback) {
        // Unlike deleteSourceImage, the server callback here covers the whole batch, so one onData
        // or onFail reports for every key in fileKeys.
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.batchDeleteSourceImages(fileKeys, mCallback);
    }

    /**
     * Goes to the service with the key exactly as given.
     */
    public void deleteSourceImage(String fileKey, final DataCallback<String> callback) {
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.deleteSourceImage(fileKey, mCallback);
    }


    /**
     * The method is named fetchCosInfo but calls the service's getCosInfos. params is a plain
     * string passed through as given, and this code does not parse it.
     */
    public void fetchCosInfo(long profileId, String params, final DataCallback<List<CosInfo>> callback) {
        com.privilin.lumos.server.DataCallback<List<CosInfo>> mCallback = new com.privilin.lumos.server.DataCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        // The service's List<CosInfo> is handed to notifyData as received. This code does not
        // check, filter or reorder it.
        profileService.getCosInfos(profileId, params, mCallback);
    }

    /**
     * No file is sent here. For file transfer, use uploadFile or uploadFileWithProgress.
     */
    public void processUploadImages(long profileId, String type, String objectName, final DataCallback<String> callback) {
        // The server reports the outcome of this call as a String, and it is passed on as is.
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.processUploadImages(profileId, type, objectName, mCallback);
    }


    /**
     * forceRelation goes to preCreateProfile unchanged, and the ProfilePreCreate result is
     * returned without inspection.
     */
    public void preCreateProfile(boolean forceRelation, final DataCallback<ProfilePreCreate> callback) {
        com.privilin.lumos.server.DataCallback<ProfilePreCreate> mCallback = new com.privilin.lumos.server.DataCallback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.preCreateProfile(forceRelation, mCallback);
    }

    /**
     * Maps to the service's listProfileCovers. currentPage and pageSize are not range-checked, so
     * whatever page base and size limits the service uses apply here directly.
     */
    public void fetchCovers(int currentPage,
            int pageSize, final DataCallback<Page<ProfileCover>> callback) {
        com.privilin.lumos.server.DataCallback<Page<ProfileCover>> mCallback = new com.privilin.lumos.server.DataCallback<Page<ProfileCover>>() {
            @Override
            public void onData(Page<ProfileCover> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        // The Page<ProfileCover> comes back whole, so paging metadata and items reach the caller
        // exactly as the service built them.
        profileService.listProfileCovers(currentPage, pageSize, mCallback);
    }

    /**
     * Maps to listProfileQuotaDetails with the same paging arguments. It follows the same rule as
     * fetchCovers: no bounds check here.
     */
    public void fetchQuotaDetails(int currentPage,
                                  int pageSize, final DataCallback<Page<ProfileQuotaDetail>> callback) {
        com.privilin.lumos.server.DataCallback<Page<ProfileQuotaDetail>> mCallback = new com.privilin.lumos.server.DataCallback<Page<ProfileQuotaDetail>>() {
            @Override
            public void onData(Page<ProfileQuotaDetail> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.listProfileQuotaDetails(currentPage, pageSize, mCallback);
    }

    /**
     * The method is named fetchProfileState but calls getProfileState. The whole
     * ProfileStateParameter object is forwarded, so any field checks happen outside this class.
     */
    public void fetchProfileState(ProfileStateParameter profileStateParameter, final DataCallback<ProfileState> callback) {
        com.privilin.lumos.server.DataCallback<ProfileState> mCallback = new com.privilin.lumos.server.DataCallback<ProfileState>() {
            @Override
            public void onData(ProfileState data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.getProfileState(profileStateParameter, mCallback);
    }

    /**
     * This sends the whole id list to updateProfileToppedState in one call, with the given state.
     */
    public void updateProfileToppedState(int type, List<Long> params, final DataCallback<String> callback) {
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        // type is an int forwarded without checking, and the service decides which values mean
        // topped or untopped.
        profileService.updateProfileToppedState(type, params, mCallback);
    }

    /**
     * The whole ProfileUpgradeParameter goes to upgradeProfile, and the ProfileUpgrade result is
     * handed back unmodified.
     */
    public void upgradeProfile(ProfileUpgradeParameter profileUpgradeParameter, final DataCallback<ProfileUpgrade> callback) {
        com.privilin.lumos.server.DataCallback<ProfileUpgrade> mCallback = new com.privilin.lumos.server.DataCallback<ProfileUpgrade>() {
            @Override
            public void onData(ProfileUpgrade data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.upgradeProfile(profileUpgradeParameter, mCallback);
    }


    /**
     * Maps to listProfiles. profileState is a list of state strings forwarded as given, so a null
     * or empty list reaches the service unchanged.
     */
    public void fetchProfilePage(int currentPage, int pageSize,
                                 List<String> profileState, final DataCallback<Page<Profile>> callback) {
        com.privilin.lumos.server.DataCallback<Page<Profile>> mCallback = new com.privilin.lumos.server.DataCallback<Page<Profile>>() {
            @Override
            public void onData(Page<Profile> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.listProfiles(currentPage, pageSize, profileState, mCallback);
    }

    /**
     * retrainProfile, trainProfile and trainProfileV3 all deliver a Profile. They differ only in
     * which service method they call and in trainProfileV3's extra strategy argument.
     */
    public void retrainProfile(long profileId, final DataCallback<Profile> callback) {
        com.privilin.lumos.server.DataCallback<Profile> mCallback = new com.privilin.lumos.server.DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.retrainProfile(profileId, mCallback);
    }

    /**
     * channel is forwarded to getProfileSources as a plain string, with no check on its value.
     */
    public void fetchProfileSources(long profileId, String channel, final DataCallback<List<ProfileSource>> callback) {
        com.privilin.lumos.server.DataCallback<List<ProfileSource>> mCallback = new com.privilin.lumos.server.DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.getProfileSources(profileId, channel, mCallback);
    }

    /**
     * stars is forwarded to the service without a range check.
     */
    public void starProfile(long profileId, int stars,
                                    final DataCallback<Profile> callback) {
        com.privilin.lumos.server.DataCallback<Profile> mCallback = new com.privilin.lumos.server.DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.starProfile(profileId, stars, mCallback);
    }


    /**
     * strategy is forwarded to the service without a range check.
     */
    public void trainProfileV3(long profileId, int strategy,
                                    final DataCallback<Profile> callback) {
        com.privilin.lumos.server.DataCallback<Profile> mCallback = new com.privilin.lumos.server.DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.trainProfileV3(profileId, strategy, mCallback);
    }

    /**
     * This takes no strategy argument, unlike trainProfileV3 and authorizeProfileTrain, which both
     * forward an int strategy.
     */
    public void trainProfile(long profileId, final DataCallback<Profile> callback) {
        com.privilin.lumos.server.DataCallback<Profile> mCallback = new com.privilin.lumos.server.DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.trainProfile(profileId, mCallback);
    }

    /**
     * This takes the same arguments as trainProfileV3 but reports a String instead of a Profile.
     */
    public void authorizeProfileTrain(long profileId, int strategy,
                                  final DataCallback<String> callback) {
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.authorizeProfileTrain(profileId, strategy, mCallback);
    }

    /**
     * newName is not trimmed or checked for length, so an empty or blank name goes to the service
     * as given.
     */
    public void updateProfileName(long profileId, String newName,
                                  final DataCallback<String> callback) {
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.updateProfileName(profileId, newName, mCallback);
    }

    /**
     * dataSize and md5 are forwarded with the file as the caller supplied them. Nothing here reads
     * the file to compute or check either value.
     */
    public void uploadFile(File file, String name, long dataSize,
            String md5, final DataCallback<String> callback) {
        com.privilin.lumos.server.DataCallback<String> mCallback = new com.privilin.lumos.server.DataCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Only the fixed text "onFail" is logged under TAG. errorCode and msg are not
                // logged but are passed on unchanged.
                HmLog.logI(TAG,"onFail");
                notifyFail(errorCode, msg, callback);
            }
        };
        profileService.uploadProfileFile(file, name, dataSize, md5, mCallback);
    }

    /**
     * This sends the same request as uploadFile but through uploadProfileFileWithProgress, and it
     * adds progress reporting. Its failures are not logged.
     */
    public void uploadFileWithProgress(File file, String name, long dataSize,
            String md5, final ProgressCallback<String> callback) {
        // The fully qualified name is required because app.callback2.ProgressCallback is imported
        // under the same simple name and is the caller-facing type.
        com.privilin.lumos.server.ProgressCallback<String> mCallback = new com.privilin.lumos.server.ProgressCallback<String>() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Both counts are passed through raw and no percentage is computed here. For
                // example, 512 of 2048 bytes arrives as (512, 2048), not as 25.
                notifyProgress(bytesWritten, totalSize, callback);
            }

            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        // The same ProgressCallback receives progress, data and failure, so it must handle all
        // three notify calls.
        profileService.uploadProfileFileWithProgress(file, name, dataSize, md5, mCallback);
    }

}
