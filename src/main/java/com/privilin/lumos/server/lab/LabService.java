package com.privilin.lumos.server.lab;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;
import com.privilin.lumos.server.DataCallback;

/**
 * 描述：api服务
 *
 */

public interface LabService {

    // pageNum: 页码
    // pageSize: 每一页面的条目数
    void fetchLabs(LabsParameter parameter, DataCallback<Page<Lab>> callback);
}
