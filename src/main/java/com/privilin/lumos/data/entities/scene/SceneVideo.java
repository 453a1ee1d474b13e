/*
 * Wraps a list of preview video entries, each pairing a format type with an address.
 */
package com.privilin.lumos.data.entities.scene;

import java.util.List;

/**
 * 场景视频
 */
public class SceneVideo {
    /**
     * 预览视频
     */
    public List<PreviewUrlsDTO> previewUrls;

    public static class PreviewUrlsDTO {
        /**
         * 视频格式，如 mp4
         */
        public String type;
        public String url;
    }
}
