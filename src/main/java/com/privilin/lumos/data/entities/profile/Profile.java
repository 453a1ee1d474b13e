/*
 * Holds one profile as sent by the server, and is serializable so it can be passed between
 * screens. getGenerateStrategy maps the strategy string to the NORMAL or PRO int constants.
 * Anything other than the exact NORMAL string, including null or empty, becomes PRO. The two
 * upgrade checks read the nested profileUpgrade first and use the top-level upgradeState only when
 * that object is null.
 */
package com.privilin.lumos.data.entities.profile;

import android.text.TextUtils;

import com.privilin.lumos.data.entities.photo.Image;

import java.io.Serializable;
import java.util.ArrayList;

public class Profile implements Serializable {
    /**
     * 画像id
     */
    public long id;
    /**
     * 画像主题名称
     */
    public String name;

    /**
     * 主题状态：可选（CREATED、QUEUED、PREPROCESSING、TRAINING、FAILED、COMPLETED、CANCELLED、DELETED）
     * 当图片选好后，状态为 CREATED
     * 当点击“提交图片”，状态变更为 QUEUED，排队中，排队完成，会由中台和算法反馈来更改状态，当然可以主动去查询画像详情（或者画像列表），来更新画像状态
     * PREPROCESSING - 图片预处理阶段
     * TRAINING - 训练模型阶段
     * FAILED - 算法审核不通过，失败了
     * COMPLETED - 排队完成，任务完成
     * CANCELLED - 该画像被取消
     * DELETED - 该画像被删除
     */
    public String state;
    /**
     * 照片升级状态：可选（QUEUED、RELEASING、TRAINING、TRAINED、COVER_REFINING、COMPLETED、FAILED）
     */
    public String upgradeState;

    /**
     * 画像规格
     * 可选：NORMAL、PRO
     *
     * @see Profile#getGenerateStrategy()
     * @see Profile#STRATEGY_PRO
     * @see Profile#STRATEGY_NORMAL
     * @see Profile#NORMAL
     * @see Profile#PRO
     */
    public String generateStrategy;

    /**
     * 是否支持升级
     */
    public boolean supportUpgrade;

    /**
     * 升级详情
     */
    public ProfileUpgrade profileUpgrade;

    /**
     * 画像创建的时间长
     */
    public String createTime;

    /**
     * 星星个数，0 ~ 5
     */
    public int stars;

    /**
     * 剩余秒数,如果=0，表示处于排队第一位，如果<0，未确定数字
     */
    public int remainSec;

    /**
     * 完成率，0.00 ~ 1.00
     */
    public double progress;
    /**
     * 匹配结果
     */
    public String fitResult;

    /**
     * 画像封面图片集合
     */
    public ArrayList<Image> coverUris;

    /**
     * Int forms returned by getGenerateStrategy; with only two values, any unknown strategy
     * collapses into PRO.
     */
    public static final int NORMAL = 1;
    public static final int PRO = 2;

    /**
     * Exact strings matched by getGenerateStrategy; matching is case-sensitive, so a lowercase
     * normal maps to PRO.
     */
    public static final String STRATEGY_NORMAL = "NORMAL";
    public static final String STRATEGY_PRO = "PRO";

    /**
     * 画像规格的数值形式：NORMAL 返回 {@link Profile#NORMAL}，其余（包括为空）返回 {@link Profile#PRO}
     *
     * @return int
     * @see Profile#STRATEGY_NORMAL
     * @see Profile#STRATEGY_PRO
     * @see Profile#PRO
     * @see Profile#NORMAL
     */
    public int getGenerateStrategy() {
        // A null or empty strategy defaults to PRO, not NORMAL.
        if (TextUtils.isEmpty(generateStrategy)) return PRO;
        return TextUtils.equals(generateStrategy, Profile.STRATEGY_NORMAL) ? Profile.NORMAL : Profile.PRO;
    }

    public boolean isUpgrading() {
        if (profileUpgrade != null) {
            // Only these three strings count as upgrading; every other value, null included, gives
            // false.
            return TextUtils.equals(profileUpgrade.upgradeState, "TRAINING")
                    || TextUtils.equals(profileUpgrade.upgradeState, "PREPROCESSING")
                    || TextUtils.equals(profileUpgrade.upgradeState, "QUEUED");
        }

        // Reached only when profileUpgrade is null, and applies the same three-state test to the
        // top-level field.
        return TextUtils.equals(upgradeState, "TRAINING")
                || TextUtils.equals(upgradeState, "PREPROCESSING")
                || TextUtils.equals(upgradeState, "QUEUED");
    }

    public boolean isUpgradeFail() {
        if (profileUpgrade != null) {
            // When the nested object exists, its state decides, even if the top-level upgradeState
            // holds FAILED.
            return TextUtils.equals(profileUpgrade.upgradeState, "FAILED");
        }

        return TextUtils.equals(upgradeState, "FAILED");
    }


    @Override
    public String toString() {
        // Leaves out upgradeState, supportUpgrade and profileUpgrade, so this text shows no
        // upgrade progress.
        return "Profile{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", stars=" + stars +
                ", coverUris=" + coverUris +
                ", createTime='" + createTime + '\'' +
                ", remainSec=" + remainSec +
                ", progress=" + progress +
                ", fitResult='" + fitResult + '\'' +
                ", generateStrategy='" + generateStrategy + '\'' +
                '}';
    }
}
