/*
 * Detail of a lab photo: scene id, the input elements behind it, and result and original image
 * URLs.
 */
package com.privilin.lumos.data.entities.photo;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * 图片详情实体
 */
public class PhotoLabDetail {

    public long sceneId;
    public List<LabElement> dataList;
    public String imageUrl;
    public String oriImageUrl;

    @NonNull
    @Override
    public String toString() {
        // dataList is null-guarded; each element prints through LabElement's own string form.
        return "PhotoLabDetail{" +
                "sceneId=" + sceneId +
                ", dataList=" + (dataList != null ? Arrays.toString(dataList.toArray()) : "null") +
                ", imageUrl='" + imageUrl + '\'' +
                ", oriImageUrl='" + oriImageUrl + '\'' +
                '}';
    }
}
