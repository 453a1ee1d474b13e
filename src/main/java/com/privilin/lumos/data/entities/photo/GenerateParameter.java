/*
 * Image generation request: cover image id, scene id, profile ids, image count, and a more-like
 * flag that is false by default.
 */
package com.privilin.lumos.data.entities.photo;

import java.util.List;

/**
 * 生成图片参数
 */
public class GenerateParameter {

    public long coverId;// 作为封面的图片的ID
    public long sceneId;
    public List<Long> profileIds;
    public int imageNum;
    /**
     * 是否是生成更多相似
     */
    public boolean generateMoreLike =false;

}
