package com.privilin.lumos.data.entities.scene;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.privilin.lumos.R;

import java.util.Arrays;
import java.util.List;

/**
 * 场景详情数据
 */
public class SceneDetail {

    /**
     * Here the rubbing string is named RUBBING rather than TYPE_RUBBING, and isRubbing compares
     * against it.
     */
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_IMG = "IMG";
    public static final String RUBBING = "RUBBING";

    public static final int TYPE_1_1 = 1;
    public static final int TYPE_2_3 = 32;
    public static final int TYPE_3_4 = 43;

    /**
     * 0 - 无活动
     */
    public static final int ACTIVITIES_TYPE_NONE = 0;

    /**
     * 1 - 限免
     */
    public static final int ACTIVITIES_TYPE_LIMIT_FREE = 1;

    /**
     * 2 - 会员
     */
    public static final int ACTIVITIES_MEMBER = 2;

    /**
     * 3 - 收费
     */
    public static final int ACTIVITIES_PAY = 3;

    /**
     * 场景ID
     */
    public long sceneId;

    /**
     * 场景名字
     */
    public String sceneName;

    /**
     * 场景类型
     * IMG（图片场景）、VIDEO（视频、gif 场景）、RUBBING（拓印场景）
     */
    public String sceneType;

    /**
     * 场景封面集合
     */
    public List<SceneCover> covers;

    /**
     * 活动类型
     * 标签说明：0-无活动，1-限免，2-会员，3-收费
     */
    @SerializedName(value = "rbLabelType")
    public int activitiesType = 0;

    /**
     * 版权方
     */
    @SerializedName(value = "copyright")
    public String author = null;

    public String extraDescForRubbing;

    /**
     * 混合
     */
    public int mixed;

    /**
     * 免扣底图片
     */
    public List<String> diyRubbingUnderlayImgUrl;

    /**
     * Exact, case-sensitive match; a null sceneType gives false.
     */
    public boolean isRubbing() {
        return TextUtils.equals(sceneType, RUBBING);
    }

    public String getReportSceneType() {
        // Unlike Scene.getReportSceneType there is no rubbing case, so a RUBBING scene reports 0
        // here rather than 2.
        return TextUtils.equals(sceneType, TYPE_IMG) ? "1" : "0";
    }

    public static String getReportTag(Context context, int activitiesType) {
        // Only limit-free and member get their own tag; none, pay and any other value get the free
        // tag.
        switch (activitiesType) {
            case ACTIVITIES_TYPE_LIMIT_FREE:
                return context.getString(R.string.event_topic_tag_limit);
            case ACTIVITIES_MEMBER:
                return context.getString(R.string.event_topic_tag_vip);
            default:
                return context.getString(R.string.event_topic_tag_free);
        }
    }

    @Override
    public String toString() {
        // Both lists are printed through Arrays.toString behind a null check; mixed is not
        // included.
        return "SceneDetail{" +
                "sceneId=" + sceneId +
                ", sceneName='" + sceneName + '\'' +
                ", sceneType='" + sceneType + '\'' +
                ", activitiesType=" + activitiesType +
                ", author='" + author + '\'' +
                ", extraDescForRubbing='" + extraDescForRubbing + '\'' +
                ", diyRubbingUnderlayImgUrl=" + (diyRubbingUnderlayImgUrl != null ? Arrays.toString(diyRubbingUnderlayImgUrl.toArray()) : "null") +
                ", covers=" + (covers != null ? Arrays.toString(covers.toArray()) : "null") +
                '}';
    }
}
