package app.config;

/**
 * 进程内的运行时标记，只保存在内存中，进程重启后恢复默认值
 */
public class RuntimeFlags {

    /**
     * 我的页下次显示时重新加载作品列表（生成提交后的弹窗、AI 实验室跳到我的页前置为 true，MeV3Fragment 重新加载时清除）
     */
    public static boolean reloadMeCollectionOnShow = false;

    /**
     * 已退出登录
     */
    public static boolean loggedOut = false;

    /**
     * 下次登录后检查一次邀请奖励（退出登录时置为 true，Main2Activity 登录后检查并清除）
     */
    public static boolean checkInviteRewardOnLogin = false;
}
