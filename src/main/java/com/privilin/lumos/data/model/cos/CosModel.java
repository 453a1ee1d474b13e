/*
 * Contract for the cos-related operations: reporting a result, deleting a source, checking source
 * states, and fetching special topics, filter covers, diamond positions, mixer tags, mixer scenes,
 * source URLs and a mix photo count. Each method takes a dedicated parameter object and reports
 * its outcome through a DataCallback typed to the expected result, with no return value.
 */
package com.privilin.lumos.data.model.cos;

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

import app.callback2.DataCallback;

public interface CosModel {

    /**
     * The String result type is shared with deleteSource; what the string holds is set by the
     * implementation.
     */
    void notifyCosResult(CosResultNotifyParameter parameter, DataCallback<String> dataCallback);

    void getSpecialTopics(SpecialTopicParameter parameter, DataCallback<List<SpecialTopic>> dataCallback);

    void deleteSource(DeleteSourceParameter parameter, DataCallback<String> dataCallback);

    void getFilterCovers(CosFilterCoverParameter parameter, DataCallback<List<CosFilterCover>> dataCallback);

    void getDiamondPositions(DiamondPositionParameter parameter, DataCallback<List<DiamondPosition>> dataCallback);

    void getMixerTags(MixerTagParameter parameter, DataCallback<List<MixerTag>> dataCallback);

    /**
     * Results come back as profile CosInfo entries rather than a cos-package type.
     */
    void getSourceCosUrls(SourceCosUrlParameter parameter, DataCallback<List<CosInfo>> dataCallback);

    /**
     * Unlike getSpecialTopics, this yields a single SpecialTopic, selected by the detail
     * parameter.
     */
    void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, DataCallback<SpecialTopic> dataCallback);

    void getMixPhotoCount(MixPhotoCountParameter parameter, DataCallback<MixPhotoCount> dataCallback);

    void getMixerScenes(MixerSceneParameter parameter, DataCallback<List<MixerScene>> dataCallback);

    /**
     * Yields a list of CosSourceState, so one call can report more than one state.
     */
    void checkSourceState(CheckSourceStateParameter parameter, DataCallback<List<CosSourceState>> dataCallback);
}
