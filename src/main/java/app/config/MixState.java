package app.config;

/**
 * 融合页面的进程内状态
 */
public class MixState {

    /**
     * 已生成融合作品
     */
    public static boolean photoGenerated = false;
}
