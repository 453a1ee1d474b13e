/*
 * Lint limits annotated ints to the five ConfigInfo constants; source retention keeps the
 * annotation out of compiled classes.
 */
package com.privilin.lumos.data.entities.user

import androidx.annotation.IntDef

/**
 * ConfigInfo.type 的取值
 */
@IntDef(
    ConfigInfo.VERSION,
    ConfigInfo.ENV_URL,
    ConfigInfo.START_GUIDE,
    ConfigInfo.USER_AGREE,
    ConfigInfo.HOME_GUIDE
)
@Retention(AnnotationRetention.SOURCE)
annotation class ConfigType
