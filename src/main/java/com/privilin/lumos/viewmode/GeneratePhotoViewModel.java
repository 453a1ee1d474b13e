/*
 * Backs the photo-generation screen: it loads the covers of a scene, then the user's trained
 * profiles, keeps selection and option values for the screen, and sends an authorization check or
 * a generation request to PhotoModel. Every server call is asynchronous, and each callback posts
 * its outcome with postValue into one of the private LiveData fields, which the screen reads
 * through the getters. A successful cover load goes on to call profiles(), so profile loading
 * follows cover loading. Generation and authorization failures are split by error code into
 * separate LiveData streams, so the screen can react to each case differently.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.GenerateParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

public class GeneratePhotoViewModel extends BaseViewMode {
    private static final String TAG = "GeneratePhotoViewModel";
    private final SceneDataSource sceneUseCase;
    private final ProfileModel profileUseCase;
    private final PhotoModel photoUseCase;
    private final MutableLiveData<List<SceneCover>> sceneCoverLiveData;
    private final MutableLiveData<ErrorInfo> sceneCoverFailLiveData;
    private final MutableLiveData<ErrorMsg> errorMsg;
    private final MutableLiveData<List<Profile>> profilesListData;
    /**
     * Receives the whole ProfilePreCreate that createNewProfile returns.
     */
    private final MutableLiveData<ProfilePreCreate> profileId;
    private final MutableLiveData<GeneratedPhoto> generatePhotoResult;
    /**
     * needToPayLiveData and paymentLiveData both carry the coverId of the failed request; which
     * one is used depends on the server error code.
     */
    private final MutableLiveData<Long> needToPayLiveData;
    private final MutableLiveData<String> limitFreeUpperLiveData;
    private final MutableLiveData<Long> generateAuthLiveData;
    private final MutableLiveData<ErrorInfo> generateAuthFailLiveData;
    private final MutableLiveData<Long> paymentLiveData;
    /**
     * profiles() always asks for page PAGE_NUM (1) with PAGE_SIZE (127) entries in a single
     * request, and it fetches no further pages.
     */
    private static final int PAGE_SIZE = 127;
    private static final int PAGE_NUM = 1;
    public static final long DEFAULT_ID = -1L;
    public static final int SINGLE = 1;
    public static final int DOUBLE = 2;
    public static final int MULTI = 3;
    /**
     * Selection state that callers set from outside; both ids start at DEFAULT_ID (-1), and this
     * class never writes them.
     */
    public long imageSelectId = DEFAULT_ID;
    public long imageSelectIdSecond = DEFAULT_ID;
    public MutableLiveData<Profile> imageSelect;
    public MutableLiveData<Profile> imageSelectSecond;
    public static final int DEFAULT_GENERATE_NUM = 3;
    public static final int DEFAULT_SIMILARITY = 70;
    public MutableLiveData<Integer> generateNum;
    public MutableLiveData<Integer> similarityPercent;
    public MutableLiveData<Long> sceneId;
    public MutableLiveData<Long> sceneIdSecond;
    public MutableLiveData<ErrorMsg> generateErrorLiveData;

    /**
     * Every LiveData is created here, so no getter returns null. The option streams start with
     * values (3 images, 70 percent, scene ids of -1), while the result streams stay empty until a
     * callback posts.
     */
    public GeneratePhotoViewModel() {
        imageSelect = new MutableLiveData<>();
        imageSelectSecond = new MutableLiveData<>();
        generateNum = new MutableLiveData<>(DEFAULT_GENERATE_NUM);
        similarityPercent = new MutableLiveData<>(DEFAULT_SIMILARITY);
        sceneId = new MutableLiveData<>(DEFAULT_ID);
        sceneIdSecond = new MutableLiveData<>(DEFAULT_ID);
        generateErrorLiveData = new MutableLiveData<>();
        sceneUseCase = new SceneDataSourceImpl();
        profileUseCase = new ProfileModelImpl();
        photoUseCase = new PhotoModelImpl();

        sceneCoverLiveData = new MutableLiveData<>();
        sceneCoverFailLiveData = new MutableLiveData<>();
        errorMsg = new MutableLiveData<>();
        profilesListData = new MutableLiveData<>();
        profileId = new MutableLiveData<>();
        generatePhotoResult = new MutableLiveData<>();
        needToPayLiveData = new MutableLiveData<>();
        limitFreeUpperLiveData = new MutableLiveData<>();
        generateAuthLiveData = new MutableLiveData<>();
        generateAuthFailLiveData = new MutableLiveData<>();
        paymentLiveData = new MutableLiveData<>();
    }

    /**
     * Builds a new one-element filter on each call, so profiles() asks only for profiles in the
     * TRAINED state.
     */
    private List<String> getRequestState() {
        List<String> states = new ArrayList<>();
        states.add("TRAINED");
        return states;
    }


    /**
     * Only index DOUBLE (2) counts as couple mode; SINGLE (1) and MULTI (3) return false.
     */
    public boolean isCoupleMode(int selectIndex) {
        return selectIndex == DOUBLE;
    }

    /**
     * True for any index of MULTI (3) or more, so 3 and 4 give true and 2 gives false; couple mode
     * and multi mode never hold at the same time.
     */
    public boolean isMultiMode(int selectIndex) {
        return selectIndex > MULTI - 1;
    }

    /**
     * Public wrappers that let the screen read the login and VIP state inherited from
     * BaseViewMode.
     */
    public boolean isUserLogin() {
        return isLogin();
    }

    public boolean isVipUser() {
        return isVip();
    }

    /**
     * On success the covers are posted and then profiles() is called, so a failed cover load also
     * leaves the profile list unloaded.
     */
    public void sceneCovers(long sceneId) {
        HmLog.logI(TAG, "getShowPhotoList sceneId = " + sceneId);
        sceneUseCase.getSceneCovers(sceneId, new DataCallback<List<SceneCover>>() {
            @Override
            public void onFail(int code, String message) {
                // A cover failure is posted as getErrorInfo on its own stream, while the profile
                // calls post a raw ErrorMsg to errorMsg.
                sceneCoverFailLiveData.postValue(getErrorInfo(code, message));
                HmLog.logE(TAG, "getShowPhotoList  onFail code " + code + " , message = " + message);
            }

            @Override
            public void onData(List<SceneCover> covers) {
                sceneCoverLiveData.postValue(covers);
                HmLog.logI(TAG, "getShowPhotoList onData sceneCover  " + covers);
                profiles();
            }

        });
    }

    /**
     * 获取人像
     */
    public void profiles() {
        // When the user is not logged in, nothing is requested or posted, so observers of
        // profilesListData keep their previous value.
        if (!isLogin()) {
            HmLog.logI(TAG, "user is not login");
        } else {
            profileUseCase.getProfilePage(PAGE_NUM, PAGE_SIZE, getRequestState(), new DataCallback<Page<Profile>>() {
                @Override
                public void onFail(int code, String message) {
                    errorMsg.postValue(new ErrorMsg(code, message));
                    HmLog.logE(TAG, "getImageList  onFail code " + code + " , message = " + message);
                }

                @Override
                public void onData(Page<Profile> profilePage) {
                    // A null page or a null record list becomes an empty list, so a successful
                    // call always gives observers a non-null list.
                    if (profilePage == null || profilePage.recordList == null) {
                        profilesListData.postValue(new ArrayList<>());
                    } else {
                        profilesListData.postValue(profilePage.recordList);
                        HmLog.logI(TAG, "getImageList onData profilePage  " + profilePage);
                    }
                }
            });
        }
    }

    /**
     * Asks the profile model to pre-create a profile with the flag true. The result goes to
     * profileId, and a failure goes to the shared errorMsg stream.
     */
    public void createNewProfile() {
        profileUseCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG, "createNewProfile  onFail code " + code + " , message = " + message);
            }

            @Override
            public void onData(ProfilePreCreate profilePageData) {
                profileId.postValue(profilePageData);
                HmLog.logI(TAG, "createNewProfile onData profilePage  " + profilePageData.id);
            }

        });
    }

    /**
     * coverId is sent in the request and is also captured by the callback, so the pay streams can
     * tell the screen which cover failed.
     */
    public void generatePhoto(long sceneId, List<Long> selectPerson, int generateCount, long coverId) {
        GenerateParameter generateParameter = new GenerateParameter();
        generateParameter.sceneId = sceneId;
        generateParameter.profileIds = selectPerson;
        generateParameter.imageNum = generateCount;
        generateParameter.coverId = coverId;

        photoUseCase.generatePhoto(generateParameter, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onFail(int code, String message) {
                // Every failure is reported under the same event id with "0" and the message, and
                // an empty message is sent as ""; a success reports "1" with no message.
                report("D1001-106", String.valueOf(0), TextUtils.isEmpty(message) ? "" : message);
                // The code picks the stream: 30006 goes to needToPayLiveData and 30050 to
                // paymentLiveData, both with coverId. 30052 and 30053 go to limitFreeUpperLiveData
                // with only the message, and any other code goes to generateErrorLiveData as an
                // ErrorMsg.
                switch (code) {
                    case 30006:
                        needToPayLiveData.postValue(coverId);
                        break;
                    case 30050:
                        paymentLiveData.postValue(coverId);
                        break;
                    case 30052:
                    case 30053:
                        limitFreeUpperLiveData.postValue(message);
                        break;
                    default:
                        generateErrorLiveData.postValue(new ErrorMsg(code, message));
                        break;
                }
                HmLog.logE(TAG, "generatePhoto  onFail code " + code + " , message = " + message);
            }

            @Override
            public void onData(GeneratedPhoto photo) {
                report("D1001-106", String.valueOf(1));
                generatePhotoResult.postValue(photo);
                HmLog.logI(TAG, "generatePhoto onData generatedPhoto  " + photo);

            }
        });
    }

    private void photoError(int code, int value) {
    }

    /**
     * Runs a pre-check with the same ids but no image count. On success it posts coverId, not the
     * returned string, to generateAuthLiveData.
     */
    public void generatePhotoAuth(long sceneId, List<Long> selectPerson, long coverId) {
        photoUseCase.checkGenerateAuth(sceneId, selectPerson, coverId, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                // Routing follows generatePhoto, with two differences: 30006 has no case here, so
                // it falls to generateAuthFailLiveData as an ErrorInfo, and nothing is reported.
                switch (code) {
                    case 30050:
                        paymentLiveData.postValue(coverId);
                        break;
                    case 30052:
                    case 30053:
                        limitFreeUpperLiveData.postValue(message);
                        break;
                    default:
                        generateAuthFailLiveData.postValue(getErrorInfo(code, message));
                        break;
                }
            }

            @Override
            public void onData(String result) {
                generateAuthLiveData.postValue(coverId);
            }
        });
    }


    /**
     * The getters return the same LiveData instances for the whole life of the view model, so an
     * observer registered once receives every later post.
     */
    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public MutableLiveData<List<SceneCover>> getSceneCoverLiveData() {
        return sceneCoverLiveData;
    }

    public MutableLiveData<ErrorInfo> getSceneCoverFailLiveData() {
        return sceneCoverFailLiveData;
    }

    public MutableLiveData<List<Profile>> getProfilesListData() {
        return profilesListData;
    }

    public MutableLiveData<ProfilePreCreate> getProfileId() {
        return profileId;
    }

    public MutableLiveData<GeneratedPhoto> getGeneratePhotoResult() {
        return generatePhotoResult;
    }

    public MutableLiveData<Long> getNeedToPayLiveData() {
        return needToPayLiveData;
    }

    public MutableLiveData<String> getLimitFreeUpperLiveData() {
        return limitFreeUpperLiveData;
    }

    public MutableLiveData<Long> getGenerateAuthLiveData() {
        return generateAuthLiveData;
    }

    public MutableLiveData<ErrorInfo> getGenerateAuthFailLiveData() {
        return generateAuthFailLiveData;
    }

    public MutableLiveData<Long> getPaymentLiveData() {
        return paymentLiveData;
    }
}
