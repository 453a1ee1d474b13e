/*
 * Serializable cover for one generated profile: id, name, cover URL and size, a generation
 * strategy string, and upgrade and deleted flags read from the JSON keys profileSupportUpgrade and
 * profileDeleted. getGenerateStrategy turns the strategy string into a code, 1 for normal or 2 for
 * PRO.
 */
package com.privilin.lumos.data.entities.photo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 画像封面
 */
public class ProfileCoverData implements Serializable {
    /**
     * 常态：普通画像
     */
    private static final int NORMAL = 1;
    /**
     * PRO 画像，生成策略为空或非常态时使用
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

    public long profileId;

    public String profileName;

    public String profileCoverUrl;

    /**
     * 画像生成策略
     */
    public String generateStrategy;

    /**
     * 画像是否支持升级，true 支持，false 不支持
     */
    @SerializedName("profileSupportUpgrade")
    public boolean supportUpgrade;

    /**
     * 画像是否删除，默认 false
     */
    @SerializedName("profileDeleted")
    public boolean delete = false;

    /**
     * 画像封面图片宽度
     */
    public int coverImageWidth;

    /**
     * 画像封面图片高度
     */
    public int coverImageHeight;

    /**
     * Null or empty gives 2. Only the exact string NORMAL gives 1, so PRO, lowercase normal or any
     * unknown value also yields 2.
     */
    public int getGenerateStrategy() {
        if (TextUtils.isEmpty(generateStrategy)) {
            return PRO;
        }
        return TextUtils.equals(generateStrategy, STRATEGY_NORMAL) ? NORMAL : PRO;
    }

    @Override
    public String toString() {
        // Prints the raw strategy string, not the code that getGenerateStrategy returns.
        return "ProfileCoverData{" +
                "profileId=" + profileId +
                ", profileName='" + profileName + '\'' +
                ", profileCoverUrl='" + profileCoverUrl + '\'' +
                ", generateStrategy='" + generateStrategy + '\'' +
                ", supportUpgrade=" + supportUpgrade +
                ", delete=" + delete +
                ", coverImageWidth=" + coverImageWidth +
                ", coverImageHeight=" + coverImageHeight +
                '}';
    }
}
