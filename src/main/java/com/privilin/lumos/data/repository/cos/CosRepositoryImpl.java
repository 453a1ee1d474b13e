/*
 * Implements the cos repository as a thin asynchronous bridge to a single remote data source. Each
 * method passes its parameter object unchanged to the matching remote query, together with an
 * anonymous adapter callback. That adapter forwards success data, or the failure code and message,
 * to the caller's callback via the inherited dispatchData and dispatchFail helpers. No results are
 * cached, merged or transformed here. The one exception is checkSourceState, whose failures are
 * swallowed, so its callback only ever hears of success.
 */
package com.privilin.lumos.data.repository.cos;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;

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
import com.privilin.lumos.data.source.remote.CosRemoteDataSource;

import app.callback2.DataCallback;

import java.util.List;

public class CosRepositoryImpl extends CallbackDispatcher implements CosRepository {
    /**
     * Sole backend for every method; it is created in the constructor, so each repository instance
     * owns its own remote source.
     */
    private CosRemoteDataSource remoteSource;

    public CosRepositoryImpl() {
        remoteSource = new CosRemoteDataSource();
    }

    @Override
    public void getMixPhotoCount(MixPhotoCountParameter parameter, Callback2<MixPhotoCount> callback) {
        // The adapter bridges the remote source's DataCallback type to the caller's Callback2,
        // routing delivery through the same base-class helpers used by the other repositories.
        remoteSource.queryMixPhotoCount(parameter, new DataCallback<MixPhotoCount>() {
            @Override public void onData(MixPhotoCount data) {
                dispatchData(data, callback);
            }

            // The error code and message are forwarded unchanged, so callers see the remote
            // source's own codes.
            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void checkSourceState(CheckSourceStateParameter parameter, Callback2<List<CosSourceState>> callback) {
        // A caller that shows a loading state or waits on this callback gets no signal after a
        // failed check, so error handling cannot be built on this method.
        remoteSource.checkSourceState(parameter, new DataCallback<List<CosSourceState>>() {
            @Override public void onData(List<CosSourceState> data) {
                dispatchData(data, callback);
            }

            // Failures are not passed on to the callback.
            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void getMixerScenes(MixerSceneParameter parameter, Callback2<List<MixerScene>> callback) {
        // The list is passed through exactly as the remote source produced it, without filtering
        // or sorting.
        remoteSource.queryMixerScenes(parameter, new DataCallback<List<MixerScene>>() {
            @Override public void onData(List<MixerScene> data) {
                dispatchData(data, callback);
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void notifyCosResult(CosResultNotifyParameter parameter, Callback2<String> callback) {
        // The caller receives whatever string the remote source delivers on success; no parsing
        // happens here.
        remoteSource.notifyCosResult(parameter, new DataCallback<String>() {
            @Override public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, Callback2<SpecialTopic> callback) {
        // The parameter identifies one topic, and the reply is a single entity rather than a list.
        remoteSource.querySpecialTopicDetail(parameter, new DataCallback<SpecialTopic>() {
            @Override public void onData(SpecialTopic data) {
                dispatchData(data, callback);
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getMixerTags(MixerTagParameter parameter, Callback2<List<MixerTag>> callback) {
        // Same bridge pattern as getMixerScenes; the tags are neither merged with scenes nor
        // cached.
        remoteSource.queryMixerTags(parameter, new DataCallback<List<MixerTag>>() {
            @Override public void onData(List<MixerTag> data) {
                dispatchData(data, callback);
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getSourceCosUrls(SourceCosUrlParameter parameter, Callback2<List<CosInfo>> callback) {
        // The remote reply is typed as CosInfo, shared with the profile entities rather than a
        // cos-specific type.
        remoteSource.querySourceCosUrls(parameter, new DataCallback<List<CosInfo>>() {
            @Override public void onData(List<CosInfo> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getSpecialTopics(SpecialTopicParameter parameter, Callback2<List<SpecialTopic>> callback) {
        // The whole topic list comes from one remote call; any paging must be expressed in the
        // parameter object.
        remoteSource.querySpecialTopics(parameter, new DataCallback<List<SpecialTopic>>() {
            @Override public void onData(List<SpecialTopic> data) {
                dispatchData(data, callback);
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getCosFilterCovers(CosFilterCoverParameter parameter, Callback2<List<CosFilterCover>> callback) {
        // The remote method is named queryFilterCovers, not queryCosFilterCovers, so search by
        // that name when tracing this call.
        remoteSource.queryFilterCovers(parameter, new DataCallback<List<CosFilterCover>>() {
            @Override public void onData(List<CosFilterCover> data) {
                dispatchData(data, callback);
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getDiamondPositions(DiamondPositionParameter parameter, Callback2<List<DiamondPosition>> callback) {
        // Positions are dispatched as received; this class applies no ordering to them.
        remoteSource.queryDiamondPositions(parameter, new DataCallback<List<DiamondPosition>>() {
            @Override public void onData(List<DiamondPosition> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void deleteSource(DeleteSourceParameter parameter, Callback2<String> callback) {
        // This class holds no local state, so after a successful delete nothing here is updated,
        // and callers holding source lists must refresh them themselves.
        remoteSource.deleteSource(parameter, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Unlike checkSourceState, a failed delete is reported to the caller with the
                // remote code and message.
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }
}
