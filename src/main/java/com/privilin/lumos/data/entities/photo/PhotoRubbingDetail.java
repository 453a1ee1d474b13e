package com.privilin.lumos.data.entities.photo;

import java.io.Serializable;

/**
 * 手印融合详情
 */
public class PhotoRubbingDetail implements Serializable {
    /**
     * 原图地址
     */
    public String beforeUrl;

    /**
     * 配方图地址
     */
    public String formulaUrl;

    /**
     * 原图对象名
     */
    public String userSourceImgKey;

    /**
     * 配方图对象名
     */
    public String userFormulaImgKey;

    /**
     * 融合程度
     */
    public int userMixed;
}
