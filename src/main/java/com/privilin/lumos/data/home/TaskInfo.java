/*
 * Represents one background task, either photo generation or training as marked by type, and turns
 * its raw fields into display values. Type and scene checks compare fixed strings
 * case-sensitively. getStateDes picks a state label table by type, and getIntProgress clamps the
 * progress fraction into a percentage. getTimeMinute rounds the remaining seconds up to whole
 * minutes.
 */
package com.privilin.lumos.data.home;

import android.text.TextUtils;

import com.privilin.lumos.data.entities.photo.ProfileCoverData;

import java.util.List;

public class TaskInfo {

    private static final String TAG = "TaskInfo";

    /**
     * Values for sceneType; DYNAMIC marks the lab scene that isAiLab checks.
     */
    public static final String TASK_IMG = "IMG";
    public static final String TASK_LAB = "DYNAMIC";
    public static final String TASK_VIDEO = "VIDEO";
    public static final String TASK_RUBBING = "RUBBING";
    /**
     * Values for type; getTypeDes maps each one to a label, and isGeneratePhoto tests the second.
     */
    public static final String TYPE_TRAINING_IMAGE = "TRAIN_LORA";
    public static final String TYPE_GENERATE_PHOTO = "FN_TXT_2_IMG";

    /**
     * 任务类型
     */
    public String type;

    /**
     * id信息
     */
    public int id;

    /**
     * pid 信息
     */
    public long pid;

    /**
     * 任务场景类型
     */
    public String sceneType;

    /**
     * 任务进度
     */
    public double progress;

    /**
     * 剩余秒数
     */
    public int remainSec = -1;

    /**
     * 场景名字
     */
    public String sceneName;

    /**
     * 画像封面集合
     */
    public List<ProfileCoverData> profileCovers;

    /**
     * 任务创建时间
     */
    public String createTime;


    /**
     * 是否是 Diy 任务
     */
    public boolean isDiy = false;


    /**
     * 任务状态：排队中、未排队、已停止、失败、成功
     * ①在排队CREATED、QUEUED、RETRIED
     * ✞【CREATED】-刚创建； 【QUEUED】-进入离线队列； 【RETRIED】-重试阶段
     * ②未排队，不处理：PROMPT_GENERATING
     * ✞  【提示词生成中】
     * ③未排队，需要处理：处于RUNNING，要处理
     * ④不需要调接口：CANCELLED、PROMPT_SENSITIVE
     * ✞ 【CANCELLED】- 已取消（前端本地处理）
     * ✞ 【PROMPT_SENSITIVE】- 提示词不合规，创建失败（前端本地处理）
     * ⑤失败任务：FAILED、DELETED(逻辑走失败)
     * ✞  【FAILED】【DELETED】- 失败； 已删除（逻辑走失败）
     * ⑥成功任务：SUCCEED
     * 备注：
     * 标签参考：DLX ==> DeadLetter（死信）；DLQ ==> Dead Letter Queue（死信队列）
     * 状态流转：CREATED ==> PROMPT_GENERATING ==> QUEUED ==> RUNNING ==>  RETRIED（0~5次）==> SUCCEED / FAILED / CANCELLED / PROMPT_SENSITIVE
     * 状态流转：① CREATED ==> QUEUED; ② PROMPT_GENERATING ==> QUEUED;
     * 状态流程：SUCCEED / FAILED / CANCELLED ........不可逆
     */
    public String state;

    /**
     * Checks sceneType, while isGeneratePhoto checks type; the two fields are independent.
     */
    public boolean isAiLab() {
        return TextUtils.equals(sceneType, TASK_LAB);
    }

    public boolean isRubbing() {
        return TextUtils.equals(sceneType, TASK_RUBBING);
    }

    public boolean isGeneratePhoto() {
        return TextUtils.equals(TYPE_GENERATE_PHOTO, type);
    }

    /**
     * Only the exact string FAILED returns true; every other state, DELETED included, returns
     * false.
     */
    public boolean isFailed() {
        return TextUtils.equals("FAILED", state);
    }

    public int getIntProgress() {
        // The cast truncates, then the clamp applies: 0.999 gives 99 and is lowered to 95, and
        // 0.05 gives 5 and is raised to 10, so the result always lies from 10 to 95.
        int intProgress = (int) (progress * 100);
        if (intProgress < 10) {
            intProgress = 10;
        } else if (intProgress > 95) {
            intProgress = 95;
        }

        return intProgress;
    }

    public String getTypeDes() {
        if (TextUtils.equals(TYPE_GENERATE_PHOTO, type)) {
            return "写真";
        } else if (TextUtils.equals(TYPE_TRAINING_IMAGE, type)) {
            return "专属形象";
        }
        return "未知类型";
    }

    public String getStateDes() {

        // Generation tasks and all other tasks use separate label tables; unmatched states are
        // returned unchanged.
        if (isGeneratePhoto()) {
            // Requires a non-null state, because switching on a null String throws
            // NullPointerException.
            switch (state) {
                case "RUNNING":
                    return "生成中";
                case "QUEUED":
                    return "排队中";
                case "RETRY":
                    return "重试中";
                case "CREATED":
                    return "已创建";
                case "FAILED":
                    return "制作失败";
                default:
                    return state;
            }
        } else {
            switch (state) {
                case "QUEUED":
                    return "排队中";
                case "PREPROCESSING":
                    return "预处理中";
                case "TRAINING":
                    return "训练中";
                case "FAILED":
                    return "制作失败";
                default:
                    return state;
            }
        }

    }

    public int getTimeMinute() {
        // Takes the ceiling of seconds over 60 with a floor of 1: 61 seconds gives 2, while 0 or
        // the default -1 gives 1.
        int minutes = (int) Math.ceil(remainSec * 1.0 / 60);
        if (minutes < 1) return 1;
        return minutes;
    }

    @Override
    public String toString() {
        // Leaves out sceneType, profileCovers, createTime and isDiy.
        return "TaskInfo{" +
                "id=" + id +
                ", pid=" + pid +
                ", type='" + type + '\'' +
                ", progress=" + progress +
                ", remainSec=" + remainSec +
                ", sceneName='" + sceneName + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
