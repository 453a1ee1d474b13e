package com.privilin.lumos.data.entities.profile;

import android.text.SpannableString;

/**
 * 创建画像步骤
 */
public class UploadStep {
    /**
     * 步骤
     */
    public int type;

    /**
     * 是否当前步骤
     */
    public boolean select;

    /**
     * 选中图标
     */
    public int stepSelectRes;

    /**
     * 未选中图标
     */
    public int stepUnselectRes;

    /**
     * 提示
     */
    public String stepTipText;

    /**
     * 高亮提示
     */
    public SpannableString stepTipTextHighlight;

    /**
     * 副提示
     */
    public String stepSubTipText;
}
