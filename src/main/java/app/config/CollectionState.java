package app.config;

/**
 * 作品页面的进程内状态
 */
public class CollectionState {

    /**
     * 请求跳转到作品页面
     */
    public static boolean jumpRequested = false;
}
