/*
 * Implements LabModel by passing the LabsParameter unchanged to the repository's fetchLabs and
 * turning its Callback2 answer into notifySuccess or handleFailure calls on the caller's
 * DataCallback.
 */
package com.privilin.lumos.data.model.lab;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;
import com.privilin.lumos.data.repository.lab.LabRepository;
import com.privilin.lumos.data.repository.lab.LabRepositoryImpl;

/**
 * Lab 业务实现类，负责把仓库结果转交给回调。
 */
public class LabModelImpl extends CallbackDispatcher implements LabModel {

    /**
     * Built with the instance and private, so every loadLabs call on this model uses the same
     * repository.
     */
    private LabRepository labRepository = new LabRepositoryImpl();

    @Override
    public void loadLabs(LabsParameter parameter,
                         DataCallback<Page<Lab>> callback) {
        labRepository.fetchLabs(parameter, new Callback2<Page<Lab>>() {
            @Override public void onData(Page<Lab> data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }
}
