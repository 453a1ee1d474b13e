/*
 * Request body that pairs one image id with one batch id, both plain longs.
 */
package com.privilin.lumos.data.entities.photo.parameter;

public class LabDetailParameter {

    /**
     * 图片id
     */
    public long imageId;

    /**
     * 批次id
     */
    public long batchId;

}
