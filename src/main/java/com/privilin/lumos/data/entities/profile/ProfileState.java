/*
 * Holds a count that stays -1 until set, so unset can be told apart from zero.
 */
package com.privilin.lumos.data.entities.profile;

public class ProfileState {
    /**
     * 数量，默认 -1
     */
    public int count = -1;

}
