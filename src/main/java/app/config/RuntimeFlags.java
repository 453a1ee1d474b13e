package app.config;

/**
 * 进程内的运行时标记，只保存在内存中，进程重启后恢复默认值
 */
public class RuntimeFlags {

    /**
     * 测试模式
     */
    public static boolean testMode = false;

    /**
     * 已退出登录
     */
    public static boolean loggedOut = false;

    /**
     * 是否输出日志
     */
    public static boolean loggingEnabled = false;
}
