/*
 * Callback-based operations for regenerating photos and images, reading usage and paging tasks;
 * results and failures arrive through the given DataCallback.
 */
package com.privilin.lumos.server.home;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.server.DataCallback;

public interface HomeService {
    void regeneratePhoto(long batchId, DataCallback<RetryPhotoResult> callback);
    void regenerateImage(long profileId, DataCallback<RetryImageResult> callback);
    void getUsage(DataCallback<UseData> callback);
    void getTaskList(int pageNum, int pageSize, DataCallback<Page<TaskInfo>> callback);
}
