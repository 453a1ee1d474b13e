/*
 * Contract for the cos feature's server operations. Each method takes a dedicated parameter object
 * and answers asynchronously through a typed callback, with a single entity, a list of entities or
 * a plain string. Nothing is returned directly, so callers must wait for the callback. The
 * parameter classes live in a separate parameter package, one per operation.
 */
package com.privilin.lumos.data.repository.cos;

import app.callback.Callback2;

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

import java.util.List;

public interface CosRepository {
    void getMixPhotoCount(MixPhotoCountParameter parameter, Callback2<MixPhotoCount> callback);

    /**
     * In CosRepositoryImpl, failures of this call never reach the callback, so only onData can be
     * expected.
     */
    void checkSourceState(CheckSourceStateParameter parameter, Callback2<List<CosSourceState>> callback);

    void getMixerScenes(MixerSceneParameter parameter, Callback2<List<MixerScene>> callback);

    /**
     * Answers with a plain String rather than a parsed entity, as deleteSource does.
     */
    void notifyCosResult(CosResultNotifyParameter parameter, Callback2<String> callback);

    /**
     * Yields a single SpecialTopic, whereas getSpecialTopics yields a list.
     */
    void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, Callback2<SpecialTopic> callback);

    void getMixerTags(MixerTagParameter parameter, Callback2<List<MixerTag>> callback);

    /**
     * Results are CosInfo objects from the profile entities package, not a cos-specific type.
     */
    void getSourceCosUrls(SourceCosUrlParameter parameter, Callback2<List<CosInfo>> callback);

    void getSpecialTopics(SpecialTopicParameter parameter, Callback2<List<SpecialTopic>> callback);

    void getCosFilterCovers(CosFilterCoverParameter parameter, Callback2<List<CosFilterCover>> callback);

    void getDiamondPositions(DiamondPositionParameter parameter, Callback2<List<DiamondPosition>> callback);

    void deleteSource(DeleteSourceParameter parameter, Callback2<String> callback);
}
