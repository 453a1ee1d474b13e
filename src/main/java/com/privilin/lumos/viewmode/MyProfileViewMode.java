/*
 * Drives a paged list of the user's profiles plus per-profile actions (create, delete, rename,
 * pin, star, retrain, upgrade) and the profile config, each reported through a success and a
 * failure LiveData. Paging stays one page ahead: profiles() loads page 1 and, if the server says
 * more exist, cacheMyProfile prefetches the next page into cacheData; moreProfiles hands out that
 * cached page and starts fetching the one after. The prefetching and moreWaiting flags handle a
 * moreProfiles call that lands while a prefetch is running, and an empty or null cacheData marks
 * the end of the list. Success of pin, upgrade or retrain reloads everything from page 1 through
 * profiles().
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileUpgrade;
import com.privilin.lumos.data.entities.profile.parameter.ProfileUpgradeParameter;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class MyProfileViewMode extends BaseViewMode implements LifecycleObserver {
    /**
     * Page size used for the first page and for every prefetched page.
     */
    private final int pageSize = 20;
    /**
     * Holds the next page, already fetched but not yet handed out. Empty means no further pages,
     * and null means the last prefetch failed; moreProfiles treats both as the end.
     */
    private List<Profile> cacheData = new ArrayList<>();
    /**
     * True while cacheMyProfile has a request in flight; onPrefetchDone clears it.
     */
    private boolean prefetching;
    /**
     * Set when moreProfiles is called during a prefetch, so onPrefetchDone can replay that call.
     */
    private boolean moreWaiting;
    /**
     * Number of the page most recently requested, prefetches included; profiles() resets it to 1.
     */
    private int pageNum = 1;

    private final ProfileModel profileCase;
    private final ConfigModel configUseCase;
    private UserDataSource userUseCase;

    private final MutableLiveData<List<Profile>> myProfileLiveData;
    private final MutableLiveData<ErrorInfo> myProfileFailLiveData;

    private final MutableLiveData<List<Profile>> moreProfileLiveData;

    private final MutableLiveData<MyProfileActivity.NameUpdate> updateNameLiveData;
    private final MutableLiveData<ErrorInfo> updateNameFailLiveData;

    private final MutableLiveData<Integer> deleteProfileLiveData;
    private final MutableLiveData<ErrorInfo> deleteProfileFailLiveData;

    private final MutableLiveData<ProfilePreCreate> createProfileLiveData;
    private final MutableLiveData<ErrorInfo> createProfileFailLiveData;

    private final MutableLiveData<Profile> starLiveData;
    private final MutableLiveData<ErrorInfo> starFailLiveData;

    private final MutableLiveData<MyProfileActivity.RetrainResult> retrainLiveData;
    private final MutableLiveData<ErrorInfo> retrainFailLiveData;

    private final MutableLiveData<ProfileConfig> profileConfigLiveData;

    private final MutableLiveData<ErrorInfo> topFailLiveData;

    public final MutableLiveData<ProfileUpgrade> profileUpgradeLiveData;
    public final MutableLiveData<ErrorInfo> profileUpgradeErrorLiveData;
    private final MutableLiveData<Long> paymentLiveData;

    public MyProfileViewMode() {
        profileCase = new ProfileModelImpl();
        configUseCase = new ConfigModelImpl();
        userUseCase = new UserDataSourceImpl();
        myProfileLiveData = new MutableLiveData<>();
        myProfileFailLiveData = new MutableLiveData<>();
        moreProfileLiveData = new MutableLiveData<>();
        updateNameLiveData = new MutableLiveData<>();
        updateNameFailLiveData = new MutableLiveData<>();
        deleteProfileLiveData = new MutableLiveData<>();
        deleteProfileFailLiveData = new MutableLiveData<>();
        createProfileLiveData = new MutableLiveData<>();
        createProfileFailLiveData = new MutableLiveData<>();
        starLiveData = new MutableLiveData<>();
        starFailLiveData = new MutableLiveData<>();
        retrainLiveData = new MutableLiveData<>();
        retrainFailLiveData = new MutableLiveData<>();
        profileConfigLiveData = new MutableLiveData<>();
        topFailLiveData = new MutableLiveData<>();
        profileUpgradeLiveData = new MutableLiveData<>();
        profileUpgradeErrorLiveData = new MutableLiveData<>();
        paymentLiveData = new MutableLiveData<>();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Does nothing when not logged in, so no value is posted; a failed load posts null rather than
     * an error.
     */
    public void getProfileConfig() {
        if (!isLogin()) return;
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                profileConfigLiveData.postValue(null);
            }

            @Override
            public void onData(ProfileConfig profileConfig) {
                profileConfigLiveData.postValue(profileConfig);
            }
        });
    }

    public MutableLiveData<List<Profile>> getMoreProfileLiveData() {
        return moreProfileLiveData;
    }

    /**
     * Requests a pre-create and tags the result with type 2 before posting. createNormal makes the
     * same call but tags type 1, so observers can tell the two apart only by that field.
     */
    public void createPro() {
        profileCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                createProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(ProfilePreCreate data) {
                data.type = 2;
                createProfileLiveData.postValue(data);
            }
        });
    }

    public void createNormal() {
        profileCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                createProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(ProfilePreCreate data) {
                data.type = 1;
                createProfileLiveData.postValue(data);
            }
        });
    }

    /**
     * position is not sent to the server; it is only echoed back on success so the screen knows
     * which row was deleted.
     */
    public void delete(final int position, long id) {
        profileCase.deleteProfile(id, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                deleteProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(String data) {
                deleteProfileLiveData.postValue(position);
            }
        });
    }

    /**
     * Pins one profile by sending state 1 with a one-element id list. On success the whole list is
     * reloaded from page 1 rather than patched, which also resets paging.
     */
    public void topProfile(long id) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(id);
        profileCase.updateProfileToppedState(1, ids, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                topFailLiveData.postValue(getErrorInfo(errorCode, errorMsg));
            }

            @Override
            public void onData(String s) {
                profiles();
            }
        });
    }

    /**
     * As in delete, position and newName are only carried into the NameUpdate posted on success.
     */
    public void updateName(final int position, long id, final String newName) {
        profileCase.updateProfileName(id, newName, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                updateNameFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(String data) {
                MyProfileActivity.NameUpdate update = new MyProfileActivity.NameUpdate();
                update.position = position;
                update.name = newName;
                updateNameLiveData.postValue(update);
            }
        });
    }

    /**
     * Posts the cached page as a new list and prefetches the following one. The copy matters:
     * cacheMyProfile clears and refills cacheData in place, which would otherwise change the list
     * already posted. Example: after profiles() loaded page 1 with more set, pageNum is 2 and
     * cacheData holds page 2; this call posts page 2, raises pageNum to 3 and fetches page 3.
     */
    public void moreProfiles() {
        ArrayList<Profile> mList = new ArrayList<>();
        // With no cached page, including after a failed prefetch, an empty list is posted to
        // signal the end.
        if (cacheData == null || cacheData.isEmpty()) {
            moreProfileLiveData.postValue(mList);
            return;
        }
        // The cached page was already handed out and its successor is still loading; it is
        // handed out when it arrives.
        if (prefetching) {
            moreWaiting = true;
            return;
        }
        mList.addAll(cacheData);
        moreProfileLiveData.postValue(mList);
        cacheMyProfile(++pageNum, getStates());
    }

    /**
     * Reloads from scratch: drops the cache, resets pageNum to 1 and fetches the first page with
     * the fixed state filter. When logged out it posts null to the list LiveData and makes no
     * request.
     */
    public void profiles() {
        if (!isLogin()) {
            myProfileLiveData.postValue(null);
            return;
        }
        cacheData = new ArrayList<>();
        pageNum = 1;
        profileCase.getProfilePage(pageNum, pageSize, getStates(), new DataCallback<Page<Profile>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                myProfileFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(Page<Profile> profilePage) {
                myProfileLiveData.postValue(profilePage.recordList);
                // A more value of 0 means page 1 is the only page, so the cache is emptied and
                // later moreProfiles calls post empty lists; otherwise page 2 is prefetched at
                // once.
                if (profilePage.more == 0) {
                    if (cacheData != null) {
                        cacheData.clear();
                    }
                    return;
                }
                cacheMyProfile(++pageNum, getStates());
            }
        });
    }

    /**
     * On success the list is reloaded through profiles(); the upgrade result itself is not posted.
     */
    public void profileUpgrade(long profileId) {
        ProfileUpgradeParameter parameter = new ProfileUpgradeParameter();
        parameter.id = profileId;
        profileCase.upgradeProfile(parameter, new DataCallback<ProfileUpgrade>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                // this error code sends the user to payment
                if (errorCode == 30050) {
                    // A constant 1L used only as a trigger; the value carries no data.
                    paymentLiveData.postValue(1L);
                } else {
                    profileUpgradeErrorLiveData.postValue(getErrorInfo(errorCode, errorMsg));
                }
            }

            @Override
            public void onData(ProfileUpgrade data) {
                profiles();
            }
        });
    }

    /**
     * Only profile.id is sent. On success the list reloads from page 1, and position is not used.
     */
    public void retrain(final int position, final Profile profile) {
        profileCase.retrainProfile(profile.id, new DataCallback<Profile>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                retrainFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(Profile data) {
                profiles();
            }
        });
    }

    /**
     * On success the Profile returned by the server is posted as is.
     */
    public void profileStar(long profileId, int star) {
        profileCase.starProfile(profileId, star, new DataCallback<Profile>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                starFailLiveData.postValue(getNormalError(errorCode, errorMsg));
            }

            @Override
            public void onData(Profile data) {
                starLiveData.postValue(data);
            }
        });
    }

    public MutableLiveData<ProfilePreCreate> getCreateProfileLiveData() {
        return createProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getCreateProfileFailLiveData() {
        return createProfileFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getUpdateNameFailLiveData() {
        return updateNameFailLiveData;
    }

    public MutableLiveData<MyProfileActivity.NameUpdate> getUpdateNameLiveData() {
        return updateNameLiveData;
    }

    public MutableLiveData<Integer> getDeleteProfileLiveData() {
        return deleteProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteProfileFailLiveData() {
        return deleteProfileFailLiveData;
    }

    public MutableLiveData<List<Profile>> getMyProfileLiveData() {
        return myProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getMyProfileFailLiveData() {
        return myProfileFailLiveData;
    }

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
    }

    public MutableLiveData<Profile> getStarLiveData() {
        return starLiveData;
    }

    public MutableLiveData<ErrorInfo> getStarFailLiveData() {
        return starFailLiveData;
    }

    public MutableLiveData<MyProfileActivity.RetrainResult> getRetrainLiveData() {
        return retrainLiveData;
    }

    public MutableLiveData<ErrorInfo> getRetrainFailLiveData() {
        return retrainFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getTopFailLiveData() {
        return topFailLiveData;
    }

    public MutableLiveData<ProfileUpgrade> getProfileUpgradeLiveData() {
        return profileUpgradeLiveData;
    }

    public MutableLiveData<ErrorInfo> getProfileUpgradeErrorLiveData() {
        return profileUpgradeErrorLiveData;
    }

    public MutableLiveData<Long> getPaymentLiveData() {
        return paymentLiveData;
    }

    /**
     * Fetches one page into cacheData, setting prefetching first so that overlapping moreProfiles
     * calls wait. Success replaces the cache contents; failure sets cacheData to null, which
     * moreProfiles reads as the end. In both cases onPrefetchDone runs last.
     */
    private void cacheMyProfile(int pageNumTemp, List<String> states) {
        prefetching = true;
        profileCase.getProfilePage(pageNumTemp, pageSize, states, new DataCallback<Page<Profile>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                cacheData = null;
                onPrefetchDone();
            }

            @Override
            public void onData(Page<Profile> profileRePage) {
                // Recreated here when an earlier failure left it null, so this page can still be
                // cached.
                if (cacheData != null) {
                    cacheData.clear();
                } else {
                    cacheData = new ArrayList<>();
                }
                cacheData.addAll(profileRePage.recordList);
                onPrefetchDone();
            }
        });
    }

    /**
     * The flag is cleared before replaying a waiting moreProfiles, because that call checks
     * prefetching and would otherwise just wait again. moreWaiting is reset first so the replay
     * happens only once.
     */
    private void onPrefetchDone() {
        prefetching = false;
        if (moreWaiting) {
            moreWaiting = false;
            moreProfiles();
        }
    }

    /**
     * Status filter sent with every page request, built anew on each call; the first page and the
     * prefetched pages use the same five states.
     */
    private List<String> getStates() {
        ArrayList<String> states = new ArrayList<>();
        states.add("PREPROCESSING");
        states.add("TRAINING");
        states.add("QUEUED");
        states.add("TRAINED");
        states.add("FAILED");
        return states;
    }
}
