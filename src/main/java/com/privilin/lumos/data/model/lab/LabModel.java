/*
 * Declares the single lab query: a LabsParameter goes in, and a Page of Lab comes back through a
 * DataCallback.
 */
package com.privilin.lumos.data.model.lab;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;

import app.callback2.DataCallback;

/**
 * Lab 业务接口，负责实验列表查询。
 */
public interface LabModel {
    void loadLabs(LabsParameter parameter,
                  DataCallback<Page<Lab>> callback);
}
