/*
 * One input element of a lab item: an id, an input type string, a value, a URL and optional
 * profile covers. The is* checks compare inputType with four fixed strings, so at most one of them
 * is true.
 */
package com.privilin.lumos.data.entities.photo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * 单元素 AiLab 条目
 */
public class LabElement {

    /**
     * Matching is case-sensitive, so "Image" is not an image.
     */
    private static final String TEXT = "text";
    private static final String IMG = "image";
    private static final String VID = "video";
    private static final String PROFILE = "profile";

    public String elementId;
    public String inputType;
    public String value;
    public String url;
    public List<ProfileCoverData> profileData;

    /**
     * The constants are non-null, so a null inputType makes every check false.
     */
    private boolean equalType(String type) {
        return TextUtils.equals(this.inputType, type);
    }

    public boolean isText() {
        return equalType(TEXT);
    }

    public boolean isImage() {
        return equalType(IMG);
    }

    public boolean isProfile() {
        return equalType(PROFILE);
    }

    public boolean isVideo() {
        return equalType(VID);
    }

    @NonNull
    @Override
    public String toString() {
        // profileData is null-guarded and prints "null" when absent.
        return "LabElement{" +
                "elementId='" + elementId + '\'' +
                ", inputType='" + inputType + '\'' +
                ", value='" + value + '\'' +
                ", url='" + url + '\'' +
                ", profileData=" + (profileData != null ? Arrays.toString(profileData.toArray()) : "null") +
                '}';
    }
}
