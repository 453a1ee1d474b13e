/*
 * Pairs a configuration type code with its text payload; the companion object lists the type
 * codes.
 */
package com.privilin.lumos.data.entities.user

data class ConfigInfo(
    @ConfigType
    val type: Int,
    val info: String
) {
    companion object {
        const val VERSION = 1
        const val ENV_URL = 2
        const val START_GUIDE = 3
        const val USER_AGREE = 4

        const val HOME_GUIDE = 5
    }
}
