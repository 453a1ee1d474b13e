/*
 * Backs a profile-style screen. It loads the user, the profile covers and a paged feed that mixes
 * pending tasks with photo-stream entries grouped by day, and publishes each result or error
 * through LiveData for the view to observe. initData starts a chain: user info, then profile
 * covers, then collection(1, null, -1L), each started from the previous request's callback, and
 * the chain goes on even when user info or profiles fail. A collection load fetches task pages
 * first. The last task page travels with a stream request, and stream pages become CollectionData
 * lists with filler and date-stamp entries per day. Page 1 is posted at once, and each later chunk
 * is prefetched into a buffer that moreCollection() or dataFollow() posts before requesting the
 * next. Push messages become type codes on pushMessageLiveData, through a listener added in the
 * constructor and removed in onCleared.
 */
package com.privilin.lumos.viewmode;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.parameter.PhotoStreamParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileState;
import com.privilin.lumos.data.entities.profile.parameter.ProfileStateParameter;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.ServerMessageData;

import app.message.MessageCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.callback2.DataCallback;

/**
 * v2 - Me ViewMode
 */
public class MeV2ViewMode extends BaseViewMode {

    private static final String TAG = "MeV2ViewMode";
    /**
     * The task page size; COLLECTION_PAGE_SIZE is the stream page size.
     */
    private static final int PAGE_SIZE = 30;
    private static final int COLLECTION_PAGE_SIZE = 30;
    /**
     * Values of the from flag of internalUserInfo. USER_INFO_INIT_STREAM makes the user-info
     * callback go on to load profiles, while USER_INFO_NORMAL only publishes the result or the
     * error.
     */
    private static final int USER_INFO_NORMAL = 1;
    private static final int USER_INFO_INIT_STREAM = 3;
    /**
     * Values of the from flag of internalProfiles. PROFILE_UPDATE routes covers to
     * updateProfilesLiveData, PROFILE_INIT_STREAM also starts the first collection load, and
     * PROFILE_NORMAL only publishes to profilesLiveData.
     */
    private static final int PROFILE_NORMAL = 1;
    private static final int PROFILE_INIT_STREAM = 2;
    private static final int PROFILE_UPDATE = 3;
    /**
     * Codes posted on pushMessageLiveData by the message callback and tested by isProfileMessage,
     * isPhotoMessage and isInviteMessage.
     */
    private static final int MESSAGE_TYPE_PROFILE = 1;
    private static final int MESSAGE_TYPE_PHOTO = 2;
    private static final int MESSAGE_TYPE_INVITE = 3;

    //load more new data param
    private List<Long> profileIdsForMore;
    /**
     * Set by collection() and reused by paging, deleteTask and retryGeneratePhoto, so later
     * requests keep the type and filter of the last full load.
     */
    private int collectionForMore;
    private long formIdForMore;

    /**
     * True while the task endpoint reports more pages (more == 1). moreCollection() uses it to
     * choose between the next task page and the next stream page. getTaskData sets it to true
     * before the first response arrives.
     */
    private boolean moreTaskData;
    private final List<TaskInfo> taskInfos = new ArrayList<>();
    /**
     * Maps a day key to the entries of stream page 1. Tasks are inserted before stream entries,
     * and LinkedHashMap keeps keys in first-insertion order, so the built list follows the order
     * in which days were first seen.
     */
    private final LinkedHashMap<Long, List<CollectionData>> collectionMap = new LinkedHashMap<>();
    /**
     * Same grouping for prefetched later pages. It is cleared each time the buffer is posted, so a
     * day split across two pages gets its own group and stamp in each chunk.
     */
    private final LinkedHashMap<Long, List<CollectionData>> moreCollectionMap = new LinkedHashMap<>();
    /**
     * Covers from the last profile load; isEmptyProfile reads it.
     */
    private List<ProfileCover> profiles = new ArrayList<>();
    /**
     * The prefetched next chunk: either raw task entries or stream entries already laid out by
     * day. moreCollection() and dataFollow() post a copy of it and then clear it.
     */
    private List<CollectionData> moreCollection = new ArrayList<>();
    /**
     * Raw stream records in arrival order across page 1 and later pages. findPositionInSource
     * indexes into it, and collection() clears it.
     */
    private List<PhotoStream> sourceCollection = new ArrayList<>();

    /**
     * taskPageNum is the last task page requested and collectionPageNum the last stream page
     * requested. Both are advanced with pre-increment right before a prefetch.
     */
    private int taskPageNum = 1;
    private int collectionPageNum = 1;

    /**
     * Maps push command types to message-type codes. Null messages, null data and unlisted command
     * types are ignored. postValue may be called from any thread, so this callback does not need
     * to run on the main thread.
     */
    private MessageCallback<ServerMessage> messageCallback = new MessageCallback<ServerMessage>() {
        @Override
        public void onMessage(ServerMessage serverMessage) {
            if (serverMessage == null) {
                return;
            }
            ServerMessageData serverMessageData = serverMessage.data;
            if (serverMessageData == null) {
                return;
            }
            switch (serverMessageData.cmdType) {
                case 103001:
                    pushMessageLiveData.postValue(MESSAGE_TYPE_PHOTO);
                    break;
                case 103002:
                    pushMessageLiveData.postValue(MESSAGE_TYPE_PROFILE);
                    break;
                case 103010:
                    pushMessageLiveData.postValue(MESSAGE_TYPE_INVITE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onReconnectFail() {

        }
    };

    private final UserDataSource userUseCase = new UserDataSourceImpl();
    private final ProfileModel profileUseCase = new ProfileModelImpl();
    private final PhotoModel photoUseCase = new PhotoModelImpl();
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> userInfoFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> sharePhotoPreloadLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ProfileCover>> profilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ProfileCover>> updateProfilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<ProfilePreCreate> createProfileLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> createProfileFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> allCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> allCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> videoCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> videoCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> photoCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> photoCollectionFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<CollectionData>> otherCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> otherCollectionFailLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<CollectionData>> moreCollectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteTaskLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> deleteTaskFailLiveData = new MutableLiveData<>();

    /**
     * Holds the MESSAGE_TYPE_* code of the latest push. LiveData keeps only the newest value, so
     * pushes posted in quick succession may reach observers as the last one only.
     */
    private final MutableLiveData<Integer> pushMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> retryGeneratePhotoFailLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> trainingProfileLiveData = new MutableLiveData<>();

    /**
     * Registers the push listener; it stays registered until onCleared removes it.
     */
    public MeV2ViewMode() {
        addMessageCallback(messageCallback);
    }

    public void checkUserState() {
        internalUserInfo(USER_INFO_NORMAL);
    }

    private void userStateStream() {
        internalUserInfo(USER_INFO_INIT_STREAM);
    }

    /**
     * Empties the collection buffers and the raw stream records. collection() performs the same
     * four clears itself.
     */
    private void cleanData() {
        sourceCollection.clear();
        collectionMap.clear();
        moreCollection.clear();
        moreCollectionMap.clear();
    }

    /**
     * Full refresh. The collection load starts only after the user-info and profile requests have
     * answered, whether they succeeded or failed.
     */
    public void initData() {
        cleanData();
        userStateStream();
    }

    /**
     * Starts a fresh collection load. Buffers are emptied, the filter is stored for later paging
     * and reloads, and task page 1 is requested. For example, type 3 sends "IMG" and posts to
     * photoCollectionLiveData.
     */
    public void collection(int collectionType, List<Long> profileIds, long formId) {
        sourceCollection.clear();
        collectionMap.clear();
        moreCollection.clear();
        moreCollectionMap.clear();
        collectionForMore = collectionType;
        profileIdsForMore = profileIds;
        formIdForMore = formId;
        getTaskData(collectionType, profileIds, formId);
    }

    /**
     * Posts the prefetched chunk and then requests the next task page without checking
     * moreTaskData, unlike moreCollection(). Nothing happens while the buffer is empty. The
     * request uses the values stored by collection().
     */
    public void dataFollow(int collectionType, List<Long> profileIds, long formId) {
        if (moreCollection != null && !moreCollection.isEmpty()) {
            List<CollectionData> collectionDatas = new ArrayList<>(moreCollection);
            moreCollectionLiveData.postValue(collectionDatas);
            moreCollection.clear();
            moreCollectionMap.clear();
            taskPageNum++;
            moreTask(taskPageNum, collectionForMore, profileIdsForMore, formIdForMore);
        }
    }

    /**
     * On success the whole collection is reloaded with the stored filter, rather than one entry
     * being removed locally. On failure the error goes to deleteTaskFailLiveData.
     */
    public void deleteTask(long taskId) {
        photoUseCase.deleteTask(taskId, new DataCallback<String>() {
            @Override
            public void onData(String o) {
                collection(collectionForMore, profileIdsForMore, formIdForMore);
            }

            @Override
            public void onFail(int errorCode, String message) {
                deleteTaskFailLiveData.postValue(getErrorInfo(errorCode, message));
            }
        });
    }

    /**
     * Loads task page 1 and picks the next step. If it is the only task page, its entries travel
     * with stream page 1. If more pages exist, the tasks are posted alone as the first result and
     * task page 2 is prefetched.
     */
    private void getTaskData(int collectionType, List<Long> profileIds, long formId) {
        moreTaskData = true;
        taskInfos.clear();
        moreCollection.clear();
        taskPageNum = 1;
        // The counter was reset above, so this request always asks for task page 1.
        photoUseCase.getTaskPage(taskPageNum, PAGE_SIZE, getRequestCollectionType(collectionType), new DataCallback<Page<TaskInfo>>() {

            @Override
            public void onData(Page<TaskInfo> taskInfoPage) {
                HmLog.logI(TAG, "getTaskData taskInfoPage = " + taskInfoPage);
                List<CollectionData> list = null;
                if (taskInfoPage != null && taskInfoPage.recordList != null && !taskInfoPage.recordList.isEmpty()) {
                    list = new ArrayList<>();
                    for (TaskInfo taskInfo : taskInfoPage.recordList) {
                        CollectionData collectionData = new CollectionData();
                        collectionData.taskInfo = taskInfo;
                        // Type 1 marks an entry that wraps a TaskInfo; stream entries keep
                        // CollectionData's default type.
                        collectionData.type = 1;
                        list.add(collectionData);
                    }
                    moreTaskData = taskInfoPage.more == 1 ? true : false;

                    if (!moreTaskData) {
                        internalCollection(list, collectionType, profileIds, formId);
                        return;
                    } else {
                        // The tasks alone become the first visible result. The stream is fetched
                        // only when moreTask reaches the last task page.
                        internalCollectionResult(collectionType, list);
                        moreTask(++taskPageNum, collectionType, profileIds, formId);
                        return;
                    }
                }

                // An empty or missing page, like a failed request, still loads stream page 1
                // without tasks, so the screen always gets a result or an error.
                moreTaskData = false;
                internalCollection(null, collectionType, profileIds, formId);
            }

            @Override
            public void onFail(int errorCode, String message) {
                HmLog.logE(TAG + ": getTaskData onFail code = " + errorCode + " , message = " + message);
                moreTaskData = false;
                internalCollection(null, collectionType, profileIds, formId);
            }
        });

    }

    /**
     * Prefetches a later task page into the moreCollection buffer. A non-final page is appended as
     * task entries. The final page is handed to moreCollection together with stream page 1, with
     * collectionPageNum reset to 1.
     */
    private void moreTask(int pageNum, int collectionType, List<Long> profileIds, long formId) {
        photoUseCase.getTaskPage(pageNum, PAGE_SIZE, getRequestCollectionType(collectionType), new DataCallback<Page<TaskInfo>>() {

            @Override
            public void onData(Page<TaskInfo> taskInfoPage) {
                HmLog.logI(TAG, "getTaskData taskInfoPage = " + taskInfoPage);
                List<CollectionData> list = null;
                if (taskInfoPage != null && taskInfoPage.recordList != null && !taskInfoPage.recordList.isEmpty()) {
                    list = new ArrayList<>();
                    for (TaskInfo taskInfo : taskInfoPage.recordList) {
                        CollectionData collectionData = new CollectionData();
                        collectionData.taskInfo = taskInfo;
                        collectionData.type = 1;
                        list.add(collectionData);
                    }
                    moreTaskData = taskInfoPage.more == 1 ? true : false;

                    // When the last task page arrives, the stream starts from its first page, and
                    // these tasks are grouped under today's key alongside it.
                    if (!moreTaskData) {
                        collectionPageNum = 1;
                        moreCollection(collectionPageNum, list, collectionType, profileIds, formId);
                    } else {

                        // Intermediate task pages go into the buffer as they are, with no padding
                        // or stamp.
                        moreCollection.addAll(list);
                    }
                    return;
                }

                // An empty page ends task paging and advances the stream. For example, with
                // collectionPageNum at 2 this requests stream page 3.
                moreTaskData = false;
                moreCollection(++collectionPageNum, null, collectionType, profileIds, formId);
            }

            @Override
            public void onFail(int errorCode, String message) {
                HmLog.logE(TAG + ": getTaskData onFail code = " + errorCode + " , message = " + message);
                // On failure moreTaskData keeps its value, and the next stream page is requested.
                moreCollection(++collectionPageNum, null, collectionType, profileIds, formId);
            }
        });
    }

    /**
     * Posts the prefetched chunk as a copy, clears the buffer and prefetches the following chunk,
     * so each call shows data loaded one step earlier. While moreTaskData is true the next task
     * page is fetched; otherwise the next stream page is fetched.
     */
    public void moreCollection() {
        List<CollectionData> collectionDatas = new ArrayList<>(moreCollection);
        moreCollectionLiveData.postValue(collectionDatas);
        moreCollection.clear();
        moreCollectionMap.clear();
        if (moreTaskData) {
            taskPageNum++;
            moreTask(taskPageNum, collectionForMore, profileIdsForMore, formIdForMore);
        } else {
            moreCollection(++collectionPageNum, null, collectionForMore, profileIdsForMore, formIdForMore);
        }
    }

    /**
     * Fetches one stream page into the moreCollection buffer, grouped by day as on page 1. Task
     * entries passed in, if any, are filed under today's key before the stream entries.
     */
    private void moreCollection(int nextPage, List<CollectionData> taskInfos, int collectionType, List<Long> profileIds, long formId) {
        String requestCollectionType = getRequestCollectionType(collectionType);
        // Every stream page has the same size, so the pages follow on without a gap; tasks ride
        // along on top, as on page 1.
        int pageSize = COLLECTION_PAGE_SIZE;
        PhotoStreamParameter parameter = new PhotoStreamParameter();
        parameter.pageNum = nextPage;
        parameter.pageSize = pageSize;
        parameter.photoType = requestCollectionType;
        parameter.profileIds = profileIds;
        parameter.fromId = formId;
        photoUseCase.getStreamPage(parameter, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> photoStreamPage) {
                if (photoStreamPage != null && photoStreamPage.recordList != null && !photoStreamPage.recordList.isEmpty()) {
                    // Filed under today's midnight key. A stream entry with the same day key is
                    // then added to this same list object.
                    if (taskInfos != null && !taskInfos.isEmpty()) {
                        long currentDayOfTime = formatDayOfTime(System.currentTimeMillis());
                        moreCollectionMap.put(currentDayOfTime, taskInfos);
                    }
                    // Positions in sourceCollection continue after those of earlier pages, which
                    // keeps findPositionInSource consistent across loads.
                    sourceCollection.addAll(photoStreamPage.recordList);
                    for (int i = 0; i < photoStreamPage.recordList.size(); i++) {
                        PhotoStream photoStream = photoStreamPage.recordList.get(i);
                        if (photoStream == null) {
                            continue;
                        }
                        CollectionData collectionData = new CollectionData();
                        collectionData.photoStream = photoStream;
                        long dayOfTimeMillis = collectionData.convertTimeStr(photoStream.createTime);
                        collectionData.dayOfTime = dayOfTimeMillis;
                        HmLog.logI(TAG, "data time-stamp: " + new Date(dayOfTimeMillis));
                        // The first entry for a day creates its list and later entries append to
                        // it; the day keeps the map position of its first entry.
                        if (moreCollectionMap.containsKey(dayOfTimeMillis)) {
                            List<CollectionData> list = moreCollectionMap.get(dayOfTimeMillis);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(collectionData);
                            moreCollectionMap.put(dayOfTimeMillis, list);
                        } else {
                            List<CollectionData> list = new ArrayList<>();
                            list.add(collectionData);
                            moreCollectionMap.put(dayOfTimeMillis, list);
                        }
                    }
                    // Iterates over a copy of the keys in insertion order. Each day's entries are
                    // followed by fillers, if any, and then one stamp entry.
                    for (long dayOfTimeMillis : new ArrayList<Long>(moreCollectionMap.keySet())) {
                        List<CollectionData> cache = moreCollectionMap.get(dayOfTimeMillis);
                        moreCollection.addAll(cache);
                        // Unlike page 1, this only pads days with fewer than three entries. One
                        // entry gets 2 fillers (type 4), while 5 entries get none because 3 - 5 is
                        // negative.
                        int mod = 3 - cache.size();
                        if (mod > 0) {
                            for (int i = 0; i < mod; i++) {
                                CollectionData collectionData = new CollectionData();
                                collectionData.type = 4;
                                moreCollection.add(collectionData);
                            }
                        }
                        // Type 3 is the day stamp, carrying only dayOfTime. It is placed after the
                        // day's entries, not before them.
                        CollectionData stampData = new CollectionData();
                        stampData.type = 3;
                        stampData.dayOfTime = dayOfTimeMillis;
                        moreCollection.add(stampData);
                    }
                    return;
                }
                // An empty or missing stream page adds no stream entries, so only the pending
                // tasks, if any, reach the buffer.
                bufferTasks(taskInfos);
            }

            // A failure buffers only the tasks that this page was to carry.
            @Override
            public void onFail(int errorCode, String message) {
                bufferTasks(taskInfos);
            }
        });
    }

    /** Buffers the final task entries with a single stamp, as page 1 does when the stream is empty. */
    private void bufferTasks(List<CollectionData> taskInfos) {
        if (taskInfos != null && !taskInfos.isEmpty()) {
            moreCollection.addAll(taskInfos);
            CollectionData stampData = new CollectionData();
            stampData.type = 3;
            stampData.dayOfTime = formatDayOfTime(System.currentTimeMillis());
            moreCollection.add(stampData);
        }
    }

    /**
     * Loads stream page 1 and posts the first visible result, merging any final task entries under
     * today's key. On success it prefetches stream page 2, on an empty page it requests the next
     * task page, and on failure it posts to the type's error LiveData.
     */
    private void internalCollection(List<CollectionData> taskInfos, int collectionType, List<Long> profileIds, long formId) {
        String requestCollectionType = getRequestCollectionType(collectionType);
        collectionPageNum = 1;
        PhotoStreamParameter parameter = new PhotoStreamParameter();
        parameter.pageNum = collectionPageNum;
        parameter.pageSize = COLLECTION_PAGE_SIZE;
        parameter.photoType = requestCollectionType;
        parameter.profileIds = profileIds;
        parameter.fromId = formId;
        photoUseCase.getStreamPage(parameter, new DataCallback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> photoStreamPage) {
                HmLog.logI(TAG, "Photo Stream data: " + photoStreamPage);
                List<CollectionData> collectionDatas = new ArrayList<>();
                // Today's midnight key, shared by the tasks and by any stream entries from today.
                long currentDayOfTime = formatDayOfTime(System.currentTimeMillis());
                if (photoStreamPage != null && photoStreamPage.recordList != null && !photoStreamPage.recordList.isEmpty()) {
                    // Tasks are put first, so today's key is the first in the LinkedHashMap and
                    // its group, tasks included, leads the list.
                    if (taskInfos != null && !taskInfos.isEmpty()) {
                        collectionMap.put(currentDayOfTime, taskInfos);
                    }
                    sourceCollection.addAll(photoStreamPage.recordList);
                    for (int i = 0; i < photoStreamPage.recordList.size(); i++) {
                        PhotoStream photoStream = photoStreamPage.recordList.get(i);
                        if (photoStream == null) {
                            continue;
                        }
                        CollectionData collectionData = new CollectionData();
                        collectionData.photoStream = photoStream;
                        long dayOfTimeMillis = collectionData.convertTimeStr(photoStream.createTime);
                        collectionData.dayOfTime = dayOfTimeMillis;
                        HmLog.logI(TAG, "data time-stamp: " + new Date(dayOfTimeMillis));
                        if (collectionMap.containsKey(dayOfTimeMillis)) {
                            List<CollectionData> list = collectionMap.get(dayOfTimeMillis);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(collectionData);
                            collectionMap.put(dayOfTimeMillis, list);
                        } else {
                            List<CollectionData> list = new ArrayList<>();
                            list.add(collectionData);
                            collectionMap.put(dayOfTimeMillis, list);
                        }
                    }
                    for (long dayOfTimeMillis : new ArrayList<Long>(collectionMap.keySet())) {
                        List<CollectionData> datas = collectionMap.get(dayOfTimeMillis);
                        // Groups are skipped when empty. Each day placed in the list is followed
                        // by its stamp.
                        if (datas == null || datas.isEmpty()) {
                            continue;
                        }
                        collectionDatas.addAll(datas);
                        // pad each day up to a multiple of three items
                        int mod = 0;
                        // Worked values: 2 entries get 1 filler, 3 entries get none, 4 entries
                        // give 4 % 3 = 1 and so 2 fillers for 6 in total, and 6 entries get none.
                        if (datas.size() <= 3) {
                            mod = 3 - datas.size();
                        } else {
                            mod = datas.size() % 3;
                            if (mod > 0) {
                                mod = 3 - mod;
                            } else { //mod==0
                                mod = 0;
                            }
                        }
                        if (mod > 0) {
                            for (int i = 0; i < mod; i++) {
                                CollectionData collectionData = new CollectionData();
                                collectionData.type = 4;
                                collectionDatas.add(collectionData);
                            }
                        }
                        CollectionData stampData = new CollectionData();
                        stampData.type = 3;
                        stampData.dayOfTime = dayOfTimeMillis;
                        collectionDatas.add(stampData);
                    }
                    // Posted to the LiveData chosen by type before the prefetch, so page 2 goes
                    // into the buffer and appears only on the next moreCollection() call.
                    internalCollectionResult(collectionType, collectionDatas);
                    // collectionPageNum was set to 1 above, so this requests page 2.
                    moreCollection(++collectionPageNum, null, collectionType, profileIds, formId);
                    return;
                }
                // With an empty stream, the tasks are shown with a single today stamp and no
                // filler entries.
                if (taskInfos != null && !taskInfos.isEmpty()) {
                    collectionDatas.addAll(taskInfos);
                    CollectionData stampData = new CollectionData();
                    stampData.type = 3;
                    stampData.dayOfTime = formatDayOfTime(currentDayOfTime);
                    collectionDatas.add(stampData);
                }
                internalCollectionResult(collectionType, collectionDatas);
                // Requests the task page after the current counter. For example, it asks for page
                // 2 when getTaskData left the counter at 1. The result lands in the buffer.
                moreTask(++taskPageNum, collectionType, profileIds, formId);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On a stream failure any task entries are not posted; only the error reaches the
                // type's fail LiveData.
                internalCollectionError(collectionType, getErrorInfo(errorCode, message));
            }
        });
    }

    /**
     * Maps the collection type to its request string: 2 gives "VIDEO", 3 gives "IMG", 4 gives
     * "OTHER", and any other value, including 1, gives "ALL".
     */
    private String getRequestCollectionType(int collectionType) {
        String requestCollectionType = "ALL";
        switch (collectionType) {
            case 2:
                requestCollectionType = "VIDEO";
                break;
            case 3:
                requestCollectionType = "IMG";
                break;
            case 4:
                requestCollectionType = "OTHER";
                break;
        }
        return requestCollectionType;
    }

    /**
     * Uses the same type mapping as getRequestCollectionType; unlisted types fall back to the
     * "all" error channel.
     */
    private void internalCollectionError(int caseType, ErrorInfo errorInfo) {
        switch (caseType) {
            case 2:
                videoCollectionFailLiveData.postValue(errorInfo);
                break;
            case 3:
                photoCollectionFailLiveData.postValue(errorInfo);
                break;
            case 4:
                otherCollectionFailLiveData.postValue(errorInfo);
                break;
            default:
                allCollectionFailLiveData.postValue(errorInfo);
                break;
        }
    }

    /**
     * Uses the same type mapping; unlisted types, including 1, post to allCollectionLiveData.
     */
    private void internalCollectionResult(int caseType, List<CollectionData> result) {
        switch (caseType) {
            case 2:
                videoCollectionLiveData.postValue(result);
                break;
            case 3:
                photoCollectionLiveData.postValue(result);
                break;
            case 4:
                otherCollectionLiveData.postValue(result);
                break;
            default:
                allCollectionLiveData.postValue(result);
                break;
        }
    }

    /**
     * Returns local midnight of the current day in the default time zone. setTime(new Date())
     * replaces the time set from the argument before the fields are rebuilt, so a call at 15:42
     * gives that day's 00:00:00.000.
     */
    private long formatDayOfTime(long dayOfTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayOfTime);
        calendar.setTime(new Date());
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        // Milliseconds are zeroed separately, because Calendar.set(year, month, day, hour, minute,
        // second) leaves the millisecond field as it was.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Requests the profile state with a default parameter and posts whether count is above zero. A
     * failure posts nothing.
     */
    public void trainingProfile() {
        ProfileStateParameter profileStateParameter = new ProfileStateParameter();
        profileUseCase.getProfileState(profileStateParameter, new DataCallback<ProfileState>() {
            @Override
            public void onData(ProfileState profileState) {
                boolean isTrain = profileState.count > 0;
                trainingProfileLiveData.postValue(isTrain);
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    public void profiles() {
        internalProfiles(PROFILE_NORMAL);
    }

    public void updateProfiles() {
        internalProfiles(PROFILE_UPDATE);
    }

    /**
     * Loads up to 1000 covers from page 1 into profiles and posts the page's record list, which
     * may be null, to one of two LiveData chosen by from. For PROFILE_INIT_STREAM it then starts
     * collection(1, null, -1L) whether the request succeeds or fails.
     */
    private void internalProfiles(final int from) {
        // Cleared before the request, so isEmptyProfile reports true until the response arrives.
        profiles.clear();
        final List<String> status = new ArrayList<>();
        status.add("TRAINED");
        profileUseCase.getProfileCovers(1, 1000, new DataCallback<Page<ProfileCover>>() {
            @Override
            public void onData(Page<ProfileCover> coverPage) {
                if (coverPage != null && coverPage.recordList != null) {
                    profiles.addAll(coverPage.recordList);
                }
                List<ProfileCover> covers = coverPage != null ? coverPage.recordList : null;
                if (from == PROFILE_UPDATE) {
                    updateProfilesLiveData.postValue(covers);
                } else {
                    profilesLiveData.postValue(covers);
                }
                if (from == PROFILE_INIT_STREAM) {
                    collection(1, null, -1L);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // For the other from values, a failure posts nothing.
                if (from == PROFILE_INIT_STREAM) {
                    collection(1, null, -1L);
                }
            }
        });
    }

    /**
     * Fetches user info. With USER_INFO_INIT_STREAM the profile load starts before the result is
     * posted, and a failure goes straight on to profiles without posting the error.
     */
    private void internalUserInfo(final int from) {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                if (from == USER_INFO_INIT_STREAM) {
                    internalProfiles(PROFILE_INIT_STREAM);
                }
                userInfoLiveData.postValue(userInfo);
            }

            @Override
            public void onFail(int errorCode, String message) {
                ErrorInfo info = getErrorInfo(errorCode, message);
                if (from == USER_INFO_INIT_STREAM) {
                    internalProfiles(PROFILE_INIT_STREAM);
                } else {
                    userInfoFailLiveData.postValue(info);
                }
            }
        });
    }

    /**
     * Linear scan of the raw stream records by imageId. It returns the first matching index, or -1
     * when none matches, and skips null entries.
     */
    public int findPositionInSource(long photoId) {
        for (int i = 0, count = sourceCollection.size(); i < count; i++) {
            PhotoStream photoStream = sourceCollection.get(i);
            if (photoStream != null) {
                if (photoStream.imageId == photoId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the field itself, so the caller sees later appends and the clears done by
     * collection().
     */
    public List<PhotoStream> getCollectionSourceData() {
        return sourceCollection;
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Reflects only the last profile load. It is true before any load and while a load is in
     * flight.
     */
    public boolean isEmptyProfile() {
        return profiles.isEmpty();
    }

    /**
     * Passes true to preCreateProfile. Result and failure go to separate LiveData, and the failure
     * is built by getNormalError rather than getErrorInfo.
     */
    public void preCreateProfile() {
        profileUseCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onData(ProfilePreCreate secretKey) {
                createProfileLiveData.postValue(secretKey);
            }

            @Override
            public void onFail(int errorCode, String message) {
                createProfileFailLiveData.postValue(getNormalError(errorCode, message));
            }
        });
    }

    public String getShareInviteCode() {
        return getInviteCode();
    }

    /**
     * Publishes the share image URL only after Glide has preloaded it. null is posted for a
     * missing or empty URL, a fetch failure or a load failure.
     */
    public void getShareInviteUrl() {
        userUseCase.fetchPhotoMark(new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark imagePreUrl) {

                if (imagePreUrl == null || TextUtils.isEmpty(imagePreUrl.url)) {
                    sharePhotoPreloadLiveData.postValue(null);
                } else {
                    preloadSharePhoto(imagePreUrl.url);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                sharePhotoPreloadLiveData.postValue(null);
            }
        });
    }

    /**
     * Preloads without a view target. DiskCacheStrategy.DATA keeps the downloaded source data on
     * disk, and the rounded-corner transform uses a 12dp radius converted to pixels.
     */
    private void preloadSharePhoto(final String url) {
        int mCornerRadius = DisplayUtil.dpTopx(LumosApplication.getAppContext(), 12);
        Glide.with(LumosApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(mCornerRadius)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(null);
                        // Returning false lets Glide carry on with its default handling after this
                        // listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(url);
                        return false;
                    }
                })
                .preload();
    }

    /**
     * On success the collection is reloaded with the stored filter. On failure the error goes to
     * retryGeneratePhotoFailLiveData.
     */
    public void retryGeneratePhoto(long imageId) {
        photoUseCase.retryPhoto(imageId, new DataCallback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult retryPhotoResult) {
                collection(collectionForMore, profileIdsForMore, formIdForMore);
            }

            @Override
            public void onFail(int errorCode, String message) {
                retryGeneratePhotoFailLiveData.postValue(getErrorInfo(errorCode, message));
            }
        });
    }

    public boolean isNewInviteDotRead() {
        return userUseCase.isNewInvite();
    }

    public void setNewInviteDot(boolean isRead) {
        userUseCase.setNewInvite(isRead);
    }

    public boolean isProfileMessage(int messageType) {
        return messageType == MESSAGE_TYPE_PROFILE;
    }

    public boolean isPhotoMessage(int messageType) {
        if (messageType == MESSAGE_TYPE_PHOTO) {
            return true;
        }
        return false;
    }

    public boolean isInviteMessage(int messageType) {
        return messageType == MESSAGE_TYPE_INVITE;
    }

    /**
     * Removes the push listener before the parent cleanup, so no further messages post to this
     * view model.
     */
    @Override
    public void onCleared() {
        removeMessageCallback(messageCallback);
        super.onCleared();
    }

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public MutableLiveData<ErrorInfo> getUserInfoFailLiveData() {
        return userInfoFailLiveData;
    }

    public MutableLiveData<List<ProfileCover>> getProfilesLiveData() {
        return profilesLiveData;
    }

    public MutableLiveData<List<ProfileCover>> getUpdateProfilesLiveData() {
        return updateProfilesLiveData;
    }

    public MutableLiveData<ProfilePreCreate> getCreateProfileLiveData() {
        return createProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getCreateProfileFailLiveData() {
        return createProfileFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getAllCollectionLiveData() {
        return allCollectionLiveData;
    }

    public MutableLiveData<List<CollectionData>> getVideoCollectionLiveData() {
        return videoCollectionLiveData;
    }

    public MutableLiveData<List<CollectionData>> getPhotoCollectionLiveData() {
        return photoCollectionLiveData;
    }

    public MutableLiveData<List<CollectionData>> getOtherCollectionLiveData() {
        return otherCollectionLiveData;
    }

    public MutableLiveData<ErrorInfo> getAllCollectionFailLiveData() {
        return allCollectionFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getVideoCollectionFailLiveData() {
        return videoCollectionFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getPhotoCollectionFailLiveData() {
        return photoCollectionFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getOtherCollectionFailLiveData() {
        return otherCollectionFailLiveData;
    }

    public MutableLiveData<List<CollectionData>> getMoreCollectionLiveData() {
        return moreCollectionLiveData;
    }

    public MutableLiveData<String> getDeleteTaskLiveData() {
        return deleteTaskLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteTaskFailLiveData() {
        return deleteTaskFailLiveData;
    }

    /**
     * Returns the last stream page requested. For example, it is 2 once page 1 has loaded and page
     * 2 has been prefetched.
     */
    public int getPageNum() {
        return collectionPageNum;
    }

    public MutableLiveData<Integer> getPushMessageLiveData() {
        return pushMessageLiveData;
    }

    public MutableLiveData<ErrorInfo> getRetryGeneratePhotoFailLiveData() {
        return retryGeneratePhotoFailLiveData;
    }

    public MutableLiveData<String> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    public MutableLiveData<Boolean> getTrainingProfileLiveData() {
        return trainingProfileLiveData;
    }

    /**
     * Fetches the rubbing detail for an image and batch id and stores it in DataCache under the
     * image id. A null detail or a failure leaves the cache unchanged.
     */
    private void rubbingDetail(long imageId, long aiRubbingId) {
        RubbingDetailParameter parameter = new RubbingDetailParameter();
        parameter.imageId = imageId;
        parameter.batchId = aiRubbingId;
        photoUseCase.getRubbingDetail(parameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail detail) {
                if (detail == null) {
                    return;
                }
                DataCache.getInstance().putRubbingDetail(imageId, detail);
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }
}
