/*
 * Process-wide singleton holding these values between screens; readers must treat -1 as unset.
 */
package com.privilin.lumos.adapter

/**
 * Profile and generation choices carried from the screen that opened the main tabs to the photo
 * generator; -1 means not chosen.
 */
object GeneratePhotoParam {
    var profileId: Long = -1

    var profileIdSecond: Long = -1

    var similarity: Int = -1

    var generateNum: Int = -1
}
