/*
 * Serializable scene, batch and image reference with a name, whose type picks detail (1) or remake
 * (2); isDetail and isRemake test it.
 */
package com.privilin.lumos.data.entities.lab;

import java.io.Serializable;

/**
 * AI实验室重制相关参数
 */
public class RemakeAiLab implements Serializable {

    public long sceneId;
    public long batchId;
    public long imageId;
    public String sceneName;

    public static final int TYPE_DETAIL = 0x01;
    public static final int TYPE_REMAKE = 0x02;

    public int type;

    /**
     * This is exact equality, not a bit test, so a type of 3 matches neither check.
     */
    private boolean equalType(int type) {
        return this.type == type;
    }

    public boolean isDetail() {
        return equalType(TYPE_DETAIL);
    }

    public boolean isRemake() {
        return equalType(TYPE_REMAKE);
    }
}
