/*
 * Storage-area names and entry keys as string constants; each value is its constant's name in
 * lower case, so USER_ID holds "user_id" and KEY_GUIDE holds "key_guide". Changing a value makes
 * later reads miss anything written under the old string.
 */
package app.constants;

public interface StorageKeys {

    /**
     * The three storage-area names, kept apart from the entry keys that follow.
     */
    String LUMOS_SP = "lumos_sp";
    String LUMOS_SYSTEM_SP = "lumos_system_sp";
    String LUMOS_COMMON_SP = "lumos_common_sp";

    /**
     * Unprefixed keys; the KEY_, SYSTEM_KEY_ and COMMON_KEY_ groups below carry their prefix in
     * both name and value.
     */
    String TOKEN = "token";
    String USER_ID = "user_id";
    String DID = "did";

    String PROFILE_CONFIG = "profile_config";
    String PHOTO_CONFIG = "photo_config";
    String SCREEN_IMAGE_CONFIG = "screen_image_config";

    String KEY_GUIDE = "key_guide";
    String KEY_NEW_USER = "key_new_user";
    String KEY_USER_NAME = "key_user_name";
    String KEY_USER_INVITE_CODE = "key_user_invite_code";
    String KEY_USER_BIND_INVITE_CODE = "key_user_bind_invite_code";
    String KEY_USER_VIP = "key_user_vip";
    String KEY_USER_VIP_EXPIRE_TIMESTAMP = "key_user_vip_expire_timestamp";
    String KEY_PROFILE_BALANCE = "key_profile_balance";
    String KEY_PHOTO_BALANCE = "key_photo_balance";
    String KEY_AGREE_UM = "key_agree_um";
    String KEY_NO_REMIND_VERSION = "key_no_remind_version";
    /**
     * These two keys differ only in UPGRADE and INSTALL, so using one where the other belongs
     * would read or overwrite the other timestamp.
     */
    String KEY_OPTIONAL_UPGRADE_CANCEL_TIMESTAMP = "key_optional_upgrade_cancel_timestamp";
    String KEY_OPTIONAL_INSTALL_CANCEL_TIMESTAMP = "key_optional_install_cancel_timestamp";
    String KEY_SYSTEM_CONFIG = "key_system_config";
    String KEY_USER_LOGIN_STATE = "key_user_login_state";
    String KEY_USER_NEW_INVITE = "key_user_new_invite";
    String KEY_USER_VIP_GO_TIME = "key_user_vip_go_time";

    /**
     * The SYSTEM_KEY_ and COMMON_KEY_ prefixes are part of the stored key text, not only of the
     * constant names.
     */
    String SYSTEM_KEY_END_POINT = "system_key_end_point";
    String SYSTEM_KEY_HEARTBEAT_TIME = "system_key_heartbeat_time";
    String SYSTEM_KEY_RATE_IMAGE = "system_key_rate_image";
    String SYSTEM_KEY_RATE_PROFILE = "system_key_rate_profile";
    String SYSTEM_KEY_VIP_VIDEO = "system_key_vip_video";
    String SYSTEM_KEY_SUBMIT_MATERIAL = "system_key_submit_material";

    String SYSTEM_KEY_LAB_URL = "system_key_lab_url";
    String COMMON_KEY_PHOTO_CREATED_DOT = "common_key_photo_created_dot";
    String COMMON_KEY_PROFILE_CREATE_DOT = "common_key_profile_create_dot";
    String COMMON_KEY_BEHAVIOR_REPORT = "common_key_behavior_report";
    String COMMON_KEY_UPGRADE_APK_FILE_LOCAL_URI = "common_key_upgrade_apk_file_local_uri";
    String COMMON_KEY_PHONE_STATE_PERMISSION = "common_key_phone_state_permission";
    String COMMON_KEY_DIY_MIX_TIP = "common_key_diy_mix_tip";
    String COMMON_KEY_X5_START_DOWNLOAD = "common_key_x5_start_download";

}
