/*
 * Pairs a profile upgrade record with an int position.
 */
package com.privilin.lumos.data.entities.photo;

import com.privilin.lumos.data.entities.profile.ProfileUpgrade;

/**
 * 照片画像升级实体
 */
public class PhotoProfileUpgrade {

    public ProfileUpgrade profileUpgrade;
    public int position;

}
