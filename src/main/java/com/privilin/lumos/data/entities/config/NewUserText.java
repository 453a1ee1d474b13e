package com.privilin.lumos.data.entities.config;

import java.util.List;

/**
 * 新用户文案
 */
public class NewUserText {
    /**
     * 文案
     */
    public String content;

    /**
     * 文案中高亮显示的文字
     */
    public List<String> highlightText;
}
