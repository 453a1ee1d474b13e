/*
 * Request body carrying only the id of the profile to upgrade.
 */
package com.privilin.lumos.data.entities.profile.parameter;

public class ProfileUpgradeParameter {

    /**
     * 画像id
     */
    public long id;


}
