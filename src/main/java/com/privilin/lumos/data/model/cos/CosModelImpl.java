/*
 * Implements CosModel by delegating every operation to a cos repository, which is created once per
 * instance and held as the only state. Each method passes the caller's parameter object through
 * unchanged and wraps the caller's DataCallback in an anonymous Callback2. When the repository
 * answers, onData routes the result to the inherited notifySuccess, and onFail routes the error
 * code and message to handleFailure. No parameter is checked or transformed here, so null or
 * invalid input reaches the repository as given.
 */
package com.privilin.lumos.data.model.cos;

import app.callback.Callback2;

import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.cos.CosFilterCover;
import com.privilin.lumos.data.entities.cos.CosSourceState;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.MixerScene;
import com.privilin.lumos.data.entities.cos.MixerTag;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.CheckSourceStateParameter;
import com.privilin.lumos.data.entities.cos.parameter.CosFilterCoverParameter;
import com.privilin.lumos.data.entities.cos.parameter.CosResultNotifyParameter;
import com.privilin.lumos.data.entities.cos.parameter.DeleteSourceParameter;
import com.privilin.lumos.data.entities.cos.parameter.DiamondPositionParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoCountParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixerSceneParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixerTagParameter;
import com.privilin.lumos.data.entities.cos.parameter.SourceCosUrlParameter;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicDetailParameter;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicParameter;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.repository.cos.CosRepository;
import com.privilin.lumos.data.repository.cos.CosRepositoryImpl;

import java.util.List;

public class CosModelImpl extends CallbackDispatcher implements CosModel {

    /**
     * Assigned once in the constructor to a new CosRepositoryImpl; every method below reads it,
     * and none reassigns it.
     */
    private CosRepository repository;

    public CosModelImpl(){
        this.repository = new CosRepositoryImpl();
    }

    /**
     * The callback must be final so the anonymous adapter can capture it and forward the answer
     * whenever the repository responds.
     */
    @Override
    public void notifyCosResult(CosResultNotifyParameter parameter, final DataCallback<String> callback) {
        this.repository.notifyCosResult(parameter, new Callback2<String>() {
            @Override
            public void onData(String data) {
                // Results go through the dispatcher rather than straight to the callback, which
                // keeps delivery the same across all methods of this class.
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The repository's error code and message are forwarded unchanged; none is mapped
                // or retried here.
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getSpecialTopics(SpecialTopicParameter parameter, final DataCallback<List<SpecialTopic>> callback) {
        this.repository.getSpecialTopics(parameter, new Callback2<List<SpecialTopic>>() {
            @Override
            public void onData(List<SpecialTopic> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // A failed topic request reaches the caller only through handleFailure; no empty
                // list is sent on failure here.
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void deleteSource(DeleteSourceParameter parameter, final DataCallback<String> callback) {
        // Delete follows the same pattern, and the String result from the repository is passed on
        // unchanged.
        this.repository.deleteSource(parameter, new Callback2<String>() {
            @Override
            public void onData(String data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getFilterCovers(CosFilterCoverParameter parameter, final DataCallback<List<CosFilterCover>> callback) {
        // The repository method is named getCosFilterCovers; only the name differs, and the
        // arguments and adapter follow the same pattern.
        this.repository.getCosFilterCovers(parameter, new Callback2<List<CosFilterCover>>() {
            @Override
            public void onData(List<CosFilterCover> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getDiamondPositions(DiamondPositionParameter parameter, final DataCallback<List<DiamondPosition>> callback) {
        // Diamond positions follow the same adapter pattern; the list is forwarded without sorting
        // or filtering.
        this.repository.getDiamondPositions(parameter, new Callback2<List<DiamondPosition>>() {
            @Override
            public void onData(List<DiamondPosition> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getMixerTags(MixerTagParameter parameter, final DataCallback<List<MixerTag>> callback) {
        // Mixer tags and mixer scenes use separate repository calls and parameter types even
        // though their adapters are identical.
        this.repository.getMixerTags(parameter, new Callback2<List<MixerTag>>() {
            @Override
            public void onData(List<MixerTag> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getSourceCosUrls(SourceCosUrlParameter parameter, final DataCallback<List<CosInfo>> callback) {
        // Profile CosInfo entries are returned as the repository gives them, with no filtering or
        // mapping here.
        this.repository.getSourceCosUrls(parameter, new Callback2<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, final DataCallback<SpecialTopic> callback) {
        // A single SpecialTopic, not a list, is passed on for the detail request.
        this.repository.getSpecialTopicDetail(parameter, new Callback2<SpecialTopic>() {
            @Override
            public void onData(SpecialTopic data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getMixPhotoCount(MixPhotoCountParameter parameter, final DataCallback<MixPhotoCount> callback) {
        // The count object is forwarded whole; no arithmetic on it happens in this class.
        this.repository.getMixPhotoCount(parameter, new Callback2<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void getMixerScenes(MixerSceneParameter parameter, final DataCallback<List<MixerScene>> callback) {
        this.repository.getMixerScenes(parameter, new Callback2<List<MixerScene>>() {
            @Override
            public void onData(List<MixerScene> data) {
                // An empty or null list from the repository goes to notifySuccess as is; nothing
                // here substitutes a default.
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void checkSourceState(CheckSourceStateParameter parameter, final DataCallback<List<CosSourceState>> callback) {
        // A list of states from one call is forwarded whole, so callers see every entry the
        // repository returned.
        this.repository.checkSourceState(parameter, new Callback2<List<CosSourceState>>() {
            @Override
            public void onData(List<CosSourceState> data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Like every other method here, a failure is forwarded only through handleFailure,
                // with the repository's code and message.
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }
}
