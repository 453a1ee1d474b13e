/*
 * Two integer state constants plus pendingMessage, a static string shared by all code, null until
 * assigned.
 */
package app.constants;

public class StateFlags {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;

    public static String pendingMessage;
}
