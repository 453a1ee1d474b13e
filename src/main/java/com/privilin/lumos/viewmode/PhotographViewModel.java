/*
 * Feeds a photo gallery screen: it loads trained profiles and scene counts, pages a photo stream
 * 20 items at a time, and turns one server push into a new-photo signal. A successful photoStream
 * posts page 1 and starts a one-page-ahead prefetch into cache. After that, morePhotoStream and
 * dataFollow hand out the prefetched page and start the next one, so every later page comes from
 * cache and not from a direct request. pageNum is shared by these three methods, so photoStream
 * must run first to set it to 1. Scene counts are gathered into sceneCounts by scenesCount and are
 * only published when sceneTags is called.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.ServerMessageData;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class PhotographViewModel extends BaseViewMode implements LifecycleObserver {
    private static final String TAG = PhotographViewModel.class.getSimpleName();

    /**
     * Filled by scenesCount and published by sceneTags, which then sets it to null. scenesCount
     * recreates it on its next success, so a list that has already been posted is never cleared
     * afterwards.
     */
    private List<SceneCount> sceneCounts = new ArrayList<>();

    /**
     * Holds at most one prefetched page. It is set to null when a prefetch fails and emptied each
     * time its contents are handed out, so an empty or null cache means no page is ready.
     */
    private List<PhotoStream> cache = new ArrayList<>();
    /**
     * Number of the last page requested. After photoStream succeeds it is 2, the page being
     * prefetched, and each hand-out from cache advances it by one before the next prefetch.
     */
    private int pageNum = 1;
    private final int pageSize = 20;

    /**
     * True once the first page has arrived, and false after a failed first page or after
     * resetDataStatus; prefetches never change it.
     */
    private boolean hasRequestData = false;

    private PhotoModel photoUseCase;
    private SceneDataSource sceneUseCase;
    private ProfileModel profileUseCase;

    private OtherModel otherUseCase;

    private UserDataSource userUseCase;

    private MutableLiveData<List<Profile>> profilesLiveData;

    private MutableLiveData<List<PhotoStream>> allPhotoStreamLiveData;
    private MutableLiveData<ErrorInfo> allPhotoStreamFailLiveData;

    private MutableLiveData<List<PhotoStream>> photoStreamLiveData;
    private MutableLiveData<ErrorInfo> photoStreamFailLiveData;
    private MutableLiveData<List<PhotoStream>> morePhotoStreamLiveData;
    private MutableLiveData<List<PhotoStream>> dataFollowStreamLiveData;

    private MutableLiveData<List<SceneCount>> sceneTagsLiveData;
    private MutableLiveData<Integer> photoNewLiveData;

    public MutableLiveData<ErrorInfo> getAllPhotoStreamFailLiveData() {
        return allPhotoStreamFailLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getMorePhotoStreamLiveData() {
        return morePhotoStreamLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getDataFollowStreamLiveData() {
        return dataFollowStreamLiveData;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean hasRequestData() {
        return hasRequestData;
    }

    public void resetDataStatus() {
        this.hasRequestData = false;
    }

    public MutableLiveData<List<Profile>> getProfilesLiveData() {
        return profilesLiveData;
    }

    public MutableLiveData<List<SceneCount>> getSceneTagsLiveData() {
        return sceneTagsLiveData;
    }

    public MutableLiveData<Integer> getPhotoNewLiveData() {
        return photoNewLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getAllPhotoStreamLiveData() {
        return allPhotoStreamLiveData;
    }

    public MutableLiveData<List<PhotoStream>> getPhotoStreamLiveData() {
        return photoStreamLiveData;
    }

    public MutableLiveData<ErrorInfo> getPhotoStreamFailLiveData() {
        return photoStreamFailLiveData;
    }

    public PhotographViewModel() {
        this.photoUseCase = new PhotoModelImpl();
        this.sceneUseCase = new SceneDataSourceImpl();
        this.profileUseCase = new ProfileModelImpl();
        this.otherUseCase = new OtherModelImpl();
        this.userUseCase = new UserDataSourceImpl();

        this.profilesLiveData = new MutableLiveData<>();

        this.allPhotoStreamLiveData = new MutableLiveData<>();
        this.allPhotoStreamFailLiveData = new MutableLiveData<>();
        this.photoStreamLiveData = new MutableLiveData<>();
        this.photoStreamFailLiveData = new MutableLiveData<>();
        this.morePhotoStreamLiveData = new MutableLiveData<>();
        this.dataFollowStreamLiveData = new MutableLiveData<>();
        this.sceneTagsLiveData = new MutableLiveData<>();
        this.photoNewLiveData = new MutableLiveData<>();

        // Registers this instance for server messages delivered to onMessage; onCleared makes the
        // matching removal.
        addMessageCallback(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        removeMessageCallback(this);
    }

    public void preloadAllProfiles() {
        profiles();
    }

    public void preloadAllScenes() {
        // Null profile ids are passed through unchanged, and the log in scenesCount prints "null"
        // for them.
        scenesCount(null);
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    public String getToken() {
        return getUserToken();
    }

    /**
     * Posts whatever the last scenesCount success left, or an empty list if none has finished yet.
     * The field is null afterwards, so a second call without a new load posts null.
     */
    public void sceneTags() {
        sceneTagsLiveData.postValue(sceneCounts);
        sceneCounts = null;
    }

    public void profiles() {
        // Asks only for profiles with status TRAINED, on a single page of up to 1000, so more than
        // 1000 such profiles would not all be listed. Failures are ignored and leave
        // profilesLiveData unchanged.
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("TRAINED");
        profileUseCase.getProfilePage(1, 1000, statusList, new DataCallback<Page<Profile>>() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onData(Page<Profile> profileList) {
                profilesLiveData.postValue(profileList.recordList);
            }
        });
    }

    public void scenesCount(List<Long> profileIds) {
        HmLog.logI(TAG, "" + (profileIds == null ? "null" : profileIds.size()));
        sceneUseCase.getSceneCounts(profileIds, new DataCallback<List<SceneCount>>() {
            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "get scene count error");
                // A failure after sceneTags nulled the list has nothing to clear. Otherwise stale
                // counts are dropped, so the next sceneTags posts an empty list.
                if (sceneCounts == null) {
                    return;
                }
                sceneCounts.clear();
            }

            @Override
            public void onData(List<SceneCount> value) {
                HmLog.logI(TAG, "get scene count: " + (value == null ? "null" : value.size()));
                // Replaces the old counts instead of appending, and builds a new list if sceneTags
                // handed the previous one out.
                if (sceneCounts == null) {
                    sceneCounts = new ArrayList<>();
                } else {
                    sceneCounts.clear();
                }
                sceneCounts.addAll(value);

            }
        });
    }

    /**
     * Starts a fresh stream: the counter goes back to 1 and page 1 is requested with the given
     * filters, which must be passed again to every later hand-out so its prefetch uses them.
     */
    public void photoStream(List<Long> profileIds, List<Long> sceneIds, long formId) {
        pageNum = 1;
        photoUseCase.getStreamPageByIds(pageNum, pageSize, profileIds, sceneIds, formId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onFail(int code, String message) {
                hasRequestData = false;
                photoStreamFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(Page<PhotoStream> photos) {
                // A reply without records posts nothing, leaves hasRequestData as it was and
                // starts no prefetch.
                if (photos == null || photos.recordList == null) {
                    return;
                }
                hasRequestData = true;
                photoStreamLiveData.postValue(photos.recordList);
                // The pre-increment makes the prefetch ask for page 2 and leaves pageNum at 2.
                cachePhotoStream(++pageNum, profileIds, sceneIds, formId);
            }
        });
    }

    // Prefetches the next page so it can be handed out at once on the next request
    private void cachePhotoStream(int pageNum, List<Long> profileIds, List<Long> sceneIds, long formId) {
        // The parameter shadows the field, so the page fetched is the value the caller passed and
        // the field is not changed here.
        photoUseCase.getStreamPageByIds(pageNum, pageSize, profileIds, sceneIds, formId, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onFail(int code, String message) {
                // With cache null, the next morePhotoStream or dataFollow posts an empty list and
                // starts no further prefetch.
                cache = null;
            }

            @Override
            public void onData(Page<PhotoStream> photos) {
                // Contents are replaced, so if a second prefetch finishes before a hand-out, its
                // page takes the place of the first.
                if (cache != null) {
                    cache.clear();
                } else {
                    cache = new ArrayList<>();
                }
                cache.addAll(photos.recordList);
            }
        });
    }

    public void morePhotoStream(List<Long> profileIds, List<Long> sceneIds, long formId) {
        // The page is copied into a new list before cache is cleared, so the posted list keeps its
        // items while cache is emptied and refilled by the next prefetch. Example: after
        // photoStream, pageNum is 2; this call posts page 2 and prefetches page 3.
        ArrayList<PhotoStream> cacheStreams = new ArrayList<>();
        if (cache != null && !cache.isEmpty()) {
            cacheStreams.addAll(cache);
            cache.clear();
            morePhotoStreamLiveData.postValue(cacheStreams);
            cachePhotoStream(++pageNum, profileIds, sceneIds, formId);
        } else {
            morePhotoStreamLiveData.postValue(cacheStreams);
        }
    }

    /**
     * Same hand-out and prefetch as morePhotoStream, sharing cache and pageNum with it but posting
     * to dataFollowStreamLiveData, so calls to both take pages from one sequence.
     */
    public void dataFollow(List<Long> profileIds, List<Long> sceneIds, long formId) {
        ArrayList<PhotoStream> cacheStreams = new ArrayList<>();
        if (cache != null && !cache.isEmpty()) {
            cacheStreams.addAll(cache);
            cache.clear();
            dataFollowStreamLiveData.postValue(cacheStreams);
            cachePhotoStream(++pageNum, profileIds, sceneIds, formId);
        } else {
            dataFollowStreamLiveData.postValue(cacheStreams);
        }
    }

    public boolean isDotRead() {
        return otherUseCase.isPhotoCreatedDot();
    }

    public void readDot() {
        otherUseCase.markPhotoCreatedDotRead();
    }

    public boolean isLoginStateChange() {
        // True only when the stored login state equals 1.
        return userUseCase.getLoginState() == 1;
    }

    public void setLoginState(int role) {
        userUseCase.setLoginState(role);
    }

    @Override
    public void onMessage(ServerMessage message) {
        super.onMessage(message);
        if (message == null) {
            return;
        }
        Object data = message.data;
        if (data == null) {
            return;
        }
        // The cast expects data to be a ServerMessageData; any other type throws
        // ClassCastException.
        int cmdType = ((ServerMessageData) data).cmdType;
        // Only command type 103001 is acted on: it posts 1 to photoNewLiveData, and other commands
        // are ignored here.
        if (cmdType == 103001) {
            photoNewLiveData.postValue(1);
        }
    }
}
