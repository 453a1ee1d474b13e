/*
 * Wraps a CosService with one method per remote request, each taking a typed parameter object
 * (except none) and an app-level callback. Every method makes a single service call and adapts the
 * server-side DataCallback into the caller's callback2 type. Results go through the inherited
 * deliverData, and failures go through deliverFailure with the original code and message. No state
 * is shared between calls besides the service instance, so the class itself imposes no call order.
 */
package com.privilin.lumos.data.source.remote;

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
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.cos.CosService;
import com.privilin.lumos.server.cos.CosRemoteService;

import java.util.List;

public class CosRemoteDataSource extends datasource.BaseRemoteSource {
    /**
     * Created together with each data source using the concrete CosRemoteService, so each
     * CosRemoteDataSource owns its own service object.
     */
    private CosService cosApi = new CosRemoteService();

    /**
     * Needs no setup, because the service field is initialised where it is declared.
     */
    public CosRemoteDataSource() {

    }

    /**
     * Requests the list of special topics for the given parameter; the list is passed on without
     * filtering or copying here.
     */
    public void querySpecialTopics(SpecialTopicParameter parameter,
                                   final app.callback2.DataCallback<List<SpecialTopic>> callback) {
        cosApi.getSpecialTopics(parameter, new DataCallback<List<SpecialTopic>>() {
            @Override
            public void onData(List<SpecialTopic> data) {

                // Nothing is checked before delivery, so a null or empty list from the service
                // goes to deliverData as it is.
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Asks for source URL entries for the given parameter; each element of the result is a CosInfo
     * from the profile entity package.
     */
    public void querySourceCosUrls(SourceCosUrlParameter parameter,
                                   final app.callback2.DataCallback<List<CosInfo>> callback) {
        cosApi.getSourceCosUrls(parameter, new DataCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Reports a result to the server; only the server's String reply is delivered, and it is not
     * parsed here.
     */
    public void notifyCosResult(CosResultNotifyParameter parameter, final app.callback2.DataCallback<String> callback) {
        cosApi.notifyCosResult(parameter, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Delivers the server's list of CosSourceState values for the sources described by the
     * parameter.
     */
    public void checkSourceState(CheckSourceStateParameter parameter, final app.callback2.DataCallback<List<CosSourceState>> callback) {
        cosApi.checkSourceState(parameter, new DataCallback<List<CosSourceState>>() {
            @Override
            public void onData(List<CosSourceState> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * The reply to a delete request is a plain String; the failure code and message reach the
     * callback unchanged, so the caller can tell error kinds apart.
     */
    public void deleteSource(DeleteSourceParameter parameter, final app.callback2.DataCallback<String> callback) {
        cosApi.deleteSource(parameter, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Unlike most methods here, the result is a single MixPhotoCount object rather than a list.
     */
    public void queryMixPhotoCount(MixPhotoCountParameter parameter, final app.callback2.DataCallback<MixPhotoCount> callback) {
        cosApi.getMixPhotoCount(parameter, new DataCallback<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Fetches one SpecialTopic using the detail parameter; it shares the entity type with
     * querySpecialTopics, so list and detail can use the same model.
     */
    public void querySpecialTopicDetail(SpecialTopicDetailParameter parameter, final app.callback2.DataCallback<SpecialTopic> callback) {
        cosApi.getSpecialTopicDetail(parameter, new DataCallback<SpecialTopic>() {
            @Override
            public void onData(SpecialTopic data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Returns the list of DiamondPosition entries chosen by the parameter, with no sorting or
     * filtering in this class.
     */
    public void queryDiamondPositions(DiamondPositionParameter parameter, final app.callback2.DataCallback<List<DiamondPosition>> callback) {
        cosApi.getDiamondPositions(parameter, new DataCallback<List<DiamondPosition>>() {
            @Override
            public void onData(List<DiamondPosition> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Requests mixer scenes; it follows the same one-call, wrap-and-deliver pattern as the other
     * methods.
     */
    public void queryMixerScenes(MixerSceneParameter parameter, final app.callback2.DataCallback<List<MixerScene>> callback) {
        cosApi.getMixerScenes(parameter, new DataCallback<List<MixerScene>>() {
            @Override
            public void onData(List<MixerScene> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Requests mixer tags for the given parameter and delivers the list unchanged.
     */
    public void queryMixerTags(MixerTagParameter parameter, final app.callback2.DataCallback<List<MixerTag>> callback) {
        cosApi.getMixerTags(parameter, new DataCallback<List<MixerTag>>() {
            @Override
            public void onData(List<MixerTag> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Requests filter cover entries; a failure is relayed with the service's code and message,
     * like every other method in this class.
     */
    public void queryFilterCovers(CosFilterCoverParameter parameter, final app.callback2.DataCallback<List<CosFilterCover>> callback) {
        cosApi.getFilterCovers(parameter, new DataCallback<List<CosFilterCover>>() {
            @Override
            public void onData(List<CosFilterCover> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });

    }
}
