/*
 * Keeps one lazily created AuthManager, built under a class lock inside a second null check,
 * carrying an integer state starting at 1 and a Listener.
 */
package rich;

public class AuthManager {

    public static AuthManager instance;

    public int state = 1;
    public Listener listener;

    public interface Listener {

    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

}
