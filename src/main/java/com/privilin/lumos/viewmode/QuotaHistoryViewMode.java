/*
 * Loads the user's photo and profile quota logs in pages of 20 and keeps only entries with
 * selected reasons. A page 1 result goes to the main LiveData of its kind and any later page to
 * the matching "more" LiveData. Failures from both kinds share logsFailLiveData. Each list must be
 * started with photoLogs or profileLogs, because the "more" methods only advance whatever the
 * counter already holds.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

/**
 * Paged quota history for photos and for profiles. Photos page with pageNum and profiles with
 * profilePageNum, so starting either list leaves the other one's counter alone.
 */
public class QuotaHistoryViewMode extends BaseViewMode {

    /**
     * photoLogs() resets this to 1, and photoMoreLogs() pre-increments it.
     */
    private int pageNum = 1;
    /**
     * Profile-side counter: profileLogs resets it to 1, profileMoreLogs advances it before
     * requesting, and a failed later page steps it back just as pageNum is stepped back.
     */
    private int profilePageNum = 1;
    private final int pageSize = 20;

    private final PhotoModel photoUseCase;
    private final ProfileModel profileUseCase;

    private final MutableLiveData<List<PhotoQuotaDetail>> photoLogsLiveData;
    private final MutableLiveData<List<PhotoQuotaDetail>> photoMoreLogsLiveData;
    private final MutableLiveData<List<ProfileQuotaDetail>> profileLogsLiveData;
    private final MutableLiveData<List<ProfileQuotaDetail>> profileMoreLogsLiveData;
    private final MutableLiveData<ErrorInfo> logsFailLiveData;

    public QuotaHistoryViewMode() {
        photoUseCase = new PhotoModelImpl();
        profileUseCase = new ProfileModelImpl();
        photoLogsLiveData = new MutableLiveData<>();
        photoMoreLogsLiveData = new MutableLiveData<>();
        profileLogsLiveData = new MutableLiveData<>();
        profileMoreLogsLiveData = new MutableLiveData<>();
        logsFailLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<PhotoQuotaDetail>> getPhotoMoreLogsLiveData() {
        return photoMoreLogsLiveData;
    }

    public MutableLiveData<List<ProfileQuotaDetail>> getProfileMoreLogsLiveData() {
        return profileMoreLogsLiveData;
    }

    public MutableLiveData<List<PhotoQuotaDetail>> getPhotoLogsLiveData() {
        return photoLogsLiveData;
    }

    public MutableLiveData<List<ProfileQuotaDetail>> getProfileLogsLiveData() {
        return profileLogsLiveData;
    }

    public MutableLiveData<ErrorInfo> getLogsFailLiveData() {
        return logsFailLiveData;
    }

    public void photoLogs() {
        pageNum = 1;
        photoLogs(pageNum);
    }

    public void photoMoreLogs() {
        // pageNum advances before the request, and a failure steps it back. For example, a
        // failed page 3 means the next call asks for page 3 again.
        photoLogs(++pageNum);
    }

    public void profileLogs() {
        profilePageNum = 1;
        profileLogs(profilePageNum);
    }

    public void profileMoreLogs() {
        profileLogs(++profilePageNum);
    }

    private void photoLogs(int pageNum) {
        photoUseCase.getQuotaPage(pageNum, pageSize, new DataCallback<Page<PhotoQuotaDetail>>() {
            @Override
            public void onFail(int code, String message) {
                // Steps back only if no newer request has moved the counter. If page 3 fails after
                // page 4 was already requested, the counter stays at 4; a failure on page 1 leaves
                // it at 1.
                if (pageNum > 1 && QuotaHistoryViewMode.this.pageNum == pageNum) {
                    QuotaHistoryViewMode.this.pageNum = pageNum - 1;
                }
                logsFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(Page<PhotoQuotaDetail> photoQuotaDetailPage) {
                if (photoQuotaDetailPage == null) {
                    // A missing page or record list is posted as null to the first-page LiveData
                    // whatever page was asked for, so null can reach photoLogsLiveData while
                    // loading more.
                    photoLogsLiveData.postValue(null);
                    return;
                }
                List<PhotoQuotaDetail> recordList = photoQuotaDetailPage.recordList;
                if (recordList == null) {
                    photoLogsLiveData.postValue(null);
                    return;
                }
                // Page 1 replaces the list, and later pages append through photoMoreLogsLiveData.
                // Filtering can turn a full page of 20 into fewer items, even none.
                if (pageNum == 1) {
                    photoLogsLiveData.postValue(photoFilter(recordList));
                } else {
                    photoMoreLogsLiveData.postValue(photoFilter(recordList));
                }
            }
        });
    }

    private List<PhotoQuotaDetail> photoFilter(List<PhotoQuotaDetail> recordList) {
        ArrayList<PhotoQuotaDetail> list = new ArrayList<>();
        for (PhotoQuotaDetail detail : recordList) {
            String reason = detail.reason;
            // Keeps only the user-generation reason and the two invitation reasons. A null reason
            // makes this switch on String throw NullPointerException.
            switch (reason) {
                case "USER_GENERATE_IMAGE":
                case "ACCEPTED_INVITATION":
                case "INVITED_NEW_USER":
                    list.add(detail);
                    break;
            }
        }
        return list;
    }

    private void profileLogs(int pageNum) {
        profileUseCase.getQuotaDetails(pageNum, pageSize, new DataCallback<Page<ProfileQuotaDetail>>() {
            @Override
            public void onFail(int code, String message) {
                // Same step-back rule as in photoLogs, applied to profilePageNum.
                if (pageNum > 1 && profilePageNum == pageNum) {
                    profilePageNum = pageNum - 1;
                }
                logsFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(Page<ProfileQuotaDetail> logPage) {
                // As on the photo side, a null page or record list goes to profileLogsLiveData
                // even for pages after the first.
                if (logPage == null) {
                    profileLogsLiveData.postValue(null);
                    return;
                }

                List<ProfileQuotaDetail> recordList = logPage.recordList;
                if (recordList == null) {
                    profileLogsLiveData.postValue(null);
                    return;
                }
                if (pageNum == 1) {
                    profileLogsLiveData.postValue(profileFilter(recordList));
                } else {
                    profileMoreLogsLiveData.postValue(profileFilter(recordList));
                }
            }
        });
    }

    private List<ProfileQuotaDetail> profileFilter(List<ProfileQuotaDetail> recordList) {
        ArrayList<ProfileQuotaDetail> list = new ArrayList<>();
        for (ProfileQuotaDetail detail : recordList) {
            String reason = detail.reason;
            // Only USER_GENERATE_PROFILE entries are kept, and a null reason throws here as well.
            switch (reason) {
                case "USER_GENERATE_PROFILE":
                    list.add(detail);
                    break;
            }
        }
        return list;
    }
}
