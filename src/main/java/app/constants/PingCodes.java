/*
 * Ping constants: a tag string and integer codes, with PING_CODE_NONE at -1, a value distinct from
 * every listed code.
 */
package app.constants;

public interface PingCodes {
    String PING_TAG = "tx_ping";
    int PING_CODE_NONE = -1;
    int PING_CODE_100 = 100;
    int PING_CODE_101 = 101;
    int PING_CODE_102 = 102;
    int PING_CODE_103 = 103;
    int PING_CODE_104 = 104;
    int PING_CODE_106 = 106;

    int PING_CODE_103001 = 103001;
    int PING_CODE_103002 = 103002;
    int PING_CODE_103010 = 103010;
}
