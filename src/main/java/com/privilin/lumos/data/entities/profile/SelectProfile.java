package com.privilin.lumos.data.entities.profile;

/**
 * 可选择的画像
 */
public class SelectProfile {
    /**
     * 画像
     */
    public Profile profile;

    /**
     * 是否可选
     */
    public boolean enable;

    /**
     * 是否选中
     */
    public boolean isSelect;

    /**
     * 选中的位置
     */
    public int selectIndex;
}
