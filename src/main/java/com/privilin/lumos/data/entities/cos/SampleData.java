/*
 * Serializable holder for a sample cover image or video link and a video address.
 */
package com.privilin.lumos.data.entities.cos;

import java.io.Serializable;

public class SampleData implements Serializable {

    //示例图/视频链接
    public String imgCoverUrl;
    //视频地址
    public String videoUrl;

}
