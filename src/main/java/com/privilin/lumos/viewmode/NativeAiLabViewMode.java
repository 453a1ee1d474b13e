/*
 * Loads a paged list of lab entries. labs() fetches page 1 and posts it, while moreData() posts
 * the page buffered by the previous request and at once requests the next page into that buffer.
 * pageNum tracks the last requested page and is stepped back when that request fails.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;
import com.privilin.lumos.data.model.lab.LabModel;
import com.privilin.lumos.data.model.lab.LabModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback2.DataCallback;

public class NativeAiLabViewMode extends BaseViewMode {

    private static final String TAG = "NativeAiLabViewMode";

    /**
     * Page size for the requests made by moreLabs; labs() passes a literal 20.
     */
    public static int PAGE_SIZE = 20;

    /**
     * Buffer filled by moreLabs and emptied by each moreData call; only a copy of it is ever
     * posted.
     */
    private List<Lab> moreData = new ArrayList<>();
    private int pageNum = 1;
    private final UserDataSource userCase;
    private final LabModel labCase;
    private final MutableLiveData<List<Lab>> labsLiveData;
    private final MutableLiveData<ErrorInfo> labsFailLiveData;
    private final MutableLiveData<List<Lab>> moreLabsLiveData;

    public NativeAiLabViewMode() {
        userCase = new UserDataSourceImpl();
        labCase = new LabModelImpl();
        labsLiveData = new MutableLiveData<>();
        labsFailLiveData = new MutableLiveData<>();
        moreLabsLiveData = new MutableLiveData<>();
    }

    public void labs() {
        LabsParameter parameter = new LabsParameter();
        parameter.pageNum = 1;
        parameter.pageSize = 20;
        labCase.loadLabs(parameter, new DataCallback<Page<Lab>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                labsFailLiveData.postValue(getErrorInfo(errorCode, errorMsg));
            }

            @Override
            public void onData(Page<Lab> data) {
                // Logs the page contents, or null when there are none. A missing page posts null,
                // while an empty page posts its empty list.
                if (data == null || data.recordList == null || data.recordList.isEmpty()) {
                    HmLog.logI(TAG, "get special topic data: null");
                } else {
                    HmLog.logI(TAG, "get special topic data: " + Arrays.toString(data.recordList.toArray()));
                }
                labsLiveData.postValue(data != null ? data.recordList : null);
            }
        });
    }

    /**
     * Posts a copy of the buffer before clearing it; clearing the posted list itself would empty
     * what observers receive. Example: with pageNum 2 and page 2 buffered, this posts page 2 and
     * requests page 3.
     */
    public void moreData() {
        ArrayList<Lab> tempData = new ArrayList<>(moreData);
        moreLabsLiveData.postValue(tempData);
        moreData.clear();
        moreLabs(++pageNum);
    }

    private void moreLabs(int pageNum) {
        LabsParameter parameter = new LabsParameter();
        parameter.pageNum = pageNum;
        parameter.pageSize = PAGE_SIZE;
        labCase.loadLabs(parameter, new DataCallback<Page<Lab>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The parameter shadows the field, so the qualified name is needed. Stepping back
                // only when the field still equals the failed page lets the next moreData request
                // that page again: if page 3 fails, pageNum returns to 2 and the next call asks
                // for 3 once more. If a later call has already moved pageNum on, it is left alone.
                if (NativeAiLabViewMode.this.pageNum == pageNum) {
                    NativeAiLabViewMode.this.pageNum--;
                }
            }

            @Override
            public void onData(Page<Lab> data) {
                // An empty page leaves moreData empty. The next moreData() then posts an
                // empty list but still moves on to the following page.
                if (data == null || data.recordList == null || data.recordList.isEmpty()) {
                    return;
                }
                moreData.addAll(data.recordList);
            }
        });
    }

    public MutableLiveData<List<Lab>> getLabsLiveData() {
        return labsLiveData;
    }

    public MutableLiveData<ErrorInfo> getLabsFailLiveData() {
        return labsFailLiveData;
    }

    public MutableLiveData<List<Lab>> getMoreLabsLiveData() {
        return moreLabsLiveData;
    }
}
