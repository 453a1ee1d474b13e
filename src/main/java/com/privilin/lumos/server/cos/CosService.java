package com.privilin.lumos.server.cos;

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

import java.util.List;

/**
 * Cos 服务接口
 */
public interface CosService {

    /**
     * 检查资源状态
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void checkSourceState(CheckSourceStateParameter parameter, DataCallback<List<CosSourceState>> callback);

    /**
     * 获取滤镜封面
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getFilterCovers(CosFilterCoverParameter parameter, DataCallback<List<CosFilterCover>> callback);

    /**
     * 获取标签列表
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getMixerTags(MixerTagParameter parameter, DataCallback<List<MixerTag>> callback);

    /**
     * 获取资源的 Cos 信息列表
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getSourceCosUrls(SourceCosUrlParameter parameter, DataCallback<List<CosInfo>> callback);

    /**
     * 获取专题详情
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, DataCallback<SpecialTopic> callback);

    /**
     * 获取专题列表
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getSpecialTopics(SpecialTopicParameter parameter, DataCallback<List<SpecialTopic>> callback);

    /**
     * 获取组图次数
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getMixPhotoCount(MixPhotoCountParameter parameter, DataCallback<MixPhotoCount> callback);

    /**
     * 获取场景列表
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getMixerScenes(MixerSceneParameter parameter, DataCallback<List<MixerScene>> callback);

    /**
     * 通知后台 Cos 结果
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void notifyCosResult(CosResultNotifyParameter parameter, DataCallback<String> callback);

    /**
     * 获取钻石位置
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void getDiamondPositions(DiamondPositionParameter parameter, DataCallback<List<DiamondPosition>> callback);

    /**
     * 删除资源
     *
     * @param parameter 请求参数
     * @param callback  请求结果
     */
    void deleteSource(DeleteSourceParameter parameter, DataCallback<String> callback);
}
