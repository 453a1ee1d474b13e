/*
 * Plain data holder for the one-click login init reply, holding status, msg and an info list, with
 * Info holding one entry's appId, appSecret, serviceType and rsaKey; both toString methods only
 * join fields into text.
 */
package rich;

import java.util.List;

/**
 * 一键登录初始化接口bean类
 */
public class InitBean {

    public String status;
    public String msg;

    /**
     * Raw List, so element types are not checked; toString prints each element through that
     * element's own toString.
     */
    public List info;

    @Override
    public String toString() {
        return "InitBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class Info {
        public String appId;
        public String appSecret;
        public int serviceType;
        public String rsaKey;

        @Override
        public String toString() {
            return "Info{" +
                    "appId='" + appId + '\'' +
                    ", appSecret='" + appSecret + '\'' +
                    ", serviceType=" + serviceType +
                    ", rsaKey='" + rsaKey + '\'' +
                    '}';
        }
    }
}
