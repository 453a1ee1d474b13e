/*
 * One generated result in a photo stream: batch, image and scene ids, timestamps, image data,
 * size, expected count, scene type, editing and remake flags, and profile covers. sceneType drives
 * the type checks and getReportSceneType, which maps rubbing to "2", video to "0" and anything
 * else to "1". Gson reads supportMoreLike from the key supportRemake.
 */
package com.privilin.lumos.data.entities.photo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 流实体
 */
public class PhotoStream implements Serializable {
    /**
     * 常态：普通画像
     */
    private static final int NORMAL = 1;
    /**
     * PRO 画像
     */
    private static final int PRO = 2;

    /**
     * 生成策略常态
     */
    private static final String STRATEGY_NORMAL = "NORMAL";
    /**
     * 生成策略PRO
     */
    private static final String STRATEGY_PRO = "PRO";

    /**
     * AI 实验室类型
     */
    public static final String AI_LAB = "DYNAMIC";
    /**
     * These values are compared exactly against sceneType, like AI_LAB above.
     */
    public static final String IMAGE = "IMG";
    public static final String VIDEO = "VIDEO";
    public static final String RUBBING = "RUBBING";

    /**
     * These start at 0, unlike sceneId, which starts at -1.
     */
    public long batchId;
    public long imageId;
    /**
     * 场景id，默认为-1
     */
    public long sceneId = -1;
    public String sceneName;

    /**
     * The timestamps are kept as the received strings, and nothing here parses them.
     */
    public String createTime;

    public String updateTime;

    /**
     * 生成画像数量，默认是1
     */
    public int profileNum = 1;

    /**
     * 图像数据
     */
    public Image imageData;

    /**
     * 生成图片的分辨率
     */
    public String imageResolution;
    /**
     * 生成图片的宽度
     */
    public int imageWidth;
    /**
     * 生成图片的高度
     */
    public int imageHeight;
    /**
     * 需要生成图片的数量
     */
    public int expectNum;

    /**
     * 场景类别
     */
    public String sceneType;

    /**
     * 是否开启了模板定制或者拓印的DIY图片编辑
     */
    public boolean rubbingDiy = false;

    /**
     * 是否支持再创作生成更多，默认不支持
     */
    @SerializedName("supportRemake")
    public boolean supportMoreLike = false;

    /**
     * 生成画像封面列表展示
     */
    public List<ProfileCoverData> profileCoverList;

    /**
     * 获取是否是生成多画像
     *
     * @return 多画像，返回 true；单画像，返回 false
     */
    public boolean isMultiProfiles() {
        // Only more than two counts: a profileNum of 3 or three covers returns true, while 2 and 2
        // return false. A null cover list leaves profileNum alone to decide.
        return profileNum > 2 || (profileCoverList != null && profileCoverList.size() > 2);
    }

    /**
     * 获取是否是 AI 实验室场景
     *
     * @return AI 实验室场景 -> true；否则 -> false
     */
    public boolean isAiLab() {
        // TextUtils.equals with a non-null constant means a null sceneType fails this and every
        // other type check.
        return TextUtils.equals(sceneType, AI_LAB);
    }

    public boolean isImage() {
        return TextUtils.equals(sceneType, IMAGE);
    }

    public boolean isVideo() {
        return TextUtils.equals(sceneType, VIDEO);
    }

    public boolean isRubbing() {
        return TextUtils.equals(sceneType, RUBBING);
    }

    public String getReportSceneType() {
        // Rubbing is tested first; null, AI lab and image types all fall through to "1".
        if (isRubbing()) {
            return "2";
        } else {
            return isVideo() ? "0" : "1";
        }
    }

    @NonNull
    @Override
    public String toString() {
        // profileNum is not printed; the cover list is null-guarded.
        return "PhotoStream{" +
                "imageId=" + imageId +
                ", batchId=" + batchId +
                ", sceneId=" + sceneId +
                ", sceneName='" + sceneName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", imageData=" + imageData +
                ", imageResolution='" + imageResolution + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", expectNum=" + expectNum +
                ", sceneType='" + sceneType + '\'' +
                ", rubbingDiy=" + rubbingDiy +
                ", supportMoreLike=" + supportMoreLike +
                ", profileCoverList=" + (profileCoverList != null ? Arrays.toString(profileCoverList.toArray()) : "null") +
                '}';
    }
}
