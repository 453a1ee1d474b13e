/*
 * Submits a feedback form through the feedback model and reports the outcome on two LiveData
 * fields. The form holds attached files, a user id, a product id, a type id and text. Success
 * posts the result string and failure posts an ErrorInfo from getNormalError. Both fields are
 * built in the constructor, so observers can attach before submit.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.model.feedback.FeedbackModel;
import com.privilin.lumos.data.model.feedback.FeedbackModelImpl;
import com.privilin.lumos.util.HmLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class FeedbackViewMode extends BaseViewMode {

    private FeedbackModel useCase = new FeedbackModelImpl();
    private MutableLiveData<String> submitLiveData;
    private MutableLiveData<ErrorInfo> submitFailLiveData;

    /**
     * Maps each gallery image to a File at its filePath, keeping the order; an empty list gives an
     * empty list.
     */
    private List<File> convertToFileList(List<GalleryImage> images) {
        List<File> files = new ArrayList<>();
        for (GalleryImage image : images) {
            File file = new File(image.filePath);
            files.add(file);
        }
        return files;
    }   

    public FeedbackViewMode() {
        submitLiveData = new MutableLiveData<>();
        submitFailLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<ErrorInfo> getSubmitFailLiveData() {
        return submitFailLiveData;
    }

    public MutableLiveData<String> getSubmitLiveData() {
        return submitLiveData;
    }

    public void submit(List<File> files,  Long userId, Long mainProductId, Integer typeId, String content) {
        useCase.submitFeedback(files,userId, mainProductId, typeId, content, new DataCallback<String>() {

            @Override
            public void onFail(int errorCode, String message) {
                // The log uses getError, while the posted value is built by getNormalError.
                HmLog.logI("submit fail: " + getError(errorCode, message));
                submitFailLiveData.postValue(getNormalError(errorCode, message));
            }

            @Override
            public void onData(String s) {
                HmLog.logI("submit result: " + s);
                // postValue lets this callback run on any thread.
                submitLiveData.postValue(s);
            }
        });
    }
}
