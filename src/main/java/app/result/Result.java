/*
 * Carries an enabled flag with an optional code and message in public mutable fields.
 */
package app.result;

public class Result {

    public boolean enabled;
    public int code;
    public String message;

    /**
     * code stays 0 and message null here.
     */
    public Result(boolean enabled) {
        this.enabled = enabled;
    }

    public Result(boolean enabled, int code, String message) {
        this.enabled = enabled;
        this.code = code;
        this.message = message;
    }

}
