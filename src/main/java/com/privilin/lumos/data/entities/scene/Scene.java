package com.privilin.lumos.data.entities.scene;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.privilin.lumos.R;
import com.talvato.library.adapt.base.entity.MultiItemEntity;

/**
 * 场景实体类
 */
public class Scene implements MultiItemEntity {

    /**
     * Compared case-sensitively with sceneType; IMG and RUBBING drive the report type, and VIDEO
     * has no check of its own here.
     */
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_IMG = "IMG";
    public static final String TYPE_RUBBING = "RUBBING";

    /**
     * Item type codes returned by getItemType; 0, returned when a size is missing, is outside this
     * set.
     */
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
    public long id;

    /**
     * 场景名字
     */
    public String name;

    /**
     * 场景排序字段（从0开始）
     */
    public int seq;

    /**
     * 场景使用次数
     */
    public int usageNum;

    /**
     * 场景缩略图
     */
    public String defaultCoverUri;

    /**
     * 默认场景封面宽度
     */
    public int imageWidth;

    /**
     * 默认场景封面高度
     */
    public int imageHeight;

    /**
     * 是否最新
     */
    public boolean latest = false;

    /**
     * 场景视频URL(用于后端传递参数使用)
     */
    public SceneVideo videoPlayUrl;

    /**
     * 场景类型
     * 取值说明：IMG（图片场景）、VIDEO（视频场景）、RUBBING（拓印场景）
     */
    public String sceneType;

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

    @Override
    public String toString() {
        return "Scene{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                ", usageNum=" + usageNum +
                ", defaultCoverUri='" + defaultCoverUri + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", latest=" + latest +
                ", videoPlayUrl=" + videoPlayUrl +
                ", sceneType='" + sceneType + '\'' +
                ", activitiesType=" + activitiesType +
                '}';
    }

    @Override
    public int getItemType() {
        // If either dimension is zero the ratio is skipped, which avoids dividing by zero, and the
        // type falls to 0.
        if (imageWidth != 0 && imageHeight != 0) {
            // For example, 600x900 gives 0.667, which is at most 0.7 and so TYPE_2_3; 750x1000
            // gives 0.75 and TYPE_3_4; square or wide covers give TYPE_1_1.
            float ratio = (1.0f * imageWidth) / (1.0f * imageHeight);
            if (ratio >= 1.0f) {
                return TYPE_1_1;
            } else if (ratio <= 0.7f) {
                return TYPE_2_3;
            } else {
                return TYPE_3_4;
            }
        }
        return 0;
    }

    public boolean isRubbing() {
        return TextUtils.equals(sceneType, TYPE_RUBBING);
    }

    public String getReportSceneType() {
        // Rubbing is tested first so it reports 2; IMG reports 1; anything else, VIDEO or null
        // included, reports 0.
        if (isRubbing()) return "2";
        return TextUtils.equals(sceneType, TYPE_IMG) ? "1" : "0";
    }

    public static String getReportTag(Context context, int activitiesType) {
        // ACTIVITIES_TYPE_NONE, ACTIVITIES_PAY and unknown values all fall through to the free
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
}
